/*
 * Intro activity for the word game: it walks the user through instruction steps or shows the last
 * game's result, then launches VCBatWordsX with GAME_TYPE 1, 2 or 3. Game state is shared with the
 * game through the "prefs_string" SharedPreferences, which are reread in onCreate and onResume.
 * When not premium, every third easy play may show an interstitial first, and the other modes go
 * through checkPurchases. Purchase, offering, ad and dialog callbacks are separate listener
 * classes that receive this activity and work on its public fields.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ui.util.AppUtilsKt;
import app.util.AppHelper;
import com.google.android.gms.ads.InterstitialAd;
import app.listeners.IntroPurchaseListener;
import app.listeners.BatWIntroCallback;
import app.listeners.PremiumPurchaseListener;
import app.listeners.BatWIntroOfferingsListener;
import app.listeners.BatWIntroDismissListener;
import app.listeners.BatWIntroClickListener;
import app.listeners.IntroButtonListener;
import app.listeners.IntroButtonListener2;
import app.listeners.BatWIntroRestoreListener;
import app.listeners.BatWIntroPrivacyClick;

import com.dalvivel.luvlingualanguages.VCBatWordsX;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class BatWIntro extends Activity implements View.OnClickListener{

	public ImageView easyImage;
	public ImageView normalImage;
	public ImageView hardImage;
	public ImageView batImage;
	public TextView instructionText;
	public String language;
	public String headline;
	public String scoreLine;
	public String wordsLine;
	public String starsLine;
	public String monthlyPrice;
	public String annualPrice;
	public String lifetimePrice;
	public int gameScore;
	public int highScore;
	public int gameWords;
	public int gameStars;
	public SharedPreferences prefs;
	public String premiumStatus;
	/**
	 * True when the game has just ended; read from "FINISHED" and cleared in memory only by the
	 * next tap on the normal button.
	 */
	public boolean finished;
	/**
	 * Number of finished games, persisted as "PLAY_COUNT"; drives the ad interval and whether the
	 * instructions are skipped.
	 */
	public int playCount;
	/**
	 * Instruction screen index: 0 to 2 are the tutorial steps, 3 or more means the mode buttons
	 * are showing.
	 */
	public int instructionStep;
	public int extraCount;
	/**
	 * Checked before showing the easy-mode interstitial; no line here sets it.
	 */
	public boolean adShown;
	public InterstitialAd adHelper;
	/**
	 * Kept in a field so onDestroy can dismiss the purchase dialog if it is still showing.
	 */
	public AlertDialog iapDialog;

	@Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Must run before the premium check below, since premiumStatus is filled in here.
		loadPreferences();

		if(premiumStatus.equals("no")) {
			adHelper = new InterstitialAd(this);

			// The dev_mode string selects which ad unit resource is appended to the "ca-app-pub-"
			// prefix.
			if(getString(R.string.dev_mode).equals("no")) {
				adHelper.setAdUnitId(AppHelper.builder("ca-app-pub-").append(getString(R.string.i_batwords)).toString());
			}
			else{
				adHelper.setAdUnitId(AppHelper.builder("ca-app-pub-").append(getString(R.string.i_test)).toString());
			}
			adHelper.setAdListener(new BatWIntroCallback(this));
			AppHelper.loadAd(adHelper);
		}

		int heightPerQuarter = getResources().getDisplayMetrics().heightPixels/4;

		// The layout has to be set before findViewById can return the buttons.
		setContentView(R.layout.lay_batintro);
		easyImage=(ImageView)findViewById(R.id.bEasy);
		hardImage=(ImageView)findViewById(R.id.bHard);
		normalImage=(ImageView)findViewById(R.id.bNormal);
		batImage=(ImageView)findViewById(R.id.iBat);
		instructionText=(TextView)findViewById(R.id.tInstructions);
		normalImage.setOnClickListener(this);
		easyImage.setOnClickListener(this);
		hardImage.setOnClickListener(this);
    }

    @Override
    public void onResume(){
    	super.onResume();
		// Reloaded on every resume because the game writes the score, FINISHED and play count
		// while this screen is in the background.
		loadPreferences();
		// Easy and hard stay hidden until the last instruction step; all three are re-enabled
		// because launching a game disables the tapped button.
		easyImage.setVisibility(View.INVISIBLE);
		hardImage.setVisibility(View.INVISIBLE);
		easyImage.setEnabled(true);
		normalImage.setEnabled(true);
		hardImage.setEnabled(true);
		// Each resume restarts the tutorial at step 0 unless showInstructions jumps ahead.
		instructionStep = 0;

        if(finished) {
        	// A new high score is saved under sp_keybq right away; a tie counts as an ordinary
        	// game.
        	if (gameScore > highScore) {
				headline="Congratulations!\n\nYou got a new HighScore!!!\n\n";
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt(getString(R.string.sp_keybq), gameScore);
				edit.commit();
			}
			else{
				headline="Great Game!\n\n";
			}

			// The pad width shrinks as the number gains digits so the values line up; for example
			// a score of 7 gives "SCORE:" plus 10 spaces and "7", and 42 gives "SCORE:" plus 7
			// spaces and "42".
			if(String.valueOf(gameScore).length()==1){
				scoreLine = String.format("%-16s%s", "SCORE:", gameScore);
			}
			else if(String.valueOf(gameScore).length()==2){
				scoreLine = String.format("%-13s%s", "SCORE:", gameScore);
			}
			else if(String.valueOf(gameScore).length()==3){
				scoreLine = String.format("%-11s%s", "SCORE:", gameScore);
			}
			else if(String.valueOf(gameScore).length()==4){
				scoreLine = String.format("%-9s%s", "SCORE:", gameScore);
			}
			else if(String.valueOf(gameScore).length()==5){
				scoreLine = String.format("%-5s%s", "SCORE:", gameScore);
			}

			if(String.valueOf(gameWords).length()==1){
				wordsLine = String.format("%-15s%s", "WORDS:", gameWords);
			}
			else if(String.valueOf(gameWords).length()==2){
				wordsLine = String.format("%-12s%s", "WORDS:", gameWords);
			}
			else if(String.valueOf(gameWords).length()==3){
				wordsLine = String.format("%-10s%s", "WORDS:", gameWords);
			}

			if(String.valueOf(gameStars).length()==1){
				starsLine = String.format("%-16s%s", "STARS:", gameStars);
			}
			else if(String.valueOf(gameStars).length()==2){
				starsLine = String.format("%-13s%s", "STARS:", gameStars);
			}
			else if(String.valueOf(gameStars).length()==3){
				starsLine = String.format("%-11s%s", "STARS:", gameStars);
			}

			normalImage.setImageResource(R.drawable.a_arrow);
			instructionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			instructionText.setText(headline+scoreLine+"\n"+wordsLine+"\n"+starsLine);
			batImage.setBackgroundResource(R.drawable.a_bat_animation);
			AnimationDrawable batAnim = (AnimationDrawable)batImage.getBackground();
			batAnim.start();
			playCount++;

			// FINISHED is cleared in storage so the next resume shows instructions, while the
			// in-memory flag stays true until the normal button is tapped.
			SharedPreferences.Editor edit = prefs.edit();
			edit.putBoolean("FINISHED", false);
			edit.putInt("PLAY_COUNT", playCount);
			edit.commit();
		}

		else{
        	showInstructions();
		}
    }
    
    @Override
    public void onDestroy() {

		// Dismissing here keeps the dialog's window from outliving the activity.
		if (iapDialog != null && iapDialog.isShowing()) {
			iapDialog.dismiss();
		}

        super.onDestroy();
    }

	@Override
	public void onClick(View v) 
	{
		Intent i;

		switch(v.getId()){
		case R.id.bNormal:

			// After a game the first tap only returns to the instructions instead of advancing a
			// step.
			if(finished){
				finished = false;
				showInstructions();
			}
			else {

				// Each tap moves one step: 0 to 1 to 2 to 3, and step 2 also shows the easy and
				// hard buttons.
				if (instructionStep == 0) {
					batImage.setBackgroundResource(R.drawable.a_lookatpic);
					instructionText.setText(getString(R.string.game_instruction2));
					instructionStep++;
				} else if (instructionStep == 1) {
					batImage.setBackgroundResource(R.drawable.a_batgetletter);
					instructionText.setText(getString(R.string.game_instruction3));
					instructionStep++;
				} else if (instructionStep == 2) {
					batImage.setBackgroundResource(R.drawable.a_lookatword);
					instructionText.setText(getString(R.string.game_instruction4));
					easyImage.setVisibility(View.VISIBLE);
					hardImage.setVisibility(View.VISIBLE);
					normalImage.setImageResource(R.drawable.a_stars2);
					instructionStep++;
				} else if (instructionStep > 2) {

					// Disabling the button before startActivity stops a second tap from launching
					// the game twice; onResume enables it again.
					if (premiumStatus.equals("yes")) {
						normalImage.setEnabled(false);
						i = new Intent(this, VCBatWordsX.class);
						i.putExtra("GAME_TYPE", 2);
						startActivity(i);
					} else {
						checkPurchases();
					}
				}
			}
			
			break;
		case R.id.bHard:

			// Hard mode follows the same premium rule as the normal button, with GAME_TYPE 3.
			if(premiumStatus.equals("yes")){
				hardImage.setEnabled(false);
				i = new Intent(this, VCBatWordsX.class);
				i.putExtra("GAME_TYPE", 3);
				startActivity(i);
			}
			else{
				checkPurchases();
			}		
			
			break;
		case R.id.bEasy:

			// The ad is due when playCount is a nonzero multiple of 3, for example 3 or 6, and the
			// user is not premium.
			if(playCount != 0 && playCount%3 == 0 && !adShown && premiumStatus.equals("no")){
				// Bumping and saving the count first means a second tap, for example with the
				// count now 4, does not trigger the ad again.
				playCount++;
				SharedPreferences.Editor edit = prefs.edit();
				edit.putInt("PLAY_COUNT", playCount);
				edit.commit();

				// With no loaded ad the game starts at once; a loaded ad is shown and this branch
				// does not start the game.
				if(adHelper != null && adHelper.isLoaded()) {
					adHelper.show();
				}
				else{
					startGame();
				}
			}
			else{
			    startGame();
			}
			
			break;
		}
	}
	
	/**
	 * Reads language, premium status, scores, FINISHED and the play count from "prefs_string" into
	 * the fields; defaults are 0, false, "en" and "no".
	 */
	public final void loadPreferences(){
		
		//Load preferences
		getString(R.string.app_language);
		prefs=getSharedPreferences("prefs_string", MODE_PRIVATE);
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		boolean isLGE = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		// A build whose is_premium resource is "yes" is premium outright; otherwise the stored
		// purchase flag under the i_premium key decides, defaulting to "no".
		premiumStatus = getString(R.string.is_premium);
		
		if(premiumStatus.equals("no")){
			premiumStatus = prefs.getString(getString(R.string.i_premium), "no");
		}

		highScore = prefs.getInt(getString(R.string.sp_keybq), 0);
		gameScore = prefs.getInt("GAME_SCORE", 0);
		gameWords = prefs.getInt("GAME_WORDS", 0);
		gameStars = prefs.getInt("GAME_STARS", 0);
		finished = prefs.getBoolean("FINISHED", false);
		playCount = prefs.getInt("PLAY_COUNT", 0);
	}
	
	/**
	 * Shows the first tutorial step, or jumps straight to the mode choice at step 3 when more than
	 * one game has been played, for example playCount 2.
	 */
	public final void showInstructions(){
		
    	instructionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
		batImage.setBackgroundResource(R.drawable.a_tapscreen);
		instructionText.setText(getString(R.string.game_instruction1));
		
		if(playCount > 1){
			batImage.setBackgroundResource(R.drawable.a_lookatword);
			instructionText.setText(getString(R.string.game_instruction4));
			easyImage.setVisibility(View.VISIBLE);
			hardImage.setVisibility(View.VISIBLE);
			normalImage.setImageResource(R.drawable.a_stars2);
			instructionStep=3;
		}
	}
	
	/**
	 * Start a new game
	 */
	public final void startGame(){
		
		// Easy is disabled until onResume so a double tap cannot start two games.
		easyImage.setEnabled(false);
		Intent i  = new Intent(this, VCBatWordsX.class);
		i.putExtra("GAME_TYPE", 1);
	    startActivity(i);
	}

	/**
	 * Online, asks the purchases library for the purchaser info and leaves the result to
	 * PremiumPurchaseListener; offline, shows a toast in the user's language.
	 */
	public final void checkPurchases() {

		if(AppUtilsKt.isNetworkConnected(this)) {
			Purchases.getSharedInstance().getPurchaserInfo(new PremiumPurchaseListener(this));
		}
		else{

			String language = "en";
			String notConnected = "";
			// Only these language codes get a localized message; any other code falls back to
			// "en".
			if(this.language.equals("chs") || this.language.equals("cht") || this.language.equals("ja") || this.language.equals("ko") || this.language.equals("es") || this.language.equals("fr") || this.language.equals("ru") || this.language.equals("pt") || this.language.equals("de") || this.language.equals("it") || this.language.equals("in") || this.language.equals("th") || this.language.equals("tr") || this.language.equals("vi") || this.language.equals("ar") || this.language.equals("pl")) {
				language = this.language;
			}

			// The resource name is built from the key and language, then looked up as a string
			// resource.
			notConnected = AppHelper.localizedKey("connect_internet", language);
			notConnected = AppHelper.getStringResource(this, getResources(), notConnected, "string");

			Toast noConnectionMessage = Toast.makeText(this.getApplicationContext(), notConnected, Toast.LENGTH_LONG);
			noConnectionMessage.show();
		}
	}

	/**
	 * Get offerings from RevenueCat
	 * @param iScenario
	 */
	public static void fetchOfferings(final BatWIntro wIntro, final int iScenario) {
		// The scenario value is handed to IntroPurchaseListener along with the activity.
		Purchases.getSharedInstance().getOfferings(new IntroPurchaseListener(wIntro, iScenario));
	}

	/**
	 * Purchase dialog
	 */
	public static void showPurchaseDialog(final BatWIntro wIntro) {

		// The price fields are set before the offerings request; the dialog text below uses
		// whatever these fields hold when those lines run.
		wIntro.monthlyPrice = "$X.XX";
		wIntro.annualPrice = "$XX.XX";
		wIntro.lifetimePrice = "$XXX.XX";
		// BatWIntroOfferingsListener receives the offerings result for this activity.
		Purchases.getSharedInstance().getOfferings(new BatWIntroOfferingsListener(wIntro));
		String language = "en";

		// Unlike checkPurchases, "ar" and "pl" are not in this list, so they fall back to "en"
		// here.
		if(wIntro.language.equals("chs") || wIntro.language.equals("cht") || wIntro.language.equals("ja") || wIntro.language.equals("ko") || wIntro.language.equals("es") || wIntro.language.equals("fr") || wIntro.language.equals("ru") || wIntro.language.equals("pt") || wIntro.language.equals("de") || wIntro.language.equals("it") || wIntro.language.equals("in") || wIntro.language.equals("th") || wIntro.language.equals("tr") || wIntro.language.equals("vi")) {
			language = wIntro.language;
		}

		// Get localized strings
		String title1 = AppHelper.localizedKey("iap_title1_", language);
		title1 = AppHelper.getStringResource(wIntro, wIntro.getResources(), title1, "string");
		String title2 = AppHelper.localizedKey("iap_title2_", language);
		title2 = AppHelper.getStringResource(wIntro, wIntro.getResources(), title2, "string");
		String benefits = AppHelper.localizedKey("iap_benefits_", language);
		benefits = AppHelper.getStringResource(wIntro, wIntro.getResources(), benefits, "string");
		String month1 = AppHelper.localizedKey("iap_1month_", language);
		month1 = AppHelper.getStringResource(wIntro, wIntro.getResources(), month1, "string");
		String year1 = AppHelper.localizedKey("iap_1year_", language);
		year1 = AppHelper.getStringResource(wIntro, wIntro.getResources(), year1, "string");
		String lifetime = AppHelper.localizedKey("iap_lifetime_", language);
		lifetime = AppHelper.getStringResource(wIntro, wIntro.getResources(), lifetime, "string");
		String buyButton = AppHelper.localizedKey("iap_buy_", language);
		buyButton = AppHelper.getStringResource(wIntro, wIntro.getResources(), buyButton, "string");
		String restoreButton = AppHelper.localizedKey("iap_restore_", language);
		restoreButton = AppHelper.getStringResource(wIntro, wIntro.getResources(), restoreButton, "string");
		String privacyButton = AppHelper.localizedKey("iap_privacy_", language);
		privacyButton = AppHelper.getStringResource(wIntro, wIntro.getResources(), privacyButton, "string");
		String details = AppHelper.localizedKey("iap_details_", language);
		details = AppHelper.getStringResource(wIntro, wIntro.getResources(), details, "string");

		// The layout is inflated without a parent because the dialog attaches it through setView.
		View layIAP = wIntro.getLayoutInflater().inflate(R.layout.d_inapppurchase, null);
		ImageView bExit = (ImageView)layIAP.findViewById(R.id.bExit);
		ImageView iIcon = (ImageView)layIAP.findViewById(R.id.iIcon);
		TextView tTitle = (TextView)layIAP.findViewById(R.id.tTitle);
		TextView tBenefits = (TextView)layIAP.findViewById(R.id.tBenefits);
		TextView tPriceMonthly = (TextView)layIAP.findViewById(R.id.tPriceMonthly);
		TextView tTitleMonthly = (TextView)layIAP.findViewById(R.id.tTitleMonthly);
		Button bMonthly = (Button)layIAP.findViewById(R.id.bMonthly);
		TextView tPriceAnnual = (TextView)layIAP.findViewById(R.id.tPriceAnnual);
		TextView tTitleAnnual = (TextView)layIAP.findViewById(R.id.tTitleAnnual);
		Button bAnnual = (Button)layIAP.findViewById(R.id.bAnnual);
		TextView tPriceLifetime = (TextView)layIAP.findViewById(R.id.tPriceLifetime);
		TextView tTitleLifetime = (TextView)layIAP.findViewById(R.id.tTitleLifetime);
		Button bLifetime = (Button)layIAP.findViewById(R.id.bLifetime);
		Button bRestore = (Button)layIAP.findViewById(R.id.bRestorePurchase);
		TextView bPrivacy = (TextView)layIAP.findViewById(R.id.bPrivacy);
		TextView tDetails = (TextView)layIAP.findViewById(R.id.tDetails);

		// Modify texts
		bPrivacy.setPaintFlags(bPrivacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		// The icon is looked up by resource name in this package at run time.
		iIcon.setBackgroundResource(wIntro.getResources().getIdentifier("mi_dalvivel128", "drawable", wIntro.getPackageName()));

		tTitle.setText(title2 + "\n" + title1);
		tBenefits.setText(benefits);
		tTitleMonthly.setText(month1);
		tPriceMonthly.setText(wIntro.monthlyPrice);
		bMonthly.setText(buyButton);
		tTitleAnnual.setText(year1);
		tPriceAnnual.setText(wIntro.annualPrice);
		bAnnual.setText(buyButton);
		tTitleLifetime.setText(lifetime);
		tPriceLifetime.setText(wIntro.lifetimePrice);
		bLifetime.setText(buyButton);
		bRestore.setText(restoreButton);
		bPrivacy.setText(privacyButton);
		tDetails.setText(details);

		// Create the dialog
		AlertDialog.Builder iapBuilder = new AlertDialog.Builder(wIntro);
		// Stored on the activity so onDestroy and the button listeners can reach the dialog.
		wIntro.iapDialog = iapBuilder.create();
		// The transparent window background lets the inflated layout show its own shape, and the
		// window animation style is set before show.
		wIntro.iapDialog.setCancelable(true);
		wIntro.iapDialog.setView(layIAP);
		wIntro.iapDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		wIntro.iapDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		wIntro.iapDialog.show();

		// Button click events
		bExit.setOnClickListener(new BatWIntroDismissListener(wIntro));
		// Listeners are attached after show; each button gets its own listener class holding the
		// activity.
		bMonthly.setOnClickListener(new BatWIntroClickListener(wIntro));
		bAnnual.setOnClickListener(new IntroButtonListener(wIntro));
		bLifetime.setOnClickListener(new IntroButtonListener2(wIntro));
		bRestore.setOnClickListener(new BatWIntroRestoreListener(wIntro));
		bPrivacy.setOnClickListener(new BatWIntroPrivacyClick(wIntro));
	}
}
