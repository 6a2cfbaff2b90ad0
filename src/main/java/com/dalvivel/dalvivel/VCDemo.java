/*
 * Shows a preview of a course or game before it starts. onCreate reads preferences and intent
 * extras, then uses the stored course type to choose a data table and a row count of 4, 7 or 8. It
 * loads rows through DataLoader into ItemInfo objects, moves conversation items to the end, and
 * lays the screen out either as one callout card with footer buttons or as a list of rows, themed
 * dark or light. A Boolean favorites list, indexed like items, is seeded from FavoritesStore;
 * toggleFavorite and updateFavoriteIcons keep it and the icons in step. onResume builds a
 * SoundPool that onPause releases, and startCourseActivity forwards the same extras to the
 * matching course or game activity.
 */
package com.dalvivel.dalvivel;

import D1.FavoritesStore;

import L1.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import i1.FavoriteEntry;
import i1.ItemClickListener;
import i1.ItemInfo;
import i1.LangDatabase;
import i1.SoundLoadListener;
import i1.ViewClickListener;
import i1.VolumeSeekListener;
import i1.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import p1.DataLoader;

import x0.AppUtils;

/**
 * The static methods below take the activity as an argument and read or change these public fields
 * directly.
 */
public class VCDemo extends Activity {

	//Declare variables.
	//1.1 Main views.
	public RelativeLayout cardLayout;
	/**
	 * The callout card's two text views, found inside cardLayout, hold the current item's main
	 * text and its translation.
	 */
	public TextView primaryText, secondaryText;
	public Button continueButton;
	public ImageView backButton, languageButton, soundButton, optionButton;
	public ImageView bookmarkButton, previousButton, forwardButton, mainImage, replayButton;
	public ScrollView scrollView;
	public RelativeLayout topBar, footerLayout;
	public SeekBar volumeBar = null;
	
	//1.2 Course item views.
	public final ImageView[] tileImages = new ImageView[8];
	/**
	 * All row arrays hold eight slots, indexed by row, and itemCount is at most 8, so row indices
	 * below itemCount always fit.
	 */
	public final ImageView[] starIcons = new ImageView[8];
	public final ImageView[] audioIcons = new ImageView[8];
	public final RelativeLayout[] rowLayouts = new RelativeLayout[8];
	public final TextView[] rowTexts = new TextView[8];

	//3. Values.
	public int lessonIndex, startPage, mode, itemCount, tileSize, smallIconSize, buttonSize, topIconSize, currentIndex, romCount;
	/**
	 * onPause resets pendingSound to 0. The two heights are the card heights chosen by largeText.
	 */
	public int collapsedHeight, expandedHeight, categoryIndex, pendingSound;
	public boolean largeText, showSentence, hideTranslation, showRomanization, demoOff, darkMode;
	public String language, interfaceLanguage, courseType, dataTable, planName;
	/**
	 * Filled in onResume: soundIds holds the pool id loaded for each row, and soundLoaded is 1
	 * when the row's own clip was found or 0 when the a_correct fallback was loaded instead.
	 */
	public final int[] soundIds = new int[8];
	public final int[] soundLoaded = new int[8];
	
	//4. List.
	public final int[] rowLayoutIds = new int[]{R.id.card1, R.id.card2, R.id.card3, R.id.card4, R.id.card5, R.id.card6, R.id.card7, R.id.card8};
	/**
	 * After onCreate, items holds ItemInfo objects with conversation items last, and favorites
	 * holds one Boolean per row at the same index.
	 */
	public ArrayList items, favorites;

	//5. Sound.
	public SharedPreferences prefs;
	public SoundPool soundPool;
	public long lastTime;
	public AudioManager audioManager = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		//Get values.
		//Language.
		language = getString(R.string.lan);
		showSentence = AppUtils.parseFlag(getString(R.string.show_sentence));
		// Every preference below is read from this private file, and savePreference writes back to
		// the same file name.
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		interfaceLanguage = prefs.getString(getString(R.string.pref_interfacelanguage), "en");
		showRomanization = prefs.getBoolean(getString(R.string.pref_lessonpinyin), false);
		largeText = prefs.getBoolean(getString(R.string.pref_largetext), false);
		courseType = prefs.getString(getString(R.string.pre_course_type), "SkyWords");
		darkMode = prefs.getBoolean(getString(R.string.pref_darkmode), false);
		demoOff = prefs.getBoolean("DEMO_OFF", false);
		hideTranslation = prefs.getBoolean(getString(R.string.pref_lessontranslation), false);
		romCount = prefs.getInt("ROM_CT", 0);

