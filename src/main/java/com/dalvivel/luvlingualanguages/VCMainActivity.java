/*
 * Runs the app's main menu screen, which starts with a splash pass and then shows a grid of
 * lessons, games and tools. The first onResume after install hides the menu and shows the splash.
 * It stores the layout size and the device language in SharedPreferences, sets the splash flag and
 * schedules a delayed task. Every later onResume calls setupMenu, which builds menuItems from two
 * parsed XML lists, sizes and shows the toolbar buttons, and calls updateTheme to attach a new
 * MenuGridAdapter. Taps on grid items or toolbar buttons write the choice to the shared
 * "prefs_string" store and start other activities. onResume assigns prefs, so it must run before
 * setupMenu, onItemClick, onClick or setDalviVelActive use it.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import splash.SplashStarter;
import splash.SplashStarterApi31;

import com.dalvivel.dalvivel.VCSettings;
import com.dalvivel.learnlanguagesluvlingua.WordGuess;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import listeners.ClickActionListener;

import app.ui.util.AppUtilsKt;
import common.CustomerInfoListener;
import common.MenuGridAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class VCMainActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	public static final int ZERO = 0;
	
	public ImageView  splashIcon, premiumButton, darkModeButton, privacyButton, searchButton, settingsButton,
			favoritesButton, achievementsButton;
	public TextView  topBuffer, mainText;
	public GridView menuGrid;
	public RelativeLayout mainLayout, instructionsBubble;
	/**
	 * Raw list of HashMap rows from "a_menu_sets" keyed by "ct", "qt" and language codes;
	 * setupMenu adds "u" (translated label) and "bg" (circle drawable name), and onItemClick
	 * indexes it by grid position, so it must match the adapter's list.
	 */
	public ArrayList menuItems;
	public String languageCode, appLanguage;
	/**
	 * itemWidth and buttonSize are derived from screen size in setupMenu; menuPosition is the
	 * grid's first visible row, saved on each item tap and restored on resume.
	 */
	public int itemWidth, buttonSize, menuPosition;
	public boolean rightToLeft, darkMode, dalviVelActive, largeLayout;
	public SharedPreferences prefs;

	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		(Build.VERSION.SDK_INT >= 31 ? new SplashStarterApi31(this) : new SplashStarter(this)).start();
		
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView; Android rejects window feature requests once content
		// has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setNavigationBarColor(getResources().getColor(R.color.light_blue2)); //for navbar color

		getWindow().setStatusBarColor(getResources().getColor(R.color.light_blue2)); //for statusbar color

		appLanguage = getString(R.string.app_language);		

		setContentView(R.layout.grid_main_activity);
		
		// Every view is looked up once here; onResume, setupMenu and updateTheme assume these
		// fields are non-null.
		mainLayout = findViewById(R.id.mainLayout);

		privacyButton = findViewById(R.id.iPrivacy);
		searchButton = findViewById(R.id.iSearch);
		darkModeButton = findViewById(R.id.iDarkMode);
		premiumButton = findViewById(R.id.iPremium);
		settingsButton = findViewById(R.id.iSettings);
		favoritesButton = findViewById(R.id.iFavorites);
		achievementsButton = findViewById(R.id.iAchievements);		
		
		topBuffer = findViewById(R.id.tTopBuffer);

		menuGrid = findViewById(R.id.gridView);
		
		splashIcon = findViewById(R.id.iIcon);

		mainText = findViewById(R.id.tText);

		instructionsBubble = findViewById(R.id.rInst1);		
	}

	@Override
	public final void onResume(){		
		super.onResume(); 
		
		prefs = getSharedPreferences("prefs_string", 0); // Context.MODE_PRIVATE = 0
		
		appLanguage = getString(R.string.app_language);		
		
		// In the "ma" build the stored language is forced to "en" on every resume, before either
		// branch runs.
		if (appLanguage.equals("ma")) {      
			SharedPreferences.Editor prefsEditor = prefs.edit(); 
			prefsEditor.putString(getString(R.string.sp_keylang), "en");
            prefsEditor.commit();
		}
		
		// Splash branch: runs until key_splash_loaded is written true below, so normally only on
		// the first launch.
		if (!prefs.getBoolean(getString(R.string.key_splash_loaded), false)) {
			privacyButton.setVisibility(View.INVISIBLE);
			searchButton.setVisibility(View.INVISIBLE);
			darkModeButton.setVisibility(View.INVISIBLE);
			premiumButton.setVisibility(View.INVISIBLE);
			achievementsButton.setVisibility(View.INVISIBLE);
			favoritesButton.setVisibility(View.INVISIBLE);
			settingsButton.setVisibility(View.INVISIBLE);

			topBuffer.setVisibility(View.INVISIBLE);
			menuGrid.setVisibility(View.INVISIBLE);
			instructionsBubble.setVisibility(View.INVISIBLE);
			
			mainLayout.setBackgroundColor(getResources().getColor(R.color.light_blue2));
			
			// The splash drawable is chosen by name, e.g. "splash_es" for app language "es".
			splashIcon.setBackgroundResource(getResources().getIdentifier("splash_"+ appLanguage, "drawable", getPackageName()));
			
			// largeLayout becomes true only when the inflated layout's tag is "largeLayout"; this
			// branch never sets it back to false.
			if (mainLayout.getTag().equals("largeLayout")){
				largeLayout = true;
			}
			
			SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putBoolean(getString(R.string.sp_lgelayout), largeLayout);
            prefsEditor.commit();
			
			// The device language becomes the stored language, except in the "ma" build, which
			// always stores "en".
			languageCode = getOurLocale();
			
			if (appLanguage.equals("ma")) {
				languageCode  = "en";
	        }
			
			prefsEditor = prefs.edit();
            prefsEditor.putString(getString(R.string.sp_keylang), languageCode);
            // Setting the flag sends the next onResume to setupMenu instead of this branch.
            prefsEditor.putBoolean(getString(R.string.key_splash_loaded), true);
            prefsEditor.commit();
			
			Handler handler = new Handler();
            // SharedDelayedTask runs on this thread's looper 2000 ms later with code 20 and this
            // activity.
            handler.postDelayed(new shared.SharedDelayedTask(20, this), 2000);
			
		} else {
			setupMenu();
	
			if (menuPosition > ZERO) {
				// Restores the scroll position saved by onItemClick; position 0 needs no call.
				menuGrid.setSelection(menuPosition);
			}
		}
		
	}
	
	public final void setupMenu(){
		// Reads the language chosen during the splash pass or in settings, defaulting to "en".
		languageCode = prefs.getString("KEY_LANG", "en");
		dalviVelActive = prefs.getBoolean("DALVIVEL", false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
	
		// rightToLeft is true only for these seven app languages; below it only hides the search
		// button.
		rightToLeft = ( (appLanguage.equals("ar")) || (appLanguage.equals("hi")) || (appLanguage.equals("ma")) || (appLanguage.equals("pl")) ||
				(appLanguage.equals("ru")) || (appLanguage.equals("tr")) || (appLanguage.equals("uk")) ? true : false);
		
		menuPosition = prefs.getInt("menu_pos_main", ZERO);

		// Re-read from prefs because a later launch skips the splash pass, which is the only place
		// the tag is checked.
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
			
		int buttonPosition = ZERO, count = ZERO;
		String mainString = languageCode, circleit = "a_circle";
		ArrayList menuSets = AppUtilsKt.parseXmlItems(this, "a_menu_sets");
		ArrayList menuSetTranslations = AppUtilsKt.parseXmlItems(this, "a_menu_translations");

		menuItems = new ArrayList<>();
		// Joins each menu set with the first translation row sharing its "ct". The label in the
		// current language column goes into "u", and sets with no matching translation are left
		// out of menuItems; break stops at the first match.
		for (int butelm1 = 0; butelm1 < menuSets.size(); butelm1++) {
            for (int butelm2 = 0; butelm2 < menuSetTranslations.size(); butelm2++) {
                if (((String) ((HashMap) menuSets.get(butelm1)).get("ct")).equals(((HashMap) menuSetTranslations.get(butelm2)).get("ct"))) {
                    ((HashMap)menuSets.get(butelm1)).put("u", (String)((HashMap)menuSetTranslations.get(butelm2)).get(mainString));	
                    // buttonPosition is always the last menuSets index, and count is the number of
                    // items already matched. With 6 matched sets, counts 0–4 cycle b, pp, p, o, b,
                    // and count 5 gets b instead of pp. If any set is unmatched, count never
                    // reaches buttonPosition.
                    buttonPosition = (menuSets.size()-1); 
                    // Large layouts use the 32 variants of the four circle drawables, other
                    // layouts the 16 variants.
                    if (largeLayout) {
                        if (count != buttonPosition) {
                        	if (count % 4 == ZERO) {
                            	circleit = "a_circle_m_b32_sel";
                        	} else if (count % 4 == 1) {
                                circleit = "a_circle_m_pp32_sel";
                            } else if (count % 4 == 2) {
                                circleit = "a_circle_m_p32_sel";
                            } else if (count % 4 == 3) {
                                circleit = "a_circle_m_o32_sel";
                            }
                        } else {
                        	circleit = "a_circle_m_b32_sel";
                        }
                    } else {
                        if (count != buttonPosition) {
                            if (count % 4 == ZERO) {
                            	circleit = "a_circle_m_b16_sel";
                        	} else if (count % 4 == 1) {
                                circleit = "a_circle_m_pp16_sel";
                            } else if (count % 4 == 2) {
                                circleit = "a_circle_m_p16_sel";
                            } else if (count % 4 == 3) {
                                circleit = "a_circle_m_o16_sel";
                            }
                        } else {
                        	circleit = "a_circle_m_b16_sel";
                        }
                    }                    
					((HashMap)menuSets.get(butelm1)).put("bg", circleit);
                    count += 1;
                    menuItems.add(menuSets.get(butelm1));
                    break;
                }
            }
        }
		
        // SAVED_TIME holds the next due time, not the last check. 1036800000 ms = 12 × 86,400,000
        // ms, which is twelve days. The first run only schedules the check. When the time is due,
        // it is renewed and rechecked only if dalviVelActive is true.
        long currentTimer, previousTimer;
        previousTimer = prefs.getLong("SAVED_TIME", ZERO);
        currentTimer = (new Date(System.currentTimeMillis())).getTime();
        if (previousTimer == ZERO) {
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putLong("SAVED_TIME", (currentTimer + 1036800000L));
            prefsEditor.commit(); 
        } else {
            // When dalviVelActive is false, SAVED_TIME stays in the past, so every later setupMenu
            // passes this test and does nothing.
            if (currentTimer > previousTimer){
          		// update the saved timer
                // ensures we only check for updates every twelve days
            	if (dalviVelActive) {
            		SharedPreferences.Editor prefsEditor = prefs.edit();
                    prefsEditor.putLong("SAVED_TIME", (currentTimer + 1036800000L));
                    prefsEditor.commit();  
            		// CustomerInfoListener is built with code 0 here and with code 1 from the
            		// premium button.
            		Purchases.getSharedInstance().getCustomerInfo(new CustomerInfoListener(this, 0)); 
            	}
            }
        }

		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int width = displayMetrics.widthPixels;
		int height = displayMetrics.heightPixels;
		// Worked example for a 1080×2340 screen: itemWidth = 1080·3/10 = 324 and buttonSize =
		// 2340·5/100 = 117, using integer division.
		itemWidth = (width) * 3 / 10;
		buttonSize = (height) * 5 / 100;
		int bufferSize = ((width) / 8);

		final DisplayMetrics displayMetrics2 = getResources().getDisplayMetrics();
		width = displayMetrics2.widthPixels;
		height = displayMetrics2.heightPixels;
		itemWidth = (width) * 3 / 10;
		buttonSize = (height) * 5 / 100;
		bufferSize = ((width) / 8);

		topBuffer.requestLayout();
		// The top buffer becomes a buttonSize square.
		topBuffer.getLayoutParams().height = buttonSize;
		topBuffer.getLayoutParams().width = buttonSize;

		splashIcon.setVisibility(View.INVISIBLE);
		mainText.setVisibility(View.INVISIBLE);
		privacyButton.setVisibility(View.VISIBLE);
		
		if (rightToLeft) {
			searchButton.setVisibility(View.INVISIBLE);
		} else {
			searchButton.setVisibility(View.VISIBLE);
		}
		darkModeButton.setVisibility(View.VISIBLE);
		achievementsButton.setVisibility(View.VISIBLE);
		favoritesButton.setVisibility(View.VISIBLE);
		settingsButton.setVisibility(View.VISIBLE);

		// Premium is offered only when not already active, not on an emulator, installed from the
		// Play Store and not debuggable.
		if ((!dalviVelActive) && (AppUtilsKt.isEmulator() == false) && (AppUtilsKt.isInstalledFromPlayStore(this)) && (AppUtilsKt.isDebuggable(this) == false)) {
			premiumButton.setVisibility(View.VISIBLE);
		} else {
			premiumButton.setVisibility(View.INVISIBLE);
		}
		
		instructionsBubble.setVisibility(View.INVISIBLE);
		menuGrid.setVisibility(View.VISIBLE);

		// Applied after the visibility rules above so the "ma" build always hides these three
		// buttons.
		if(appLanguage.equals("ma")) {
			searchButton.setVisibility(View.INVISIBLE);
			premiumButton.setVisibility(View.INVISIBLE);
			settingsButton.setVisibility(View.INVISIBLE);
		}
		
		// call this after the correct menuItems reset again above to work with correct objects
		updateTheme();

		// Listeners are set again on every setupMenu; each call replaces the previous one.
		menuGrid.setOnItemClickListener(this);
		privacyButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		darkModeButton.setOnClickListener(this);
		premiumButton.setOnClickListener(this);
		achievementsButton.setOnClickListener(this);
		favoritesButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		
		//--------------INSTRUCTIONS FOR DARK MODE BUTTON----------------------------
		int counter = prefs.getInt("BUTTON_INST_CTM", ZERO);		
		// The dark-mode hint is shown on the first two menu setups. The counter is saved before
		// showing, so a setup that fails after this point still counts.
		if (counter < 2)
		{
			prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE); 
            SharedPreferences.Editor prefsEditor = prefs.edit();
			counter++;
			prefsEditor.putInt("BUTTON_INST_CTM", counter);
			prefsEditor.commit();
			
			// The hint is built from three localized strings, e.g. for "en": is_dm_en, a newline,
			// then is_on_en + "/" + is_off_en. getString throws if a name has no resource.
			int instID =  this.getResources().getIdentifier("is_dm_" + languageCode, "string", this.getPackageName());
			String instText = getString(instID);
			instID =  this.getResources().getIdentifier("is_on_" + languageCode, "string", this.getPackageName());
			instText += "\n" + getString(instID);
			instID =  this.getResources().getIdentifier("is_off_" + languageCode, "string", this.getPackageName());
			instText += "/" + getString(instID);
			
			// Fades the bubble from fully transparent to opaque over 500 ms. The listener is set
			// to null so no listener from an earlier animation on this view is kept.
			instructionsBubble.setAlpha(0f);
			instructionsBubble.setVisibility(View.VISIBLE);
			instructionsBubble.setBackgroundResource(R.drawable.a_bkgd_bubble_l);		
			TextView tInst = instructionsBubble.findViewById(R.id.tInst);
			tInst.setText(instText);
			ImageView bExit = instructionsBubble.findViewById(R.id.bExit);
			
			instructionsBubble.bringToFront();
			ViewPropertyAnimator viewPropertyAnimator = instructionsBubble.animate();
			viewPropertyAnimator.alpha(1f);
			viewPropertyAnimator.setDuration(500);
			viewPropertyAnimator.setListener(null);
			
			// The bubble's close button is handled by ClickActionListener with code 3.
			bExit.setOnClickListener(new ClickActionListener(3, this));
		}
	
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		SharedPreferences.Editor prefsEditor = prefs.edit();			
		// Saves the first visible row, not the tapped position, so setupMenu restores the scroll
		// offset.
		prefsEditor.putInt("menu_pos_main", menuGrid.getFirstVisiblePosition());
		prefsEditor.commit();

		Intent intent;
		String menuItem = (String)((HashMap)menuItems.get(position)).get("ct");
		
		// The next screen reads the tapped item's category, "qt" value and title, the label in the
		// current language column.
		prefsEditor = prefs.edit();
		prefsEditor.putString(getString(R.string.key_ct), menuItem);
		prefsEditor.putString(getString(R.string.key_qt), (String)((HashMap)menuItems.get(position)).get("qt"));
		prefsEditor.putString(getString(R.string.section_title), (String)((HashMap)menuItems.get(position)).get(languageCode));
		prefsEditor.commit();

		// The store links try the market: scheme first and fall back to the web URL when no app
		// handles it.
		if (menuItem.equals("MoreApps")) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher")));
			} catch (ActivityNotFoundException anfe) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher"));
				startActivity(intent);
			}
		} else if (menuItem.equals("RateApp")) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="+ getPackageName()));
				startActivity(intent);
			}
		} else {
			if ((menuItem.equals("CourseV3")) || (menuItem.equals("ChooseImage")) || (menuItem.equals("SkyWords")) || (menuItem.equals("SpeedQuiz")) || (menuItem.equals("TargetGame")) || (menuItem.equals("WordPuzzle"))) {
				intent = new Intent(this, VCMenuGameV3.class);
			} else if ((menuItem.equals("CourseV1")) || (menuItem.equals("MemoryGame")) || (menuItem.equals("Easy")) || (menuItem.equals("WriteQuiz"))) {			
				intent = new Intent(this, VCMenuGame.class);
			} else if ((menuItem.equals("PhraseBook")) || (menuItem.equals("FlashCards")) || (menuItem.equals("ListenQuiz")) || (menuItem.equals("MultiQuiz"))) {	
				intent = new Intent(this, VCMenuPhrases.class);
			} else if ((menuItem.equals("alphabet")) || (menuItem.equals("hangul")) || (menuItem.equals("hiragana")) || (menuItem.equals("katakana")) || (menuItem.equals("kanji")) || (menuItem.equals("thai"))) {			
				// Alphabet-type items open the Chinese variant only in the "chs" build.
				if (appLanguage.equals("chs")) {				
					intent = new Intent(this, VCMenuAlphabetZH.class);					
				} else {
					intent = new Intent(this, VCMenuAlphabet.class);
				}
			} else if (menuItem.equals("WordGuess")) {		
				intent = new Intent(this, WordGuess.class);
			} else if (menuItem.equals("Grammar")) {
				// The "en" and "ja" builds both use XMenuGrammarX.
				if (appLanguage.equals("en")) {
					intent = new Intent(this, XMenuGrammarX.class);		
				} else {	
					if (appLanguage.equals("ja")) {						
						intent = new Intent(this, XMenuGrammarX.class);
					} else {					
						intent = new Intent(this, XMenuGrammar.class);
					}
				}
			} else if (menuItem.equals("BatWords")) {		
				intent = new Intent(this, VCBatWordsIntro.class);
			} else if (menuItem.equals("Search")) {		
				intent = new Intent(this, VCSearchWord.class);
			} else if (menuItem.equals("Favorites")) {		
				intent = new Intent(this, VCFavorites.class);			
			} else if (menuItem.equals("Achievements")) {		
				intent = new Intent(this, VCAchievements.class);
			} else {
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				return;
			}
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		}
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();  
		// Reverses the forward slide used when opening screens.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {		
		case R.id.iSearch:
			intent = new Intent(this, VCSearchWord.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iFavorites:
			intent = new Intent(this, VCFavorites.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iAchievements:
			intent = new Intent(this, VCAchievements.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iDarkMode:
			darkMode = !darkMode;
			// Toggles and persists dark mode under the dark_mode key, reassigning prefs in the
			// same call.
			SoundPoolFactory.putBoolean(prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE), getString(R.string.dark_mode), darkMode);			

			darkModeButton.setImageResource(getResources().getIdentifier(darkMode ? "m_moon" : "m_sun", "drawable", getPackageName()));

			// Rebuilds the grid adapter so items re-render in the new theme.
			updateTheme();	
			break;
		case R.id.iPremium:
			// The purchase check needs a connection; offline, a localized "is_con_int_" +
			// languageCode message is shown instead.
			if (AppUtilsKt.isNetworkConnected(this)) {
				Purchases.getSharedInstance().getCustomerInfo(new CustomerInfoListener(this, 1)); 
			} else {
				Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + languageCode, "string", getPackageName())), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.iSettings:
			intent = new Intent(this, VCSettings.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		case R.id.iPrivacy:
			intent = new Intent(this, VCPrivacy.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
			break;
		}		
	}
	
	private String getOurLocale() {		
		// Locale.toString gives forms like "pt_BR" or "zh_TW"; the first two characters are taken
		// as the language code.
		String countryCode = Locale.getDefault().toString();
		String languageCode = countryCode.substring(0, 2);
		// A supported two-letter code is returned as is, e.g. "pt_BR" gives "pt".
		if (languageCode.equals("en") || languageCode.equals("es") || languageCode.equals("fr") || languageCode.equals("ru") || languageCode.equals("pt") || languageCode.equals("de") || languageCode.equals("it") || languageCode.equals("sv") || languageCode.equals("cs") || languageCode.equals("nl") ||
        		languageCode.equals("pl") || languageCode.equals("da") || languageCode.equals("fi") || languageCode.equals("ro") || languageCode.equals("ja") || languageCode.equals("ko") || languageCode.equals("th") || languageCode.equals("vi") || languageCode.equals("tr") ||
                languageCode.equals("in") || languageCode.equals("ms") || languageCode.equals("fa") || languageCode.equals("ar") || languageCode.equals("km") || languageCode.equals("ne") || languageCode.equals("hi")) {
     		return languageCode;
     	} 
	
		// "id" is mapped to "in", the code used in this app's list.
		if (languageCode.equals("id")){
	     	return "in";
	 	}
		// Chinese is matched on the full locale string: "zh_CN" gives "chs", "zh_TW" gives "cht",
		// and a bare "zh" falls through to "en".
		if (countryCode.equals("zh_CN") || countryCode.equals("zh_SG") || countryCode.equals("zh_CHS")){
	     	return "chs";
	 	}
	    if (countryCode.equals("zh_TW") || countryCode.equals("zh_HK")  || countryCode.equals("zh_MO")  || countryCode.equals("zh_CHT")  ){
	    	return "cht";
	 	}
	 return "en";    
	}
	
	public final void updateTheme() {
		// A new adapter is built on each call so it gets the current menuItems, item width, layout
		// size and darkMode.
		MenuGridAdapter adapter = new MenuGridAdapter(itemWidth, this, languageCode, menuItems, largeLayout, darkMode);		
		menuGrid.setAdapter(adapter);	
					

		darkModeButton.setImageResource(getResources().getIdentifier(darkMode ? "m_moon" : "m_sun", "drawable", getPackageName()));

		// Dark mode uses grey_75 for the bars and background; light mode uses grey_20 bars on a
		// grey_6 background.
		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
	
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));

			mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
	
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
		
			mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
		}
		menuGrid.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6));
	}

	/**
	 * Sets the field, persists "DALVIVEL" and toggles the premium button on the active flag
	 * alone, without the other premium conditions used in setupMenu. prefs must already be
	 * assigned by onResume.
	 */
	public static void setDalviVelActive(VCMainActivity vcMainActivity, boolean active) {
		vcMainActivity.dalviVelActive = active;
        SharedPreferences.Editor prefsEditor = vcMainActivity.prefs.edit();
		prefsEditor.putBoolean("DALVIVEL", vcMainActivity.dalviVelActive);
        prefsEditor.commit();
        vcMainActivity.premiumButton.setVisibility((vcMainActivity.dalviVelActive) ? View.INVISIBLE : View.VISIBLE);
	}
}
