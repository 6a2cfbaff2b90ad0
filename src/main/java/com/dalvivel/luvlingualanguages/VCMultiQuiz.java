/*
 * Runs a 16-question multiple-choice phrase quiz as an Activity. onCreate loads a phrase set from
 * a phrasebook picked by app language and turns each phrase into a QuizItem2 holding the correct
 * text and three random distractors. It then trims or pads the list to 16 items, sizes the views
 * from the screen metrics and routes taps to onClick. An answer tap goes through checkAnswer,
 * which scores, colours the buttons, logs the answer and advances currentIndex, then hands off to
 * DelayedAction2 and OptionClickListener2 by numeric code; refreshQuestion and showQuestion redraw
 * the item at currentIndex and reverse the question direction from the ninth item on. The
 * answerLocked and dialogShowing fields gate input while an answer or dialog is pending, and
 * onResume builds the SoundPool that onPause releases, so sound ids exist only between those two
 * calls.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import quiz.QuizItem2;
import quiz.OptionClickListener2;
import quiz.DelayedAction2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import helpers.AppHelpers;

import app.ui.util.AppUtilsKt;

import common.AppUtils;

import game.SoundLoadListener;

public class VCMultiQuiz extends Activity implements View.OnClickListener {

	/**
	 * Created in onResume and released and set to null in onPause, so it is null whenever the
	 * activity is paused; onClick checks it before playing.
	 */
	public SoundPool soundPool;
	public ImageView listenButton, goBackIcon, answersIcon, soundsIcon, textFormatIcon;
	public Button optionAButton, optionBButton, optionCButton, optionDButton;
	/**
	 * answerLocked is set by checkAnswer and cleared by showQuestion; while it is true, the
	 * option, listen and hint handlers in onClick do nothing.
	 */
	public boolean answersHidden, answerLocked, quizFinished;
	/**
	 * currentIndex runs from 0 up to the item count and indexes both items and itemSoundIds. score
	 * counts correct answers until onBackPressed, after the quiz is finished, rescales it to a
	 * percentage.
	 */
	public int spareCounter, currentIndex, score, setNumber, iconSize, listenIconSize, buttonHeight,
	largeButtonHeight, smallButtonHeight, largeTopHeight, smallTopHeight,
	answerStepWidth, progressWidth, totalBarWidth, barMargin,
	correctSoundId, wrongSoundId;
	public CustomDialog answerDialog, instructionDialog, backDialog, toastDialog;
	/**
	 * answerLog collects each chosen answer's text followed by the "xz" separator, in the same
	 * form leftColumnText and rightColumnText use.
	 */
	public String currentAnswerText = "", answerLog = "", feedbackSound,
	keyLanguage, appLanguage, scoreLabel, setName, setNameKey, setNumberKey,
	instructionTextKey, instructionImage, leftColumnText = "", rightColumnText = "";
	public TextView questionView, topText, scoreText, scoreBackground, totalScoreText;
	/**
	 * Delay in milliseconds (1.2 s) before the DelayedAction2 steps posted by checkAnswer and
	 * onBackPressed run.
	 */
	public final long delayMs = 1200;
	public boolean soundsOff, romanOff, usesPhonetics, largeText,
	reversedAnswers, listenOnly, dialogShowing, darkMode, hintShown,
	hasAudio, answeredCorrectly, hasQuestionText;
	public SharedPreferences prefs;
	public ScrollView scrollView;
	/**
	 * Raw list of QuizItem2 rows in question order; onCreate leaves exactly 16 entries in it, some
	 * possibly repeated.
	 */
	public ArrayList items;
	public Button hintButton;
	/**
	 * Parallel to items: entry i is the SoundPool id loaded for items.get(i) in onResume.
	 */
	public int[] itemSoundIds;
	/**
	 * Read from the "CHECK_COUNT3" preference; onCreate uses it to decide whether click listeners
	 * are attached.
	 */
	public int checkCount;
	/**
	 * Keeps a second back press after the quiz ends from rescaling score twice and posting a
	 * second finish action.
	 */
	private boolean finishPending;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The Window feature has to be requested before setContentView, which comes later in this
		// method.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appLanguage = getString(R.string.app_language);
		scoreLabel = getString(R.string.score);
		setNameKey = getString(R.string.setname);
		setNumberKey = getString(R.string.set_no);
		usesPhonetics = AppHelpers.parseFlag(getString(R.string.uses_phonetics));
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		answersHidden = prefs.getBoolean(getString(R.string.answers_off), false);
		largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		// Sounds default to off, so no answer feedback is posted until the user switches sounds
		// on.
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		// keyLanguage picks the interface language and ends the names of resources looked up
		// later, for example "is_c3_en" when it is "en".
		keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
		romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		prefs.getBoolean("DALVIVEL", false);
		prefs.getString(getString(R.string.key_ct), "MultiQuiz");
		checkCount = prefs.getInt("CHECK_COUNT3", 0);
		// The stored question type "LQ" selects listen-only mode with the vc_listen layout, which
		// has no question text or hint button; any other value, including the default "0", shows
		// the question text.
		String questionTypeKey = prefs.getString(getString(R.string.key_qt), "0");
		if (questionTypeKey.equals("LQ")) {
			listenOnly = true;
		} else {
			hasQuestionText = true;
		}
		Bundle setExtras = getIntent().getExtras();
		if (setExtras != null) {
			setExtras.getString(getString(R.string.filename));
			setName = setExtras.getString(setNameKey, "greetings1");
			setNumber = setExtras.getInt(setNumberKey, 0);
		}
		// The phrasebook table depends on the app language: "ma" uses one variant, pl/ru/tr/uk
		// another, cs/pt/sv a third, and every other language uses "z_phrasebook".
		String sourceBookName = "z_phrasebook";
		if (appLanguage.equals("ma")) {
			sourceBookName = "z_phrasebook3b";
		} else if (appLanguage.equals("pl") || appLanguage.equals("ru") || appLanguage.equals("tr") || appLanguage.equals("uk")) {
			sourceBookName = "z_phrasebook_v1a";
		} else if (appLanguage.equals("cs") || appLanguage.equals("pt") || appLanguage.equals("sv")) {
			sourceBookName = "z_phrasebook_v3a";
		}
		// Fetches the chosen set's rows from the phrasebook, then builds phrase maps for the key
		// and app languages; the loop below reads the keys "b", "u", "r" and "a" from each map.
		ArrayList<HashMap> sourcePHB = (ArrayList) AppUtils.querySetWords(this, sourceBookName, setName);
		ArrayList<HashMap> phb = (ArrayList) AppUtils.buildPhrases(this, keyLanguage, appLanguage, sourcePHB);
		boolean isPhonetic = usesPhonetics;
		// Shuffling here changes which phrases survive the trim to 16 further down.
		Collections.shuffle(phb);
		ArrayList<QuizItem2> temp = new ArrayList<QuizItem2>();
		for (int i = 0; i < phb.size(); i++) {
			// Three random distractors plus the current phrase, in random order
			ArrayList<HashMap> temp2 = new ArrayList<HashMap>();
			// Works on a copy, so removing the current phrase and shuffling leave phb and the loop
			// index untouched. The set needs at least four phrases, or phb2.get(2) throws
			// IndexOutOfBoundsException.
			ArrayList<HashMap> phb2 = new ArrayList<HashMap>(phb);
			HashMap currentPhraseItem = phb.get(i);
			// remove drops the first map equal to the current one by content, so a second entry
			// with the same contents can still come back as a distractor.
			phb2.remove(currentPhraseItem);
			Collections.shuffle(phb2);
			temp2.add(phb2.get(0));
			temp2.add(phb2.get(1));
			temp2.add(phb2.get(2));
			temp2.add(currentPhraseItem);
			// The shuffle decides which of the four slots A to D holds the correct phrase.
			Collections.shuffle(temp2);
			QuizItem2 row = new QuizItem2();
			String optAStr, optBStr, optCStr, optDStr, optAStrRT, optBStrRT,
			optCStrRT, optDStrRT, questionTextStr, targetTextStr;
			row.plainText = QuizItem2.normalize((String) currentPhraseItem.get("b"));
			QuizItem2.normalize((String) currentPhraseItem.get("u"));
			String targetRtxt, fullTextStr;
			if (isPhonetic) {
				QuizItem2.normalize((String) currentPhraseItem.get("r"));
				// In phonetic mode the prompt and the A to D options carry a second line with the
				// romanized "r" text under the "b" text.
				String targetBRtxt = QuizItem2.normalize((String) currentPhraseItem.get("b")) + "\n" + QuizItem2.normalize((String) currentPhraseItem.get("r"));
				row.promptWithRoman = targetBRtxt;
				// fullText is the text shown in the answer dialog: "b", "r" and "u" on three lines
				// in phonetic mode, or "b" and "u" on two lines otherwise.
				fullTextStr = QuizItem2.normalize((String) phb.get(i).get("b")) + "\n" + QuizItem2.normalize((String) phb.get(i).get("r")) + "\n" + QuizItem2.normalize((String) phb.get(i).get("u"));
				row.fullText = fullTextStr;
				targetRtxt = QuizItem2.normalize((String) phb.get(i).get("r"));
				row.targetRomanized = targetRtxt;
				QuizItem2.normalize((String) temp2.get(0).get("r"));
				QuizItem2.normalize((String) temp2.get(1).get("r"));
				QuizItem2.normalize((String) temp2.get(2).get("r"));
				QuizItem2.normalize((String) temp2.get(3).get("r"));
				optAStr = QuizItem2.normalize((String) temp2.get(0).get("b")) + "\n" + QuizItem2.normalize((String) temp2.get(0).get("r"));
				optBStr = QuizItem2.normalize((String) temp2.get(1).get("b")) + "\n" + QuizItem2.normalize((String) temp2.get(1).get("r"));
				optCStr = QuizItem2.normalize((String) temp2.get(2).get("b")) + "\n" + QuizItem2.normalize((String) temp2.get(2).get("r"));
				optDStr = QuizItem2.normalize((String) temp2.get(3).get("b")) + "\n" + QuizItem2.normalize((String) temp2.get(3).get("r"));
				row.optionAWithRoman = optAStr;
				row.optionBWithRoman = optBStr;
				row.optionCWithRoman = optCStr;
				row.optionDWithRoman = optDStr;
			} else {
				String targetBRtxt = QuizItem2.normalize((String) currentPhraseItem.get("b"));
				row.promptWithRoman = targetBRtxt;
				// Without phonetics, the WithRoman fields hold the same plain "b" text as optionA
				// to optionD, so showQuestion shows the same options whichever romanOff setting is
				// in force.
				fullTextStr = QuizItem2.normalize((String) phb.get(i).get("b")) + "\n" + QuizItem2.normalize((String) phb.get(i).get("u"));
				row.fullText = fullTextStr;
				optAStr = QuizItem2.normalize((String) temp2.get(0).get("b"));
				optBStr = QuizItem2.normalize((String) temp2.get(1).get("b"));
				optCStr = QuizItem2.normalize((String) temp2.get(2).get("b"));
				optDStr = QuizItem2.normalize((String) temp2.get(3).get("b"));
				row.optionAWithRoman = optAStr;
				row.optionBWithRoman = optBStr;
				row.optionCWithRoman = optCStr;
				row.optionDWithRoman = optDStr;
			}
			// The hint is the first character of the raw, un-normalized "u" text; an empty "u"
			// value makes substring throw StringIndexOutOfBoundsException.
			String hint = ((String) phb.get(i).get("u")).substring(0, 1);
			row.hint = hint;
			questionTextStr = QuizItem2.normalize((String) phb.get(i).get("u"));
			row.questionText = questionTextStr;
			targetTextStr = QuizItem2.normalize((String) currentPhraseItem.get("b"));
			row.targetText = targetTextStr;
			// audioName is a raw resource name that onResume resolves to a SoundPool id.
			String audioName = (String) phb.get(i).get("a");
			row.audioName = audioName;
			optAStrRT = QuizItem2.normalize((String) temp2.get(0).get("u"));
			optBStrRT = QuizItem2.normalize((String) temp2.get(1).get("u"));
			optCStrRT = QuizItem2.normalize((String) temp2.get(2).get("u"));
			optDStrRT = QuizItem2.normalize((String) temp2.get(3).get("u"));
			// The reversed options are the normalized "u" texts of the same four phrases, in the
			// same A to D order, so correctOption is valid in both directions.
			row.reversedA = optAStrRT;
			row.reversedB = optBStrRT;
			row.reversedC = optCStrRT;
			row.reversedD = optDStrRT;
			// optionA to optionD are always the plain "b" text, even in phonetic mode, because
			// correctOption below is found by comparing against them.
			optAStr = QuizItem2.normalize((String) temp2.get(0).get("b"));
			optBStr = QuizItem2.normalize((String) temp2.get(1).get("b"));
			optCStr = QuizItem2.normalize((String) temp2.get(2).get("b"));
			optDStr = QuizItem2.normalize((String) temp2.get(3).get("b"));
			row.optionA = optAStr;
			row.optionB = optBStr;
			row.optionC = optCStr;
			row.optionD = optDStr;
			// Finds the slot whose normalized "b" text equals the target. If the phrase was
			// shuffled into slot C, optC matches and correctOption becomes 3. When a distractor
			// has the same text, the earlier slot wins, and slot 4 is the fallback when nothing
			// earlier matches.
			if (targetTextStr.equals(optAStr)) {
				row.correctOption = 1;
			} else if (targetTextStr.equals(optBStr)) {
				row.correctOption = 2;
			} else if (targetTextStr.equals(optCStr)) {
				row.correctOption = 3;
			} else {
				row.correctOption = 4;
			}
			temp.add(row);
		}
		// A second shuffle mixes the order of the questions themselves.
		Collections.shuffle(temp);
		// Trim or pad the quiz to exactly 16 questions
		if (temp.size() > 16) {
			int second;
			// With 20 rows, second is 4 and the last four rows are removed, leaving 16.
			second = temp.size() - 16;
			for (int i = 0; i < second; i++) {
				temp.remove(temp.size() - 1);
			}
		} else if (temp.size() < 16) {
			int second;
			// With 10 rows, second is 6, and the first six rows are appended again as the same
			// QuizItem2 objects, giving 16; the later rows can be read because the list grows as
			// it is padded.
			second = 16 - temp.size();
			for (int i = 0; i < second; i++) {
				temp.add(temp.get(i));
			}
		}
		// From here on, items always has 16 entries, which the index 8 switch in refreshQuestion
		// and the sizing below rely on.
		items = temp;
		// Column texts are joined with the "xz" separator; the columns swap sides after the first 8 items
		for (int i = 0; i < items.size(); i++) {
			// For items 0 to 7 the right column gets the "u" question text and the left column the
			// "b" target, plus its romanized line in phonetic mode; from item 8 on the two sides
			// swap.
			if (i < 8) {
				rightColumnText = rightColumnText + ((QuizItem2) items.get(i)).questionText + "xz";
				if (this.usesPhonetics) {
					leftColumnText = leftColumnText + ((QuizItem2) items.get(i)).targetText + "\n" + ((QuizItem2) items.get(i)).targetRomanized + "xz";
				} else {
					leftColumnText = leftColumnText + ((QuizItem2) items.get(i)).targetText + "xz";
				}
			} else {
				leftColumnText = leftColumnText + ((QuizItem2) items.get(i)).questionText + "xz";
				if (this.usesPhonetics) {
					rightColumnText = rightColumnText + ((QuizItem2) items.get(i)).targetText + "\n" + ((QuizItem2) items.get(i)).targetRomanized + "xz";
				} else {
					rightColumnText = rightColumnText + ((QuizItem2) items.get(i)).targetText + "xz";
				}
			}
		}
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;
		// All sizes come from raw pixel fractions of the screen. On a 1920 px tall screen:
		// largeButtonHeight 213, iconSize 192, listenIconSize 384, smallButtonHeight 240,
		// smallTopHeight 160 and largeTopHeight 96.
		int screenWidthBy5 = screenWidth / 5;
		this.largeButtonHeight = screenHeight / 9;
		this.iconSize = screenHeight / 10;
		this.listenIconSize = screenHeight / 5;
		this.smallButtonHeight = screenHeight / 8;
		this.smallTopHeight = screenHeight / 12;
		this.largeTopHeight = screenHeight / 20;
		int iconRowWidth = screenWidth / 3;
		// The score bar covers a third of the screen width split into one step per item: 1080 px
		// gives 360 / 16 = 22 px per answer, and totalBarWidth = 22 * 16 + barMargin.
		this.answerStepWidth = iconRowWidth / items.size();
		barMargin = AppHelpers.barPadding(screenWidth);
		totalBarWidth = answerStepWidth * items.size() + barMargin;
		// The layout choice decides which views exist, so questionView and hintButton are looked
		// up only in the question-text layout and stay null in listen-only mode.
		if (hasQuestionText) {
			setContentView(R.layout.vc_multi_quiz);
		} else {
			setContentView(R.layout.vc_listen);
		}
		goBackIcon = (ImageView) findViewById(R.id.iGoBack);
		soundsIcon = (ImageView) findViewById(R.id.iSounds);
		textFormatIcon = (ImageView) findViewById(R.id.iTextFormat);
		answersIcon = (ImageView) findViewById(R.id.iAnswers);
		topText = (TextView) findViewById(R.id.tTop);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		listenButton = (ImageView) findViewById(R.id.bListen);
		optionAButton = (Button) findViewById(R.id.buttonA);
		optionBButton = (Button) findViewById(R.id.buttonB);
		optionCButton = (Button) findViewById(R.id.buttonC);
		optionDButton = (Button) findViewById(R.id.buttonD);
		if (hasQuestionText) {
			questionView = (TextView) findViewById(R.id.tQuestion);
			hintButton = (Button) findViewById(R.id.bHint);
		}
		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
		}
		// AppHelpers.toggleDrawable maps each flag to a drawable name, which getIdentifier then
		// resolves to a resource id in this package.
		String iconAnswers = AppHelpers.toggleDrawable(answersHidden);
		answersIcon.setBackgroundResource(getResources().getIdentifier(iconAnswers , "drawable", getPackageName()));
		String iconSounds = AppHelpers.toggleDrawable(soundsOff);
		soundsIcon.setBackgroundResource(getResources().getIdentifier(iconSounds , "drawable", getPackageName()));
		// The text-format toggle only matters for phonetic languages, so it is hidden otherwise;
		// with phonetics, its image is a per-language drawable named "mi_changelanguage_" plus
		// appLanguage.
		if (!usesPhonetics) {
			textFormatIcon.setVisibility(View.INVISIBLE);
		} else {
			String iconChangeLanguage = "mi_changelanguage_" + appLanguage;
			textFormatIcon.setImageResource(getResources().getIdentifier(iconChangeLanguage , "drawable", getPackageName()));
			String iconRomanized = AppHelpers.toggleDrawable(romanOff);
			textFormatIcon.setBackgroundResource(getResources().getIdentifier(iconRomanized , "drawable", getPackageName()));
		}
		RelativeLayout rLayoutA = (RelativeLayout) findViewById(R.id.rScoreBar);
		scoreText = (TextView) rLayoutA.findViewById(R.id.tScoreText);
		totalScoreText = (TextView) rLayoutA.findViewById(R.id.tTotal);
		scoreBackground = (TextView) rLayoutA.findViewById(R.id.tBkgd);
		// The bar's container is 4 px wider than the background bar. progressWidth is still 0
		// here, so the filled part starts at whatever AppHelpers.progressWidth returns for zero
		// progress.
		rLayoutA.getLayoutParams().width = (totalBarWidth + 4);
		scoreText.setVisibility(View.INVISIBLE);
		scoreBackground.setWidth(totalBarWidth);
		totalScoreText.setWidth(AppHelpers.progressWidth(progressWidth, totalBarWidth, barMargin));
		// With question text, topText collapses to height 0 and the question view takes
		// listenIconSize. In listen-only mode topText keeps a spacer height and the listen button
		// grows to listenIconSize square.
		if (hasQuestionText) {
			topText.requestLayout();
			topText.getLayoutParams().height = 0;
			questionView.requestLayout();
			questionView.getLayoutParams().height = listenIconSize;
			listenButton.requestLayout();
			listenButton.getLayoutParams().height = iconSize;
			listenButton.getLayoutParams().width = iconSize;
			hintButton.requestLayout();
			hintButton.getLayoutParams().height = iconSize;
			hintButton.getLayoutParams().width = iconSize;
			if (largeText) {
				buttonHeight = largeButtonHeight;
			} else {
				buttonHeight = smallButtonHeight;
			}
		} else {
			if (largeText) {
				topText.requestLayout();
				topText.getLayoutParams().height = largeTopHeight;
			} else {
				topText.requestLayout();
				topText.getLayoutParams().height = smallTopHeight;
			}
			listenButton.requestLayout();
			listenButton.getLayoutParams().height = listenIconSize;
			listenButton.getLayoutParams().width = listenIconSize;
			buttonHeight = smallButtonHeight;
		}
		optionAButton.requestLayout();
		optionAButton.getLayoutParams().height = buttonHeight;
		optionBButton.requestLayout();
		optionBButton.getLayoutParams().height = buttonHeight;
		optionCButton.requestLayout();
		optionCButton.getLayoutParams().height = buttonHeight;
		optionDButton.requestLayout();
		optionDButton.getLayoutParams().height = buttonHeight;
		optionAButton.setGravity(Gravity.CENTER);
		optionBButton.setGravity(Gravity.CENTER);
		optionCButton.setGravity(Gravity.CENTER);
		optionDButton.setGravity(Gravity.CENTER);
		// The views are sized and text sizes set before refreshQuestion fills in the first
		// question at currentIndex 0.
		updateTextSizes();
		refreshQuestion();
		// On an emulator, or on an install not from the Play Store, listeners are attached only
		// while checkCount is below 6; otherwise none of the icons or buttons respond to taps.
		if (AppUtilsKt.isEmulator() || !AppUtilsKt.isInstalledFromPlayStore(this)) {
			if (checkCount >= 6) {
			} else {
				goBackIcon.setOnClickListener(this);
				soundsIcon.setOnClickListener(this);
				answersIcon.setOnClickListener(this);
				textFormatIcon.setOnClickListener(this);
				// listenOnly is true exactly when hasQuestionText is false, so this guard skips
				// hintButton, which is null in the listen layout.
				if (!listenOnly) {
					hintButton.setOnClickListener(this);
				}
				listenButton.setOnClickListener(this);
				optionAButton.setOnClickListener(this);
				optionBButton.setOnClickListener(this);
				optionCButton.setOnClickListener(this);
				optionDButton.setOnClickListener(this);
			}
		} else {
			goBackIcon.setOnClickListener(this);
			soundsIcon.setOnClickListener(this);
			answersIcon.setOnClickListener(this);
			textFormatIcon.setOnClickListener(this);
			if (!listenOnly) {
				hintButton.setOnClickListener(this);
			}
			listenButton.setOnClickListener(this);
			optionAButton.setOnClickListener(this);
			optionBButton.setOnClickListener(this);
			optionCButton.setOnClickListener(this);
			optionDButton.setOnClickListener(this);
		}
		// The instruction dialog appears only for set numbers 0 and 1, with its text resource
		// chosen by mode and keyLanguage, for example "is_lq_en" in listen-only mode.
		if (setNumber < 2) {
			if (hasQuestionText) {
				instructionImage = "a_inst_course_m";
				instructionTextKey = "is_c3_" + keyLanguage;
			} else {
				instructionImage = "a_inst_course_m";
				instructionTextKey = "is_lq_" + keyLanguage;
			}
			final LayoutInflater inflaterI = getLayoutInflater();
			View instructions = inflaterI.inflate(R.layout.d_inst_image_text, null);
			RelativeLayout rLayoutI = (RelativeLayout) instructions.findViewById(R.id.rLayoutI);
			ImageView instImage = (ImageView) instructions.findViewById(R.id.iInst);
			TextView instText = (TextView) instructions.findViewById(R.id.tInst);
			ImageView dismissI = (ImageView) instructions.findViewById(R.id.bDismissI);
			if (darkMode) {
				rLayoutI.setBackgroundResource(R.drawable.a_rt_r16_g75);
				instText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
				instText.setTextColor(getResources().getColor(R.color.grey_3));
			}
			if (largeText) {
				instText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			}
			instImage.setBackgroundResource(getResources().getIdentifier(instructionImage, "drawable", getPackageName()));
			instText.setText(getString(getResources().getIdentifier(instructionTextKey, "string", getPackageName())));
			instructionDialog = new DialogBuilder(this).create();
			instructionDialog.setCancelable(false);
			instructionDialog.setView(instructions);
			instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			instructionDialog.show();
			// The dismiss image hands the dialog's closing to OptionClickListener2 with code 1.
			dismissI.setOnClickListener(new OptionClickListener2(this, 1));
		}
	}

	/**
	 * Redraws the four option buttons and the prompt from items.get(currentIndex), resets every
	 * button to the neutral a_multi_b4 background so the o4/p4 marks from the last answer
	 * disappear, and then unlocks answering.
	 */
	public final void showQuestion() {
		int questionIndex = currentIndex;
		String questionText = "";
		String opt1 = "";
		String opt2 = "";
		String opt3 = "";
		String opt4 = "";
		QuizItem2 itemA = (QuizItem2) items.get(questionIndex);
		// Forward questions show the "u" prompt with "b" options. Reversed questions show the "b"
		// text as the prompt with "u" options. Romanized lines are added only when phonetics apply
		// and romanOff is false.
		if (!reversedAnswers) {
			questionText = itemA.questionText;
			if (usesPhonetics && !romanOff) {
				opt1 = itemA.optionAWithRoman;
				opt2 = itemA.optionBWithRoman;
				opt3 = itemA.optionCWithRoman;
				opt4 = itemA.optionDWithRoman;
			} else {
				opt1 = itemA.optionA;
				opt2 = itemA.optionB;
				opt3 = itemA.optionC;
				opt4 = itemA.optionD;
			}
		} else {
			questionText = (usesPhonetics && !romanOff) ? itemA.promptWithRoman : itemA.targetText;
			opt1 = itemA.reversedA;
			opt2 = itemA.reversedB;
			opt3 = itemA.reversedC;
			opt4 = itemA.reversedD;
		}
		optionAButton.setText(opt1);
		optionBButton.setText(opt2);
		optionCButton.setText(opt3);
		optionDButton.setText(opt4);
		optionAButton.setBackgroundResource(R.drawable.a_multi_b4);
		optionBButton.setBackgroundResource(R.drawable.a_multi_b4);
		optionCButton.setBackgroundResource(R.drawable.a_multi_b4);
		optionDButton.setBackgroundResource(R.drawable.a_multi_b4);
		if (hasQuestionText) {
			questionView.setText(questionText);
		}
				// Clearing the lock last means onClick accepts a new answer only after the new
				// texts are on the buttons.
				answerLocked = false;
	}
	
	/**
	 * Scores a tap on slot optionNumber (1 to 4, matching correctOption), marks the buttons,
	 * extends the score bar, logs answerText, moves currentIndex on by one and queues the next
	 * step through DelayedAction2.
	 */
	public final void checkAnswer(String answerText, Button answerButton, int optionNumber) {
		// Locking first makes any further taps on the options ignored until showQuestion unlocks
		// again.
		answerLocked = true;
		answeredCorrectly = false;
		
					int correct;
			correct = ((QuizItem2) items.get(currentIndex)).correctOption;
			if (correct == optionNumber) {
				
				score = score + 1;
				// feedbackSound holds a resource name that is later loaded as the answer dialog's
				// drawable.
				feedbackSound = "a_bunnysml";
				answerButton.setBackgroundResource(R.drawable.a_multi_o4);
				answeredCorrectly = true;
			} else {
				feedbackSound = "a_bunnysad";
				answerButton.setBackgroundResource(R.drawable.a_multi_p4);
				// Maps correctOption 1 to 4 onto buttons A to D, so a wrong pick shows the chosen
				// button in p4 and the right one in o4.
				Button correctButton = (correct == 1) ? optionAButton : (correct == 2) ? optionBButton : (correct == 3) ? optionCButton : optionDButton;
				correctButton.setBackgroundResource(R.drawable.a_multi_o4);
			}
		// The delay for the feedback action depends on answersHidden through
		// AppHelpers.answerDelay, and the action is posted only when sounds are on.
		long demoDelayMs = AppHelpers.answerDelay(answersHidden);
		
				if (!soundsOff) {
			final Handler handler = new Handler();
			final Runnable r = new DelayedAction2(this, 0);
			handler.postDelayed(r, demoDelayMs);
		}
		
			
		// For forward questions the logged text is the WithRoman form, whatever the romanOff
		// setting. Every entry ends with the "xz" separator.
		answerLog = answerLog + answerText + "xz";
		
		// Each answer adds one step, so after all 16 answers progressWidth is 16 *
		// answerStepWidth, which equals totalBarWidth minus barMargin; with 22 px steps, five
		// answers give 110 px.
		progressWidth = progressWidth + answerStepWidth;
		scoreBackground.setWidth(totalBarWidth);
		totalScoreText.setWidth(AppHelpers.progressWidth(progressWidth, totalBarWidth, barMargin));
		// The index moves on before the dialog is built, so the answered item is read back at
		// currentIndex - 1.
		currentIndex = currentIndex + 1;
		// With answers shown, the answer dialog is built here but not shown in this method;
		// DelayedAction2 code 3 runs after delayMs, and the dismiss image goes to
		// OptionClickListener2 code 2.
		if (!answersHidden) {
			currentAnswerText = ((QuizItem2) items.get(currentIndex - 1)).fullText;
			final LayoutInflater inflaterD = getLayoutInflater();
			View answer = inflaterD.inflate(R.layout.d_answer_text, null);
			RelativeLayout rLayoutD = (RelativeLayout) answer.findViewById(R.id.rLayoutD);
			ImageView answerImage = (ImageView) answer.findViewById(R.id.iDisplayD);
			TextView answerText2 = (TextView) answer.findViewById(R.id.tTextD);
			ImageView dismissD = (ImageView) answer.findViewById(R.id.bDismissD);
			if (darkMode) {
				rLayoutD.setBackgroundResource(R.drawable.a_rt_r16_g75);
				answerImage.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
				answerText2.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
				answerText2.setTextColor(getResources().getColor(R.color.grey_3));
			}
			if (largeText) {
				answerText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
			}
			answerImage.setImageResource(getResources().getIdentifier(feedbackSound, "drawable", getPackageName()));
			answerText2.setText(currentAnswerText);
			answerDialog = new DialogBuilder(this).create();
			answerDialog.setCancelable(false);
			answerDialog.setView(answer);
			answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			
				final Handler handler = new Handler();
			final Runnable r = new DelayedAction2(this, 3);
			handler.postDelayed(r, delayMs);
			
			
			dismissD.setOnClickListener(new OptionClickListener2(this, 2));
		} else {
			final Handler handler = new Handler();
			final Runnable r = new DelayedAction2(this, 2);
			handler.postDelayed(r, delayMs);
		}
		
		
	}
	
	
	/**
	 * Sets the text sizes in dip for the question, the hint and the option buttons from largeText,
	 * usesPhonetics, romanOff and reversedAnswers; onCreate, refreshQuestion and the text-format
	 * toggle call it.
	 */
	public final void updateTextSizes() {
		if (hasQuestionText) {
			TextView questionText;
			int textSize;
			questionText = questionView;
			if (largeText) {
				// A reversed prompt with romanization has two lines, so it drops 4 dip: 32 instead
				// of 36 with large text, 28 instead of 32 otherwise.
				if (usesPhonetics && !romanOff && reversedAnswers) {
					textSize = 32;
				} else {
					textSize = 36;
				}
			} else {
				if (usesPhonetics && !romanOff && reversedAnswers) {
					textSize = 28;
				} else {
					textSize = 32;
				}
			}
			questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			Button hintButton1;
			float textSizeHint;
			hintButton1 = hintButton;
			textSizeHint = AppHelpers.buttonTextSize(largeText, usesPhonetics, romanOff);
			hintButton1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizeHint);
		}
		// Option sizes are set only while questions are forward, and here they come out as 36 for
		// large text and 26 otherwise. Once reversed, the buttons keep the sizes last set.
		if (!reversedAnswers) {
			int textSize;
			if (largeText) {
				if (usesPhonetics && !romanOff && reversedAnswers) {
					textSize = 32;
				} else {
					textSize = 36;
				}
			} else {
				if (usesPhonetics && !romanOff && reversedAnswers) {
					textSize = 22;
				} else {
					textSize = 26;
				}
			}
			optionAButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			optionBButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			optionCButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
			optionDButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
		}
	}
	
	public final void refreshQuestion() {
		// From the ninth question on, the quiz asks in the reverse direction
				if (currentIndex == 8) {
			reversedAnswers = true;
			updateTextSizes();
		}
		showQuestion();

		// Each new question starts with the hint hidden, showing "?" until the hint button is
		// pressed again.
		if (hasQuestionText) {
			hintButton.setText("?");
			hintShown = false;
		}
		
			}
	
	/**
	 * Shows message in a short-lived custom dialog. dialogShowing keeps toasts and the back menu
	 * from stacking, and DelayedAction2 code 1 is posted on the dialog's decor view to run 1000 ms
	 * later.
	 */
	public final void showToast(String message) {
		if (!dialogShowing) {
			dialogShowing = true;
			
			final LayoutInflater inflaterT = getLayoutInflater();
			View toast = inflaterT.inflate(R.layout.d_toast, null);
			TextView messageText1 = (TextView) toast.findViewById(R.id.toast_text);
			messageText1.setText(message);
			toastDialog = new DialogBuilder(this).create();
			toastDialog.setCancelable(false);
			toastDialog.setView(toast);
			toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			toastDialog.show();
			toastDialog.getWindow().getDecorView().postDelayed(new DelayedAction2(this, 1), 1000);
					}
	}
	

	/**
	 * Writes one boolean preference synchronously with commit, to the same "prefs_string" file
	 * onCreate reads, so the toggles survive a restart.
	 */
	public final void saveFlag(String key, boolean flagValue) {
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, flagValue);
		editor.commit();
	}
	
	/**
	 * Builds a label such as the sound setting's text followed by ": " and an on or off word;
	 * AppHelpers.onOffStringName picks that word's string resource name from keyLanguage and the
	 * flag.
	 */
	public final String formatLabel(String textFormat, boolean flagValue) {
		String base = textFormat + ": ";
		String stateText = getString(getResources().getIdentifier(AppHelpers.onOffStringName(keyLanguage, flagValue), "string", getPackageName()));
		return base + stateText;
	}

	@Override
	public final void onBackPressed() {
		// After the quiz ends, the back press converts score to a percentage once and posts
		// DelayedAction2 code 4 after delayMs; before that, it opens the back menu.
		if (quizFinished) {
			if (finishPending) {
				return;
			}
			finishPending = true;
			// Integer percentage: 12 correct of 16 gives 1200 / 16 = 75, and 11 correct gives 1100
			// / 16 = 68, the fraction dropped.
			score = (score * 100) / (items.size());
			final Handler handler = new Handler();
			final Runnable r = new DelayedAction2(this, 4);
			handler.postDelayed(r, delayMs);
		} else {
			// The dialogShowing guard stops repeated back presses from opening more than one back
			// menu; its home and dismiss images go to OptionClickListener2 codes 3 and 0.
			if (!dialogShowing) {
				dialogShowing = true;
				final LayoutInflater inflaterB = getLayoutInflater();
				View backD = inflaterB.inflate(R.layout.d_back_menu, null);
				RelativeLayout rLayoutB = (RelativeLayout) backD.findViewById(R.id.rLayoutB);
				ImageView home = (ImageView) backD.findViewById(R.id.bMenu);
				ImageView dismiss = (ImageView) backD.findViewById(R.id.bDismissB);
				if (darkMode) {
					rLayoutB.setBackgroundResource(R.drawable.a_rt_r16_g75);
				}
				backDialog = new DialogBuilder(this).create();
				backDialog.setCancelable(false);
				backDialog.setView(backD);
				backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				backDialog.show();
				home.setOnClickListener(new OptionClickListener2(this, 3));
				dismiss.setOnClickListener(new OptionClickListener2(this, 0));
			}
		}
	}
	
	@Override
	public void onClick(View source) {
		// Dispatches on the tapped view's id; the option, listen and hint cases do nothing while
		// answerLocked is set.
		int testID = source.getId();
		
		
				switch(testID) {
			case R.id.bListen:
				// Playback needs hasAudio and a live soundPool, and uses the id loaded for the
				// current item in onResume; an id of 0 shows the contact_dev message instead.
				if (!answerLocked && hasAudio) {
					if (soundPool != null) {
						int itemIndex = itemSoundIds[currentIndex];
						if (itemIndex != 0) {
							soundPool.play(itemIndex, 1, 1, 0, 0, 1);
						} else {
							Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
						}
					}
				}
				break;
			// The forward case passes the WithRoman text and the reversed case the "u" text, along
			// with the slot number that checkAnswer compares to correctOption.
			case R.id.buttonA:
				if (!answerLocked) {
					if (!reversedAnswers) {
						checkAnswer(((QuizItem2) items.get(currentIndex)).optionAWithRoman, optionAButton, 1);
					} else {
						checkAnswer(((QuizItem2) items.get(currentIndex)).reversedA, optionAButton, 1);
					}
				}
				break;
			case R.id.buttonB:
				if (!answerLocked) {
					if (!reversedAnswers) {
						checkAnswer(((QuizItem2) items.get(currentIndex)).optionBWithRoman, optionBButton, 2);
					} else {
						checkAnswer(((QuizItem2) items.get(currentIndex)).reversedB, optionBButton, 2);
					}
				}
				break;
			case R.id.buttonC:
				if (!answerLocked) {
					if (!reversedAnswers) {
						checkAnswer(((QuizItem2) items.get(currentIndex)).optionCWithRoman, optionCButton, 3);
					} else {
						checkAnswer(((QuizItem2) items.get(currentIndex)).reversedC, optionCButton, 3);
					}
				}
				break;
			case R.id.buttonD:
				if (!answerLocked) {
					if (!reversedAnswers) {
						checkAnswer(((QuizItem2) items.get(currentIndex)).optionDWithRoman, optionDButton, 4);
					} else {
						checkAnswer(((QuizItem2) items.get(currentIndex)).reversedD, optionDButton, 4);
					}
				}
				break;
			case R.id.iAnswers:
				{
					// Each settings toggle flips its field, saves it, swaps the icon and shows a
					// brief label with the new state.
					answersHidden = !answersHidden;
					saveFlag(getString(R.string.answers_off), answersHidden);
					String iconAnswers = AppHelpers.toggleDrawable(answersHidden);
					answersIcon.setBackgroundResource(getResources().getIdentifier(iconAnswers , "drawable", getPackageName()));
					showToast(formatLabel(getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())), answersHidden));
				}
				break;
			case R.id.iGoBack:
				{
					onBackPressed();
				}
				break;
			case R.id.iSounds:
				{
					soundsOff = !soundsOff;
					saveFlag(getString(R.string.sounds_off), soundsOff);
					String iconSounds = AppHelpers.toggleDrawable(soundsOff);
					soundsIcon.setBackgroundResource(getResources().getIdentifier(iconSounds , "drawable", getPackageName()));
					showToast(formatLabel(getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())), soundsOff));
				}
				break;
			case R.id.iTextFormat:
				{
					romanOff = !romanOff;
					saveFlag(getString(R.string.roman_off), romanOff);
					String iconFormat = AppHelpers.toggleDrawable(romanOff);
					textFormatIcon.setBackgroundResource(getResources().getIdentifier(iconFormat , "drawable", getPackageName()));
					showToast(formatLabel(getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())), romanOff));
					// Redraws the current question, unless an answer is still pending, so the
					// options pick up the new romanization setting, then resizes the text to match.
					if (!answerLocked) {
						showQuestion();
					}
					updateTextSizes();
				}
				break;
			case R.id.bHint:
				// The hint shows the first character of the current item's "u" text, only once per
				// question; refreshQuestion puts "?" back.
				if (hasQuestionText && !answerLocked) {
					if (!hintShown) {
										hintShown = true;
					String hintText = ((QuizItem2) items.get(currentIndex)).hint;
					
					hintButton.setText(hintText);
					}
				}
								break;
				}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// The pool is rebuilt on every resume because onPause releases it. SoundLoadListener code
		// 11 receives its load-complete callbacks.
		soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 11));
		correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
		wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
		// One slot per item, in items order, so itemSoundIds[currentIndex] matches the question on
		// screen.
		itemSoundIds = new int[items.size()];
		for (int i = 0; i < items.size(); i++) {
			int resId = getResources().getIdentifier(((QuizItem2) items.get(i)).audioName, "raw", getPackageName());
			// getIdentifier returns 0 when no raw resource has that name; such items load the
			// a_correct sound instead, so every slot gets a load attempt.
			if (resId != 0) {
				itemSoundIds[i] = soundPool.load(this, getResources().getIdentifier(((QuizItem2) items.get(i)).audioName, "raw", getPackageName()), 1);
			} else {
				itemSoundIds[i] = soundPool.load(this, R.raw.a_correct, 1);
			}
		}
	}
	
	@Override
	public final void onPause() {
		// Releasing frees the loaded sounds, and setting the field to null makes onClick skip
		// playback until onResume builds a new pool.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
		
	}
	@Override
	public final void onDestroy() {
		// Dismissing every dialog still showing before destruction avoids Android's leaked-window
		// error for dialogs tied to this activity.
		if (answerDialog != null && answerDialog.isShowing()) {
			answerDialog.dismiss();
		}
		if (instructionDialog != null && instructionDialog.isShowing()) {
			instructionDialog.dismiss();
		}
		if (toastDialog != null && toastDialog.isShowing()) {
			toastDialog.dismiss();
		}
		if (backDialog != null && backDialog.isShowing()) {
			backDialog.dismiss();
		}
				super.onDestroy();
	}

	// Lets helper classes run Activity's default back handling, bypassing the quiz's back menu
	public static void exitQuiz(VCMultiQuiz quiz) {
		quiz.superOnBackPressed();
	}

	/**
	 * Runs Activity's own onBackPressed, which by default finishes the activity, so exitQuiz can
	 * leave without the quiz's finish logic or back menu.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
	
}
