/*
 * Shows the list of phrase sets for one of four sections and opens the chosen set in the matching
 * screen. onCreate calls restoreState, which reads the saved preferences, loads the sets and
 * merges their scores into menuItems. setupViews then builds the layout and attaches the adapter.
 * onResume repeats the load through loadPreferences and scrolls back to the saved row. The current
 * section lives in sectionType, sectionCode and sectionTitle and is mirrored into the shared
 * preferences file, and this activity is the listener for every button and list row.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.dalvivel.VCSettings;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;

import i2.MenuItem;
import helpers.PurchaseCallback;
import helpers.MenuAdapter2;
import common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class VCMenuPhrases extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public static final int DEFAULT_INDEX = 0;
	public String appLanguage;
	public String language;
	public ImageView goBackButton;
	public ImageView phraseBookButton;
	public ImageView flashCardsButton;
	public ImageView listenQuizButton;
	public ImageView multiQuizButton;
	public ListView menuList;
	public int squareSize;
	public int titleHeight;
	public int menuPosition;
	public int checkCount;
	public RelativeLayout rootLayout;
	public boolean lgeLayout;
	public TextView titleView;
	public String sectionType;
	public String sectionTypeKey;
	public String sectionTitle;
	public String sectionCode;
	/**
	 * Each element is a HashMap read by key: "s" is the set name, "p" the subtitle and "u" the
	 * extra text.
	 */
	public ArrayList sets;
	public ArrayList menuItems;
	/**
	 * These two arrays are parallel: selectSection indexes both with the same value, and onClick
	 * passes 0 to 3 in this order, so all three must stay aligned.
	 */
	public final String[] sectionTypes = {"PhraseBook", "FlashCards", "ListenQuiz", "MultiQuiz"};
	public final String[] sectionCodes = {"PB", "FC", "LQ", "MQ"};
	public SharedPreferences prefs;
	public ImageView settingsButton;
	public ImageView favoritesButton;
	public boolean darkMode;
	public boolean dalvivelUnlocked;


	/**
	 * Rebuilds menuItems with one row per set. The stored string under SCORES_<code> is merged
	 * with sets and written back before it is split on commas. Each entry is split on a colon and
	 * its second field is the percentage, so an entry "3:75" gives scoreText "75%".
	 */
	@SuppressWarnings("unchecked")
	public final void loadScores() {
		menuItems = new ArrayList<>();
		String scoresKey = "SCORES_" + sectionCode;
		String scoresString = AppUtils.mergeScores(prefs.getString(scoresKey, "0"), sets);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(scoresKey, scoresString);
		editor.commit();
		String[] scores = scoresString.split(",");
		menuItems.clear();
		ArrayList menuItems = new ArrayList();
		MenuItem menuItem;
		int scoreLen = scores.length;
		int max = sets.size();

		for (int i = 0; i < max; i++) {
			 menuItem = new MenuItem();

			menuItem.setName = (String) ((HashMap) sets.get(i)).get("s");
			menuItem.subtitle = (String) ((HashMap) sets.get(i)).get("p");
			menuItem.extra = (String) ((HashMap) sets.get(i)).get("u");
			// Backgrounds repeat every eight rows in pairs; row 13 gives 13 % 8 = 5, so it gets
			// a_square_bx_sel.
			switch (i % 8) {
				case 0:
				case 1:
					menuItem.background = "a_square_p_sel";
					break;
				case 2:
				case 3:
					menuItem.background = "a_square_pp_sel";
					break;
				case 4:
				case 5:
					menuItem.background = "a_square_bx_sel";
					break;
				case 6:
				case 7:
					menuItem.background = "a_square_o_sel";
					break;
			}
			// A set with no stored entry shows 0% and is passed an empty section type instead of
			// sectionType.
			if (scoreLen <= i) {
				menuItem.scoreText = "0%";
				menuItem.setScore("0","");
			} else {
				String score = scores[i];
				String[] scoreData = score.split(":");
				menuItem.scoreText = scoreData[1]+"%";
				menuItem.setScore(scoreData[1],sectionType);
			}
			menuItems.add(menuItem);
		}

		// The field was replaced by a fresh list at the top of this method, so rows from an
		// earlier load do not pile up.
		this.menuItems.addAll(menuItems);
	}

	/**
	 * Reads darkMode, lgeLayout, sectionType, sectionTitle and menuItems, so restoreState must run
	 * first. The sizes scale with screen width: 1080 px gives 180 px section buttons and a 108 px
	 * title.
	 */
	public final void setupViews() {
		DisplayMetrics dimension = getResources().getDisplayMetrics();
		squareSize = dimension.widthPixels / 6;
		titleHeight = dimension.widthPixels / 10;
		setContentView(R.layout.vc_phrases_list);
		rootLayout = (RelativeLayout) findViewById(R.id.relLayout);
		goBackButton = (ImageView) findViewById(R.id.iGoBack);
		favoritesButton = (ImageView) findViewById(R.id.iFavorites);
		settingsButton = (ImageView) findViewById(R.id.iSettings);
		titleView = (TextView) findViewById(R.id.tTitle);
		flashCardsButton = (ImageView) findViewById(R.id.iFlashCards);
		phraseBookButton = (ImageView) findViewById(R.id.iPhraseBook);
		listenQuizButton = (ImageView) findViewById(R.id.iListenQuiz);
		multiQuizButton = (ImageView) findViewById(R.id.iMultiQuiz);
		menuList = (ListView) findViewById(R.id.listView);
		ColorDrawable dc;

		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
			menuList.setBackgroundColor(getResources().getColor(R.color.grey_75));
			dc = new ColorDrawable(getResources().getColor(R.color.grey_75));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
			menuList.setBackgroundColor(getResources().getColor(R.color.grey_6));
			dc = new ColorDrawable(getResources().getColor(R.color.grey_6));
		}

		// The divider uses the list background colour, so rows appear separated by an 8 px gap.
		menuList.setDivider(dc);
		menuList.setDividerHeight(8);
		titleView.requestLayout();
		titleView.getLayoutParams().height = titleHeight;
		if (lgeLayout) {
			titleView.setTextSize(24);
		}
		setSquareSize(phraseBookButton, squareSize, squareSize);
		setSquareSize(flashCardsButton, squareSize, squareSize);
		setSquareSize(listenQuizButton, squareSize, squareSize);
		setSquareSize(multiQuizButton, squareSize, squareSize);
		updateSectionButtons();
		titleView.setText(sectionTitle);
		updateAdapter();

		// These app languages get a reduced screen, and loadSets also picks a different sets file
		// for them.
		if (appLanguage.equals("ma")
				|| appLanguage.equals("pl")
				|| appLanguage.equals("ru")
				|| appLanguage.equals("tr")
				|| appLanguage.equals("uk")) {
			this.settingsButton.setVisibility(View.INVISIBLE);
			this.favoritesButton.setVisibility(View.INVISIBLE);
			this.listenQuizButton.setVisibility(View.INVISIBLE);
			this.multiQuizButton.setVisibility(View.INVISIBLE);
		}
		goBackButton.setOnClickListener(this);
		favoritesButton.setOnClickListener(this);
		settingsButton.setOnClickListener(this);
		phraseBookButton.setOnClickListener(this);
		flashCardsButton.setOnClickListener(this);
		listenQuizButton.setOnClickListener(this);
		multiQuizButton.setOnClickListener(this);
		menuList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View src) {
		Intent intent;
		// The indices passed to selectSection follow sectionTypes: 0 PhraseBook, 1 FlashCards, 2
		// ListenQuiz, 3 MultiQuiz.
		switch (src.getId()) {
			case R.id.iFlashCards:
				selectSection(1);
				break;

			case R.id.iGoBack:
				onBackPressed();
				break;

			case R.id.iSettings:
				intent = new Intent(this, VCSettings.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				break;

			case R.id.iFavorites:
				intent = new Intent(this, VCFavorites.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
				break;

			case R.id.iListenQuiz:
				selectSection(2);
				break;

			case R.id.iMultiQuiz:
				selectSection(3);
				break;

			case R.id.iPhraseBook:
				selectSection(0);
				break;

		}
	}

	@Override
	public final void onItemClick(AdapterView adapter, View menuView, int setNo, long flags) {
		int position = setNo;

		// Without full access, sets past the first eight are replaced by a random one of them
		if (AppUtilsKt.isEmulator() || !AppUtilsKt.isInstalledFromPlayStore(this) || AppUtilsKt.isDebuggable(this)) {
			if (position > 7) {
				Random rand = new Random();
				position = rand.nextInt(8);
			}
		}

		this.checkCount++;
		int menuPosition = this.menuList.getFirstVisiblePosition();
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putInt("MENU_POS_" + this.sectionCode, menuPosition);
		editor.putInt("CHECK_COUNT_M", this.checkCount);
		editor.commit();
		// Rows 0 to 6 always open. Other rows need "ma", the DALVIVEL flag, or an online purchase
		// check.
		if (appLanguage.equals("ma") || prefs.getBoolean("DALVIVEL", false) || position < 7) {
			openSet(position);
		} else {
			// The purchase lookup only starts when a network is present; otherwise a message is
			// shown from the string resource named is_con_int_ plus the language code.
			if (AppUtilsKt.isNetworkConnected(this)) {
				Purchases.getSharedInstance().getCustomerInfo(new PurchaseCallback(this, 8));
			} else {
				Toast.makeText(getApplicationContext(), getString(getResources().getIdentifier("is_con_int_" + this.language, "string", getPackageName())), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * The layout params are changed in place; the layout pass queued by requestLayout picks up the
	 * new height sq and width sz.
	 */
	public static void setSquareSize(ImageView button, int sq, int sz) {
		button.requestLayout();
		button.getLayoutParams().height = sq;
		button.getLayoutParams().width = sz;
	}

	/**
	 * The section fields and title are committed under the keys that loadPreferences reads back.
	 * The commit must come before loadPreferences, or it would reload the previous section's sets
	 * and scores.
	 */
	public final void selectSection(int type) {
		this.sectionTitle = AppUtils.Y(this, this.sectionTypes[type], this.language);
		this.titleView.setText(this.sectionTitle);
		this.sectionType = this.sectionTypes[type];
		this.sectionCode = this.sectionCodes[type];
		SharedPreferences.Editor prefEdit = prefs.edit();
		prefEdit.putString(getString(R.string.key_ct), sectionType);
		prefEdit.putString(getString(R.string.key_qt), sectionCode);
		prefEdit.putString(getString(R.string.section_title), sectionTitle);
		prefEdit.commit();
		updateSectionButtons();
		loadPreferences();
	}

	/**
	 * Every button is reset to the plain square and then one is highlighted. Any sectionType that
	 * matches none of the first three entries highlights the multi-quiz button.
	 */
	public final void updateSectionButtons() {
		phraseBookButton.setBackgroundResource(R.drawable.a_square_bx);
		flashCardsButton.setBackgroundResource(R.drawable.a_square_bx);
		listenQuizButton.setBackgroundResource(R.drawable.a_square_bx);
		multiQuizButton.setBackgroundResource(R.drawable.a_square_bx);

		(sectionType.equals(sectionTypes[0]) ? phraseBookButton
				: sectionType.equals(sectionTypes[1]) ? flashCardsButton
				: sectionType.equals(sectionTypes[2]) ? listenQuizButton
				: multiQuizButton ).setBackgroundResource(R.drawable.a_square_p);
	}

	/**
	 * The saved list position is kept per section code, so each section remembers its own scroll
	 * row.
	 */
	public final void loadSets() {
		menuPosition = prefs.getInt("MENU_POS_" + sectionCode, DEFAULT_INDEX);
		String path = appLanguage.equals("ma") ? "a_pbook_setsv3b"
				: appLanguage.equals("pl")
				|| appLanguage.equals("ru")
				|| appLanguage.equals("tr")
				|| appLanguage.equals("uk") ? "a_pbook_setsv1a" : "a_pbook_setsv3";
		sets = AppUtils.O(this, path, language);
	}

	/**
	 * sectionCode is read through sectionTypeKey, which restoreState sets, so this method depends
	 * on restoreState having run. It ends by rebuilding the adapter, so the list shows the
	 * reloaded rows.
	 */
	public final void loadPreferences() {
		prefs = getSharedPreferences("prefs_string", 0);
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		sectionType = prefs.getString(getString(R.string.key_ct), "PhraseBook");
		sectionCode = prefs.getString(sectionTypeKey, "PB");
		loadSets();
		loadScores();
		updateAdapter();
	}

	/**
	 * For the "ma" app language the adapter is always told the content is unlocked, whatever the
	 * stored DALVIVEL flag says.
	 */
	public final void updateAdapter() {
		if (this.appLanguage.equals("ma")) {
			this.dalvivelUnlocked = true;
		}
		MenuAdapter2 adapter = new MenuAdapter2(1, this, this.appLanguage, this.menuItems, this.dalvivelUnlocked, this.lgeLayout);
		this.menuList.setAdapter(adapter);
	}

	/**
	 * Touches no views, so it can run before setContentView. It sets sectionTypeKey, which
	 * loadPreferences later relies on, and fills sets and menuItems for setupViews.
	 */
	public final void restoreState() {
		this.appLanguage = getString(R.string.app_language);
		this.sectionTypeKey = getString(R.string.key_qt);
		this.prefs = getSharedPreferences("prefs_string", 0);
		this.language = this.prefs.getString(getString(R.string.sp_keylang), "en");
		this.lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		this.sectionType = this.prefs.getString(getString(R.string.key_ct), "PhraseBook");
		this.sectionCode = this.prefs.getString(this.sectionTypeKey, "PB");
		this.checkCount = this.prefs.getInt("CHECK_COUNT_M", 0);
		this.dalvivelUnlocked = this.prefs.getBoolean("DALVIVEL", false);
		this.darkMode = this.prefs.getBoolean(getString(R.string.dark_mode), false);
		this.sectionTitle = AppUtils.Y(this, this.sectionType, this.language);
		this.loadSets();
		this.sets.size();
		this.loadScores();
	}

	/**
	 * Phrase book and flash cards share VCPhrasesView, and both quiz types share VCMultiQuiz.
	 * setNo must be a valid index into sets, because the set name "s" is looked up from it and
	 * passed along with the index.
	 */
	public final void openSet(int setNo) {
		Intent intent;
		if (this.sectionType.equals("PhraseBook") || this.sectionType.equals("FlashCards")) {
			intent = new Intent(this, VCPhrasesView.class);
		} else {
			intent = new Intent(this, VCMultiQuiz.class);
		}

			intent.putExtra(getString(R.string.set_no), setNo);
		intent.putExtra(getString(R.string.setname), (String) ((HashMap) sets.get(setNo)).get("s"));
		startActivity(intent);
		overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}

	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is called inside
		// setupViews.
		requestWindowFeature(1);
		restoreState();
		setupViews();
	}

	@Override
	public final void onResume() {
		super.onResume();
		loadPreferences();
		// Row 0 is the default from loadSets, so no scroll is needed for it.
		if (menuPosition > 0) {
			menuList.setSelection(menuPosition);
		}
	}
}
