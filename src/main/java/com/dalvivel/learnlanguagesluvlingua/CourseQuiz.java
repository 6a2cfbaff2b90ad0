/*
 * Runs one lesson set as a staged quiz: it reads the set's words and sentences from resources,
 * builds question lists and sizes every view in onCreate, and then uses the mode field to choose
 * which of six round types is on screen. showIntroViews registers the activity as click listener
 * for every control, and onClick sends each tap to the handler for the current mode. Each answer
 * goes through recordAnswer, which updates counters, points, the score bar and three transcript
 * strings, then either calls advanceMode after a delay or shows an answer dialog first.
 * advanceMode picks the next round or mode, and onBackPressed either asks for confirmation,
 * finishes at once, or at the end may show an interstitial ad before posting
 * CourseAnswersLauncher. Display, sound and answer-dialog settings and tip counters are read from
 * and written back to one SharedPreferences file.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.AppHelper;
import com.google.android.gms.ads.InterstitialAd;
import app.ui.util.AppUtilsKt;
import app.listeners.CourseQuizHideRunnable;
import app.listeners.CourseQuizShowRunnable;
import app.listeners.CourseQuizSoundLoaded;
import app.listeners.CourseQuizHideViews;
import app.listeners.CourseRestartRunnable;
import app.listeners.CourseDismissClickListener;
import app.listeners.DialogShowTask;
import app.listeners.CourseQuizSecondHideListener;
import app.listeners.CourseQuizHideAnimListener;
import app.listeners.CourseQuizHideAnimListener3;
import app.listeners.CourseQuizPanelHider;
import app.listeners.CourseQuizBannerHider;
import app.listeners.CourseQuizBottomTextHideListener;
import app.listeners.CourseQuizSoundListener;
import app.listeners.CourseAnswersLauncher;
import app.listeners.CourseQuizAnimEndListener;
import app.listeners.CourseQuizAdCallback;
import app.listeners.CourseQuizAnimEndListenerTwo;
import app.listeners.CourseQuizFadeOutListener;
import app.listeners.CourseQuizHideAnimator;
import app.listeners.CourseQuizHideClickListener;
import app.listeners.CourseQuizSecondHideListener2;
import app.listeners.CourseQuizFadeOutRunnable;
import app.listeners.QuizVolumeListener;
import app.listeners.CourseQuizRestartRunnable;
import app.listeners.LangRepository;
import app.listeners.QuizQuestion;
import app.listeners.LangEntry;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/*
MODES
1. Learn new words
2. Pick the picture for a word (options 1-4)
3. Pick the word for a picture (options 1-3)
4. Pick the meaning for a word (options 1-3)
5. Pick the word for a meaning (options 1-3)
6. Build a sentence from a word bank
*/

public class CourseQuiz extends Activity implements View.OnClickListener {
  public static final int zero = 0;

  //keys for intent extras
  public String scoreKey;
  /**
   * setName is only assigned when the intent carries extras; then it falls back to "Places 1" if
   * the set-name extra is missing, and otherwise it stays null.
   */
  public String setNameKey, setName, setNoKey;

  //keys & flags from settings
  public String answersKey, soundKey, romKey;
  /**
   * showAnswers true means answer dialogs are skipped and the next question follows after
   * answerDelay. soundOff mutes only the answer sounds in playAnswerSound, not the word audio.
   * hasPhonetics raises the word-screen layouts from two to four and makes every round offer a
   * phonetic text form.
   */
  public boolean showAnswers, soundOff, romanized, hasPhonetics, largeText;
  /**
   * Only the exact string "no" in premiumFlag enables the interstitial ad in onCreate and the ad
   * step in onBackPressed.
   */
  public String appLang, uiLang, premiumFlag;
  /**
   * Set from the UI language in onCreate; it becomes the numeric suffix of the course resource
   * name, as in course2_3.
   */
  public int langId = 1;

  //SharedPreferences and tip counters
  public SharedPreferences prefs;
  /**
   * These counters are persisted under ROM_CT, POP_CT and POL_CAS. Each tip or dialog is shown
   * only while its counter is below its limit (two, two and four), and the counter is read again
   * from preferences right before it is incremented and saved.
   */
  public int romTipCount, popupTipCount, instShownCount;

  //keys & states of the Romanization setting
  public String rsKey, rs2Key, rspKey, dpText;
  /**
   * romIndex picks the word-screen text layout in the range 0 to romCount - 1. romMode is the
   * two-state format of the quiz rounds: 0 shows words as written and 1 shows their phonetic form.
   * savedRomIndex keeps the last word-screen layout that belongs to romMode 1, so switching back
   * restores it.
   */
  public int romIndex, romMode, savedRomIndex;

  //course words of the current set
  public ArrayList<HashMap<String, String>> results;
  /**
   * Built in onCreate from the set's band and langId, then passed to the XML parsers as the
   * resource to read.
   */
  public String courseSetKey;

  //number of Romanization states
  public int romCount;

  //number of course words
  public int itemCount;

  //index, points & mode
  public int itemIndex, points, mode = 1;

  //counters & flags for the quiz rounds
  public int count2, count4, count5, count6, phaseCount;
  /**
   * While true, the picture round shows a "?" box instead of the word. It is set for every round
   * of the second pass, and a tap on the text box clears it only until the next round.
   */
  public boolean hiddenAnswer;
  /**
   * recordAnswer increments this counter, so setupChoiceRound reads listA at the next unanswered
   * index, and advanceMode leaves mode 3 once four answers are counted.
   */
  public int count3;

  //score
  public int scoreTotal;

  //score bar layout variables
  public int barWidth, barInnerHeight, extraWidth = 0;

  //questions for modes 3, 4 & 5
  public ArrayList<QuizQuestion> listA, listB;
  /**
   * Shuffled question pools for the meaning rounds: mode 4 reads pool1 at count4 and mode 5 reads
   * pool2 at count5.
   */
  public ArrayList<QuizQuestion> pool1, pool2;
  /**
   * currentItem is the question of mode 3; currentItem2 is the question of modes 4 and 5. The two
   * are kept apart because fillOptionLabels and recordAnswer read the phonetic options from the
   * one that matches the mode.
   */
  public QuizQuestion currentItem, currentItem2;
  /**
   * In modes 3 to 5 these hold the button labels. In mode 2 setPictures stores the four drawable
   * names here, and the picture taps compare them with correctText.
   */
  public String option1, option2, option3, option4;

  //word bank for mode 6
  public int answerCount;
  /**
   * Ids of the ten word-bank buttons. choiceButtons holds the matching views in the same order,
   * and onClick maps each id to the button at the same index.
   */
  public int[] buttonIds = {R.id.button6A, R.id.button6B, R.id.button6C, R.id.button6D, R.id.button6E,
      R.id.button6F, R.id.button6G, R.id.button6H, R.id.button6I, R.id.button6J};
  /**
   * tapCount counts word-bank taps since the last reset. appendLetter compares it with answerCount
   * to decide whether a separating space follows the word.
   */
  public int spareCounter, tapCount;
  /**
   * English words of the first itemCount course entries, in course order. playWordAudio looks up a
   * word's index here to select the matching entry of soundIds.
   */
  public ArrayList<String> wordList;
  /**
   * choiceItems holds the first four entries in shuffled order for the picture rounds and is
   * shuffled again for the second pass. choiceItemsCopy holds the same four in course order for
   * building listA. secondItems holds entries 4 to 7, and phraseItems holds the word-bank
   * sentences.
   */
  public ArrayList<HashMap<String, String>> choiceItems, choiceItemsCopy,
      secondItems, phraseItems;
  public ArrayList<LangEntry> favoriteRows;
  /**
   * typedAnswer is the sentence built so far in mode 6; lastLetter is the text of the button
   * tapped last.
   */
  public String typedAnswer, lastLetter;
  /**
   * bonusUnlocked gates all audio. No word sound or answer sound plays until countLoadedSound has
   * counted more than seven loads. favorited mirrors whether the word on screen is in the
   * favorites table.
   */
  public boolean bonusUnlocked, favorited;
  public int loadedSoundCount;

  //layout variables
  public int smallPad, smallSize, picSize, mediumSize, largeSize, textHeight, bottomHeight,
      pic1Size, answerWidth, iconSize, bottomTextSize, topTextSize;
  public int quarterWidth, fifthWidth, eighthWidth;

  //texts of the current question and the transcripts
  public String correctText, answerDisplay, wordBank, wordSource, currentWord,
      uiWord, phoneticWord, englishText;
  /**
   * Three parallel transcripts, each entry ending in ",,". A collects the player's responses, B
   * the expected answers and C the prompts. Each round appends to B and C when it is set up and to
   * A when it is answered, so entry n of all three belongs to the same question.
   */
  public String transcriptA = "", transcriptB = "", transcriptC = "";

  //miscellaneous counters, flags, etc.
  public int bunnyImage, setIndex, correctOption,
      randomVariant = 6;
  /**
   * Times in milliseconds. answerDelay is the wait before the next question or the answer dialog
   * and drops to 300 once the ad step has run. pauseDelay offsets a follow-up runnable from a
   * fade. The fade values set alpha animation lengths.
   */
  public long answerDelay = 1200L, fadeShortDelay = 500L, fadeMediumDelay = 500L, fadeOutDelay = 500L,
      fadeInDelay = 500L, pauseDelay = 200L, lastTapTime, longDelay = 500L, soundDelay = 200L;
  /**
   * leaving means the last round is over, so onBackPressed skips the confirmation. finishing makes
   * onBackPressed close at once when course data is missing. adRequested limits the ad step to one
   * attempt. answered blocks repeated taps in modes 3 to 5 until the next round clears it.
   */
  public boolean leaving, answered, adRequested, finishing;

  //miscellaneous variables
  public String toastMessage, imageName, favoritesKey = "favorites", separator = " \u2022   ";

  //sound pool & volume control
  public SoundPool soundPool;
  public int correctSoundId, wrongSoundId;
  /**
   * Sound pool ids indexed like wordList. An entry stays 0 when its course entry names no sound
   * resource, and playWordAudio then shows a message instead of playing.
   */
  public int[] soundIds;
  public AudioManager audioManager = null;
  public SeekBar volumeBar = null;

  //views
  public ScrollView scrollView;
  public RelativeLayout instLayout, instLayout1, instLayout2, scoreBarLayout;
  public ImageView instImage, instDismiss, goBackButton,
      romButton1, romButton2, listen1, listen2, listen3, listen4,
      pic1, pic2A, pic2B, pic2C, pic2D, pic3,
      ans2A, ans2B, ans2C, ans2D,
      popupButton, soundButton, favoritesButton,
      nextButton, backButton, okButton, cancelButton;
  public TextView instText, topText, bottomText, text2, text4, answerText,
      scoreText, totalText, barBkgdText;
  public Button button3A, button3B, button3C, button4A, button4B, button4C;
  /**
   * Filled in onCreate from buttonIds in the same order.
   */
  public Button[] choiceButtons = new Button[10];
  public RelativeLayout textLayout1;

  //interstitial ad
  public InterstitialAd adController;

  //dialogs
  public AlertDialog answerDialog;
  /**
   * All four dialogs are kept in fields so that onDestroy can dismiss any that is still showing.
   */
  public AlertDialog instDialog;
  public AlertDialog toastDialog;
  public AlertDialog exitDialog;

  //countLoadedSound: enable listening after more than seven sounds have loaded
  public static void countLoadedSound(CourseQuiz activity) {
    // The pre-increment counts this call before the test. loadSounds queues up to ten loads: two
    // answer sounds and up to eight word sounds. The eighth call sets bonusUnlocked, and any later
    // call only repeats the same two assignments.
    if (++activity.loadedSoundCount > 7) {
      activity.bonusUnlocked = true;
      // Only listen1 is restyled at once. The listen icons of the other modes are re-enabled when
      // their next round is set up.
      activity.listen1.setBackgroundResource(R.drawable.a_circle_o_sel);
    }
  }

  @Override
  public void onCreate (Bundle savedInstanceState) {
    // requestWindowFeature has to run before setContentView, which comes later in this method;
    // once content has been added, the framework rejects feature requests.
    super.onCreate(savedInstanceState);

    //set up styling for app window
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);

    //keys for passing data to and from this activity
    scoreKey = getString(R.string.intent_key_score);
    setNameKey = getString(R.string.intent_key_set_name);
    setNoKey = getString(R.string.intent_key_set_no);

    //get setting keys from strings.xml & shared preferences
    answersKey = getString(R.string.sp_key_answers_off);
    soundKey = getString(R.string.sp_key_sound_off);
    romKey = getString(R.string.sp_keyro);
    // All settings and tip counters share the "prefs_string" file, opened with mode 0 (private).
    prefs = getSharedPreferences("prefs_string", 0);

    //get toggle/Romanization settings from shared preferences
    showAnswers = prefs.getBoolean(answersKey, false);
    romanized = prefs.getBoolean(romKey, false);
    soundOff = prefs.getBoolean(soundKey, false);
    uiLang = prefs.getString(getString(R.string.sp_keylang), "en");
    largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
    appLang = getString(R.string.app_language);
    if (getString(R.string.uses_phonetics).equals("yes")) { hasPhonetics = true; }

    //check premium status
    premiumFlag = getString(R.string.is_premium);
    // A build-time value other than "no" takes priority. Otherwise the stored purchase flag
    // decides, and it defaults to "no".
    if (premiumFlag.equals("no")) {
      premiumFlag = prefs.getString(getString(R.string.i_premium), "no");
    }

    langId = AppUtilsKt.getLanguageNumber(uiLang);

    //tip counts from shared preferences
    romTipCount = prefs.getInt("ROM_CT", 0);
    popupTipCount = prefs.getInt("POP_CT", 0);
    instShownCount = prefs.getInt("POL_CAS", 0);

    /*set up SP keys for Romanization*/
    rsKey = getString(R.string.sp_keyrs);
    rs2Key = getString(R.string.sp_keyrs2);
    rspKey = getString(R.string.sp_keyrsp);
    romIndex = prefs.getInt(rsKey, 0);    //Romanization toggle state
    romMode = prefs.getInt(rs2Key, 1);    //Romanization options toggle state
    savedRomIndex = prefs.getInt(rspKey, 0); // Temporary Romanization setting
    // With phonetics the word screen has four layouts (0 to 3), otherwise two. A stored index
    // outside the range resets to 0, and the romanized flag then forces index 2. For example, a
    // stored 3 in an app without phonetics becomes 0, or 2 if romanized is set.
    if (hasPhonetics) { romCount = 4; } else { romCount = 2; }
    if (romIndex >= romCount) { romIndex = 0; }
    if (romanized) { romIndex = 2; }

    //fetch data passed in intent
    Bundle b = getIntent().getExtras();
    // Without extras, setIndex keeps its default of 0, so the first set's data is loaded.
    if (b != null) {
      setIndex = b.getInt(setNoKey, 0);
      setName = b.getString(setNameKey, "Places 1");
    }