		//Data tables.
		if (courseType.equals("CourseV3")) {
			dataTable = "z_course_v3";
			itemCount = 7;
		} else if (courseType.equals("CourseV1")) {
			if (language.equals("th")) {
				dataTable = "z_course_v4";
			} else {
				dataTable = "z_course_v1";
			}
			itemCount = 8;
		} else if (courseType.equals("CourseV4")) {
			dataTable = "z_course_v4";
			itemCount = 8;
		} else if (courseType.equals("Easy")) {
			dataTable = "z_course_v3";
			itemCount = 4;
		} else if (courseType.equals("ChooseImage")) {
			if (language.equals("ma")) {
				dataTable = "z_games_v3b";
			} else {
				dataTable = "z_games_v3";
			}
			itemCount = 4;
		} else if (courseType.equals("SkyWords")) {
			if (language.equals("ma")) {
				dataTable = "z_games_v3b";
			} else {
				dataTable = "z_games_v3";
			}
			itemCount = 4;
		} else if (courseType.equals("SpeedQuiz")) {
			if (language.equals("ma")) {
				dataTable = "z_games_v3b";
			} else {
				dataTable = "z_games_v3";
			}
			itemCount = 4;
		} else if (courseType.equals("TargetGame")) {
			if (language.equals("ma")) {
				dataTable = "z_games_v3b";
			} else {
				dataTable = "z_games_v3";
			}
			itemCount = 4;
		} else if (courseType.equals("MemoryGame")) {
			if (language.equals("ma")) {
				dataTable = "z_games_v1m";
			} else {
				dataTable = "z_games_v1";
			}
			itemCount = 8;
		} else if (courseType.equals("WriteQuiz")) {
			if (language.equals("ma")) {
				dataTable = "z_games_v1m";
			} else {
				dataTable = "z_games_v1";
			}
			itemCount = 8;
		} else if (courseType.equals("WordPuzzle")) {
			dataTable = "z_games_v3x";
			itemCount = 8;
		} else {
			if (language.equals("ma")) {
				dataTable = "z_games_v3b";
			} else {
				dataTable = "z_games_v3";
			}
			itemCount = 4;
		}
		favorites = new ArrayList();
		
		//Get extras.
		Bundle extras = getIntent().getExtras();
		// With no extras, lessonIndex, categoryIndex and mode keep their default of 0, and
		// startPage and planName get the same defaults that are used when a key is missing.
		if (extras != null) {
			lessonIndex = extras.getInt(getString(R.string.extra_sectionindex), 0);
			startPage = extras.getInt(getString(R.string.extra_startpage), 1);
			planName = extras.getString(getString(R.string.extra_plan_name), "pla1");
			categoryIndex = extras.getInt(getString(R.string.extra_category_index), 0);
			mode = extras.getInt(getString(R.string.extra_mode), 0);
		} else {
			startPage = 1;
			planName = "pla1";
		}

