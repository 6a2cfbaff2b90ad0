/*
 * Shows a set of vocabulary words as a preview before the course or game chosen in preferences
 * starts. onCreate reads preferences and intent extras, loads the set's words into WordEntry
 * items, then shows them either one card at a time or as a list of rows. onResume loads one sound
 * per card into a new SoundPool and onPause releases it, so playSound only works between those two
 * calls. The static openCourseScreen, toggleFavorite and playSound take the activity as an
 * argument and work on its public fields. favoriteFlags runs parallel to the first cardCount items
 * and drives the favorite icons.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.SoundPool;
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

import helpers.FavoritesStore;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;
import com.dalvivel.learnlanguagesluvlingua.TargetGame;
import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import common.AppUtils;

import game.SoundLoadListener;
import game.WordEntry;

import helpers.AppHelpers;
import helpers.FavoriteItem;
import helpers.FavoritesDatabaseHelper;
import helpers.VolumeChangeListener;

import shared.ActionClickListener;
import shared.IndexedClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class VCDemo extends Activity {

  /**
   * Controls of the one-card view; hideControls hides the ones that only that view uses.
   */
  public ImageView goBackIcon, textFormatIcon, switchViewIcon, flipCardIcon, cardImage, listenIcon, favoritesIcon, nextIcon, backIcon;
  public TextView topText, bottomText;

  /**
   * The row arrays are indexed by row number 0 to 7, one slot for each entry of rowIds.
   */
  public final ImageView[] pictureViews = new ImageView[8];
  public final ImageView[] favoriteButtons = new ImageView[8];

  public final ImageView[] speakerButtons = new ImageView[8];
  public final RelativeLayout[] rows = new RelativeLayout[8];
  public final TextView[] wordViews = new TextView[8];
  /**
   * SoundPool IDs per row; a slot left at 0 has had no sound loaded into it.
   */
  public final int[] soundIds = new int[8];

  /**
   * Holds 1 when the row's own sound resource was found and 0 when the fallback sound was loaded
   * instead.
   */
  public final int[] soundLoaded = new int[8];

  /**
   * items holds WordEntry objects with conversation entries moved to the end; favoriteFlags holds
   * one Boolean per shown card.
   */
  public ArrayList items, favoriteFlags;

  public Button nextButton;

  /**
   * Pixel sizes worked out once in onCreate from the screen's width and height.
   */
  public int cardSize, smallIconSize, imageSize, buttonSize, panelHeight, tallPanelHeight;
  public long startTime;

  /**
   * cardCount is the number of rows filled, chosen from courseType; currentIndex picks the word
   * shown in the one-card view.
   */
  public int grandTotal, levelNo, setNo, wordType, currentIndex, resumeIndex, cardCount, romCount;
  public String setName, languageKey, appLanguage, courseType, dataTable;

  public boolean darkMode, demoOff, romanizationOff, userLangOff, largeLayout, usesPhonetics;
  public ScrollView scrollView;
  public RelativeLayout rootLayout, textLayout, instructionLayout;

  public SharedPreferences prefs;

  public final int[] rowIds = {R.id.r1,R.id.r2,R.id.r3,R.id.r4,R.id.r5,R.id.r6,R.id.r7,R.id.r8};

  public SoundPool soundPool;

  public AudioManager audioManager = null;
  public SeekBar volumeBar = null;

  /**
   * Picks the next screen from courseType, falling back to VCChooseImage for an unknown value. It
   * passes on the extras this screen received and then finishes, so Back from the next screen does
   * not return here.
   */
  public static void openCourseScreen(VCDemo activity) {
    Intent intent;
    if (activity.courseType.equals("CourseV3")) {
      intent = new Intent(activity, VCCourseV3.class);
    } else if (activity.courseType.equals("CourseV1")) {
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
      intent = new Intent(activity, TargetGame.class);
    } else if (activity.courseType.equals("MemoryGame")) {
      intent = new Intent(activity, MemoryGame.class);
    } else if (activity.courseType.equals("WriteQuiz")) {
      intent = new Intent(activity, WriteQuiz.class);
    } else if (activity.courseType.equals("WordPuzzle")) {
      intent = new Intent(activity, VCWordPuzzle.class);
    } else {
      intent = new Intent(activity, VCChooseImage.class);
    }
    intent.putExtra(activity.getString(R.string.grand_total), activity.grandTotal);
    intent.putExtra(activity.getString(R.string.levelno), activity.levelNo);
    intent.putExtra(activity.getString(R.string.setname), activity.setName);
    intent.putExtra(activity.getString(R.string.wordtype), activity.wordType);
    intent.putExtra(activity.getString(R.string.set_no), activity.setNo);
    // The L games (TargetGame, MemoryGame, WriteQuiz) read the set by its place in quiz_x.
    intent.putExtra(activity.getString(R.string.intent_key_set_no), java.util.Arrays.asList(activity.getResources().getStringArray(R.array.quiz_x)).indexOf(activity.setName));
    activity.startActivity(intent);
    activity.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    activity.finish();
  }

  /**
   * Flips the favorite state of the word at index, writing the change to the database and then
   * redrawing the matching icon. A SQLiteException is swallowed on either path, so the flag and
   * icon still change even if the write failed.
   */
  public static void toggleFavorite(VCDemo activity, int index) {
    if ((Boolean) activity.favoriteFlags.get(index)) {
      try {
        FavoritesDatabaseHelper dbOpenHelper = new FavoritesDatabaseHelper(activity);

        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // The word's id is turned into a string because SQLite selection arguments are strings.
        String[] bArgs = {"" + ((WordEntry) activity.items.get(index)).id};
        db.delete("lang_table", "sec_type = ? AND lang_id = ?", new String[]{"favorites", bArgs[0]});
        db.close();
      } catch (SQLiteException ignored) {
      }
      activity.favoriteFlags.set(index, false);
      // In the three course types the icon depends on the view: per-row squares when demoOff is
      // set, otherwise the single round card icon.
      if (activity.courseType.equals("CourseV3") || activity.courseType.equals("CourseV1") || activity.courseType.equals("Easy")) {
        if (activity.demoOff) {
          activity.favoriteButtons[index].setBackgroundResource(R.drawable.a_square_o);
        } else {
          activity.favoritesIcon.setBackgroundResource(R.drawable.a_circle_o);
        }
      } else {
        activity.favoriteButtons[index].setBackgroundResource(R.drawable.a_square_o);
      }
    } else {
      String romArg;
      // Languages without phonetics store "x" in place of the romanized text.
      romArg = activity.usesPhonetics ? ((WordEntry) activity.items.get(index)).romanText : "x";
      try {
        FavoritesStore dbHelper = new FavoritesStore(activity);
        dbHelper.open();
        dbHelper.addFavorite(((WordEntry) activity.items.get(index)).id, ((WordEntry) activity.items.get(index)).baseText, ((WordEntry) activity.items.get(index)).localText,
            romArg, ((WordEntry) activity.items.get(index)).gloss, ((WordEntry) activity.items.get(index)).soundName);
        dbHelper.close();
      } catch (SQLiteException e) {
        e.printStackTrace();
      }
      activity.favoriteFlags.set(index, true);
      if (activity.courseType.equals("CourseV3") || activity.courseType.equals("CourseV1") || activity.courseType.equals("Easy")) {
        if (activity.demoOff) {
          activity.favoriteButtons[index].setBackgroundResource(R.drawable.a_square_p);
        } else {
          activity.favoritesIcon.setBackgroundResource(R.drawable.a_circle_p);
        }
      } else {
        activity.favoriteButtons[index].setBackgroundResource(R.drawable.a_square_p);
      }
    }
  }

  /**
   * Plays the card's preloaded sound once at full volume on both channels. A null pool, which is
   * the state after onPause, leaves the screen instead of playing.
   */
  public static void playSound(VCDemo activity, int index) {
    if (activity.soundPool != null) {
      if (activity.soundIds[index] != 0) {
        activity.soundPool.play(activity.soundIds[index], 1F, 1F, 0, 0, 1F);
      } else {
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.contact_dev), Toast.LENGTH_LONG).show();  // notify user, App will continue
      }
    } else {
      activity.onBackPressed();
    }
  }

  public final void savePreference(String key, boolean value) {

    // The preferences file is reopened on each call, so this works even before onCreate has stored
    // prefs.
    prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

    SoundPoolFactory.putBoolean(prefs, key, value);

  }

  /**
   * Redraws the one-card view for currentIndex. The back icon uses a different drawable on the
   * first card, where there is nothing to go back to.
   */
  public final void updateCard() {

    if (currentIndex == 0) {

      backIcon.setBackgroundResource(R.drawable.a_circle_g);

    } else {

      backIcon.setBackgroundResource(R.drawable.a_circle_bx);

    }

    // The image is found by name at run time; getIdentifier gives 0 when no drawable has that
    // name.
    cardImage.setBackgroundResource(getResources().getIdentifier(((WordEntry) items.get(currentIndex)).imageName, "drawable", getPackageName()));
    listenIcon.setBackgroundResource(R.drawable.a_circle_o_sel);

    // top text
    String text = ((WordEntry) items.get(currentIndex)).baseText;
    // For these app languages the top line shows localText; for all others it shows baseText.
    if (appLanguage.equals("fr") || appLanguage.equals("de") || appLanguage.equals("it") ||
        appLanguage.equals("pt") || appLanguage.equals("es") || appLanguage.equals("sv")) {
      text = ((WordEntry) items.get(currentIndex)).localText;
    }

    // top and bottom font sizes: the first four cards use larger text
    int[] fontSizes;
    if (currentIndex < 4) {
      // Each pair holds the top size and then the bottom size in dp. For example, card 2 in the
      // large layout gets 48 and 36, and card 5 in the normal layout gets 28 and 22.
      fontSizes = largeLayout ? new int[]{48, 36} : new int[]{36, 26};
    } else {
      fontSizes = largeLayout ? new int[]{36, 32} : new int[]{28, 22};
    }

    topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizes[0]);

    if (usesPhonetics && !romanizationOff) {

      text = text + "\n" + ((WordEntry) items.get(currentIndex)).romanText;

    }

    topText.setText(text);

    bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSizes[1]);

    // The leading newline leaves a blank line between the top and bottom texts.
    bottomText.setText("\n" + ((WordEntry) items.get(currentIndex)).gloss);

    // INVISIBLE rather than GONE keeps the gloss's space, so the layout does not shift when the
    // flip icon is toggled.
    if (userLangOff) {

      bottomText.setVisibility(View.INVISIBLE);

    } else {

      bottomText.setVisibility(View.VISIBLE);

    }

    updateFavoriteIcons();

  }

  /**
   * Fills row index with the word, an optional romanized line and the gloss. It uses baseText for
   * en, ja, ko and chs and localText for all other languages, the reverse of the choice in
   * updateCard.
   */
  public final void setWordText(int index) {

    String newDestLang = ((WordEntry) items.get(index)).localText;

    if (appLanguage.equals("en") || appLanguage.equals("ja") || appLanguage.equals("ko") || appLanguage.equals("chs")) {
      newDestLang = ((WordEntry) items.get(index)).baseText;
    }

    String grayText;

    // The gloss is wrapped in a gray font tag so Html.fromHtml draws it lighter under the word.
    grayText = "<br><font color='#999999'>" + ((WordEntry) items.get(index)).gloss + "</font>";

    if (!userLangOff) {

      if (usesPhonetics && !romanizationOff) {

        wordViews[index].setText(Html.fromHtml(newDestLang + "<br>" + ((WordEntry) items.get(index)).romanText + grayText), TextView.BufferType.SPANNABLE);

      } else {

        wordViews[index].setText(Html.fromHtml(newDestLang + grayText), TextView.BufferType.SPANNABLE);

      }

    } else {

      // With the gloss hidden, no markup is needed, so plain text is set with a newline instead of
      // br.
      if (usesPhonetics && !romanizationOff) {

        wordViews[index].setText(newDestLang + "\n" + ((WordEntry) items.get(index)).romanText);

      } else {

        wordViews[index].setText(newDestLang);

      }

    }

  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    requestWindowFeature(Window.FEATURE_NO_TITLE);

    appLanguage = getString(R.string.app_language);

    // Phonetics support is a build setting read from string resources, not a user preference.
    usesPhonetics = AppHelpers.parseFlag(getString(R.string.uses_phonetics));

    /*

	    Get our Preferences

	     */

    prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    languageKey = prefs.getString(getString(R.string.sp_keylang), "en");
    romanizationOff = prefs.getBoolean(getString(R.string.roman_off), false);
    largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);       // large layout
    courseType = prefs.getString(getString(R.string.key_ct), "SkyWords");
    darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

    // DEMO_OFF is read with a literal key, while the other settings use keys from string
    // resources.
    demoOff = prefs.getBoolean("DEMO_OFF", false);
    userLangOff = prefs.getBoolean(getString(R.string.userlang_off), false);

    romCount = prefs.getInt("ROM_CT", 0);

    // Determine which lookup table to use, set how many (cards) are loading

    if (courseType.equals("CourseV3")) {
      dataTable = "z_course_v3";
      cardCount = 7;
    } else if (courseType.equals("CourseV1")) {
      dataTable = "z_course_v1";
      cardCount = 8;
    } else if (courseType.equals("Easy")) {
      dataTable = "z_course_v3";
      cardCount = 4;
    } else if (courseType.equals("WordPuzzle")) {
      dataTable = "z_games_v3x";
      cardCount = 8;
    } else if (courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {
      String table = "z_games_v1";
      if (appLanguage.equals("ma")) {
        table = "z_games_v1m";
      }
      dataTable = table;
      cardCount = 8;
    } else {
      String table = "z_games_v3";
      if (appLanguage.equals("ma")) {
        table = "z_games_v3b";
      }
      dataTable = table;
      cardCount = 4;
    }

    favoriteFlags = new ArrayList<>();

    /*

     * Obtain the intent and take the extras bundle

     */

    Bundle extras = getIntent().getExtras();

    // Without extras the screen falls back to level 1 and set pla1, with the totals left at 0.
    if (extras != null) {

      grandTotal = extras.getInt(getString(R.string.grand_total), 0);
      levelNo = extras.getInt(getString(R.string.levelno), 1);

      setName = extras.getString(getString(R.string.setname), "pla1");

      wordType = extras.getInt(getString(R.string.wordtype), 0);

      setNo = extras.getInt(getString(R.string.set_no), 0);

    } else {

      levelNo = 1;

      setName = "pla1";

    }

    /*

       Query local database for languageKey local words based on selected setName

     */


    // CONVERT TO ARRAYLIST items

    ArrayList list;

    if (courseType.equals("WordPuzzle")) {
      list = AppUtils.localizeWords(this, AppUtils.querySetWords(this, dataTable, setName), languageKey, true);
    } else if (courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {
      // For these two games the word rows are rebuilt here. Base data comes from z_app_language,
      // the gloss (u) from the chosen language's table and the picture name (p) from z_wordsp,
      // matched on the id key i.
      ArrayList fullList = AppUtils.querySetWords(this, dataTable, setName);
      ArrayList languageArray = AppUtils.lookupRows(this, fullList, AppUtils.languageTable(languageKey));
      ArrayList imageArray = AppUtils.lookupRows(this, fullList, "z_app_language");
      ArrayList hidenumArray = AppUtils.lookupRows(this, fullList, "z_wordsp");
      ArrayList allArray = new ArrayList<>();
      for (int i = 0; i < imageArray.size(); i++) {
        HashMap<String, String> elements = new HashMap<>();
        elements.put("i", ((HashMap<String, String>) imageArray.get(i)).get("i"));
        elements.put("a", ((HashMap<String, String>) imageArray.get(i)).get("a"));
        elements.put("b", ((HashMap<String, String>) imageArray.get(i)).get("b"));
        // Forcing type 0 means none of these words is treated as a conversation item below.
        elements.put("t", "0");                                                                           // type change to zero
        elements.put("d", ((HashMap<String, String>) imageArray.get(i)).get("d"));
        if (usesPhonetics) {                                                                               // set up roman text if applicable
          elements.put("r", ((HashMap<String, String>) imageArray.get(i)).get("r"));
        }
        elements.put("x", "");                                                                            // blank local extra notes
        elements.put("xr", "");                                                                           // blank roman extra notes
        // The first row with a matching id wins; if none matches, u is never put and later reads
        // of it return null.
        for (int j = 0; j < languageArray.size(); j++) {
          if ((((HashMap<String, String>) languageArray.get(j)).get("i")).equals(((HashMap<String, String>) imageArray.get(i)).get("i"))) {
            elements.put("u", ((HashMap<String, String>) languageArray.get(j)).get(languageKey));
            break;
          }
        }
        for (int k = 0; k < hidenumArray.size(); k++) {
          if ((((HashMap<String, String>) hidenumArray.get(k)).get("i")).equals(((HashMap<String, String>) imageArray.get(i)).get("i"))) {
            elements.put("p", ((HashMap<String, String>) hidenumArray.get(k)).get("p"));
            break;
          }
        }
        allArray.add(elements);
      }
      list = allArray;
    } else {
      if (courseType.equals("Easy")) {
        list = AppUtils.buildEasyWords(this, AppUtils.querySetWords(this, dataTable, setName), languageKey);
      } else if (courseType.equals("CourseV1")) {
        list = AppUtils.localizeWords(this, AppUtils.querySetWords(this, dataTable, setName), languageKey, usesPhonetics);
      } else {
        list = AppUtils.buildWords(this, AppUtils.querySetWords(this, dataTable, setName), languageKey);
      }
    }

    boolean conversationMode = usesPhonetics;

    ArrayList entries = new ArrayList<WordEntry>();

    int conversationCount = 1;

    // Each map row becomes a WordEntry using single-letter keys: i id, t type, b and d texts, r
    // romanized, u gloss, p picture, a sound, x and xr extra notes.
    for (int i = 0; i < list.size(); i++) {
      WordEntry itemData = new WordEntry();
      itemData.id = ((HashMap<String, String>) list.get(i)).get("i");
      itemData.itemType = ((HashMap<String, String>) list.get(i)).get("t");
      itemData.baseText = ((HashMap<String, String>) list.get(i)).get("b");
      itemData.localText = ((HashMap<String, String>) list.get(i)).get("d");
      itemData.romanText = ((HashMap<String, String>) list.get(i)).get("r");
      itemData.gloss = ((HashMap<String, String>) list.get(i)).get("u");
      if (((HashMap<String, String>) list.get(i)).get("t").equals("1")) {          // conversation item: pick a random conversation image
        Random numGen = new Random();
        int imageNumber = numGen.nextInt(5) + 1;
        String gender = "f";
        // conversationCount starts at 1, so conversation items alternate f, m, f and so on. For
        // example, the first gets a name like a_con3f and the second a_con1m, each with a number
        // from 1 to 5.
        if (conversationCount % 2 == 0) {
          gender = "m";
        }
        itemData.imageName = "a_con" + String.valueOf(imageNumber) + gender;
        conversationCount = conversationCount + 1;
      } else {
        itemData.imageName = ((HashMap<String, String>) list.get(i)).get("p");
      }
      itemData.soundName = ((HashMap<String, String>) list.get(i)).get("a");
      itemData.extraText = ((HashMap<String, String>) list.get(i)).get("x");
      if (conversationMode) {
        itemData.extraRoman = ((HashMap<String, String>) list.get(i)).get("xr");
      }
      entries.add(itemData);
    }

    ArrayList conversationArray = new ArrayList<WordEntry>();
    ArrayList completeArray = new ArrayList<WordEntry>();

    // Splitting on the a_con prefix and appending the conversation list moves conversation items
    // to the end while keeping each group's order. For example, A, C1, B, C2 becomes A, B, C1, C2.
    for (int j = 0; j < entries.size(); j++) {                      // copy all non-conversation words
      if (((WordEntry) entries.get(j)).imageName.contains("a_con")) {
        conversationArray.add((WordEntry) entries.get(j));             // (a_con) found, copy to conversationArray
      } else {
        completeArray.add((WordEntry) entries.get(j));                 // (a_con) not found, copy to completeArray
      }
    }

    for (int k = 0; k < conversationArray.size(); k++) {            // copy all conversation words
      completeArray.add((WordEntry) conversationArray.get(k));
    }

    items = completeArray;

    /*

      Store these values for later

     */

    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

    int heightPixels = displayMetrics.heightPixels;

    int widthPixels = displayMetrics.widthPixels;

    // Sizes use integer division. For example, a 1080 by 1920 screen gives cardSize 270,
    // smallIconSize 135, buttonSize 192, imageSize 441, panelHeight 960 and tallPanelHeight 921.
    cardSize = widthPixels / 4;

    smallIconSize = widthPixels / 8;

    buttonSize = heightPixels / 10;

    imageSize = (heightPixels * 23) / 100;

    panelHeight = heightPixels / 2;

    tallPanelHeight = (heightPixels * 48) / 100;

    // The layout must be set before any findViewById below, or they would all return null.
    setContentView(R.layout.vc_demo);

    scrollView = findViewById(R.id.scrollView);

    rootLayout = findViewById(R.id.relLayout);

    /*

    GetReferences from our XML, store for later use

     */

    goBackIcon = findViewById(R.id.iGoBack);

    volumeBar = findViewById(R.id.seekBar);

    nextButton = findViewById(R.id.bNext);

    textFormatIcon = findViewById(R.id.iTextFormat);

    switchViewIcon = findViewById(R.id.iSwitchViews);

    flipCardIcon = findViewById(R.id.iFlipCard);

    instructionLayout = findViewById(R.id.rInst1);

    // instructional text & pic

    cardImage = findViewById(R.id.iImage);

    textLayout = findViewById(R.id.rText);

    topText = textLayout.findViewById(R.id.tTop);

    bottomText = textLayout.findViewById(R.id.tBottom);

    listenIcon = findViewById(R.id.iListen);

    favoritesIcon = findViewById(R.id.iFavorites);

    nextIcon = findViewById(R.id.iNext);

    backIcon = findViewById(R.id.iBack);

    for (int i = 0; i < rows.length; i++) {

      // Each row holds child views with the same IDs, so each child is looked up inside its row
      // rather than across the whole layout.
      rows[i] = findViewById(rowIds[i]);

      pictureViews[i] = rows[i].findViewById(R.id.iPic);

      wordViews[i] = rows[i].findViewById(R.id.tWord);

      speakerButtons[i] = rows[i].findViewById(R.id.bSpeaker);

      favoriteButtons[i] = rows[i].findViewById(R.id.bFavorite);

    }

    /*

    Now XMLs are set up, set differences based on preferences and settings

     */

    if (darkMode) {

      // The three course types also style the card text panel; the games only color the window and
      // backgrounds.
      if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("Easy")) {

        getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));

        getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));

        scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));

        rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));

        textLayout.setBackgroundResource(R.drawable.a_rt_r8p8_g60);

        topText.setTextColor(getResources().getColor(R.color.grey_3));

        bottomText.setTextColor(getResources().getColor(R.color.grey_5));

      } else {

        getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));

        getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));

        scrollView.setBackgroundColor(getResources().getColor(R.color.grey_60));

        rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));

      }

    } else {

      if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("Easy")) {

        getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));

        getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));

        scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));

        rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));

        textLayout.setBackgroundResource(R.drawable.a_rt_r8p4_wb98);

        topText.setTextColor(getResources().getColor(R.color.grey_60));
        bottomText.setTextColor(getResources().getColor(R.color.grey_40));

      } else {

        getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));

        getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));

        scrollView.setBackgroundColor(getResources().getColor(R.color.grey_7));

        rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_7));

      }

    }

    goBackIcon.setOnClickListener(new ActionClickListener(this, 2));

    flipCardIcon.setOnClickListener(new ActionClickListener(this, 3));

    if (usesPhonetics) {

      // Arabic and Hindi reuse the chs icon for the romanization toggle.
      if (appLanguage.equals("ar") || appLanguage.equals("hi")) {

        textFormatIcon.setImageResource(getResources().getIdentifier("mi_changelanguage_" + "chs", "drawable", getPackageName()));

      } else {

        textFormatIcon.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));

      }

      textFormatIcon.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanizationOff), "drawable", getPackageName()));

      textFormatIcon.setOnClickListener(new ActionClickListener(this, 4));

    } else {
      textFormatIcon.setVisibility(View.INVISIBLE);

    }

    flipCardIcon.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(userLangOff), "drawable", getPackageName()));

    // The instruction panel is never shown on this screen.
    instructionLayout.setVisibility(View.INVISIBLE);

    setViewSize(listenIcon, buttonSize, buttonSize);
    setViewSize(favoritesIcon, buttonSize, buttonSize);
    setViewSize(nextIcon, buttonSize, buttonSize);
    setViewSize(backIcon, buttonSize, buttonSize);

    setViewSize(cardImage, imageSize, imageSize);

    if (largeLayout) {

      textLayout.getLayoutParams().height = tallPanelHeight;

    } else {

      textLayout.getLayoutParams().height = panelHeight;

    }

    // favoriteFlags is still empty here, so updateFavoriteIcons draws the unfavorited icon; the
    // call at the end redraws it once the flags are loaded.
    updateCard();

    switchViewIcon.setOnClickListener(new ActionClickListener(this, 5));

    backIcon.setOnClickListener(new ActionClickListener(this, 6));

    favoritesIcon.setOnClickListener(new ActionClickListener(this, 7));

    listenIcon.setOnClickListener(new ActionClickListener(this, 8));

    nextIcon.setOnClickListener(new ActionClickListener(this, 9));

    // The Next label is looked up by the learner's language key, for example is_next_en.
    int nextStringId = getResources().getIdentifier("is_next_" + languageKey, "string", getPackageName());

    String nst = getString(nextStringId);

    nextButton.setText(" " + nst + " ‣ ");

    for (int i = 0; i < cardCount; i++) {

      if (i < cardCount) {

        if (darkMode) {
          // Rows alternate between two background colors by even and odd index.
          if (i % 2 == 0) {
            rows[i].setBackgroundColor(getResources().getColor(R.color.grey_60));
          } else {
            rows[i].setBackgroundColor(getResources().getColor(R.color.grey_75));
          }
        } else {
          if (i % 2 == 0) {
            rows[i].setBackgroundColor(getResources().getColor(R.color.light_blue_300));
          } else {
            rows[i].setBackgroundColor(getResources().getColor(R.color.blue_x));
          }
        }

        if (!largeLayout) {

          wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

        } else {

          wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);

        }

        pictureViews[i].requestLayout();
        pictureViews[i].getLayoutParams().height = cardSize;
        pictureViews[i].getLayoutParams().width = cardSize;

        speakerButtons[i].requestLayout();
        speakerButtons[i].getLayoutParams().height = smallIconSize;
        speakerButtons[i].getLayoutParams().width = smallIconSize;

        favoriteButtons[i].requestLayout();
        favoriteButtons[i].getLayoutParams().height = smallIconSize;
        favoriteButtons[i].getLayoutParams().width = smallIconSize;
        // The tag keeps the row index as a string on the favorite button.
        favoriteButtons[i].setTag(String.valueOf(i));

        // Filling rows reads items by index up to cardCount, so the set needs at least cardCount
        // words.
        pictureViews[i].setBackgroundResource(getResources().getIdentifier(((WordEntry) items.get(i)).imageName, "drawable", getPackageName()));

        setWordText(i);

        speakerButtons[i].setEnabled(false);   // card speakers stay disabled

        speakerButtons[i].setOnClickListener(new IndexedClickListener(i, 1, this));

        favoriteButtons[i].setOnClickListener(new IndexedClickListener(i, 0, this));

      } else {

        rows[i].setVisibility(View.GONE);

      }

    }

    nextButton.setOnClickListener(new ActionClickListener(this, 0));

    // Only the three course types offer both views, with demoOff choosing the list. Every other
    // type always gets the list and has no switch icon.
    if (courseType.equals("CourseV3") || courseType.equals("CourseV1") || courseType.equals("Easy")) {

      switchViewIcon.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(!demoOff), "drawable", getPackageName()));

      if (!demoOff) {

        hideRows();

      } else {

        hideControls();

      }


    } else {

      switchViewIcon.setVisibility(View.GONE);

      hideControls();

    }

    // The row visibility here matches cardCount, so rows past the loaded cards are never shown.
    if (courseType.equals("CourseV3")) {

      rows[7].setVisibility(View.GONE);

    } else if (courseType.equals("CourseV1")) {

    } else if (courseType.equals("Easy")) {

      for (int i = 0; i < rows.length; i++) {

        if (i > 3) {

          rows[i].setVisibility(View.GONE);

        }

      }

    } else if (courseType.equals("WordPuzzle") || courseType.equals("MemoryGame") || courseType.equals("WriteQuiz")) {

    } else {

      for (int i = 0; i < rows.length; i++) {

        if (i > 3) {

          rows[i].setVisibility(View.GONE);

        }

      }

    }

    // The flags are rebuilt from scratch: all start false, then each stored favorite whose id
    // matches a loaded card sets that card's flag.
    if (favoriteFlags.size() > 0) {

      favoriteFlags.removeAll(favoriteFlags);

    }

    for (int i = 0; i < cardCount; i++) {
      favoriteFlags.add(i, false);
    }

    try {
      FavoritesStore dbHelper = new FavoritesStore(this);
      dbHelper.open();

      ArrayList<FavoriteItem> favoritesList = dbHelper.getFavorites();

      dbHelper.close();

      for (int i = 0; i < favoritesList.size(); i++) {
        // The nested scan compares every stored favorite with every shown card, so one favorite id
        // can mark more than one card.
        for (int j = 0; j < cardCount; j++) {
          if ((((WordEntry) items.get(j)).id).equals(((FavoriteItem) (favoritesList.get(i))).id)) {
            favoriteFlags.set(j, true);
          }
        }
      }
    } catch (SQLiteException ignored) {

    }

    updateFavoriteIcons();

  }

  @Override
  public final void onResume() {

    super.onResume();

    // A new pool is made on each resume because onPause releases the old one.
    soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);

    soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 5));

    for (int i = 0; i < cardCount; i++) {

      if (items.size() > 0) {

        // A sound is found by resource name; when none exists, the a_correct sound is loaded in
        // its place and soundLoaded records the fallback with 0.
        int iResId = getResources().getIdentifier(((WordEntry) items.get(i)).soundName, "raw", getPackageName());

        if (iResId != 0) {

          soundIds[i] = soundPool.load(this, getResources().getIdentifier(((WordEntry) items.get(i)).soundName, "raw", getPackageName()), 1);

          soundLoaded[i] = 1;

        } else {

          soundIds[i] = soundPool.load(this, getResources().getIdentifier("a_correct", "raw", getPackageName()), 1);

          soundLoaded[i] = 0;

        }

      }

    }

    // volume bar

    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

    // Any failure while setting up the seek bar is ignored, leaving the bar unconfigured while the
    // rest of the screen works.
    try {
      audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
      volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
      volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
      volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this, 1));
    } catch (Exception ignored) {
    }


  }

  /**
   * Sets the size in pixels by changing the view's existing layout params, so the view must
   * already have params from the inflated layout.
   */
  @SuppressWarnings("SameParameterValue")
  public static void setViewSize(ImageView view, int height, int width) {

    view.requestLayout();
    view.getLayoutParams().height = height;
    view.getLayoutParams().width = width;

  }

  /**
   * Hides the list rows and the Next button for the one-card view.
   */
  public final void hideRows() {

    for (int i = 0; i < cardCount; i++) {

      nextButton.setVisibility(View.GONE);
      rows[i].setVisibility(View.GONE);
      pictureViews[i].setVisibility(View.GONE);
      wordViews[i].setVisibility(View.GONE);
      speakerButtons[i].setVisibility(View.GONE);
      favoriteButtons[i].setVisibility(View.GONE);
    }

  }

  /**
   * Hides the one-card controls and image for the list view.
   */
  public final void hideControls() {

    instructionLayout.setVisibility(View.GONE);
    cardImage.setVisibility(View.GONE);
    textLayout.setVisibility(View.GONE);
    backIcon.setVisibility(View.GONE);
    favoritesIcon.setVisibility(View.GONE);
    listenIcon.setVisibility(View.GONE);
    nextIcon.setVisibility(View.GONE);

  }

  /**
   * Because && binds tighter than ||, per-row squares are used for any course type outside the
   * three, or whenever demoOff is set. Otherwise only the round icon for currentIndex is updated.
   */
  public final void updateFavoriteIcons() {

    if (!courseType.equals("CourseV3") && !courseType.equals("CourseV1") && !courseType.equals("Easy") || demoOff) {

      for (int i = 0; i < cardCount; i++) {

        // An empty flag list, as during the first call in onCreate, draws every square as
        // unfavorited.
        if (favoriteFlags.size() > 0) {

          if ((Boolean) favoriteFlags.get(i)) {

            favoriteButtons[i].setBackgroundResource(R.drawable.a_square_p);

          } else {

            favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);

          }

        } else {

          favoriteButtons[i].setBackgroundResource(R.drawable.a_square_o);

        }

      }

    } else {

      if (favoriteFlags.size() > 0) {

        if ((Boolean) favoriteFlags.get(currentIndex)) {

          favoritesIcon.setBackgroundResource(R.drawable.a_circle_p);

        } else {

          favoritesIcon.setBackgroundResource(R.drawable.a_circle_o);

        }

      } else {

        favoritesIcon.setBackgroundResource(R.drawable.a_circle_o);

      }

    }

  }

  @Override
  public final void onBackPressed() {

    super.onBackPressed();

    // Uses the reverse slide of the one used when opening the course screen.
    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);

  }

  @Override
  public final void onPause() {

    // resumeIndex is reset on every pause.
    resumeIndex = 0;

    if (soundPool != null) {

      soundPool.release();

      // Setting the pool to null lets playSound detect that sounds are no longer loaded.
      soundPool = null;

    }

    super.onPause();

  }

}