    //course file depends on the set number and the UI language
    courseSetKey = "course";
    // Sets fall into six course files by index: 0-27, 28-55, 56-88, 89-121, 122-155 and 156 up.
    // For example, setIndex 60 gives "course3", and with langId 2 the key becomes "course3_2".
    if (setIndex < 28)       { courseSetKey += "1"; }
    else if (setIndex < 56)  { courseSetKey += "2"; }
    else if (setIndex < 89)  { courseSetKey += "3"; }
    else if (setIndex < 122) { courseSetKey += "4"; }
    else if (setIndex < 156) { courseSetKey += "5"; }
    else                     { courseSetKey += "6"; }

    courseSetKey += "_" + langId;

    //read course words of this set
    String[] courseSets = getResources().getStringArray(getResources()
        .getIdentifier("course_sets", "array", getPackageName()));
    // courseSets names the section for each set index. Each returned map is one word, keyed by
    // language codes and by fields that this class reads, such as pc, dp, ph, sf and en.
    results = AppUtilsKt.parseXmlEntries(this, courseSetKey, courseSets[setIndex]);

    //read the word bank phrases for the languages that have them
    if (appLang.equals("en") || appLang.equals("chs") || appLang.equals("fr") || appLang.equals("de")
        || appLang.equals("it") || appLang.equals("ja") || appLang.equals("ko") || appLang.equals("es")) {
      // Sentences are parsed only for these app languages. For the others phraseItems stays null,
      // and advanceMode ends the activity after mode 5 for the same list, so mode 6 is never
      // shown.
      phraseItems = AppUtilsKt.parseXmlAttributeMaps(this, "a_course", courseSets[setIndex]);
    }

    // Everything below needs at least eight word entries: secondItems reads indexes 4 to 7 even
    // when itemCount is 6.
    if (results != null) {
      //populate word list with English words
      wordList = new ArrayList<String>();
      // The first two sets use six words and later sets eight. itemCount also sizes wordList and
      // soundIds.
      itemCount = 8;
      if (setIndex < 2) { itemCount = 6; }
      for (int j = 0; j < itemCount; j++) {
        wordList.add(results.get(j).get("en"));
      }

      //first four words for the picture round
      choiceItems = new ArrayList<HashMap<String, String>>();
      choiceItemsCopy = new ArrayList<HashMap<String, String>>();
      // Both lists hold the same four maps. Only choiceItems is shuffled, so the picture rounds
      // meet the words in random order while listA is built in course order.
      for (int c = 0; c < 4; c++) {
        choiceItems.add(results.get(c));
        choiceItemsCopy.add(results.get(c));
      }

      //shuffle choice items
      Collections.shuffle(choiceItems);

      //build questions of the first four words
      if (!hasPhonetics) {
        // The last argument of buildQuestions varies: 1 or 2 for the first four words and 3 to 6
        // for the second four, chosen by phonetics and by whether the set is one of the first two.
        listA = QuizQuestion.buildQuestions(choiceItemsCopy, appLang, uiLang, 1);
      } else {
        listA = QuizQuestion.buildQuestions(choiceItemsCopy, appLang, uiLang, 2);
      }

      //build second list of course words
      secondItems =  new ArrayList<HashMap<String, String>>();
      for (int c = 4; c < 8; c++) { secondItems.add(results.get(c)); }

      //build questions of the second four words
      if (setIndex < 2) {
        if (hasPhonetics) {
          listB = QuizQuestion.buildQuestions(secondItems, appLang, uiLang, 4);
        } else {
          listB = QuizQuestion.buildQuestions(secondItems, appLang, uiLang, 3);
        }
      } else {
        if (!hasPhonetics) {
          listB = QuizQuestion.buildQuestions(secondItems, appLang, uiLang, 5);
        } else {
          listB = QuizQuestion.buildQuestions(secondItems, appLang, uiLang, 6);
        }
      }

      //build pools for modes 4 & 5
      pool1 =  new ArrayList<QuizQuestion>();
      pool2 =  new ArrayList<QuizQuestion>();

      // In the first two sets both pools start with listB[0] and listB[1]. pool1 then adds
      // listA[0] and listA[1], and pool2 adds listA[2] and listA[3], so each meaning mode has four
      // questions that mix in words from the picture rounds. Later sets put all of listB into both
      // pools.
      if (setIndex < 2) {
        //two words of each list
        for (int r = 0; r < 2; r++) {
          pool1.add(listB.get(r)); pool2.add(listB.get(r));
        }
        for (int r = 0; r < 2; r++) {
          pool1.add(listA.get(r)); pool2.add(listA.get(r + 2));
        }
      } else {
        //full second list
        for (int p = 0; p < listB.size(); p++) {
          pool1.add(listB.get(p)); pool2.add(listB.get(p));
        }
      }

      // The pools are shuffled separately, so modes 4 and 5 ask the shared words in different
      // orders.
      Collections.shuffle(pool1);
      Collections.shuffle(pool2);
    } else {
      //finish activity
      finishing = true;
      // finishing makes onBackPressed go straight to the framework's back handling, so the
      // activity closes without the confirmation dialog.
      onBackPressed();
    }

    //set up interstitial ad
    if (setIndex > 3 && premiumFlag.equals("no")) {
      // The interstitial is prepared only from the fifth set on and only for non-premium users, so
      // it can load while the player works through the rounds. onBackPressed later checks isLoaded
      // before showing it.
      adController = new InterstitialAd(this);

      // Unless dev_mode is exactly "no", the test unit suffix is used instead of the course unit.
      if (getString(R.string.dev_mode).equals("no")) {
        adController.setAdUnitId("ca-app-pub-" + getString(R.string.i_course));
      } else {
        //test ad unit ID
        adController.setAdUnitId("ca-app-pub-" + getString(R.string.i_test));
      }

      adController.setAdListener(new CourseQuizAdCallback(this));

      // Loading starts here, long before the ad may be shown in onBackPressed.
      AppHelper.loadAd(adController);
    }

    //set up various layout parameters
    DisplayMetrics size = getResources().getDisplayMetrics();
    int heightPixels = size.heightPixels;
    int widthPixels = size.widthPixels;

    // Every size here is a fraction of the screen height, truncated by integer division. On a
    // 1920-pixel-high screen, smallPad is 115, smallSize 192, picSize 384, mediumSize 211,
    // largeSize 288, pic1Size 441, textHeight 480 and bottomHeight 998 pixels.
    smallPad = heightPixels * 6 / 100;
    smallSize = heightPixels / 10;
    picSize = heightPixels / 5;
    mediumSize = heightPixels * 11 / 100;
    largeSize = heightPixels * 15 / 100;
    pic1Size = heightPixels * 23 / 100;
    textHeight = heightPixels / 4;
    int textSize = heightPixels * 45 / 100;
    bottomHeight = heightPixels * 52 / 100;

    //score bar icon sizes
    fifthWidth = widthPixels / 5;
    quarterWidth = widthPixels / 4;
    eighthWidth = widthPixels / 8;
    barInnerHeight = eighthWidth - 4;

    //set dialog icon size
    if (largeText) { iconSize = (fifthWidth); } else { iconSize = (quarterWidth); }

    //extra score bar width for the screen width
    if (widthPixels < 800) { extraWidth = 40; } else { extraWidth = 80; }

    //adjust width of score bar
    if (appLang.equals("de") || appLang.equals("en") || appLang.equals("es") || appLang.equals("fr")
        || appLang.equals("it") || appLang.equals("ja") || appLang.equals("ko") || appLang.equals("zh")) {
      // A third of the width is split into 22 or 21 segments, one per answer, and extraWidth is
      // added. For 1080 pixels in the first language group, answerWidth is 360 / 22 = 16 and
      // barWidth is 16 * 22 + 80 = 432, because extraWidth is 80 for widths of 800 or more.
      answerWidth = (widthPixels / 3) / 22;
      barWidth = (answerWidth * 22) + extraWidth;
    } else {
      answerWidth = (widthPixels / 3) / 21;
      barWidth = (answerWidth * 21) + extraWidth;
    }

    // Every findViewById below depends on this layout being set first.
    setContentView(R.layout.quiz_course);

    //grab the ScrollView
    scrollView = findViewById(R.id.scrollView);

    //grab RelativeLayout for instruction messages
    instLayout = findViewById(R.id.rInst);
    // These views are looked up inside instLayout because the layout has other views with the same
    // ids, such as tInst, inside instLayout1 and instLayout2.
    instImage = instLayout.findViewById(R.id.iInst);
    instText = instLayout.findViewById(R.id.tInst);
    instDismiss = instLayout.findViewById(R.id.iDismiss);

    goBackButton = findViewById(R.id.iGoBack);
    volumeBar = findViewById(R.id.seekBar);
    romButton1 = findViewById(R.id.iRom1);

    instLayout1 = findViewById(R.id.rInst1);

    //for mode 1
    pic1 = findViewById(R.id.iPic1);
    textLayout1 = findViewById(R.id.rText1);
    topText = textLayout1.findViewById(R.id.tTop);
    bottomText = textLayout1.findViewById(R.id.tBottom);
    listen1 = findViewById(R.id.iListen1);
    favoritesButton = findViewById(R.id.iFavorites);
    nextButton = findViewById(R.id.iNext);
    backButton = findViewById(R.id.iBack);

    popupButton = findViewById(R.id.iPopup);
    soundButton = findViewById(R.id.iSound);
    romButton2 = findViewById(R.id.iRom2);

    instLayout2 = findViewById(R.id.rInst2);

    //for mode 2
    pic2A = findViewById(R.id.iPic2A);
    pic2B = findViewById(R.id.iPic2B);
    pic2C = findViewById(R.id.iPic2C);
    pic2D = findViewById(R.id.iPic2D);
    ans2A = findViewById(R.id.iAns2A);
    ans2B = findViewById(R.id.iAns2B);
    ans2C = findViewById(R.id.iAns2C);
    ans2D = findViewById(R.id.iAns2D);
    listen2 = findViewById(R.id.iListen2);
    text2 = findViewById(R.id.tText2);

    //for mode 3
    pic3 = findViewById(R.id.iPic3);
    listen3 = findViewById(R.id.iListen3);
    button3A = findViewById(R.id.button3A);
    button3B = findViewById(R.id.button3B);
    button3C = findViewById(R.id.button3C);

    //for modes 4 & 5
    text4 = findViewById(R.id.tText4);
    listen4 = findViewById(R.id.iListen4);
    button4A = findViewById(R.id.button4A);
    button4B = findViewById(R.id.button4B);
    button4C = findViewById(R.id.button4C);

    //for mode 6
    okButton = findViewById(R.id.bOk);
    cancelButton = findViewById(R.id.bCancel);
    answerText = findViewById(R.id.tText6);
    // Index q of choiceButtons and of buttonIds always refers to the same button.
    for (int q = 0; q < buttonIds.length; q++) {
      choiceButtons[q] =  findViewById(buttonIds[q]);
    }

    //instructions are only shown in the first two sets
    if (setIndex > 1) {
      // From set 2 on the instruction overlay never appears, and showModeViews opens the mode
      // views directly.
      instLayout.setVisibility(View.GONE);
      instImage.setVisibility(View.GONE);
      instText.setVisibility(View.GONE);
      instDismiss.setVisibility(View.GONE);
    }

    //navigation
    goBackButton.requestLayout();
    // Sizes are written into the existing layout params without a setLayoutParams call; the
    // requestLayout call makes sure a layout pass picks up the new values.
    goBackButton.getLayoutParams().height = smallPad;
    goBackButton.getLayoutParams().width = smallPad;

    volumeBar.requestLayout();
    volumeBar.getLayoutParams().height = smallPad;

    romButton1.requestLayout();
    romButton1.getLayoutParams().height = smallPad;
    romButton1.getLayoutParams().width = smallPad;

    //instructions bubble
    instLayout1.setVisibility(View.INVISIBLE);

    //action icons
    listen1.requestLayout();
    listen1.getLayoutParams().height = smallSize;
    listen1.getLayoutParams().width = smallSize;
    favoritesButton.requestLayout();
    favoritesButton.getLayoutParams().height = smallSize;
    favoritesButton.getLayoutParams().width = smallSize;
    nextButton.requestLayout();
    nextButton.getLayoutParams().height = smallSize;
    nextButton.getLayoutParams().width = smallSize;
    backButton.requestLayout();
    backButton.getLayoutParams().height = smallSize;
    backButton.getLayoutParams().width = smallSize;

    //hide mode 1 elements while the instructions are shown
    if (setIndex < 2) {
      //navigation
      goBackButton.setVisibility(View.GONE);
      // In the first two sets the word screen starts hidden behind the instructions; the dismiss
      // tap calls showIntroViews, which fades these views in.
      volumeBar .setVisibility(View.GONE);
      romButton1.setVisibility(View.GONE);

      //mode 1 elements
      pic1.setVisibility(View.GONE);
      textLayout1.setVisibility(View.GONE);
      topText.setVisibility(View.GONE);
      bottomText.setVisibility(View.GONE);
      listen1.setVisibility(View.GONE);
      favoritesButton.setVisibility(View.GONE);
      nextButton.setVisibility(View.GONE);
      backButton.setVisibility(View.GONE);
    }

    //set up score bar text views
    scoreBarLayout = findViewById(R.id.rScoreBar);
    scoreText = scoreBarLayout.findViewById(R.id.tScoreText);
    totalText = scoreBarLayout.findViewById(R.id.tTotal);
    barBkgdText = scoreBarLayout.findViewById(R.id.tBkgd);

    //score bar size
    scoreBarLayout.getLayoutParams().width = barWidth + 4;
    // The frame is four pixels wider than barWidth, the widest totalText can become, and as high
    // as an eighth of the screen width.
    scoreBarLayout.getLayoutParams().height = eighthWidth;
    totalText.setHeight(barInnerHeight);
    barBkgdText.setHeight(barInnerHeight);

    //set initial score
    scoreText.setVisibility(View.INVISIBLE);
    // scoreTotal is still 0 here, so totalText starts with zero width.
    updateScoreBar();

    //set initial appearance of Romanization buttons
    updateRomIcons();

    //set initial appearance of sound and popup buttons
    if (!showAnswers) {
      // One background marks answer dialogs on (showAnswers false) and the other marks them
      // skipped; the iPopup case swaps them the same way.
      popupButton.setBackgroundResource(R.drawable.a_square_p);
    } else {
      popupButton.setBackgroundResource(R.drawable.a_square_o);
    }

    if (!soundOff) {
      soundButton.setBackgroundResource(R.drawable.a_square_p);
    } else {
      soundButton.setBackgroundResource(R.drawable.a_square_o);
    }

    //set layout parameters
    popupButton.requestLayout();
    popupButton.getLayoutParams().height = eighthWidth;
    popupButton.getLayoutParams().width = eighthWidth;
    soundButton.requestLayout();
    soundButton.getLayoutParams().height = eighthWidth;
    soundButton.getLayoutParams().width = eighthWidth;

    //second instructions bubble
    instLayout2.setVisibility(View.INVISIBLE);