		ArrayList demoList;
		// Each branch yields a list of HashMaps whose keys i, t, b, d, r, u, p, a, x and xr are
		// read into ItemInfo below.
		if (courseType.equals("WordPuzzle")) {
			ArrayList tableRows = DataLoader.getGameRows(this, dataTable, planName);
			demoList = DataLoader.buildPuzzleList(this, tableRows, interfaceLanguage, true);
		} else if (courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {
			// MemoryGame and WriteQuiz join three tables by the "i" id: base rows, translations in
			// the interface language, and prompt rows that supply the image.
			ArrayList rows = DataLoader.getGameRows(this, dataTable, planName);
			ArrayList translations = DataLoader.getTableRows(this, rows, DataLoader.getTranslationTable(interfaceLanguage));
			ArrayList appLanguageRows = DataLoader.getTableRows(this, rows, "z_app_language");
			ArrayList prompts = DataLoader.getTableRows(this, rows, "z_wordsp");
			demoList = new ArrayList();
			// The output has one map per app-language row. "t" is forced to "0" so none count as
			// conversation items, and the sentence fields are empty strings.
			for (int i = 0; i < appLanguageRows.size(); i++) {
				//Create a new hash map.
				HashMap items = new HashMap();
				
				//Get the course item.
				items.put("i", ((HashMap) appLanguageRows.get(i)).get("i"));
				items.put("a", ((HashMap) appLanguageRows.get(i)).get("a"));
				items.put("b", ((HashMap) appLanguageRows.get(i)).get("b"));
				items.put("t", "0");
				items.put("d", ((HashMap) appLanguageRows.get(i)).get("d"));
				// When showSentence is false, "r" is never put, so the romanization read later is
				// null.
				if (showSentence) {
					items.put("r", ((HashMap) appLanguageRows.get(i)).get("r"));
				}
				items.put("x", "");
				items.put("xr", "");

				//Get the course item translation.
				for (int j = 0; j < translations.size(); j++) {
					if (((String) ((HashMap) translations.get(j)).get("i")).equals(((HashMap) appLanguageRows.get(i)).get("i"))) {
						items.put("u", ((HashMap) translations.get(j)).get(interfaceLanguage));
						break;
					}
				}

				//Get image.
				for (int j = 0; j < prompts.size(); j++) {
					if (((String) ((HashMap) prompts.get(j)).get("i")).equals(((HashMap) appLanguageRows.get(i)).get("i"))) {
						items.put("p", ((HashMap) prompts.get(j)).get("p"));
						break;
					}
				}
				demoList.add(items);
			}
		} else if (courseType.equals("Easy")) {
			ArrayList tableRows = DataLoader.getEasyRows(this, dataTable, planName);
			demoList = DataLoader.buildEasyList(this, tableRows, interfaceLanguage);
		} else if (courseType.equals("CourseV1") || courseType.equals("CourseV4")) {
			ArrayList tableRows = DataLoader.getCourseRows(this, dataTable, planName);
			demoList = DataLoader.buildCourseList(this, tableRows, interfaceLanguage, showSentence);
		} else if (courseType.equals("CourseV3")) {
			ArrayList tableRows = DataLoader.getLessonRows(this, dataTable, planName);
			demoList = DataLoader.buildLessonList(this, tableRows, interfaceLanguage);
		} else {
			ArrayList tableRows = DataLoader.getLessonRows(this, dataTable, planName);
			demoList = DataLoader.buildLessonList(this, tableRows, interfaceLanguage);
		}
		boolean hideSentence = false;
		if (!showSentence) {
			hideSentence = true;
		}
		ArrayList listItems = new ArrayList();
		// clipCount starts at 1, so the first conversation item gets an "f" image and the second
		// an "m" image. For example, clip 3 then clip 5 give a_con3f then a_con5m.
		int clipCount = 1;
		for (int i = 0; i < demoList.size(); i++) {
			ItemInfo itemInfo = new ItemInfo();
			itemInfo.id = (String) ((HashMap) demoList.get(i)).get("i");
			itemInfo.type = (String) ((HashMap) demoList.get(i)).get("t");
			itemInfo.nativeText = (String) ((HashMap) demoList.get(i)).get("b");
			itemInfo.description = (String) ((HashMap) demoList.get(i)).get("d");
			itemInfo.romanization = (String) ((HashMap) demoList.get(i)).get("r");
			itemInfo.translation = (String) ((HashMap) demoList.get(i)).get("u");
			if (((String) ((HashMap) demoList.get(i)).get("t")).equals("1")) {
				Random random = new Random();
				// nextInt(5) returns 0 to 4, so clip runs from 1 to 5.
				int clip = random.nextInt(5) + 1;
				//Alternate male and female conversation images.
				String imageName;
				if (clipCount % 2 == 0) {
					imageName = "a_con" + String.valueOf(clip) + "m";
				} else {
					imageName = "a_con" + String.valueOf(clip) + "f";
				}
				itemInfo.image = imageName;
				clipCount++;
			} else {
				itemInfo.image = (String) ((HashMap) demoList.get(i)).get("p");
			}
			itemInfo.audio = (String) ((HashMap) demoList.get(i)).get("a");
			itemInfo.sentence = (String) ((HashMap) demoList.get(i)).get("x");
			// sentenceRomanization is only filled when showSentence is true; otherwise it keeps
			// its default.
			if (!hideSentence) {
				itemInfo.sentenceRomanization = (String) ((HashMap) demoList.get(i)).get("xr");
			}
			listItems.add(itemInfo);
		}
		
		//Change conversation items so that they be displayed at the end of the list.
		ArrayList itemList = new ArrayList();
		ArrayList conItems = new ArrayList();
		for (int i = 0; i < listItems.size(); i++) {
			if (((ItemInfo) listItems.get(i)).image.contains("a_con")) {
				conItems.add((ItemInfo) listItems.get(i));
			} else {
				itemList.add((ItemInfo) listItems.get(i));
			}
		}
		for (int i = 0; i < conItems.size(); i++) {
			itemList.add((ItemInfo) conItems.get(i));
		}
		items = itemList;
		
		//Get device size.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int heightPixels = metrics.heightPixels;
		int widthPixels = metrics.widthPixels;

		//Set layout sizes.
		tileSize = widthPixels / 4;
		smallIconSize = widthPixels / 8;
		buttonSize = heightPixels / 10;
		// Multiplying before dividing truncates only once: 2400 * 23 / 100 = 552.
		topIconSize = heightPixels * 23 / 100;
		collapsedHeight = heightPixels / 2;
		expandedHeight = heightPixels * 48 / 100;

		//Set the content view.
		setContentView(R.layout.activity_study);

		//Initialize views.
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		topBar = (RelativeLayout) findViewById(R.id.rlTop);
		backButton = (ImageView) findViewById(R.id.ivBack);
		volumeBar = (SeekBar) findViewById(R.id.seekSound);
		continueButton = (Button) findViewById(R.id.btnContinue);
		languageButton = (ImageView) findViewById(R.id.ivLanguage);
		optionButton = (ImageView) findViewById(R.id.ivOption);
		soundButton = (ImageView) findViewById(R.id.ivSound);
		footerLayout = (RelativeLayout) findViewById(R.id.rlFooter);
		mainImage = (ImageView) findViewById(R.id.ivVideo);
		cardLayout = (RelativeLayout) findViewById(R.id.rlCalloutTriangle);
		// Looked up inside cardLayout, so these ids resolve within the callout and not the whole
		// window.
		primaryText = (TextView) cardLayout.findViewById(R.id.tv_greeting);
		secondaryText = (TextView) cardLayout.findViewById(R.id.tv_explanation);
		previousButton = (ImageView) findViewById(R.id.ivPrevious);
		bookmarkButton = (ImageView) findViewById(R.id.ivBookmark);
		forwardButton = (ImageView) findViewById(R.id.ivForward);
		replayButton = (ImageView) findViewById(R.id.ivReplay);
		// All eight rows are bound whatever itemCount is, so later code can hide rows beyond the
		// count by index.
		for (int i = 0; i < rowLayouts.length; i++) {
			rowLayouts[i] = (RelativeLayout) findViewById(rowLayoutIds[i]);
			tileImages[i] = (ImageView) rowLayouts[i].findViewById(R.id.ivA);
			rowTexts[i] = (TextView) rowLayouts[i].findViewById(R.id.tvText);
			audioIcons[i] = (ImageView) rowLayouts[i].findViewById(R.id.ivAudio);
			starIcons[i] = (ImageView) rowLayouts[i].findViewById(R.id.ivBMarks);
		}

		//Theme UI views.
		if (darkMode) {
			if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("CourseV4") || courseType.equals("Easy")) {
				//Change background color.
				getWindow().setNavigationBarColor(getResources().getColor(R.color.black11));
				getWindow().setStatusBarColor(getResources().getColor(R.color.black11));
				scrollView.setBackgroundColor(getResources().getColor(R.color.black11));
				topBar.setBackgroundColor(getResources().getColor(R.color.black11));
				//Change callout background.
				cardLayout.setBackgroundResource(R.drawable.ic_callout_dark);
				primaryText.setTextColor(getResources().getColor(R.color.white222));
				secondaryText.setTextColor(getResources().getColor(R.color.white5578));
			} else {
				//Change background color.
				getWindow().setNavigationBarColor(getResources().getColor(R.color.black11));
				getWindow().setStatusBarColor(getResources().getColor(R.color.black11));
				scrollView.setBackgroundColor(getResources().getColor(R.color.black13));
				topBar.setBackgroundColor(getResources().getColor(R.color.black11));
			}
		} else {
			if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("CourseV4") || courseType.equals("Easy")) {
				//Change background color.
				getWindow().setNavigationBarColor(getResources().getColor(R.color.gray01));
				getWindow().setStatusBarColor(getResources().getColor(R.color.gray01));
				scrollView.setBackgroundColor(getResources().getColor(R.color.white55));
				topBar.setBackgroundColor(getResources().getColor(R.color.white55));
				//Change callout background.
				cardLayout.setBackgroundResource(R.drawable.ic_callout);
				primaryText.setTextColor(getResources().getColor(R.color.black13));
				secondaryText.setTextColor(getResources().getColor(R.color.gray999));
			} else {
				//Change background color.
				getWindow().setNavigationBarColor(getResources().getColor(R.color.gray01));
				getWindow().setStatusBarColor(getResources().getColor(R.color.gray01));
				scrollView.setBackgroundColor(getResources().getColor(R.color.white));
				topBar.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}

		//Set on click listeners.
		backButton.setOnClickListener(new ViewClickListener(this, 2));
		soundButton.setOnClickListener(new ViewClickListener(this, 3));
		// The language button appears only when sentences are shown. "ar" and "hi" reuse the chs
		// drawable; other languages use a drawable named after their code.
		if (showSentence) {
			//Display language change button.
			if (!language.equals("ar") && !language.equals("hi")) {
				languageButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + language, "drawable", getPackageName()));
			} else {
				languageButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
			}
			//Set background.
			languageButton.setBackgroundResource(getResources().getIdentifier(AppUtils.getToggleBackground(showRomanization), "drawable", getPackageName()));
			//Set button listener.
			languageButton.setOnClickListener(new ViewClickListener(this, 4));
		} else {
			//Do not display the language change button.
			languageButton.setVisibility(View.INVISIBLE);
		}
		//Set translation button background.
		soundButton.setBackgroundResource(getResources().getIdentifier(AppUtils.getToggleBackground(hideTranslation), "drawable", getPackageName()));

		//Modify side icon sizes.
		footerLayout.setVisibility(View.INVISIBLE);
		// The arguments are height then width, and every call here passes a square size.
		setViewSize(previousButton, buttonSize, buttonSize);
		setViewSize(bookmarkButton, buttonSize, buttonSize);
		setViewSize(forwardButton, buttonSize, buttonSize);
		setViewSize(replayButton, buttonSize, buttonSize);
		setViewSize(mainImage, topIconSize, topIconSize);

		if (largeText) {
			cardLayout.getLayoutParams().height = expandedHeight;
		} else {
			cardLayout.getLayoutParams().height = collapsedHeight;
		}

		//Set text.
		updateCard();

		//Set click listeners for action buttons.
		optionButton.setOnClickListener(new ViewClickListener(this, 5));
		replayButton.setOnClickListener(new ViewClickListener(this, 6));
		bookmarkButton.setOnClickListener(new ViewClickListener(this, 7));
		previousButton.setOnClickListener(new ViewClickListener(this, 8));
		forwardButton.setOnClickListener(new ViewClickListener(this, 9));

		//Set button text.
		String nextText = getString(getResources().getIdentifier("is_next_" + interfaceLanguage, "string", getPackageName()));
		continueButton.setText(" " + nextText + " ‣ ");
		
		//Display card contents.
		for (int i = 0; i < itemCount; i++) {
			if (i < itemCount) {
				if (darkMode) {
					if (i % 2 == 0) {
						rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.black13));
					} else {
						rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.black11));
					}
				} else {
					if (i % 2 == 0) {
						rowLayouts[i].setBackgroundColor(getResources().getColor(2131099789));
					} else {
						rowLayouts[i].setBackgroundColor(getResources().getColor(R.color.grayF5));
					}
				}

				//Set translation and description text size.
				if (largeText) {
					// Row text is 36 dp with largeText and 24 dp otherwise.
					rowTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
				} else {
					rowTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
				}

				//Resize tiles and icons.
				setViewSize(tileImages[i], tileSize, tileSize);
				setViewSize(audioIcons[i], smallIconSize, smallIconSize);
				setViewSize(starIcons[i], smallIconSize, smallIconSize);

				//Set tag to icon.
				starIcons[i].setTag(String.valueOf(i));

				//Load images.
				tileImages[i].setBackgroundResource(getResources().getIdentifier(((ItemInfo) items.get(i)).image, "drawable", getPackageName()));
				setRowText(i);
				
				//Set on click listeners.
				audioIcons[i].setEnabled(false);
				audioIcons[i].setOnClickListener(new ItemClickListener(this, i, 1));
				starIcons[i].setOnClickListener(new ItemClickListener(this, i, 0));
			} else {
				rowLayouts[i].setVisibility(View.GONE);
			}
		}
		
		//Set button click listeners.
		continueButton.setOnClickListener(new ViewClickListener(this, 0));

		// For card-style types, demoOff false hides the rows and leaves the single card, and
		// demoOff true hides the card and leaves the list. Other types always use the list and
		// lose the option button.
		if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("CourseV4") || courseType.equals("Easy")) {
			//Set action button background.
			optionButton.setBackgroundResource(getResources().getIdentifier(AppUtils.getToggleBackground(!demoOff), "drawable", getPackageName()));
			if (!demoOff) {
				hideRowViews();
			} else {
				hideSideViews();
			}
		} else {
			//Hide the option button.
			optionButton.setVisibility(View.GONE);
			hideSideViews();
		}
		
		//Hide unused card views.
		if (courseType.equals("CourseV3")) {
			rowLayouts[7].setVisibility(View.GONE);
		} else if (courseType.equals("CourseV1") || courseType.equals("CourseV4")) {
			
		} else if (courseType.equals("Easy")) {
			for (int i = 0; i < rowLayouts.length; i++) {
				if (i > 3) {
					rowLayouts[i].setVisibility(View.GONE);
				}
			}
		} else {
			if (courseType.equals("WordPuzzle") || courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {
				
			} else {
				for (int i = 0; i < rowLayouts.length; i++) {
					if (i > 3) {
						rowLayouts[i].setVisibility(View.GONE);
					}
				}
			}
		}
		
		//Update favorites.
		//Clear all values from the list.
		if (favorites.size() > 0) {
			favorites.removeAll(favorites);
		}
		//Add new values to list.
		for (int i = 0; i < itemCount; i++) {
			favorites.add(i, false);
		}
		
		//Update favorite items from database.
		try {
			//Get the bookmark indices.
			FavoritesStore favoriteStore = new FavoritesStore(this, 15);
			favoriteStore.open();
			ArrayList favoriteItems = favoriteStore.getFavorites();
			favoriteStore.close();
			//Search for the bookmarked items.
			for (int i = 0; i < favoriteItems.size(); i++) {
				for (int j = 0; j < itemCount; j++) {
					//Set favorite items.
					if (((ItemInfo) items.get(j)).id.equals(((FavoriteEntry) favoriteItems.get(i)).id)) {
						favorites.set(j, true);
					}
				}
			}
		} catch(SQLiteException e) {
			//Do nothing.
		}
		
		//Update favorite icons.
		updateFavoriteIcons();
	}

	@Override
	public final void onResume() {
		super.onResume();
		//Create the sound pool.
		soundPool = StringUtils.createSoundPool(StringUtils.createAudioAttributes(1, 1), 1);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 5));
		//Initialize array of sound ids.
		for (int i = 0; i < itemCount; i++) {
			if (items.size() > 0) {
				//Check if a file exists.
				int resourceId = getResources().getIdentifier(((ItemInfo) items.get(i)).audio, "raw", getPackageName());
				//Load audio file.
				if (resourceId != 0) {
					soundIds[i] = soundPool.load(this, getResources().getIdentifier(((ItemInfo) items.get(i)).audio, "raw", getPackageName()), 1);
					soundLoaded[i] = 1;
				} else {
					soundIds[i] = soundPool.load(this, getResources().getIdentifier("a_correct", "raw", getPackageName()), 1);
					soundLoaded[i] = 0;
				}
			}
		}
		
		//Set volume control stream type to media.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// The seek bar runs from 0 to the stream's maximum and starts at the current level. Any
		// exception, such as a null service or bar, is swallowed and leaves the bar unset.
		try {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			//Set the Maximum progress.
			int streamVolume_Max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			volumeBar.setMax(streamVolume_Max);
			//Get and set the current progress.
			int streamVolume_Current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			volumeBar.setProgress(streamVolume_Current);
			//Add seek bar listener.
			volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 1));
		} catch (Exception e) {
			//Do nothing.
		}

		// Window insets are applied only on API 34 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			WindowInsetsHelper.applyWindowInsets(this);
		}
	}

	//Set the view height and width.
	public static void setViewSize(ImageView view, int height, int width) {
		view.requestLayout();
		view.getLayoutParams().height = height;
		view.getLayoutParams().width = width;
	}

	/**
	 * Nulling the pool after release makes playSound take its back-navigation branch until
	 * onResume builds a new one.
	 */
	@Override
	public final void onPause() {
		//Reset pending sound.
		pendingSound = 0;
		//Release the sound pool.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	//Hide row views.
	public final void hideRowViews() {
		for (int i = 0; i < itemCount; i++) {
			continueButton.setVisibility(View.GONE);
			rowLayouts[i].setVisibility(View.GONE);
			tileImages[i].setVisibility(View.GONE);
			rowTexts[i].setVisibility(View.GONE);
			audioIcons[i].setVisibility(View.GONE);
			starIcons[i].setVisibility(View.GONE);
		}
	}

	//Hide side views.
	public final void hideSideViews() {
		footerLayout.setVisibility(View.GONE);
		mainImage.setVisibility(View.GONE);
		cardLayout.setVisibility(View.GONE);
		replayButton.setVisibility(View.GONE);
		bookmarkButton.setVisibility(View.GONE);
		previousButton.setVisibility(View.GONE);
		forwardButton.setVisibility(View.GONE);
	}

	/**
	 * super finishes the activity first; the exit animation then uses the helper on API 34 and
	 * above, or slides right on older versions.
	 */
	@Override
	public final void onBackPressed() {
		super.onBackPressed();
		//Animate the exit transition.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			WindowInsetsHelper.applyCloseTransition(this);
		} else {
			overridePendingTransition(R.anim.no_animation, R.anim.slide_out_right);
		}
	}

	//Start course.
	public static void startCourseActivity(VCDemo activity) {
		//Open the selected course or game.
		Intent intent;
		if (activity.courseType.equals("CourseV3")) {
			intent = new Intent(activity, VCCourseV3.class);
		} else if (activity.courseType.equals("CourseV1") || activity.courseType.equals("CourseV4")) {
			intent = new Intent(activity, VCCourseV1.class);
		} else if (activity.courseType.equals("Easy")) {
			intent = new Intent(activity, VCEasyCourse.class);
		} else if (activity.courseType.equals("ChooseImage")) {
			intent = new Intent(activity, VCChooseImage.class);
		} else if (activity.courseType.equals("SkyWords")) {
			intent = new Intent(activity, VCSkyWords.class);
		} else if (activity.courseType.equals("SpeedQuiz")) {
			intent = new Intent(activity, VCSpeedQuiz.class);
		} else if (activity.courseType.equals("TargetGame")) {
			intent = new Intent(activity, VCTargetGame.class);
		} else if (activity.courseType.equals("MemoryGame")) {
			intent = new Intent(activity, VCMemoryGame.class);
		} else if (activity.courseType.equals("WriteQuiz")) {
			intent = new Intent(activity, VCWriteQuiz.class);
		} else if (activity.courseType.equals("WordPuzzle")) {
			intent = new Intent(activity, VCWordPuzzle.class);
		} else {
			intent = new Intent(activity, VCChooseImage.class);
		}
		intent.putExtra(activity.getString(R.string.extra_sectionindex), activity.lessonIndex);
		intent.putExtra(activity.getString(R.string.extra_startpage), activity.startPage);
		intent.putExtra(activity.getString(R.string.extra_plan_name), activity.planName);
		intent.putExtra(activity.getString(R.string.extra_category_index), activity.categoryIndex);
		intent.putExtra(activity.getString(R.string.extra_mode), activity.mode);
		activity.startActivity(intent);
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			//Animate.
			activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		}
		activity.finish();
	}

	//Update the lesson card text.
	public final void updateCard() {
		//Set replay button background.
		if (currentIndex == 0) {
			replayButton.setBackgroundResource(R.drawable.ic_replay_dark);
		} else {
			replayButton.setBackgroundResource(R.drawable.ic_replay_gray);
		}

		//Set the illustration.
		//Set the designated illustration.
		mainImage.setBackgroundResource(getResources().getIdentifier(((ItemInfo) items.get(currentIndex)).image, "drawable", getPackageName()));
		//Set previous button background.
		previousButton.setBackgroundResource(R.drawable.ic_previous);

		//Set primary text sample size.
		int primarySize, secondarySize;
		if (currentIndex < 4) {
			if (largeText) {
				primarySize = 48;
				secondarySize = 36;
			} else {
				primarySize = 36;
				secondarySize = 26;
			}
		} else {
			if (largeText) {
				primarySize = 36;
				secondarySize = 32;
			} else {
				primarySize = 28;
				secondarySize = 22;
			}
		}

		//Set primary text view.
		primaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, primarySize);
		secondaryText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, secondarySize);

		//Get the localized item.
		String mainText = ((ItemInfo) items.get(currentIndex)).nativeText;
		// For these languages the card shows the description instead of nativeText.
		if (language.equals("fr") || language.equals("de") || language.equals("it") || language.equals("pt") || language.equals("es") || language.equals("sv")) {
			mainText = ((ItemInfo) items.get(currentIndex)).description;
		}

		//Set text areas.
		if (showSentence && !showRomanization) {
			StringUtils.appendAndSetText(new StringBuilder().append(mainText).append("\n"), ((ItemInfo) items.get(currentIndex)).romanization, primaryText); //concat
		} else {
			primaryText.setText(mainText);
		}
		StringUtils.appendAndSetText(new StringBuilder().append("\n"), ((ItemInfo) items.get(currentIndex)).translation, secondaryText); //concat

		//Show or hide the translation.
		if (!hideTranslation) {
			secondaryText.setVisibility(View.VISIBLE);
		} else {
			secondaryText.setVisibility(View.INVISIBLE);
		}
		//Update favorite icons.
		updateFavoriteIcons();
	}

	//Toggle favorite.
	public static void toggleFavorite(VCDemo activity, int index) {
		boolean isFavorite = (Boolean) activity.favorites.get(index);
		//Remove from favorites.
		if (isFavorite) {
			//Remove item from favorites.
			try {
				SQLiteDatabase favoriteDatabase = new LangDatabase(activity, "lang_database", null, 1).getWritableDatabase();
				// Deletes rows whose sec_type is favorites and whose lang_id is the item id. The
				// id is passed as a bound argument, not joined into the SQL.
				favoriteDatabase.delete("lang_table", "sec_type = ? AND lang_id = ?", new String[]{"favorites", "" + ((ItemInfo) activity.items.get(index)).id});
				favoriteDatabase.close();
			} catch(SQLiteException e) {
				//Do nothing.
			}
			//Mark item as not favorite.
			activity.favorites.set(index, false);
			// In card mode with the demo on, only the footer bookmark changes; otherwise the row's
			// star does. ic_bookmark_on marks a non-favorite, the same mapping updateFavoriteIcons
			// uses.
			if (activity.courseType.equals("CourseV3") || activity.courseType.equals("CourseV1") || activity.courseType.equals("CourseV4") || activity.courseType.equals("Easy")) {
				if (!activity.demoOff) {
					//Replace footer button.
					activity.bookmarkButton.setBackgroundResource(R.drawable.ic_bookmark_on);
				} else {
					//Set icon in row as disabled icon.
					activity.starIcons[index].setBackgroundResource(R.drawable.image_expand_lesson);
				}
			} else {
				//Set icons as disabled.
				activity.starIcons[index].setBackgroundResource(R.drawable.image_expand_lesson);
			}
		} else {
			//Add to favorites.
			//Get sentence.
			String realSentence = "x";
			if (activity.showSentence) {
				realSentence = ((ItemInfo) activity.items.get(index)).romanization;
			}
			try {
				FavoritesStore favoriteStore = new FavoritesStore(activity, 15);
				favoriteStore.open();
				favoriteStore.addFavorite(((ItemInfo) activity.items.get(index)).id, ((ItemInfo) activity.items.get(index)).nativeText, ((ItemInfo) activity.items.get(index)).description, 
						realSentence, ((ItemInfo) activity.items.get(index)).translation, ((ItemInfo) activity.items.get(index)).audio);
				favoriteStore.close();
			} catch(SQLiteException e) {
				e.printStackTrace();
			}
			//Set star as enabled.
			activity.favorites.set(index, true);
			if (activity.courseType.equals("CourseV3") || activity.courseType.equals("CourseV1") || activity.courseType.equals("CourseV4") || activity.courseType.equals("Easy")) {
				if (!activity.demoOff) {
					//Replace footer button.
					activity.bookmarkButton.setBackgroundResource(R.drawable.ic_bookmark_off);
				} else {
					//Set icon in row as enabled icon.
					activity.starIcons[index].setBackgroundResource(R.drawable.image_expanded_lesson);
				}
			} else {
				//Set icon in row as enabled icon.
				activity.starIcons[index].setBackgroundResource(R.drawable.image_expanded_lesson);
			}
		}
	}

	//Update favorite icons.
	public final void updateFavoriteIcons() {
		//Update favorite icons.
		if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("CourseV4") || courseType.equals("Easy")) {
			if (!demoOff) {
				//Replace footer button.
				if (favorites.size() > 0) {
					if ((Boolean) favorites.get(currentIndex)) {
						bookmarkButton.setBackgroundResource(R.drawable.ic_bookmark_off);
					} else {
						bookmarkButton.setBackgroundResource(R.drawable.ic_bookmark_on);
					}
				} else {
					bookmarkButton.setBackgroundResource(R.drawable.ic_bookmark_on);
				}
			} else {
				//Update icons within rows.
				for (int i = 0; i < itemCount; i++) {
					if (favorites.size() > 0) {
						if ((Boolean) favorites.get(i)) {
							starIcons[i].setBackgroundResource(R.drawable.image_expanded_lesson);
						} else {
							starIcons[i].setBackgroundResource(R.drawable.image_expand_lesson);
						}
					} else {
						starIcons[i].setBackgroundResource(R.drawable.image_expand_lesson);
					}
				}
			}
		} else {
			//Update icons within rows.
			for (int i = 0; i < itemCount; i++) {
				if (favorites.size() > 0) {
					if ((Boolean) favorites.get(i)) {
						starIcons[i].setBackgroundResource(R.drawable.image_expanded_lesson);
					} else {
						starIcons[i].setBackgroundResource(R.drawable.image_expand_lesson);
					}
				} else {
					starIcons[i].setBackgroundResource(R.drawable.image_expand_lesson);
				}
			}
		}
	}

	//Play sound. Use default sound (a_correct) if audio file is not found.
	public static void playSound(VCDemo activity, int index) {
		SoundPool audio = activity.soundPool;
		int soundId;
		if (audio != null) {
			soundId = activity.soundIds[index];
			//Play audio file if it is loaded.
			if (soundId != 0) {
				audio.play(soundId, 1, 1, 0, 0, 1);
			}
			//Display error message if the file doesn't exist.
			else {
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.error_sound), Toast.LENGTH_LONG).show();
			}
		} else {
			activity.onBackPressed();
		}
	}

	/**
	 * The translation is shown in gray on its own line through HTML. en, ja, ko and chs show
	 * nativeText and other languages the description, the reverse of updateCard's language test.
	 */
	public final void setRowText(int index) {
		//Set description text.
		String imi_b = "<br><font color='#999999'>" + ((ItemInfo) items.get(index)).translation + "</font>";
		String mainText = ((ItemInfo) items.get(index)).description;
		if (language.equals("en") || language.equals("ja") || language.equals("ko") || language.equals("chs")) {
			mainText = ((ItemInfo) items.get(index)).nativeText;
		}
		//Get description text.
		if (!hideTranslation) {
			if (showSentence && !showRomanization) {
				rowTexts[index].setText(Html.fromHtml(mainText + "<br>" + ((ItemInfo) items.get(index)).romanization + imi_b), TextView.BufferType.SPANNABLE);
			} else {
				rowTexts[index].setText(Html.fromHtml(mainText + imi_b), TextView.BufferType.SPANNABLE);
			}
		} else {
			// With the translation hidden, the text is plain, not HTML, with the romanization on a
			// new line when it is shown.
			if (showSentence && !showRomanization) {
				StringUtils.appendAndSetText(new StringBuilder().append(mainText).append("\n"), ((ItemInfo) items.get(index)).romanization, rowTexts[index]); //concat
			} else {
				rowTexts[index].setText(mainText);
			}
		}
	}

	//Save preference.
	public final void savePreference(String key, boolean value) {
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		StringUtils.saveBoolean(prefs, key, value);
	}
}