    //Romanization button images
    if (hasPhonetics) {
      // Phonetic apps get a language-specific format icon on both format buttons. The others get a
      // fixed icon and lose romButton2, since iRom2 only acts when hasPhonetics is set.
      romButton1.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLang, "drawable", getPackageName()));
      romButton2.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLang, "drawable", getPackageName()));
      romButton2.requestLayout();
      romButton2.getLayoutParams().height = eighthWidth;
      romButton2.getLayoutParams().width = eighthWidth;
    } else {
      romButton1.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
      romButton2.setVisibility(View.GONE);
    }

    //set score text size
    if (!largeText) { scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20); } else { scoreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30); }

    //for mode 2
    pic2A.requestLayout();
    pic2A.getLayoutParams().height = picSize;
    pic2A.getLayoutParams().width = picSize;
    pic2B.requestLayout();
    pic2B.getLayoutParams().height = picSize;
    pic2B.getLayoutParams().width = picSize;
    pic2C.requestLayout();
    pic2C.getLayoutParams().height = picSize;
    pic2C.getLayoutParams().width = picSize;
    pic2D.requestLayout();
    pic2D.getLayoutParams().height = picSize;
    pic2D.getLayoutParams().width = picSize;
    ans2A.requestLayout();
    ans2A.getLayoutParams().height = picSize;
    ans2A.getLayoutParams().width = picSize;
    ans2B.requestLayout();
    ans2B.getLayoutParams().height = picSize;
    ans2B.getLayoutParams().width = picSize;
    ans2C.requestLayout();
    ans2C.getLayoutParams().height = picSize;
    ans2C.getLayoutParams().width = picSize;
    ans2D.requestLayout();
    ans2D.getLayoutParams().height = picSize;
    ans2D.getLayoutParams().width = picSize;
    listen2.requestLayout();
    listen2.getLayoutParams().height = largeSize;
    listen2.getLayoutParams().width = largeSize;
    // Only the height is fixed, so the word box keeps the width given by the layout.
    text2.getLayoutParams().height = textHeight;

    //hide score bar
    scoreBarLayout.setVisibility(View.GONE);
    // The score bar and all views of modes 2 to 6 start gone. Each show method sets alpha to 0,
    // makes the views visible and animates alpha to 1, so they fade in.
    scoreText.setVisibility(View.GONE);
    totalText.setVisibility(View.GONE);
    barBkgdText.setVisibility(View.GONE);

    //hide buttons
    soundButton.setVisibility(View.GONE);
    popupButton.setVisibility(View.GONE);
    romButton2.setVisibility(View.GONE);

    //for mode 2
    pic2A.setVisibility(View.GONE);
    pic2B.setVisibility(View.GONE);
    pic2C.setVisibility(View.GONE);
    pic2D.setVisibility(View.GONE);
    ans2A.setVisibility(View.GONE);
    ans2B.setVisibility(View.GONE);
    ans2C.setVisibility(View.GONE);
    ans2D.setVisibility(View.GONE);
    listen2.setVisibility(View.GONE);
    text2.setVisibility(View.GONE);

    //for mode 3
    pic3.requestLayout();
    pic3.getLayoutParams().height = textHeight;
    pic3.getLayoutParams().width = textHeight;
    listen3.requestLayout();
    listen3.getLayoutParams().height = largeSize;
    listen3.getLayoutParams().width = largeSize;
    button3A.requestLayout();
    button3A.getLayoutParams().height = smallSize;
    button3B.requestLayout();
    button3B.getLayoutParams().height = smallSize;
    button3C.requestLayout();
    button3C.getLayoutParams().height = smallSize;

    //set text sizes within buttons
    if (!largeText) {
      // largeText raises the button text from 26 to 36 dp; the same rule holds for modes 4 and 5
      // below.
      button3A.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
      button3B.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
      button3C.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
    } else {
      button3A.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
      button3B.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
      button3C.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
    }

    //hide elements
    pic3.setVisibility(View.GONE);
    listen3.setVisibility(View.GONE);
    button3A.setVisibility(View.GONE);
    button3B.setVisibility(View.GONE);
    button3C.setVisibility(View.GONE);

    //for modes 4 & 5
    listen4.requestLayout();
    listen4.getLayoutParams().height = largeSize;
    listen4.getLayoutParams().width = largeSize;
    text4.getLayoutParams().height = textHeight;
    button4A.requestLayout();
    button4A.getLayoutParams().height = mediumSize;
    button4B.requestLayout();
    button4B.getLayoutParams().height = mediumSize;
    button4C.requestLayout();
    button4C.getLayoutParams().height = mediumSize;

    //set text sizes within buttons
    if (!largeText) {
      button4A.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
      button4B.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
      button4C.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
    } else {
      button4A.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
      button4B.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
      button4C.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
    }

    //hide elements
    text4.setVisibility(View.GONE);
    listen4.setVisibility(View.GONE);
    button4A.setVisibility(View.GONE);
    button4B.setVisibility(View.GONE);
    button4C.setVisibility(View.GONE);

    //for mode 6
    okButton.requestLayout();
    okButton.getLayoutParams().height = largeSize;
    okButton.getLayoutParams().width = largeSize;
    cancelButton.requestLayout();
    cancelButton.getLayoutParams().height = largeSize;
    cancelButton.getLayoutParams().width = largeSize;
    answerText.getLayoutParams().height = textHeight;

    //set text sizes within answer text view
    if (!largeText) {
      answerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
    } else {
      answerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
    }

    //hide elements
    okButton.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    answerText.setVisibility(View.GONE);

    //word bank buttons
    for (int b2 = 0; b2 < buttonIds.length; b2++) {
      //set text sizes within buttons
      if (!largeText) {
        choiceButtons[b2].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
      } else {
        choiceButtons[b2].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 34);
      }

      //hide buttons
      choiceButtons[b2].setVisibility(View.GONE);
    }

    //set on-click listener for the dismiss button
    instDismiss.setOnClickListener(this);

    // This runs last because it uses the views and sizes set above to start mode 1 or the
    // instruction overlay.
    showModeViews();
  }

  @Override
  public void onResume() {
    super.onResume();

    // With no course data, onResume takes the same early-exit path as onCreate.
    if (results != null) {
      // Before API 21 the pool is created with the constructor; later versions use audio
      // attributes through AppHelper. Both pools allow one stream at a time.
      if (Build.VERSION.SDK_INT < 21) {
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(
            new CourseQuizSoundLoaded(this));

        // The completion listener is set before loading so no load result is missed. Sounds are
        // loaded on every resume because onPause releases the pool.
        loadSounds();
      } else {
        soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 1);
        soundPool.setOnLoadCompleteListener(
            new CourseQuizSoundListener(this));

        loadSounds();
      }

      //wire up volume buttons to control media volume
      setVolumeControlStream(AudioManager.STREAM_MUSIC);

      // Any failure while setting up the volume seekbar is swallowed, leaving the seekbar in
      // whatever state it already had.
      try {
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        //set up volume control seekbar
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The seekbar range is 0 to the music stream maximum and starts at the current volume;
        // QuizVolumeListener reacts to changes.
        volumeBar.setOnSeekBarChangeListener(
            new QuizVolumeListener(this));
      } catch (Exception exc) { }
    } else {
      //finish activity
      finishing = true;
      onBackPressed();
    }
  }

  /**
   * In the first two sets this only prepares the instruction overlay for the current mode: it
   * picks the image and text, and fades the overlay in except in mode 1, which keeps the overlay
   * as onCreate left it. The iDismiss tap then starts the mode views. In later sets it starts the
   * mode views at once. Modes 4 and 5 have no branch.
   */
  public final void showModeViews() {
    //display instructions in the first two sets
    if (setIndex < 2) {

      //change scrollview background color
      scrollView.setBackgroundColor(getResources().getColor(R.color.light_blue_300));

      //set initial elements and animate them
      if (mode != 1) {
        // Alpha is set to 0 before the views become visible so they fade in rather than appear at
        // full opacity.
        instLayout.setAlpha(0f);
        instDismiss.setAlpha(0f);
        instImage.setAlpha(0f);

        instLayout.setVisibility(View.VISIBLE);
        instDismiss.setVisibility(View.VISIBLE);
        instImage.setVisibility(View.VISIBLE);
        instText.setVisibility(View.VISIBLE);

        instLayout.animate().alpha(1f).setDuration(fadeInDelay).setListener(null);
        instDismiss.animate().alpha(1f).setDuration(fadeInDelay).setListener(null);
        instImage.animate().alpha(1f).setDuration(fadeInDelay).setListener(null);
        instText.animate().alpha(1f).setDuration(fadeInDelay).setListener(null);
      }

      if (mode == 1) {
        //change picture in instructions box for this mode
        instImage.setBackgroundResource(R.drawable.a_inst_course_d);

        //change text in instructions box for this mode
        instText.setText(getString(getResources().getIdentifier("inst_course1_" + uiLang,
            "string", getPackageName())));
      } else if (mode == 2) {
        instImage.setBackgroundResource(R.drawable.a_inst_course_p);

        instText.setText(getString(getResources().getIdentifier("inst_course2_" + uiLang,
            "string", getPackageName())));
      } else if (mode == 3) {
        instImage.setBackgroundResource(R.drawable.a_inst_course_m);

        instText.setText(getString(getResources().getIdentifier("inst_course3_" + uiLang,
            "string", getPackageName())));
      } else if (mode == 6) {
        instImage.setBackgroundResource(R.drawable.a_inst_course_s);

        instText.setText(getString(getResources().getIdentifier("inst_course4_" + uiLang,
            "string", getPackageName())));
      }
    } else {
      if (mode == 1) {
        showIntroViews();
      } else if (mode == 2) {
        showPictureViews();
      } else if (mode == 3) {
        showChoiceViews();
      } else if (mode == 6) {
        // recordAnswer always shows the dialog in mode 6, whatever showAnswers says, and iRom2 has
        // no mode 6 branch, so both icons are hidden.
        popupButton.setVisibility(View.INVISIBLE);

        if (hasPhonetics) { romButton2.setVisibility(View.INVISIBLE); }

        showWordBankViews();
      }
    }
  }

  /**
   * Starts the word screen. In the first two sets it fades in the views hidden in onCreate, then
   * loadItem shows word itemIndex, and finally the activity registers itself as click listener for
   * the controls of every mode. No other method registers these listeners, so the later modes'
   * controls respond only because this method has already run.
   */
  public final void showIntroViews() {
    if (setIndex < 2) {
      //set initial elements and animate them
      goBackButton.setAlpha(0f);
      volumeBar.setAlpha(0f);
      romButton1.setAlpha(0f);

      pic1.setAlpha(0f);
      textLayout1.setAlpha(0f);
      topText.setAlpha(0f);
      bottomText.setAlpha(0f);
      listen1.setAlpha(0f);
      favoritesButton.setAlpha(0f);
      nextButton.setAlpha(0f);
      backButton.setAlpha(0f);

      //make action views visible
      goBackButton.setVisibility(View.VISIBLE);
      volumeBar.setVisibility(View.VISIBLE);
      romButton1.setVisibility(View.VISIBLE);

      pic1.setVisibility(View.VISIBLE);
      textLayout1.setVisibility(View.VISIBLE);
      topText.setVisibility(View.VISIBLE);
      bottomText.setVisibility(View.VISIBLE);
      listen1.setVisibility(View.VISIBLE);
      favoritesButton.setVisibility(View.VISIBLE);
      nextButton.setVisibility(View.VISIBLE);
      backButton.setVisibility(View.VISIBLE);

      goBackButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      volumeBar.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      romButton1.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);

      pic1.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      textLayout1.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      topText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      bottomText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      listen1.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      favoritesButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      nextButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
      backButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    }

    //show the first word
    loadItem();

    //set click listeners
    goBackButton.setOnClickListener(this);
    romButton1.setOnClickListener(this);

    listen1.setOnClickListener(this);
    favoritesButton.setOnClickListener(this);
    nextButton.setOnClickListener(this);
    backButton.setOnClickListener(this);
    popupButton.setOnClickListener(this);
    // romButton2 only gets a listener in phonetic apps, matching the check in the iRom2 case.
    if (hasPhonetics) { romButton2.setOnClickListener(this); }
    soundButton.setOnClickListener(this);
    pic2A.setOnClickListener(this);
    pic2B.setOnClickListener(this);
    pic2C.setOnClickListener(this);
    pic2D.setOnClickListener(this);
    listen2.setOnClickListener(this);
    text2.setOnClickListener(this);
    listen3.setOnClickListener(this);
    button3A.setOnClickListener(this);
    button3B.setOnClickListener(this);
    button3C.setOnClickListener(this);
    listen4.setOnClickListener(this);
    button4A.setOnClickListener(this);
    button4B.setOnClickListener(this);
    button4C.setOnClickListener(this);
    okButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    for (int b = 0; b < buttonIds.length; b++) {
      choiceButtons[b].setOnClickListener(this);
    }
  }

  /**
   * Fades in the score bar, the setting icons and the four-picture grid. It then shrinks the back
   * button to the score bar's height, refreshes the format icon for romMode, and builds the first
   * picture round.
   */
  public final void showPictureViews() {
    //set initial elements and animate them
    goBackButton.setAlpha(0f);
    scoreBarLayout.setAlpha(0f);
    scoreText.setAlpha(0f);
    totalText.setAlpha(0f);
    barBkgdText.setAlpha(0f);
    soundButton.setAlpha(0f);
    popupButton.setAlpha(0f);
    if (hasPhonetics) { romButton2.setAlpha(0f); }

    //for mode 2
    pic2A.setAlpha(0f);
    pic2B.setAlpha(0f);
    pic2C.setAlpha(0f);
    pic2D.setAlpha(0f);
    listen2.setAlpha(0f);
    text2.setAlpha(0f);

    //make action views visible
    goBackButton.setVisibility(View.VISIBLE);
    scoreBarLayout.setVisibility(View.VISIBLE);
    scoreText.setVisibility(View.VISIBLE);
    totalText.setVisibility(View.VISIBLE);
    barBkgdText.setVisibility(View.VISIBLE);
    soundButton.setVisibility(View.VISIBLE);
    popupButton.setVisibility(View.VISIBLE);
    if (hasPhonetics) { romButton2.setVisibility(View.VISIBLE); }

    //for mode 2
    pic2A.setVisibility(View.VISIBLE);
    pic2B.setVisibility(View.VISIBLE);
    pic2C.setVisibility(View.VISIBLE);
    pic2D.setVisibility(View.VISIBLE);
    listen2.setVisibility(View.VISIBLE);
    text2.setVisibility(View.VISIBLE);

    goBackButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    scoreBarLayout.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    scoreText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    totalText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    barBkgdText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    soundButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    popupButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    if (hasPhonetics) { romButton2.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null); }

    //for mode 2
    pic2A.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    pic2B.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    pic2C.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    pic2D.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    listen2.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    text2.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);

    //resize the go back button
    goBackButton.requestLayout();
    // eighthWidth is also the score bar's height, so the back button lines up with the bar.
    goBackButton.getLayoutParams().height = eighthWidth;
    goBackButton.getLayoutParams().width = eighthWidth;

    updateRomIcons();

    setupPictureRound();
  }

  /**
   * Fades in the score bar, the setting icons and the mode 3 views, then builds the first round
   * from listA at count3.
   */
  public final void showChoiceViews() {
    //set initial elements and animate them
    goBackButton.setAlpha(0f);
    scoreBarLayout.setAlpha(0f);
    scoreText.setAlpha(0f);
    totalText.setAlpha(0f);
    barBkgdText.setAlpha(0f);
    soundButton.setAlpha(0f);
    popupButton.setAlpha(0f);
    if (hasPhonetics) { romButton2.setAlpha(0f); }

    //for mode 3
    pic3.setAlpha(0f);
    listen3.setAlpha(0f);
    button3A.setAlpha(0f);
    button3B.setAlpha(0f);
    button3C.setAlpha(0f);

    //make action views visible
    goBackButton.setVisibility(View.VISIBLE);
    scoreBarLayout.setVisibility(View.VISIBLE);
    scoreText.setVisibility(View.VISIBLE);
    totalText.setVisibility(View.VISIBLE);
    barBkgdText.setVisibility(View.VISIBLE);
    soundButton.setVisibility(View.VISIBLE);
    popupButton.setVisibility(View.VISIBLE);
    if (hasPhonetics) { romButton2.setVisibility(View.VISIBLE); }

    //for mode 3
    pic3.setVisibility(View.VISIBLE);
    listen3.setVisibility(View.VISIBLE);
    button3A.setVisibility(View.VISIBLE);
    button3B.setVisibility(View.VISIBLE);
    button3C.setVisibility(View.VISIBLE);

    goBackButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    scoreBarLayout.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    scoreText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    totalText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    barBkgdText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    soundButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    popupButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    if (hasPhonetics) { romButton2.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null); }

    //for mode 3
    pic3.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    listen3.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    button3A.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    button3B.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    button3C.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);

    setupChoiceRound();
  }

  /**
   * Fades in the sentence views, then sets up the only word-bank question. It takes the first
   * phrase entry, derives the expected sentence, records it in transcripts B and C, and spreads
   * the shuffled words over the first answerCount buttons.
   */
  public final void showWordBankViews() {
    //set initial elements and animate them
    goBackButton.setAlpha(0f);
    scoreBarLayout.setAlpha(0f);
    scoreText.setAlpha(0f);
    totalText.setAlpha(0f);
    barBkgdText.setAlpha(0f);
    okButton.setAlpha(0f);
    cancelButton.setAlpha(0f);
    answerText.setAlpha(0f);

    //make action views visible
    goBackButton.setVisibility(View.VISIBLE);
    scoreBarLayout.setVisibility(View.VISIBLE);
    scoreText.setVisibility(View.VISIBLE);
    totalText.setVisibility(View.VISIBLE);
    barBkgdText.setVisibility(View.VISIBLE);
    okButton.setVisibility(View.VISIBLE);
    cancelButton.setVisibility(View.VISIBLE);
    answerText.setVisibility(View.VISIBLE);

    goBackButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    scoreBarLayout.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    scoreText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    totalText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    barBkgdText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    okButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    cancelButton.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    answerText.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    for (int a = 0; a < buttonIds.length; a++) {
      choiceButtons[a].setVisibility(View.VISIBLE);
      choiceButtons[a].setAlpha(0f);
      choiceButtons[a].animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);
    }

    // DETERMINE CORRECT ANSWER
    String search = "st";
    // Phonetic apps read the "ph" field when romMode is 1; every other case reads "st". The stored
    // sentence lists its words separated by commas.
    if (hasPhonetics && romMode == 1) { search = "ph"; }
    wordSource = phraseItems.get(0).get(search);
    if (hasPhonetics && romMode == 0) {
      correctText = wordSource.replace(",", "");
    } else {
      correctText = wordSource.replace(",", " ");
    }
    wordBank = phraseItems.get(0).get(search);
    // correctOption 1 pairs with the bOk case, which passes 1 to recordAnswer for a matching
    // sentence and 0 otherwise.
    typedAnswer = ""; tapCount = 0; correctOption = 1;

    //append it to transcript C
    transcriptC = transcriptC + wordSource + ",,";

    //append answer to transcript B
    transcriptB = transcriptB + correctText + ",,";

    //shuffle the words of the sentence
    String[] correctWords = wordBank.split(",");
    // This local list hides the field of the same name, which keeps the comma-separated text.
    ArrayList<String> wordBank = new ArrayList<String>(Arrays.asList(correctWords));
    Collections.shuffle(wordBank);

    //display correct number of answer buttons
    answerCount = correctWords.length;
    // Only the first answerCount buttons are shown, one shuffled word each. The rest turn
    // invisible and keep their space in the layout. With ten buttons, a sentence can have at most
    // ten words.
    for (int b = 0; b < buttonIds.length; b++) {
      if (b < answerCount) {
        choiceButtons[b].setVisibility(View.VISIBLE);
        choiceButtons[b].setEnabled(true);
        choiceButtons[b].setText(wordBank.get(b));
        choiceButtons[b].setBackgroundResource(R.drawable.a_multi_b);
      } else {
        choiceButtons[b].setVisibility(View.INVISIBLE);
      }
    }

    //set answer label
    answerText.setText(typedAnswer);

    //enable pushbuttons again
    okButton.setEnabled(true);
    // OK and Cancel were disabled by the last bOk tap and are enabled again here.
    cancelButton.setEnabled(true);
  }

  /**
   * Builds a meaning round. Mode 4 shows the word and offers meanings; mode 5 shows the meaning
   * and offers words. The question comes from pool1 at count4 or pool2 at count5, and every text
   * goes through stripSuffix. The method sets correctText, answerDisplay, the transcripts and
   * correctOption, then fills the buttons and resets their look and alignment. answered is cleared
   * last.
   */
  public final void setupSentenceRound() {
    //choose current item
    if (mode == 4) {
      currentItem2 = pool1.get(count4);
    } else if (mode == 5) {
      currentItem2 = pool2.get(count5);
    }

    //set up word labels
    if (mode == 4) {
      option1 = stripSuffix(currentItem2.optionMeaning1);
      option2 = stripSuffix(currentItem2.optionMeaning2);
      option3 = stripSuffix(currentItem2.optionMeaning3);
      currentWord = stripSuffix(currentItem2.word);
      correctText = stripSuffix(currentItem2.meaning);

      if (hasPhonetics) {
        phoneticWord = stripSuffix(currentItem2.phonetic);
        // answerDisplay is the answer dialog's text, one part per line: word, phonetic form,
        // meaning.
        answerDisplay = currentWord + "\n" + phoneticWord + "\n" + correctText;

        //append word and phonetics to transcript C
        transcriptC = transcriptC + currentWord + "\n" + phoneticWord + ",,";
      } else {
        answerDisplay = currentWord + "\n" + correctText;

        //append word to transcript C
        transcriptC = transcriptC + currentWord + ",,";
      }

      //append answer to transcript B
      transcriptB = transcriptB + correctText + ",,";
    } else if (mode == 5) {
      option1 = stripSuffix(currentItem2.optionWord1);
      option2 = stripSuffix(currentItem2.optionWord2);
      option3 = stripSuffix(currentItem2.optionWord3);
      currentWord = stripSuffix(currentItem2.meaning);
      correctText = stripSuffix(currentItem2.word);

      if (hasPhonetics) {
        phoneticWord = stripSuffix(currentItem2.phonetic);
        answerDisplay = correctText + "\n" + phoneticWord + "\n" + currentWord;

        //append answer and phonetics to transcript B
        transcriptB = transcriptB + correctText + "\n" + phoneticWord + ",,";
      } else {
        answerDisplay = correctText + "\n" + currentWord;

        //append answer to transcript B
        transcriptB = transcriptB + correctText + ",,";
      }

      //append word to transcript C
      transcriptC = transcriptC + currentWord + ",,";
    }

    //get English word and correct option
    englishText = currentItem2.english;
    // The answer field holds the correct button number (1 to 3) as text, the same number onClick
    // passes to recordAnswer; a non-numeric value would make parseInt throw.
    correctOption = Integer.parseInt(currentItem2.answer);

    //prepare answer labels
    fillOptionLabels();

    // Both meaning modes pass this test, so the text box and the three button backgrounds are
    // reset every round.
    if (mode > 3) {
      //prepare text box
      updateTextBox4();

      //update button images
      button4A.setBackgroundResource(R.drawable.a_multi_b);
      button4B.setBackgroundResource(R.drawable.a_multi_b);
      button4C.setBackgroundResource(R.drawable.a_multi_b);

      //update sound icon
      if (bonusUnlocked) { listen4.setEnabled(true); }
    }

    //right-to-left alignment of the options
    if (uiLang.equals("fa") || (uiLang.equals("ar")) && mode == 4) {
      button4A.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      button4B.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      button4C.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    } else if (mode == 4) {
      button4A.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      button4B.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      button4C.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    //right-to-left alignment of Persian words
    if (appLang.equals("fa") && romMode == 0 && mode == 5) {
      // Persian words in written form are aligned right; phonetic text and other languages are
      // aligned left.
      button4A.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      button4B.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      button4C.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    } else if (mode == 5) {
      button4A.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      button4B.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      button4C.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    //pushbuttons are re-enabled
    popupButton.setEnabled(true);
    if (hasPhonetics) { romButton2.setEnabled(true); }
    // answered is cleared only after the labels are in place, so button taps count against the new
    // question.
    answered = false;
  }

  /**
   * Builds a pick-the-word round from listA at count3. It shows the picture, stores its name in
   * transcript C and the word (with its phonetic form when present) in transcript B, then fills
   * the three option buttons and resets their look and alignment.
   */
  public final void setupChoiceRound() {
    //choose current item
    currentItem = listA.get(count3);

    //build prompt
    currentWord = currentItem.word;
    // This local hides the uiWord field, so the field keeps the value from the last picture round.
    String uiWord = currentItem.meaning;
    if (!hasPhonetics) {
      answerDisplay = currentWord + "\n" + uiWord;
    } else {
      phoneticWord = currentItem.phonetic;
      answerDisplay = currentWord + "\n" + phoneticWord + "\n" + uiWord;
    }

    //get English word and the correct option
    englishText = currentItem.english;
    // correctOption is the button number of the right word, compared in recordAnswer with the
    // number of the tapped button.
    correctOption = Integer.parseInt(currentItem.answer);

    //extract correct image name
    imageName = currentItem.pic;
    // The picture name also goes to imageName, which the answer dialog uses to show the same
    // picture.
    pic3.setBackgroundResource(getResources().
        getIdentifier(imageName, "drawable", getPackageName()));

    //fill in the picture name in transcript C
    transcriptC = transcriptC + imageName + ",,";

    //extract the correct word
    correctText = (!hasPhonetics) ? currentItem.word : currentItem.word + "\n" + currentItem.phonetic;

    //add correct word to transcript B
    transcriptB = transcriptB + correctText + ",,";

    //get the three option labels
    option1 = currentItem.optionWord1;
    // The plain word options are kept here; fillOptionLabels shows the phonetic options from
    // currentItem instead when romMode is 1.
    option2 = currentItem.optionWord2;
    option3 = currentItem.optionWord3;

    //prepare answer labels
    fillOptionLabels();

    //update button images
    button3A.setBackgroundResource(R.drawable.a_multi_b);
    button3B.setBackgroundResource(R.drawable.a_multi_b);
    button3C.setBackgroundResource(R.drawable.a_multi_b);

    //right-to-left alignment of Persian words
    if ((appLang.equals("fa")) && romMode == 0) {
      button3A.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      button3B.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      button3C.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    } else {
      button3A.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      button3B.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      button3C.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
    }

    //update sound icon
    if (bonusUnlocked) { listen3.setEnabled(true); }

    popupButton.setEnabled(true);
    if (hasPhonetics) {
      romButton2.setEnabled(true);
    }
    answered = false;
  }

  /**
   * Builds a pick-the-picture round for choiceItems at count2. It clears the result overlays, sets
   * the prompt, draws three wrong pictures, puts the right one at a random slot, and records the
   * expected answer. It then shows the word or the "?" box and enables the taps again. In set 0 it
   * also shows or hides the answer-settings tip during the first pass.
   */
  public final void setupPictureRound() {
    //reset images
    ans2A.setBackgroundResource(R.drawable.a_temp);
    ans2B.setBackgroundResource(R.drawable.a_temp);
    ans2C.setBackgroundResource(R.drawable.a_temp);
    ans2D.setBackgroundResource(R.drawable.a_temp);
    ans2A.setVisibility(View.INVISIBLE);
    ans2B.setVisibility(View.INVISIBLE);
    ans2C.setVisibility(View.INVISIBLE);
    ans2D.setVisibility(View.INVISIBLE);

    //extract current word
    currentWord = choiceItems.get(count2).get(appLang);

    //extract current UI word
    uiWord = choiceItems.get(count2).get(uiLang);

    if (!hasPhonetics) {
      answerDisplay = currentWord + "\n" + uiWord;

      //add word to transcript
      transcriptC = transcriptC + uiWord + "\n" + currentWord + ",,";
    } else {
      phoneticWord = choiceItems.get(count2).get("ph");
      answerDisplay = currentWord + "\n" + phoneticWord + "\n" + uiWord;

      //add word to transcript
      transcriptC = transcriptC + uiWord + "\n" + currentWord + "\n" + phoneticWord + ",,";
    }

    //set up picture list
    ArrayList<String> picList = new ArrayList<String>();
    // The candidates are the pictures of all four words plus the spare "dp" picture of the current
    // word. Removing the correct one leaves four, shuffled, and the first three become wrong
    // options, so one random candidate is left out each round.
    for (int p = 0; p < 4; p++)  { picList.add(choiceItems.get(p).get("pc")); }
    //add the spare picture of the current word
    dpText = choiceItems.get(count2).get("dp");

    picList.add(dpText);

    //get file name of correct image
    correctText = choiceItems.get(count2).get("pc");

    //get English word of correct image
    englishText = choiceItems.get(count2).get("en");

    //remove correct picture from the options and scramble list
    picList.remove(correctText); Collections.shuffle(picList);

    //fill in the picture name of correct answer in the transcript
    transcriptB = transcriptB + correctText + ",,";

    //get three wrong images
    String wrongA = picList.get(0);
    // For example, with correct picture P2, pictures P1 to P4 and spare S, the list after removal
    // and shuffling might be S, P4, P1, P3, giving wrongA S, wrongB P4 and wrongC P1.
    String wrongB = picList.get(1);
    String wrongC = picList.get(2);

    // FILL IN PICTURES
    //random position of the correct picture (1 to 4)
    int tempCount = new Random().nextInt(4) + 1;

    // The wrong pictures rotate with the slot: for tempCount 3 the grid reads wrongB, wrongC,
    // correct, wrongA. correctOption then equals the slot number, 1 top left to 4 bottom right,
    // which is what onClick passes to recordAnswer.
    if (tempCount == 1) {
      setPictures(correctText, wrongA, wrongB, wrongC);
    } else if (tempCount == 2) {
      setPictures(wrongC, correctText, wrongA, wrongB);
    } else if (tempCount == 3) {
      setPictures(wrongB, wrongC, correctText, wrongA);
    } else {
      setPictures(wrongA, wrongB, wrongC, correctText);
    }

    //update the correct option
    correctOption = tempCount;

    //hide the word in the second phase
    if (phaseCount == 1) { hiddenAnswer = true; }

    //set word label
    updateTextBox2();

    //update sound icon and pushbuttons
    if (bonusUnlocked) { listen2.setEnabled(true); }

    //buttons are re-enabled
    pic2A.setEnabled(true);
    pic2B.setEnabled(true);
    pic2C.setEnabled(true);
    pic2D.setEnabled(true);
    popupButton.setEnabled(true);
    if (hasPhonetics) { romButton2.setEnabled(true); }

    //show the answers setting tip in the first set
    if (setIndex == 0) { if (phaseCount == 0) { if (count2 == 1) {
      if (popupTipCount < 2) {
        instLayout2.setAlpha(0f);
        instLayout2.setVisibility(View.VISIBLE);
        TextView instText = instLayout2.findViewById(R.id.tInst);
        instText.setText(getString(getResources().getIdentifier("settings_showanswers_" + uiLang,
            "string", getPackageName())));
        ImageView exitButton = instLayout2.findViewById(R.id.bExit);
        instLayout2.bringToFront();
        instLayout2.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);

        exitButton.setOnClickListener(
            new CourseQuizSecondHideListener2(this));

        //update and save tip count
        popupTipCount = prefs.getInt("POP_CT", 0);
        popupTipCount++;
        prefs = getSharedPreferences("prefs_string", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("POP_CT", popupTipCount);
        // commit writes synchronously on the main thread before returning.
        editor.commit(); // applies changes
      }
    } else if (count2 == 3) {
      instLayout2.setVisibility(View.GONE);
    } } }
  }

  /*updateScoreBar: Set total bar to text width, depending on current score*/
  public final void updateScoreBar () {
    //set width of background view
    barBkgdText.setWidth(barWidth);

    //set width of total view to zero when score is zero, and adjust it accordingly
    if (scoreTotal == 0) {
      // With barWidth 432 and extraWidth 80, three answers of 16 pixels make scoreTotal 48, and
      // totalText becomes 128 wide. A score of 0 shows no bar, so the first answer jumps from 0 to
      // 96. When scoreTotal equals barWidth, the width is barWidth without extraWidth.
      totalText.setWidth(0);
    } else if (scoreTotal == barWidth) {
      totalText.setWidth(barWidth);
    } else {
      totalText.setWidth(scoreTotal + extraWidth);
    }
  }

  /**
   * Fills the word screen for results at itemIndex after choosing font sizes from text lengths.
   * Without phonetics, romIndex 0 to 2 shows word and meaning, word only, or meaning only. With
   * phonetics, 0 to 3 shows word with phonetic text and meaning, word with phonetic text, word
   * only, or phonetic text only. Without phonetics, index 2 is reached only through the romanized
   * flag in onCreate.
   */
  public final void updateTextBox1() {
    String word = results.get(itemIndex).get(appLang);
    String uiWord = results.get(itemIndex).get(uiLang);

    //show bottom text view
    bottomText.setVisibility(View.VISIBLE);

    //set text sizes
    int wordLength = word.length(), uiWordLength = uiWord.length(), romLength = 0;
    String romanizedText;
    if (!hasPhonetics) {
      romanizedText = "";

      if (!largeText) {
        if (romIndex == 0) {            //Text (TOP), UI word (BOTTOM)
          // For example, a five-letter word at romIndex 0 in normal text gets 46 dp on top, and a
          // 20-character meaning gets 30 dp below; meanings longer than 30 characters drop to 22
          // dp.
          if (wordLength < 8)   { topTextSize = 46; } else if (wordLength < 16) { topTextSize = 40; } else { topTextSize = 34; }
          if (uiWordLength <=  30) { bottomTextSize = 30; } else { bottomTextSize = 22; }
        } else if (romIndex == 1) {        //Text Only (TOP)
          if (wordLength < 8)   { topTextSize = 48; } else if (wordLength < 16) { topTextSize = 42; } else { topTextSize = 36; }
        } else if (romIndex == 2) {             //UI word Only (TOP)
          if (uiWordLength < 8)   { topTextSize = 48; } else if (uiWordLength < 16) { topTextSize = 42; } else { topTextSize = 36; }
        }
      } else {
        if (romIndex == 0) {             //Text (TOP), UI word (BOTTOM)
          if (wordLength < 8)   { topTextSize = 58; } else if (wordLength < 16) { topTextSize = 50; } else { topTextSize = 46; }
          if (uiWordLength <=  30) { bottomTextSize = 36; } else { bottomTextSize = 26; }
        } else if (romIndex == 1) {        //Text Only (TOP)
          if (wordLength < 8)   { topTextSize = 60; } else if (wordLength < 16) { topTextSize = 52; } else { topTextSize = 48; }
        } else if (romIndex == 2) {             //UI word Only (TOP)
          if (uiWordLength < 8)   { topTextSize = 60; } else if (uiWordLength < 16) { topTextSize = 52; } else { topTextSize = 48; }
        }
      }
    } else {
      // The phonetic text comes from the "ph" field, and its length sets the size in the layouts
      // that show it.
      romanizedText = results.get(itemIndex).get("ph");
      romLength = romanizedText.length();

      if (!largeText) {
        if (romIndex == 0 || romIndex == 1) {     //Text First (TOP), Romanized Second (BOTTOM)
          if (wordLength < 8)   { topTextSize = 42; } else if (wordLength < 25) { topTextSize = 36; } else { topTextSize = 30; }
          if (romLength <= 30) { bottomTextSize = 30; } else { bottomTextSize = 24; }
        } else if (romIndex == 2) {        //Text Only (TOP)
          if (wordLength < 8)   { topTextSize = 42; } else if (wordLength < 25) { topTextSize = 36; } else { topTextSize = 30; }
        } else if (romIndex == 3) {        //Romanized Only (TOP)
          if (romLength < 12) { topTextSize = 48; } else if (romLength < 18) { topTextSize = 42; } else { topTextSize = 36; }
        }
      } else {
        if (romIndex == 0 || romIndex == 1) {     //Text First (TOP), Romanized Second (BOTTOM)
          if (wordLength < 8)   { topTextSize = 50; } else if (wordLength < 25) { topTextSize = 44; } else { topTextSize = 38; }
          if (romLength <= 30) { bottomTextSize = 38; } else { bottomTextSize = 32; }
        } else if (romIndex == 2) {        //Text Only (TOP)
          if (wordLength < 8)   { topTextSize = 50; } else if (wordLength < 25) { topTextSize = 44; } else { topTextSize = 38; }
        } else if (romIndex == 3) {        //Romanized Only (TOP)
          if (romLength < 12) { topTextSize = 56; } else if (romLength < 18) { topTextSize = 50; } else { topTextSize = 44; }
        }
      }
    }

    //for Thai, Persian & Arabic, increase bottom text size
    if (uiLang.equals("th") || uiLang.equals("fa") || uiLang.equals("ar")) { bottomTextSize += 2; }

    //apply text size settings
    topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topTextSize);
    bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, bottomTextSize);

    //set label text
    if (hasPhonetics) {
      if (romIndex == 0) {         //Text (TOP), Romanized and UI word (BOTTOM)
        topText.setText(word);
        bottomText.setText(romanizedText + "\n\n" + uiWord);
      } else if (romIndex == 1) {        //Text (TOP), Romanized (BOTTOM)
        topText.setText(word);
        bottomText.setText(romanizedText);
      } else if (romIndex == 2) {         //Text Only (TOP)
        // clearBottomText hides the bottom view; it is made visible again at the start of each
        // call.
        clearBottomText();

        topText.setText(word);
      } else {                  //Romanized Only (TOP)
        clearBottomText();

        topText.setText(romanizedText);
      }
    } else {
      if (romIndex == 0) {         //Text (TOP), UI word (BOTTOM)
        topText.setText(word);
        bottomText.setText(uiWord);
      } else if (romIndex == 1) {        //Text Only (TOP)
        clearBottomText();

        topText.setText(word);
      } else {                  //UI word Only (TOP)
        clearBottomText();

        topText.setText(uiWord);
      }
    }
  }

  /**
   * Sets the picture round's word box. The font size comes from the word length; the box then
   * shows the word, its phonetic form in romMode 1, or, while hiddenAnswer is set, a "?" in white
   * on a different background.
   */
  public final void updateTextBox2() {
    //reduce text size based on word length
    int wordLength = currentWord.length(), answerLength = 0;
    // Both branches measure currentWord. The phonetic branch uses a threshold of 8 characters and
    // the written branch 14, so a 10-character word is large in written form but small in phonetic
    // form.
    if (hasPhonetics && romMode == 1) { //ROMANIZED MODE
      answerLength = currentWord.length();

      if (largeText) {
        if (answerLength < 8) { topTextSize = 54; } else { topTextSize = 48; }
      } else {
        if (answerLength < 8) { topTextSize = 40; } else { topTextSize = 34; }
      }
    } else { //NON-ROMANIZED MODE
      if (largeText) {
        if (wordLength < 14) { topTextSize = 54; } else { topTextSize = 48; }
      } else {
        if (wordLength < 14) { topTextSize = 40; } else { topTextSize = 34; }
      }
    }

    //set text size
    text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topTextSize);

    if (!hiddenAnswer) {
      //show word
      text2.setBackgroundResource(R.drawable.a_text_wb);
      text2.setTextColor(Color.rgb(68, 68, 68));

      if (hasPhonetics) {
        if (romMode == 0) {              // Text
          text2.setText(currentWord);
        } else if (romMode == 1) {         // Romanized
          text2.setText(phoneticWord);
        }
      } else {
        text2.setText(currentWord);
      }
    } else {
      //hide word
      text2.setBackgroundResource(R.drawable.a_square_b);
      text2.setTextColor(Color.WHITE);
      text2.setText("?");
    }
  }

  /**
   * Sets the prompt box of the meaning rounds. It sizes by the prompt's length, or by the phonetic
   * text in mode 4 with romMode 1, and shows the phonetic form only in mode 4 with romMode 1,
   * since the mode 5 prompt is a meaning.
   */
  public final void updateTextBox4() {
    //reduce text size based on word length
    int wordLength = currentWord.length();
    if (!largeText) {
      if (wordLength < 32) { topTextSize = 34; } else { topTextSize = 28; }
    } else {
      if (wordLength < 32) { topTextSize = 42; } else { topTextSize = 36; }
    }

    if (hasPhonetics && mode == 4 && romMode == 1) {
      //reduce text size based on phonetics length
      int phoneticLength = phoneticWord.length();
      if (!largeText) {
        if (phoneticLength < 32) { topTextSize = 34; } else { topTextSize = 28; }
      } else {
        if (phoneticLength < 32) { topTextSize = 42; } else { topTextSize = 36; }
      }
    }

    //apply appropriate text size
    text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, topTextSize);

    //show phonetics in Romanized mode
    if (hasPhonetics && mode != 5 && romMode != 0) {
      text4.setText(phoneticWord);
    } else {
      text4.setText(currentWord);
    }
  }

  /**
   * Advances the text format and saves it. On the word screen romIndex cycles through romCount
   * layouts; with phonetics, index 2 (written only) means romMode 0, and any other index means
   * romMode 1 and is remembered in savedRomIndex. In the other modes romMode flips, and the button
   * alignment is refreshed for the new format. For example, with four layouts, index 3 wraps to 0,
   * which sets romMode 1.
   */
  public final void toggleRomanization() {
    if (mode == 1) {
      romIndex++;
      if (romIndex >= romCount) { romIndex = 0; }
      if (hasPhonetics) {
        if (romIndex == 2) {
          romMode = 0; romanized = true;
        } else {
          savedRomIndex = romIndex;
          romMode = 1; romanized = false;
        }
      }
    } else {
      //toggle Romanization mode
      if (romMode == 0)  {
        // Going back to phonetic form restores the layout saved by the word screen; going to
        // written form pins romIndex at 2, so the word screen later opens in the written-only
        // layout.
        romMode = 1; //Romanized mode
        romIndex = savedRomIndex;
        romanized = false;
      } else {
        //Text mode
        romMode = 0; romIndex = 2; romanized = true;
      }

      //right-to-left alignment of Persian words
      if ((appLang.equals("fa")) && romMode == 0) {
        // The alignment rules of the setup methods are repeated so that a switch in the middle of
        // a round realigns the buttons already on screen.
        button3A.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button3B.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button3C.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      } else {
        button3A.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button3B.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button3C.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      }

      if (uiLang.equals("fa") || (uiLang.equals("ar")) && mode == 4) {
        button4A.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button4B.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button4C.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      } else if (mode == 4) {
        button4A.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button4B.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button4C.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      }

      if (appLang.equals("fa") && romMode == 0 && mode == 5) {
        button4A.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button4B.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        button4C.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
      } else if (mode == 5) {
        button4A.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button4B.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        button4C.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
      }
    }

    //save new state to shared preferences
    prefs = getSharedPreferences("prefs_string", 0);
    // All four values are saved together under the keys onCreate reads, so the next launch
    // restores both the word-screen layout and the quiz format.
    SharedPreferences.Editor editor = prefs.edit();
    editor.putBoolean(romKey, romanized);
    editor.putInt(rsKey, romIndex);
    editor.putInt(rs2Key, romMode);
    editor.putInt(rspKey, savedRomIndex);
    editor.commit();

    //set the image
    updateRomIcons();
  }

  /**
   * Mode 1 shows romIndex on romButton1 with one background per layout. The other modes show
   * romMode on romButton2: one background for written form and another for phonetic form.
   */
  public final void updateRomIcons() {
    if (mode == 1) {
      if (hasPhonetics) {
        if (romIndex == 0) {
          romButton1.setBackgroundResource(R.drawable.a_square_p);
        } else if (romIndex == 1) {
          romButton1.setBackgroundResource(R.drawable.a_square_b);
        } else if (romIndex == 2) {
          //Text Only
          romButton1.setBackgroundResource(R.drawable.a_square_o);
        } else if (romIndex == 3) {
          //Romanized Only
          romButton1.setBackgroundResource(R.drawable.a_square_g);
        }
      } else {
        if (romIndex == 0) {
          romButton1.setBackgroundResource(R.drawable.a_square_p);
        } else if (romIndex == 1) {
          romButton1.setBackgroundResource(R.drawable.a_square_o);
        }
      }
    } else {
      if (romMode == 0) {
        //Text mode
        romButton2.setBackgroundResource(R.drawable.a_square_o);
      } else if (romMode == 1) {
        //Romanized mode
        romButton2.setBackgroundResource(R.drawable.a_square_p);
      }
    }
  }

  /**
   * Shows word itemIndex on the word screen. It colors the back button, sizes the picture and text
   * area, resolves the picture (including the shared generic variants), fills the texts, and marks
   * the favorites button if the word is already stored.
   */
  public final void loadItem() {
    //back button color depends on position
    if (itemIndex == 0) {
      backButton.setBackgroundResource(R.drawable.a_circle_g);
    } else {
      backButton.setBackgroundResource(R.drawable.a_circle_b);
    }

    //adjust image/view heights
    pic1.requestLayout();
    pic1.getLayoutParams().height = pic1Size;
    pic1.getLayoutParams().width = pic1Size;
    textLayout1.getLayoutParams().height = bottomHeight;

    //get current picture code
    if (results != null) {
      String picCode = results.get(itemIndex).get("pc");

      //pick a random picture variant for generic codes
      if (picCode.equals("XX")) {
        // randomVariant starts at 6, which no draw can produce, and is replaced on first use by a
        // value from 0 to 3 that is then kept. Every generic XX or YY picture in this activity
        // therefore uses the same variant number.
        if (randomVariant == 6) {
          randomVariant = new Random().nextInt(4);
        }
        if (randomVariant == 0) {
          picCode = "a_con1f";
        } else if (randomVariant == 1) {
          picCode = "a_con2f";
        } else if (randomVariant == 2) {
          picCode = "a_con3f";
        } else if (randomVariant == 3) {
          picCode = "a_con4f";
        } else if (randomVariant == 4) {
          picCode = "a_con5f";
        }
      } else if (picCode.equals("YY")) {
        if (randomVariant == 6) {
          randomVariant = new Random().nextInt(4);
        }
        if (randomVariant == 0) {
          picCode = "a_con1m";
        } else if (randomVariant == 1) {
          picCode = "a_con2m";
        } else if (randomVariant == 2) {
          picCode = "a_con3m";
        } else if (randomVariant == 3) {
          picCode = "a_con4m";
        } else if (randomVariant == 4) {
          picCode = "a_con5m";
        }
      }

      //get resource ID of picture and set image
      pic1.setBackgroundResource(getResources().
          getIdentifier(picCode.toLowerCase(), "drawable", getPackageName()));

      //update English word and current word
      englishText = results.get(itemIndex).get("en");
      String word = results.get(itemIndex).get(appLang);

      //update label and speaker
      updateTextBox1();
      // The speaker background tells whether audio has finished loading.
      if (bonusUnlocked) { listen1.setBackgroundResource(R.drawable.a_circle_o_sel); } else { listen1.setBackgroundResource(R.drawable.a_circle_g); }

      //read in rows from favorites table
      favoriteRows = new ArrayList<LangEntry>();
      favoritesButton.setBackgroundResource(R.drawable.a_circle_o);
      favorited = false;

      // The favorites table is read fresh for each word and matched by the word in the app
      // language. A database error leaves the button unmarked and favorited false.
      try {
        LangRepository source = new LangRepository(this);
        source.open();
        favoriteRows = source.queryAll();
        source.database.close();

        //if current word is already a favorite, change button color
        if (favoriteRows != null) {
          if (favoriteRows.size() > 0) {
            for (int f = 0; f < favoriteRows.size(); f++) {
              if (word.equals(favoriteRows.get(f).name)) {
                favoritesButton.setBackgroundResource(R.drawable.a_circle_p);
                favorited = true;

                //break out of loop
                break;
              }
            }
          }
        }
      } catch (SQLiteException e) {
      }
    } else {
      //finish activity
      finishing = true;
      onBackPressed();
    }
  }

  /**
   * Modes 4 and 5 both fall to the last branch; setupSentenceRound tells them apart by mode.
   */
  public final void advanceRound () {
    if (mode == 2) {
      setupPictureRound();
    } else if (mode == 3) {
      setupChoiceRound();
    } else {
      setupSentenceRound();
    }
  }

  //advanceMode: go to the next question, the next mode or leave after an answer
  public static void advanceMode(CourseQuiz activity) {
    // count2 already includes the answer just given. Mode 2 runs two passes of four rounds. After
    // the fourth answer of the first pass, phaseCount becomes 1, count2 restarts at 0, and the
    // words are reshuffled and hidden. After the fourth answer of the second pass, phaseCount
    // becomes 2 and two runnables are posted, the second one pauseDelay after the first.
    if (activity.mode == 2) {
      //four rounds per phase
      if (activity.count2 < 4) {
        activity.advanceRound();
      } else {
        activity.phaseCount++;

        if (activity.phaseCount == 2) {
          //start fading out views
          new Handler().postDelayed(
              new CourseQuizFadeOutRunnable(activity), activity.answerDelay);

          new Handler().postDelayed(
              new CourseQuizRestartRunnable(activity), activity.answerDelay + activity.pauseDelay);
        } else if (activity.phaseCount == 1) {
          //reset round to 1
          activity.count2 = 0;

          //hide the word in the second phase
          activity.hiddenAnswer = true;

          // Reshuffling gives the second pass a different order from the first.
          Collections.shuffle(activity.choiceItems);

          //advance to the next round
          activity.advanceRound();
        }
      }
    } else if (activity.mode == 3) {
      //four rounds
      if (activity.count3 < 4) {
        // After four choice rounds two runnables are posted, the second one pauseDelay after the
        // first.
        activity.advanceRound();
      } else {
        new Handler().postDelayed(
            new CourseQuizHideRunnable(activity), activity.answerDelay);

        new Handler().postDelayed(
            new CourseQuizShowRunnable(activity), activity.answerDelay + activity.pauseDelay);
      }
    } else if (activity.mode == 4) {
      // When pool1 is used up, mode becomes 5 and advanceRound moves to pool2 with count5 still at
      // 0.
      if (activity.count4 < activity.pool1.size()) {
        activity.advanceRound();
      } else {
        activity.mode = 5;
        activity.advanceRound();
      }
    } else if (activity.mode == 5) {
      if (activity.count5 < activity.pool2.size()) {
        activity.advanceRound();
      } else {
        //disable pushbuttons during animation
        activity.listen4.setEnabled(false);
        // The mode 5 controls are disabled so no tap lands during the fade-out.
        activity.button4A.setEnabled(false);
        activity.button4B.setEnabled(false);
        activity.button4C.setEnabled(false);

        //only these languages have the word bank mode
        if (activity.appLang.equals("en") || activity.appLang.equals("chs") || activity.appLang.equals("fr")
            || activity.appLang.equals("de") || activity.appLang.equals("it") || activity.appLang.equals("ja")
            || activity.appLang.equals("ko") || activity.appLang.equals("es")) {

          //start fading out views
          new Handler().postDelayed(
              new CourseQuizHideViews(activity), activity.answerDelay);

          // The same language list as in onCreate decides whether the sentence mode follows; for
          // other languages the activity ends here.
          new Handler().postDelayed(
              new CourseRestartRunnable(activity), activity.answerDelay + activity.pauseDelay);
        } else {
          //finish the activity
          activity.leaving = true; activity.onBackPressed();
        }
      }
    } else if (activity.mode == 6) {
      //finish the activity
      activity.leaving = true; activity.onBackPressed();
    }
  }

  /**
   * Keeps the first line of the text and drops a trailing " (+)" or " (-)" marker. "casa
   * (+)\nkasa" becomes "casa", and "casa\nkasa" becomes "casa". A first line shorter than five
   * characters is not trimmed at all: "sol\nx" comes back unchanged.
   */
  public final String stripSuffix(String input) {
    //SET DEFAULT VALUE
    String scrubbed = input;

    //split the text on the line separator
    String[] split = input.split("\n");

    //first line of the text
    String before = split[0];

    //remove a trailing " (+)" or " (-)"
    if (before.length() >= 5) {
      // Both markers are four characters long, so one fixed substring serves both checks.
      if (before.substring(before.length() - 4, before.length()).equals(" (+)") ||
          before.substring(before.length() - 4, before.length()).equals(" (-)")) {

        //update the scrubbed value
        scrubbed = before.substring(0, before.length() - 4);
      } else {
        scrubbed = before;
      }
    }

    return scrubbed;
  }

  /**
   * Writes the three option labels with a bullet prefix. Modes 3 and 5 switch to the phonetic
   * options in romMode 1 (mode 5 strips them first). Mode 4 options are meanings and never change
   * with the format.
   */
  public final void fillOptionLabels() {
    //prepare answer labels, with bullets added
    if (mode == 3) {
      if (!hasPhonetics || romMode == 0) {
        button3A.setText(separator + option1);
        button3B.setText(separator + option2);
        button3C.setText(separator + option3);
      } else {
        button3A.setText(separator + currentItem.optionPhonetic1);
        button3B.setText(separator + currentItem.optionPhonetic2);
        button3C.setText(separator + currentItem.optionPhonetic3);
      }
    } else if (mode == 4) {
      button4A.setText(separator + option1);
      button4B.setText(separator + option2);
      button4C.setText(separator + option3);
    } else if (mode == 5) {
      if (!hasPhonetics || romMode == 0) {
        button4A.setText(separator + option1);
        button4B.setText(separator + option2);
        button4C.setText(separator + option3);
      } else {
        button4A.setText(separator + stripSuffix(currentItem2.optionPhonetic1));
        button4B.setText(separator + stripSuffix(currentItem2.optionPhonetic2));
        button4C.setText(separator + stripSuffix(currentItem2.optionPhonetic3));
      }
    }
  }

  @Override
  public void onClick(View v) {
    // Most quiz cases test mode or answered, so a tap on a control of another mode, or a second
    // tap after answering, does nothing.
    int viewId = v.getId();
    String words = "";

    switch (viewId) {
      // Cancel clears the sentence and re-enables only the first answerCount buttons, the ones in
      // use.
      case R.id.bCancel:
        //reset typed answer
        tapCount = 0;
        typedAnswer = "";

        //set answer label
        answerText.setText("");

        //restore button images
        for (int c = 0; c < answerCount; c++) {
          choiceButtons[c].setBackgroundResource(R.drawable.a_multi_b);
          choiceButtons[c].setEnabled(true);
        }

        break;
      // All word-bank controls are disabled first, so the sentence is scored only once. A match
      // passes 1, which equals the correctOption set in showWordBankViews.
      case R.id.bOk:
        //disable pushbuttons
        okButton.setEnabled(false);
        cancelButton.setEnabled(false);
        for (int d = 0; d < buttonIds.length; d++) {
          choiceButtons[d].setEnabled(false);
        }

        //check the user response
        if (typedAnswer.equals(correctText)) {
          words = typedAnswer;
          recordAnswer(words, 1);
        } else {
          words = typedAnswer;
          recordAnswer(words, 0);
        }

        break;
      // The back arrow only works on the word screen and stops at the first word.
      case R.id.iBack:
        if (mode == 1) {
          if (itemIndex > 0) {
            itemIndex--;
            loadItem();
          }
        }

        break;
      // The overlay fades out while the views of the current mode start at the same time; both
      // cover the same fadeOutDelay length.
      case R.id.iDismiss:
        //removes instruction views and shows the views of the current mode
        scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));

        //make the instruction views disappear
        instLayout.animate().alpha(0f).setDuration(fadeOutDelay).setListener(new AnimatorListenerAdapter() {
          // Each overlay view is removed only when its fade ends, so it stays in the layout while
          // it fades.
          @Override
          public void onAnimationEnd(Animator animation) { instLayout.setVisibility(View.GONE); }
        });
        instImage.animate().alpha(0f).setDuration(fadeOutDelay).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) { instImage.setVisibility(View.GONE); }
        });
        instText.animate().alpha(0f).setDuration(fadeOutDelay).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) { instText.setVisibility(View.GONE); }
        });
        instDismiss.animate().alpha(0f).setDuration(fadeOutDelay).setListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) { instDismiss.setVisibility(View.GONE); }
        });

        //start the views of the current mode
        if (mode == 1) {
          showIntroViews();
        } else if (mode == 2) {
          showPictureViews();
        } else if (mode == 3) {
          showChoiceViews();
        } else if (mode == 6) {
          //make action icons invisible
          popupButton.setVisibility(View.INVISIBLE);

          if (hasPhonetics) { romButton2.setVisibility(View.INVISIBLE); }

          showWordBankViews();
        }

        break;
      case R.id.iNext:
        //ignore taps within 200 ms of the previous one
        long now = SystemClock.elapsedRealtime();
        // A lastTapTime of 0 means no tap yet. A tap within 200 ms of the previous one returns
        // before any state changes: taps at 1000 and 1150 ms advance once, and the second is
        // ignored.
        if (lastTapTime == 0 || (now - lastTapTime) > 200) {
          lastTapTime = now;
        } else { return; }

        if (mode == 1) {
          // Taps on words 0 to 4 move to the next word; the tap on word 5, the sixth, ends the
          // word screen. Mode 1 therefore shows six words even in sets with eight.
          if (itemIndex < 6) {
            if (itemIndex < 5) {
              itemIndex++;
              loadItem();

              //text format tip in the first set
              if (setIndex == 0) {
                // The format tip appears when the second word opens and hides when the sixth
                // opens; it shows at most twice in all, counted under ROM_CT.
                int count = itemIndex;
                if (count == 1) {
                  //show it at most twice
                  if (romTipCount < 2) {
                    instLayout1.setAlpha(0f);
                    instLayout1.setVisibility(View.VISIBLE);
                    TextView instText = instLayout1.findViewById(R.id.tInst);
                    instText.setText(getString(getResources().getIdentifier("change_text_format_" + uiLang,
                        "string", getPackageName())));
                    ImageView exitButton = instLayout1.findViewById(R.id.bExit);
                    instLayout1.bringToFront();
                    instLayout1.animate().alpha(1f).setDuration(fadeMediumDelay).setListener(null);

                    exitButton.setOnClickListener(new CourseQuizHideClickListener(this));

                    //update and save tip count
                    romTipCount = prefs.getInt("ROM_CT", 0);
                    romTipCount++;
                    prefs = getSharedPreferences("prefs_string", 0);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("ROM_CT", romTipCount);
                    editor.commit(); // applies changes
                  }
                } else if (count == 5) {
                  instLayout1.setVisibility(View.GONE);
                }
              }

              //show the instruction dialog at certain sets and words, up to four times
              if (instShownCount < 4) {
                // The image version does not raise instShownCount, so it shows every time that
                // word is reached while the count is below four; the text version counts toward
                // the limit.
                if (appLang.equals("ko") && setIndex == 15 && itemIndex == 5) {
                  showInstructionDialog(true, "a_inst_ko1");
                } else if ((appLang.equals("ja") && setIndex == 2 && itemIndex == 5)
                    || (appLang.equals("ko") && setIndex == 0 && itemIndex == 4)
                    || (appLang.equals("chs") && setIndex == 2 && itemIndex == 4)
                    || (appLang.equals("es") && setIndex == 10 && itemIndex == 4)
                    || (appLang.equals("en") && setIndex == 15 && itemIndex == 4)
                    || (appLang.equals("fr") && setIndex == 10 && itemIndex == 4)
                    || (appLang.equals("it") && setIndex == 13 && itemIndex == 4)
                    || (appLang.equals("de") && setIndex == 13 && itemIndex == 4)) {
                  showInstructionDialog(false, "");
                }
              }
            } else if (itemIndex == 5) {
              //disable the buttons
              nextButton.setEnabled(false);
              // The word-screen controls stay disabled from here on, so a late tap cannot start a
              // second mode change.
              backButton.setEnabled(false);
              favoritesButton.setEnabled(false);
              listen1.setEnabled(false);
              romButton1.setEnabled(false);

              //fade out mode 1 views
              new Handler().postDelayed(new Runnable() {
                // The fade starts after longDelay (500 ms), and the switch to mode 2 follows
                // pauseDelay later (700 ms in all). The later views therefore appear after these
                // have faded.
                public void run() {
                  goBackButton.setVisibility(View.INVISIBLE);
                  volumeBar.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizSecondHideListener(CourseQuiz.this));
                  romButton1.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizHideAnimListener(CourseQuiz.this));

                  pic1.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizHideAnimListener3(CourseQuiz.this));
                  textLayout1.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizPanelHider(CourseQuiz.this));
                  topText.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizBannerHider(CourseQuiz.this));
                  bottomText.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizBottomTextHideListener(CourseQuiz.this));

                  listen1.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizAnimEndListener(CourseQuiz.this));
                  favoritesButton.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizAnimEndListenerTwo(CourseQuiz.this));
                  nextButton.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizFadeOutListener(CourseQuiz.this));
                  backButton.animate().alpha(0f).setDuration(fadeShortDelay).setListener(
                      new CourseQuizHideAnimator(CourseQuiz.this));
                }
              }, longDelay);

              //advance to next mode
              new Handler().postDelayed(new Runnable() {
                public void run() {
                  //set mode to 2
                  mode = 2;

                  //show the views for the next mode
                  showModeViews();
                }
              }, longDelay + pauseDelay);
            }
          }
        }

        break;
      // showAnswers true means answer dialogs are skipped, so turning it off picks the message
      // that says dialogs are on, and the other way round.
      case R.id.iPopup:
        //toggle the answer dialogs
        if (showAnswers) {
          showAnswers = false;
          toastMessage = getString(getResources().getIdentifier("inst_showanswers_on_" + uiLang,
              "string", getPackageName()));
        } else {
          showAnswers = true;
          toastMessage = getString(getResources().getIdentifier("inst_showanswers_off_" + uiLang,
              "string", getPackageName()));
        }

        //update the shared preferences
        prefs = getSharedPreferences("prefs_string", 0);
        // The new value is saved at once so later rounds and later launches use it.
        AppHelper.putBoolean(prefs, answersKey, showAnswers);

        //set the image
        if (!showAnswers) {
          popupButton.setBackgroundResource(R.drawable.a_square_p);
        } else {
          popupButton.setBackgroundResource(R.drawable.a_square_o);
        }

        //create toast message
        showToast();

        break;
      // Only the answer sounds depend on soundOff; the listen buttons keep playing word audio.
      case R.id.iSound:
        //switch sound on/off
        if (soundOff) {
          soundOff = false;
          toastMessage = getString(getResources().getIdentifier("inst_gamesounds_on_" + uiLang,
              "string", getPackageName()));
        } else {
          soundOff = true;
          toastMessage = getString(getResources().getIdentifier("inst_gamesounds_off_" + uiLang,
              "string", getPackageName()));
        }

        //update the shared preferences
        prefs = getSharedPreferences("prefs_string", 0);
        AppHelper.putBoolean(prefs, soundKey, soundOff);

        //set the image
        if (!soundOff) {
          soundButton.setBackgroundResource(R.drawable.a_square_p);
        } else {
          soundButton.setBackgroundResource(R.drawable.a_square_o);
        }

        //create toast message
        showToast();

        break;
      case R.id.iFavorites:
        // Favorites are keyed by the word in the app language: a tap deletes the stored row with
        // that word or inserts a new one, and favorited flips in both cases.
        if (mode == 1) {
          if (favorited) {
            //delete from favorites table
            try {
              LangRepository source = new LangRepository(this);
              source.open();
              source.deleteWord(favoritesKey, results.get(itemIndex).get(appLang));
              source.database.close();
            } catch (SQLiteException e) {
            }

            //reset favorited flag
            favorited = false;

            //Change button color
            favoritesButton.setBackgroundResource(R.drawable.a_circle_o);
          } else {
            //add to favorites table
            String target = results.get(itemIndex).get("en");
            String data = results.get(itemIndex).get(appLang);
            String reverse = results.get(itemIndex).get(uiLang);

            try {
              LangRepository source = new LangRepository(this);
              source.open();

              // Japanese passes the app-language word a second time and the ph field. Chinese and
              // the other phonetic apps pass the ph field with placeholders. Non-phonetic apps
              // pass placeholders only. Every variant stores the English word, the UI-language
              // word and the sf field.
              if (appLang.equals("ja")) {
                source.insertWord(favoritesKey, "no_id", "no", "no_extra", target, data,
                    results.get(itemIndex).get(appLang), "applang3",
                    results.get(itemIndex).get("ph"), reverse, "no_image", results.get(itemIndex).get("sf"));
              } else if (appLang.equals("chs")) {
                source.insertWord(favoritesKey, "no_id", "no", "no_extra", target, data,
                    "no_applang2", "no_applang3",
                    results.get(itemIndex).get("ph"), reverse, "no_image", results.get(itemIndex).get("sf"));
              } else if (!hasPhonetics) {
                source.insertWord(favoritesKey, "no_id", "no", "no_extra", target, data,
                    "no_appLang2", "no_applang3", "no_romlang", reverse, "no_image", results.get(itemIndex).get("sf"));
              } else if (hasPhonetics) {
                source.insertWord(favoritesKey, "no_id", "no", "no_extra", target, data,
                    "no_appLang2", "no_applang3",
                    results.get(itemIndex).get("ph"), reverse, "no_image", results.get(itemIndex).get("sf"));
              }
              source.database.close();
            } catch (SQLiteException e) {
            }

            //Set the flag
            favorited = true;

            //Change button color
            favoritesButton.setBackgroundResource(R.drawable.a_circle_p);
          }
        }

        break;
      case R.id.tText2:
        // A tap on the "?" box reveals the word for the current round only; the next round hides
        // it again during the second pass.
        if (mode == 2) {
          //reveal the hidden word
          hiddenAnswer = false;

          updateTextBox2();
        }

        break;
      case R.id.iPic2A:
        // The tapped slot number goes to recordAnswer, which compares it with correctOption and
        // disables all four pictures. A correct tap shows only its own overlay; a wrong tap calls
        // markCorrectWrong, which marks both the right and the wrong slot.
        if (mode == 2) {
          //tapped top left image
          recordAnswer(option1, 1);

          if (option1.equals(correctText)) { ans2A.setVisibility(View.VISIBLE); ans2A.setBackgroundResource(R.drawable.a_quiz_correct); } else { markCorrectWrong(1); }
        }

        break;
      case R.id.iPic2B:
        if (mode == 2) {
          //tapped top right image
          recordAnswer(option2, 2);

          if (option2.equals(correctText)) { ans2B.setVisibility(View.VISIBLE); ans2B.setBackgroundResource(R.drawable.a_quiz_correct); } else { markCorrectWrong(2); }
        }

        break;
      case R.id.iPic2C:
        if (mode == 2) {
          //tapped bottom left image
          recordAnswer(option3, 3);

          if (option3.equals(correctText)) { ans2C.setVisibility(View.VISIBLE); ans2C.setBackgroundResource(R.drawable.a_quiz_correct); } else { markCorrectWrong(3); }
        }

        break;
      case R.id.iPic2D:
        if (mode == 2) {
          //tapped bottom right image
          recordAnswer(option4, 4);

          if (option4.equals(correctText)) { ans2D.setVisibility(View.VISIBLE); ans2D.setBackgroundResource(R.drawable.a_quiz_correct); } else { markCorrectWrong(4); }
        }

        break;
      case R.id.button6A:
        // Each word button appends its own text; appendLetter disables it, so a word can be used
        // only once per attempt.
        appendLetter(choiceButtons[0]);

        break;
      case R.id.button6B:
        appendLetter(choiceButtons[1]);

        break;
      case R.id.button6C:
        appendLetter(choiceButtons[2]);

        break;
      case R.id.button6D:
        appendLetter(choiceButtons[3]);

        break;
      case R.id.button6E:
        appendLetter(choiceButtons[4]);

        break;
      case R.id.button6F:
        appendLetter(choiceButtons[5]);

        break;
      case R.id.button6G:
        appendLetter(choiceButtons[6]);

        break;
      case R.id.button6H:
        appendLetter(choiceButtons[7]);

        break;
      case R.id.button6I:
        appendLetter(choiceButtons[8]);

        break;
      case R.id.button6J:
        appendLetter(choiceButtons[9]);

        break;
      case R.id.iListen1:
        if (mode == 1) { playWordAudio(); }

        break;
      case R.id.iListen2:
        if (mode == 2) { playWordAudio(); }

        break;
      case R.id.iListen3:
        // In mode 3 the listen tap is ignored once the round is answered, matching the icon
        // disabled in recordAnswer.
        if (mode == 3 && !answered) { playWordAudio(); }

        break;
      case R.id.iListen4:
        // listen4 serves both meaning modes, so only answered is checked.
        if (!answered) { playWordAudio(); }

        break;
      case R.id.button3A:
        // The buttons are colored before recordAnswer so the player sees the result before the
        // dialog or the next question.
        if (mode == 3 && !answered) {
          markChoice3(1);

          recordAnswer(option1, 1);
        }

        break;
      case R.id.button3B:
        if (mode == 3 && !answered) {
          markChoice3(2);

          recordAnswer(option2, 2);
        }

        break;
      case R.id.button3C:
        if (mode == 3 && !answered) {
          markChoice3(3);

          recordAnswer(option3, 3);
        }

        break;
      case R.id.button4A:
        // The mode 4 buttons also serve mode 5, so only answered is checked and no mode test is
        // needed.
        if (!answered) {
          markChoice4(1);

          recordAnswer(option1, 1);
        }

        break;
      case R.id.button4B:
        if (!answered) {
          markChoice4(2);

          recordAnswer(option2, 2);
        }

        break;
      case R.id.button4C:
        if (!answered) {
          markChoice4(3);

          recordAnswer(option3, 3);
        }

        break;
      case R.id.iRom1:
        // The text is redrawn right away, so the new layout applies to the word on screen.
        if (mode == 1) { toggleRomanization(); updateTextBox1(); }

        break;
      case R.id.iRom2:
        if (hasPhonetics) {
          // Each mode redraws only what depends on romMode: the word box in mode 2, the option
          // labels in modes 3 and 5, and both labels and prompt in mode 4.
          if (mode == 2) {
            //change Romanization status
            toggleRomanization();

            //prepare word label
            updateTextBox2();
          } else if (mode == 3 || mode == 5) {
            //change Romanization status
            toggleRomanization();

            //prepare answer labels
            fillOptionLabels();
          } else if (mode == 4) {
            //change Romanization status
            toggleRomanization();

            //prepare answer labels
            fillOptionLabels(); updateTextBox4();
          }
        }

        break;
      case R.id.iGoBack:
        // The back arrow goes through the same path as the system back key.
        onBackPressed();

        break;
    }
  }

  @Override
  public void onBackPressed() {
    // There are three paths: missing data finishes at once; during the rounds the player is asked
    // to confirm; after the last round the ad step or the results runnable follows.
    if (finishing) {
      super.onBackPressed();
    } else if (!leaving) {
      //ask before leaving
      View layout = getLayoutInflater().inflate(R.layout.d_goback, null);

      //get buttons
      ImageView yesButton = layout.findViewById(R.id.byes);
      ImageView noButton = layout.findViewById(R.id.bno);

      //set button heights and widths to iconSize
      yesButton.requestLayout();
      // The Yes and No icons use iconSize, a fifth of the width with large text and a quarter
      // otherwise.
      yesButton.getLayoutParams().height = iconSize; yesButton.getLayoutParams().width = iconSize;
      noButton.requestLayout();
      noButton.getLayoutParams().height = iconSize; noButton.getLayoutParams().width = iconSize;

      //specify a dialog
      exitDialog = new AlertDialog.Builder(this).create();
      // A cancelable dialog can be closed with back or an outside tap, which leaves the player in
      // the quiz just as No does.
      exitDialog.setCancelable(true);

      //assign layout to dialog
      exitDialog.setView(layout);

      //hide dialog background
      exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      //change animation
      exitDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

      //show the dialog
      exitDialog.show();

      //leave when the Yes button is pressed
      yesButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // CourseQuiz.super calls the framework's handling directly, skipping this override, so
          // the dialog is not shown again.
          exitDialog.dismiss();

          //exit activity
          CourseQuiz.super.onBackPressed();
          overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
      });

      //stay when the No button is pressed
      noButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          exitDialog.dismiss();
        }
      });
    } else {
      //show interstitial advertisement once
      if (setIndex > 3 && adRequested == false) {
        // The ad step runs once. For example, if the ad has not loaded, adRequested is already
        // true when onBackPressed calls itself, so the call falls through to posting
        // CourseAnswersLauncher after 300 ms.
        if (premiumFlag.equals("no")) {
          // answerDelay is shortened to 300 ms for whatever follows the ad step.
          adRequested = true; answerDelay = 300;

          if (adController != null && adController.isLoaded()) {
            adController.show();
          } else {
            onBackPressed();
          }
        } else {
          // Premium users in later sets skip the ad and go straight to CourseAnswersLauncher after
          // answerDelay.
          new Handler().postDelayed(
              new CourseAnswersLauncher(this), answerDelay);
        }
      } else {
        new Handler().postDelayed(
            new CourseAnswersLauncher(this), answerDelay);
      }
    }
  }

  /**
   * Scores one answer. It disables the setting toggles and the current mode's controls, counts the
   * round, compares the answer with correctOption, adds 10 points and plays a sound, and widens
   * the score bar. It appends the response to transcript A. Then it either posts advanceMode after
   * answerDelay (showAnswers set, not mode 6) or posts an answer dialog showing the correct
   * answer.
   */
  public final void recordAnswer(String typedWord, int answer) {
    //disable buttons after player responds
    popupButton.setEnabled(false);
    if (hasPhonetics) { romButton2.setEnabled(false); }

    //update flags and indexes
    if (mode == 2) {
      // In mode 2 the four pictures are disabled instead of using answered; setupPictureRound
      // enables them again.
      count2++;
      listen2.setEnabled(false);
      pic2A.setEnabled(false);
      pic2B.setEnabled(false);
      pic2C.setEnabled(false);
      pic2D.setEnabled(false);
    } else if (mode == 3) {
      listen3.setEnabled(false);
      answered = true;
      count3++;
    } else if (mode == 4) {
      listen4.setEnabled(false);
      answered = true;
      count4++;
    } else if (mode == 5) {
      answered = true;
      count5++;
    } else if (mode == 6) {
      count6++;
    }

    //get correct image, play correct or wrong sound and set score
    if (answer == correctOption) {
      // Only correct answers add points, 10 each.
      bunnyImage = R.drawable.i_bunnysml; // = CORRECT
      points = points + 10;

      playAnswerSound(true);
    } else {
      bunnyImage = R.drawable.i_bunnysad; // = INCORRECT
      playAnswerSound(false);
    }

    //extend the score bar
    scoreTotal = scoreTotal + answerWidth;
    // The bar grows by one segment per answer, right or wrong, so it shows progress rather than
    // points.
    updateScoreBar();

    //add the response to transcript A
    String transcriptAdd = typedWord;
    // With phonetics, modes 3 and 5 store the chosen word with its phonetic form on a second line,
    // matching the format of transcript B.
    if (mode == 3) {
      if (hasPhonetics) {
        if (answer == 1)      { transcriptAdd = currentItem.optionWord1 + "\n" + currentItem.optionPhonetic1; } else if (answer == 2) { transcriptAdd = currentItem.optionWord2 + "\n" + currentItem.optionPhonetic2; } else { transcriptAdd = currentItem.optionWord3 + "\n" + currentItem.optionPhonetic3; }
      }
    } else if (mode == 5) {
      if (hasPhonetics) {
        if (answer == 1)      { transcriptAdd = stripSuffix(currentItem2.optionWord1) + "\n" + stripSuffix(currentItem2.optionPhonetic1); } else if (answer == 2) { transcriptAdd = stripSuffix(currentItem2.optionWord2) + "\n" + stripSuffix(currentItem2.optionPhonetic2); } else { transcriptAdd = stripSuffix(currentItem2.optionWord3) + "\n" + stripSuffix(currentItem2.optionPhonetic3); }
      }
    } else if (mode == 6) {
      // A correct sentence is stored as correctText; any other is stored as typed with a space
      // appended.
      transcriptAdd = (typedWord.equals(correctText)) ? correctText : typedAnswer + " ";
    }

    transcriptA = transcriptA + transcriptAdd + ",,";

    // Mode 6 always opens the answer dialog, whatever showAnswers says.
    if (showAnswers && mode != 6) {
      //answer dialogs are off: advance automatically
      new Handler().postDelayed(new Runnable() {
        public void run() {
          advanceMode(CourseQuiz.this);
        }
      }, answerDelay);
    } else {
      int layoutId;
      // Modes 4 to 6 use the text-only dialog layout; mode 6 shows the expected sentence as its
      // answer.
      if (mode > 3) {
        layoutId = R.layout.d_answer2;

        if (mode == 6) {
          answerDisplay = correctText;
        }
      } else {
        layoutId = R.layout.d_answer;
      }

      //open dialog
      View layout = getLayoutInflater().inflate(layoutId, null);
      ImageView bunny = layout.findViewById(R.id.iBunny);
      TextView answer2 = layout.findViewById(R.id.tAnswer);
      ImageView nextButton = layout.findViewById(R.id.bNext);

      //set answer image
      if (mode < 4) {
        // Picture modes show the correct picture: the drawable name in correctText for mode 2, and
        // imageName for mode 3, where correctText holds a word.
        ImageView answerPic = layout.findViewById(R.id.iPic);

        answerPic.requestLayout();
        answerPic.getLayoutParams().height = picSize;
        answerPic.getLayoutParams().width = picSize;

        //get the resource and assign it to the imageView
        answerPic.setBackgroundResource(
            getResources().getIdentifier((mode == 2) ? correctText : imageName, "drawable", getPackageName()));
      }

      // bunnyImage was chosen above from the correctness of this answer.
      bunny.setImageResource(bunnyImage);

      //set correct answer label
      answer2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (largeText) ? 36 : 30);
      answer2.setText(answerDisplay);

      //size of the next button
      nextButton.requestLayout();
      nextButton.getLayoutParams().height = iconSize;
      nextButton.getLayoutParams().width = iconSize;

      //specify a dialog
      answerDialog = new AlertDialog.Builder(this).create();
      // The dialog cannot be cancelled, so the only way out is its Next button, which has
      // CourseDismissClickListener.
      answerDialog.setCancelable(false);

      //assign layout to dialog
      answerDialog.setView(layout);

      //hide dialog background
      answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

      //set listener for when the Next button is pressed
      nextButton.setOnClickListener(new CourseDismissClickListener(this));

      //show the dialog
      new Handler().postDelayed(new DialogShowTask(this), answerDelay);
    }
  }

  /**
   * Shows the instruction dialog. With fullData the text is hidden and the named drawable is shown
   * at three times iconSize. Otherwise only the text shows, and POL_CAS is raised so the iNext
   * case stops offering it after four showings.
   */
  public final void showInstructionDialog(boolean fullData, String imageText) {
    //specify dialog layout
    View layout = getLayoutInflater().inflate(R.layout.d_inst, null);

    //get components
    ImageView pic = layout.findViewById(R.id.iPic);
    TextView text = layout.findViewById(R.id.tInst);
    ImageView next = layout.findViewById(R.id.iButton);

    //assign instructions text
    text.setText(getString(this.getResources().
        getIdentifier("pol_cas_" + uiLang, "string", getPackageName())));

    // Image and text never show together: this branch hides the text, and the other branch hides
    // the picture.
    if (fullData) {

      //set the pic height and width
      pic.requestLayout();
      pic.getLayoutParams().height = iconSize * 3;
      pic.getLayoutParams().width = iconSize * 3;

      //set the image
      pic.setBackgroundResource(this.getResources().getIdentifier(imageText, "drawable", this.getPackageName()));

      //show the image instead of the text
      text.setVisibility(View.GONE);
    } else {
      pic.setVisibility(View.GONE);
    }

    //get the next icon and adjust its height and width
    next.requestLayout();
    next.getLayoutParams().height = iconSize;
    next.getLayoutParams().width = iconSize;

    //display the dialog
    instDialog = new AlertDialog.Builder(this).create();
    instDialog.setCancelable(false);

    //assign layout to dialog
    instDialog.setView(layout);

    //hide dialog background
    instDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    //change animation
    instDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

    //show the dialog
    instDialog.show();

    //when Next icon is tapped
    next.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) { instDialog.dismiss(); }
    });

    //update and save show count
    if (!fullData) {
      // The counter is read again from preferences before it is incremented, like the other tip
      // counters.
      instShownCount = prefs.getInt("POL_CAS", 0);
      instShownCount++;
      prefs = getSharedPreferences("prefs_string", 0);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putInt("POL_CAS", instShownCount);
      editor.commit();
    }
  }

  /**
   * Shows toastMessage in a borderless dialog and dismisses it after one second through a runnable
   * posted on the dialog's decor view.
   */
  public final void showToast() {
    //open dialog
    View layout = getLayoutInflater().inflate(R.layout.d_toast, null);

    //set toast message
    TextView toast = layout.findViewById(R.id.toast_text);
    toast.setText(toastMessage);

    //specify a dialog
    toastDialog = new AlertDialog.Builder(this).create();
    toastDialog.setCancelable(false);

    //assign layout to dialog
    toastDialog.setView(layout);

    //hide dialog background
    toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    //dismiss the dialog after one second
    AppHelper.showAndGetDecorView(toastDialog).postDelayed(new Runnable() {
      @Override
      public void run() {
        // The isShowing check skips dialogs that were already dismissed, for example by onDestroy,
        // before the second passed.
        if (toastDialog != null && toastDialog.isShowing()) {
          toastDialog.dismiss();
        }
      }
    }, 1000);
  }

  @Override
  public void onDestroy() {
    // Any dialog still showing is dismissed so no dialog window outlives the activity.
    if (answerDialog != null && answerDialog.isShowing()) { answerDialog.dismiss(); }
    if (instDialog != null && instDialog.isShowing()) { instDialog.dismiss(); }
    if (toastDialog != null && toastDialog.isShowing()) { toastDialog.dismiss(); }
    if (exitDialog != null && exitDialog.isShowing()) { exitDialog.dismiss(); }

    super.onDestroy();
  }

  @Override
  public void onPause() {
    //release the SoundPool, if not yet released
    if (soundPool != null) {
      // The pool is released on every pause and set to null; onResume builds a new one, and the
      // null checks in the play methods skip playback in between.
      soundPool.release();
      soundPool = null;
    }

    super.onPause();
  }

  public final void playAnswerSound(final boolean correct) {
    //play correct or wrong sound, if applicable
    soundDelay = (!showAnswers) ? 1200 : 200;
    if (!soundOff) {
      new Handler().postDelayed(new Runnable() {
        public void run() {
          if (bonusUnlocked) {
            // A load id of 0 means the sound failed to load, so nothing is played; the null check
            // covers a pool released during the delay.
            if (soundPool != null && ((correct && correctSoundId != 0) || (!correct && wrongSoundId != 0))) {
              soundPool.play(correct ? correctSoundId : wrongSoundId, 1, 1, 0, 0, 1);
            }
          }
        }
      }, soundDelay);
    }
  }

  public final void appendLetter(Button button) {
    tapCount++;

    //mark the button
    button.setBackgroundResource(R.drawable.a_multi_p);
    button.setEnabled(false);

    //append the word
    lastLetter = button.getText().toString();
    typedAnswer += lastLetter;

    //separate words with spaces, except in phonetic script mode
    if (!hasPhonetics || romMode != 0) { if (tapCount < answerCount) { typedAnswer = typedAnswer + " "; } }

    //set answer label
    answerText.setText(typedAnswer);
  }

  /**
   * Plays the current word's sound. Its index in wordList selects the pool id, so englishText must
   * be one of the first itemCount English words. An id of 0 shows a message instead.
   */
  public final void playWordAudio() {
    //play the sound of the current word
    if (bonusUnlocked) {
      if (soundPool != null) {
        //use the word list to identify the sound
        int sh = wordList.indexOf(englishText);

        if (soundIds[sh] != 0) {
          soundPool.play(soundIds[sh], 1, 1, 0, 0, 1);
        } else {
          //display message that sound is missing
          Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
        }
      }
    }
  }

  /**
   * Hiding the view as well as clearing its text frees its space, so the top text has the whole
   * box.
   */
  public final void clearBottomText() {
    //remove bottom text
    bottomText.setText("");
    bottomText.setVisibility(View.GONE);
  }

  /**
   * Shows all four overlays. The correct slot is marked first and the wrong one second; they never
   * clash because this runs only for wrong taps.
   */
  public final void markCorrectWrong(int wrongOption) {
    //display boxes in background
    ans2A.setVisibility(View.VISIBLE);
    ans2B.setVisibility(View.VISIBLE);
    ans2C.setVisibility(View.VISIBLE);
    ans2D.setVisibility(View.VISIBLE);

    //mark the correct and the wrong picture
    if (correctOption == 1) { ans2A.setBackgroundResource(R.drawable.a_quiz_correct); } else if (correctOption == 2) { ans2B.setBackgroundResource(R.drawable.a_quiz_correct); } else if (correctOption == 3) { ans2C.setBackgroundResource(R.drawable.a_quiz_correct); } else { ans2D.setBackgroundResource(R.drawable.a_quiz_correct); }
    if (wrongOption == 1) { ans2A.setBackgroundResource(R.drawable.a_quiz_wrong); } else if (wrongOption == 2) { ans2B.setBackgroundResource(R.drawable.a_quiz_wrong); } else if (wrongOption == 3) { ans2C.setBackgroundResource(R.drawable.a_quiz_wrong); } else if (wrongOption == 4) { ans2D.setBackgroundResource(R.drawable.a_quiz_wrong); }
  }

  /**
   * The correct button is always highlighted; the tapped one is marked as well only when it
   * differs.
   */
  public final void markChoice3(int choice) {
    //mark the correct button
    if (correctOption == 1) { button3A.setBackgroundResource(R.drawable.a_multi_o); } else if (correctOption == 2) { button3B.setBackgroundResource(R.drawable.a_multi_o); } else if (correctOption == 3) { button3C.setBackgroundResource(R.drawable.a_multi_o); }

    //mark only a wrong answer
    if (choice == correctOption) { return; }
    if (choice == 1) { button3A.setBackgroundResource(R.drawable.a_multi_p); } else if (choice == 2) { button3B.setBackgroundResource(R.drawable.a_multi_p); } else if (choice == 3) { button3C.setBackgroundResource(R.drawable.a_multi_p); }
  }

  /**
   * Same rule as markChoice3, for the buttons shared by modes 4 and 5.
   */
  public final void markChoice4(int choice) {
    //mark the correct button
    if (correctOption == 1) { button4A.setBackgroundResource(R.drawable.a_multi_o); } else if (correctOption == 2) { button4B.setBackgroundResource(R.drawable.a_multi_o); } else if (correctOption == 3) { button4C.setBackgroundResource(R.drawable.a_multi_o); }

    //mark only a wrong answer
    if (choice == correctOption) { return; }
    if (choice == 1) { button4A.setBackgroundResource(R.drawable.a_multi_p); } else if (choice == 2) { button4B.setBackgroundResource(R.drawable.a_multi_p); } else if (choice == 3) { button4C.setBackgroundResource(R.drawable.a_multi_p); }
  }

  //setPictures: Set pictures in proper order and remember the options
  public final void setPictures(String a, String b, String c, String d) {
    // Drawables are looked up by name, so each argument must be a drawable name in this package.
    pic2A.setBackgroundResource(getResources().getIdentifier(a, "drawable", getPackageName()));
    pic2B.setBackgroundResource(getResources().getIdentifier(b, "drawable", getPackageName()));
    pic2C.setBackgroundResource(getResources().getIdentifier(c, "drawable", getPackageName()));
    pic2D.setBackgroundResource(getResources().getIdentifier(d, "drawable", getPackageName()));

    //set option labels
    option1 = a; option2 = b; option3 = c; option4 = d;
  }

  /**
   * Queues the two answer sounds and one sound for each of the first itemCount words. Loading is
   * asynchronous; the completion listener set in onResume is told about each load, and
   * bonusUnlocked stays false until more than seven loads are counted.
   */
  public final void loadSounds() {
    //load the answer sounds
    correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
    wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);

    //load the word sounds that exist
    soundIds = new int[itemCount];
    for (int s = 0; s < itemCount; s++) {
      // A word is loaded only if its "sf" field is present and names an existing raw resource;
      // otherwise its soundIds entry stays 0.
      if (results.get(s).get("sf") != null && getResources().getIdentifier(results.get(s).get("sf"), "raw", getPackageName()) != 0) {
        soundIds[s] = soundPool.load(this, getResources().getIdentifier(results.get(s).get("sf"), "raw", getPackageName()), 1);
      }
    }
  }
}
