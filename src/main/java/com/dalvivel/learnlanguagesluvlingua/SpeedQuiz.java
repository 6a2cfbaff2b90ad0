/*
 * Runs an eight-question vocabulary speed quiz in one of four modes picked from a stored
 * preference. Types 1, 3 and 4 ask the player to pick one of four pictures for a prompt given as a
 * word, a recording or both, and type 2 shows one picture with four text answers. onCreate reads
 * the settings and the shuffled question list, sizes the views from the screen and shows the first
 * question behind a start dialog. Each answer goes through onPictureChoice or onTextChoice and
 * then advance, which builds the next question or sets finished and leaves through onBackPressed.
 * A SoundPool built in onResume and released in onPause holds the feedback and word sounds.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.util.AppHelper;
import com.google.android.gms.ads.InterstitialAd;
import app.ui.util.AppUtilsKt;
import app.listeners.SpeedQuizSoundLoadListener;
import app.listeners.SpeedQuizSoundLoadListener2;
import app.listeners.SpeedQuizStartClickListener;
import app.listeners.SpeedQuizAnswersRunnable;
import app.listeners.SpeedQuizController;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Fields are public, and the helper listeners from app.listeners are each given this activity in
 * their constructor.
 */
public class SpeedQuiz extends Activity implements View.OnClickListener{

	public SharedPreferences prefs;

	public InterstitialAd interstitial;

	public AlertDialog introDialog, toastDialog, exitDialog;

	public TextView topText, timerText, wordText, scoreText, totalBar, scoreDummyBar;
	public Button optionA, optionB, optionC, optionD;
	public ImageView backButton, soundButton, romanButton, popupButton, listenButton, picImage, picButton1, picButton2, picButton3, picButton4, answerIcon1, answerIcon2, answerIcon3, answerIcon4;

	public MyCountDownTimer timer;

	/**
	 * Rebuilt on every onResume and set to null in onPause, so every playback path checks it for
	 * null first.
	 */
	public SoundPool soundPool;
	/**
	 * Each map is one question keyed by element names; the code reads the appLanguage and langCode
	 * entries, "pc" (picture), "ph" (phonetics) and "sf" (sound file). List order after the
	 * shuffle is the play order.
	 */
	public ArrayList<HashMap<String, String>> questions;

	/**
	 * correctChoice is the 1-based slot (1 to 4) holding the right answer. questionIndex is both
	 * the count of answered questions and the index of the one on screen.
	 */
	public int soundsLoaded, quizNumber, correctChoice, correctSoundId, wrongSoundId, questionIndex, score, topBarHeight, shortTopBarHeight,
			iconSize, pictureSize, largePictureSize, listenSize, rowHeight, scoreBarHeight, dialogIconSize, barWidth, scoreProgress, segmentWidth, barPadding, adRetryCount;
	/**
	 * Also the size of the pool that wrong answers are drawn from, so the question list must hold
	 * at least this many entries.
	 */
	public int questionCount = 8;
	/**
	 * Sized once from questionCount when the field is set up. Slot i holds the SoundPool id of
	 * questions.get(i)'s recording, and 0 means none was loaded.
	 */
	public int[] sound = new int[questionCount];

	/**
	 * exitDelay is how long the finished quiz waits before posting SpeedQuizAnswersRunnable, and
	 * it drops to 300 once the ad step has run. playFeedbackSound overwrites feedbackDelay on
	 * every answer.
	 */
	public long exitDelay = 1200, feedbackDelay = 200;

	/**
	 * showAnswers holds the value stored under the answers-off key, so true means that setting is
	 * on.
	 */
	public boolean showAnswers, adShown, soundMuted, romanisation, largeText, answered, ready, finished,
			type1, type2, type3, type4, usesPhonetics;

	/**
	 * The three logs grow by one entry per answer, each ended by ",,", so entry n of each log
	 * belongs to the same question.
	 */
	public String questionLog = "", correctLog = "", selectedLog = "", toastText, promptRomanised, correctPicture,
			correctAnswer, option1 = "", option2 = "", option3 = "", option4 = "";

	public String intentKeyScore, intentKeyQuizType, intentKeySetName, intentKeySetNo, intentKeyXmlFile, spKeySoundOff,
			spKeyAnswersOff, spKeyro, appLanguage, langCode, isPremium;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// **** RETRIEVE STRINGS *****

		intentKeyScore = getString(R.string.intent_key_score);
		intentKeyQuizType = getString(R.string.intent_key_quiz_type);
		intentKeySetName = getString(R.string.intent_key_set_name);
		intentKeySetNo = getString(R.string.intent_key_set_no);
		intentKeyXmlFile = getString(R.string.intent_key_xml_file);
		spKeyAnswersOff = getString(R.string.sp_key_answers_off);
		spKeySoundOff = getString(R.string.sp_key_sound_off);
		spKeyro = getString(R.string.sp_keyro);

		appLanguage = getString(R.string.app_language);

		// **** RETRIEVE SETTINGS *****

		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		// A missing key reads as false, so on first run answers, romanisation and sound are all
		// treated as not switched off.
		showAnswers = prefs.getBoolean(spKeyAnswersOff, false);
		romanisation = prefs.getBoolean(spKeyro, false);
		soundMuted = prefs.getBoolean(spKeySoundOff, false);
		langCode = prefs.getString(getString(R.string.sp_keylang), "en");
		largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);

		// Only the exact string "yes" turns phonetics on; any other value leaves it false.
		if (getString(R.string.uses_phonetics).equals("yes")) {
			usesPhonetics = true;
		}

		isPremium = getString(R.string.is_premium);
		// The premium flag comes from resources first; only when that says "no" is the stored
		// preference consulted.
		if (isPremium.equals("no")) {
			isPremium = prefs.getString(getString(R.string.i_premium), "no");
		}

		// **** DETERMINE WHICH QUIZ TYPE ****

		String nn = prefs.getString(getString(R.string.key_qt), "0");
		// Any value other than "pq1" to "pq4" leaves all four flags false.
		if (nn.equals("pq1")) { type1 = true; }
		else if (nn.equals("pq2")) { type2 = true; }
		else if (nn.equals("pq3")) { type3 = true; }
		else if (nn.equals("pq4")) { type4 = true; }
		
		// ***** RETRIEVE QUIZ QUESTIONS FROM THE XML FILE **** 

		Bundle gameData = getIntent().getExtras();
		if (gameData != null) {
			// Without extras, quizNumber stays 0 and the first quiz set loads.
			quizNumber = gameData.getInt(intentKeySetNo, 0);
		}

		// The resource name depends on both the set number and the script type that langCode maps
		// to.
		String xmlFile = AppUtilsKt.getGameResourceName(quizNumber, AppUtilsKt.getLanguageScriptType(langCode));

		// quizNumber indexes the quiz_x array directly, so it must lie within that array's bounds.
		String nodeName = getResources().getStringArray(R.array.quiz_x)[quizNumber];
		questions = AppUtilsKt.parseXmlElements(this, xmlFile, nodeName);
		// The shuffle runs here, before onResume calls loadSounds, so sound[i] is loaded from the
		// already shuffled questions.get(i) and the listen button plays the right word.
		Collections.shuffle(questions);

		// ***** SET UP ADS ****

		if (quizNumber > 2) {
			interstitial = new InterstitialAd(this);
			// The dev_mode resource picks which ad unit suffix is appended to the fixed prefix.
			if (getString(R.string.dev_mode).equals("no")) {
				interstitial.setAdUnitId("ca-app-pub-" + getString(R.string.i_quiz));
			} else {
				interstitial.setAdUnitId("ca-app-pub-" + getString(R.string.i_test));
			}
			interstitial.setAdListener(new SpeedQuizController(this));
			AppHelper.loadAd(interstitial);
		}

		// ********** SET LAYOUT SIZES ************

		final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;

		// Sizes are integer fractions of the screen, multiplied before dividing; for a
		// 1920-pixel-high screen, pictureSize is 384, largePictureSize 576, listenSize 268 and
		// topBarHeight 230.
		pictureSize = height/5;
		iconSize = width/8;
		largePictureSize = height * 30/100;
		listenSize = height * 14/100;
		topBarHeight = height * 12/100;
		rowHeight = height * 15/100;

		// shortTopBarHeight is 7% of height, for example 134 for 1920 pixels; large text gets the
		// smaller dialog icons (a fifth of the width instead of a quarter).
		shortTopBarHeight = height * 7/100;
		if (largeText) { dialogIconSize = width * 1/5; }
		else { dialogIconSize = width * 1/4; }

		// One segment per question across a third of the width; at 1080 pixels wide that is 360/8
		// = 45.
		segmentWidth = (width * 1/3)/8;
		scoreBarHeight = iconSize - 4;

		if (width < 800) { barPadding = 40; }
		else { barPadding = 80; }

		// With width 1080, barPadding is 80 and barWidth = 45 * 8 + 80 = 440, which the bar
		// reaches exactly after the eighth answer.
		barWidth = (segmentWidth * 8) + barPadding;

		// ************ SET UP UI ******************

		if (type1 || type3 || type4) {
			setContentView(R.layout.quiz_speed_134);
		} else if (type2) {
			setContentView(R.layout.quiz_speed_2);
		}

		backButton = findViewById(R.id.iGoBack);
		soundButton = findViewById(R.id.iSound);
		romanButton = findViewById(R.id.iRoman);
		popupButton = findViewById(R.id.iPopup);
		topText = findViewById(R.id.tTop);
		// Both layouts show the seconds left, which the timer counts down in every type.
		timerText = findViewById(R.id.tTimer);

		if (type1 || type3 || type4) {
			TextView centerText = findViewById(R.id.tCenter);
			listenButton = findViewById(R.id.bListen);
			wordText = findViewById(R.id.tWord);
			picButton1 = findViewById(R.id.bPic1);
			picButton2 = findViewById(R.id.bPic2);
			picButton3 = findViewById(R.id.bPic3);
			picButton4 = findViewById(R.id.bPic4);
			picButton4 = findViewById(R.id.bPic4);
			answerIcon1 = findViewById(R.id.iAns1);
			answerIcon2 = findViewById(R.id.iAns2);
			answerIcon3 = findViewById(R.id.iAns3);
			answerIcon4 = findViewById(R.id.iAns4);

			centerText.setVisibility(View.INVISIBLE);

		} else if (type2) {
			picImage = findViewById(R.id.iPic);
			optionA = findViewById(R.id.buttonA);
			optionB = findViewById(R.id.buttonB);
			optionC = findViewById(R.id.buttonC);
			optionD = findViewById(R.id.buttonD);
		}

		// The four top-bar icons are all squares of iconSize, an eighth of the screen width.
		backButton.requestLayout();
		backButton.getLayoutParams().height = iconSize;
		backButton.getLayoutParams().width = iconSize;
		soundButton.requestLayout();
		soundButton.getLayoutParams().height = iconSize;
		soundButton.getLayoutParams().width = iconSize;
		romanButton.requestLayout();
		romanButton.getLayoutParams().height = iconSize;
		romanButton.getLayoutParams().width = iconSize;
		popupButton.requestLayout();
		popupButton.getLayoutParams().height = iconSize;
		popupButton.getLayoutParams().width = iconSize;

		// a_square_p marks a feature as active and a_square_o as switched off; the sound, answers
		// and romanisation buttons all follow this pattern.
		if (!showAnswers) { popupButton.setBackgroundResource(R.drawable.a_square_p); }
		else { popupButton.setBackgroundResource(R.drawable.a_square_o); }

		if (!soundMuted) { soundButton.setBackgroundResource(R.drawable.a_square_p); }
		else { soundButton.setBackgroundResource(R.drawable.a_square_o); }
		
		if (usesPhonetics) {
			// The romanisation icon is looked up by a name built from appLanguage, so a drawable
			// with that suffix must exist.
			int buttonId = getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName());
			romanButton.setImageResource(buttonId);
			updateRomanButton();
			updateTextSizes();
		} else {
			romanButton.setVisibility(View.INVISIBLE);
		}

		// ***** UPDATE SCORE BAR ********

		RelativeLayout rScoreBar = findViewById(R.id.rScoreBar);

		scoreText = rScoreBar.findViewById(R.id.tScoreText);
		totalBar = rScoreBar.findViewById(R.id.tTotal);
		scoreDummyBar = rScoreBar.findViewById(R.id.tBkgd);

		// The frame is 4 pixels wider than the bar so the full-width bar still fits inside it.
		rScoreBar.getLayoutParams().width = barWidth + 4;
		rScoreBar.getLayoutParams().height = iconSize;

		totalBar.setHeight(scoreBarHeight);
		scoreDummyBar.setHeight(scoreBarHeight);
		scoreText.setVisibility(View.INVISIBLE);

		// scoreProgress is still 0 here, so the filled bar starts at width 0.
		updateScoreBar();

		// **** RESIZE QUESTION UI COMPONENTS ****

		if (type1) {
			topText.requestLayout();
			topText.getLayoutParams().height = shortTopBarHeight;
			listenButton.requestLayout();
			listenButton.getLayoutParams().height = listenSize;
			listenButton.getLayoutParams().width = listenSize;
			// The listen button stays disabled until onSoundLoaded marks the sounds ready.
			listenButton.setEnabled(false);

		} else if (type2) {
			topText.requestLayout();
			topText.getLayoutParams().height = topBarHeight;
			picImage.requestLayout();
			picImage.getLayoutParams().height = largePictureSize;
			picImage.getLayoutParams().width = largePictureSize;

		} else if (type3) {
			topText.requestLayout();
			topText.getLayoutParams().height = listenSize;
			listenButton.requestLayout();
			listenButton.getLayoutParams().height = 40;
			listenButton.getLayoutParams().width = 40;
			// Type 3 has no audio, so its listen button is shrunk and hidden and never gets a
			// click listener.
			listenButton.setVisibility(View.INVISIBLE);

		} else if (type4) {
			topText.requestLayout();
			topText.getLayoutParams().height = rowHeight;
			listenButton.requestLayout();
			listenButton.getLayoutParams().height = listenSize;
			listenButton.getLayoutParams().width = listenSize;
			listenButton.setEnabled(false);
			// Type 4 hides the written word, so the prompt there is the recording alone.
			wordText.setVisibility(View.INVISIBLE);
		}

		if (type1 || type3 || type4) {
			timerText.requestLayout();
			timerText.getLayoutParams().height = rowHeight;
			// This placeholder shows until MyCountDownTimer's first tick replaces it.
			timerText.setText("60");
			wordText.requestLayout();
			wordText.getLayoutParams().height = rowHeight;
			picButton1.requestLayout();
			picButton1.getLayoutParams().height = pictureSize;
			picButton1.getLayoutParams().width = pictureSize;
			picButton2.requestLayout();
			picButton2.getLayoutParams().height = pictureSize;
			picButton2.getLayoutParams().width = pictureSize;
			picButton3.requestLayout();
			picButton3.getLayoutParams().height = pictureSize;
			picButton3.getLayoutParams().width = pictureSize;
			picButton4.requestLayout();
			picButton4.getLayoutParams().height = pictureSize;
			picButton4.getLayoutParams().width = pictureSize;
			answerIcon1.requestLayout();
			answerIcon1.getLayoutParams().height = pictureSize;
			answerIcon1.getLayoutParams().width = pictureSize;
			answerIcon2.requestLayout();
			answerIcon2.getLayoutParams().height = pictureSize;
			answerIcon2.getLayoutParams().width = pictureSize;
			answerIcon3.requestLayout();
			answerIcon3.getLayoutParams().height = pictureSize;
			answerIcon3.getLayoutParams().width = pictureSize;
			answerIcon4.requestLayout();
			answerIcon4.getLayoutParams().height = pictureSize;
			answerIcon4.getLayoutParams().width = pictureSize;
		}

		// **** DISABLE ROMANISATION BUTTON FOR CERTAIN QUIZ TYPES **** 

		if (type2 || type4 || usesPhonetics == false) {
			romanButton.setVisibility(View.INVISIBLE);
		}

		// **** LOAD FIRST QUESTION ****

		if (type1 || type3 || type4) {
			setupPictureQuestion();

		} else {
			setupTextQuestion();
		}

		// ******* SET UP THE BUTTON ONCLICKS ******

		backButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		popupButton.setOnClickListener(this);
		romanButton.setOnClickListener(this);

		// Type 3 is left out here because it has no audio prompt.
		if (type1 || type4) {
			listenButton.setOnClickListener(this);
		} else if (type2) {
			optionA.setOnClickListener(this);
			optionB.setOnClickListener(this);
			optionC.setOnClickListener(this);
			optionD.setOnClickListener(this);
		}

		if (type1 || type3 || type4) {
			picButton1.setOnClickListener(this);
			picButton2.setOnClickListener(this);
			picButton3.setOnClickListener(this);
			picButton4.setOnClickListener(this);
		}

		// **** 'START QUIZ' DIALOG ****

		View dialogLayout = getLayoutInflater().inflate(R.layout.d_1button, null);
		RelativeLayout dLayout = dialogLayout.findViewById(R.id.rLayout);
		ImageView img = dialogLayout.findViewById(R.id.iPic);
		ImageView dialogStart = dialogLayout.findViewById(R.id.iButton);

		if (type1 || type3 || type4) {
			img.setBackgroundResource(R.drawable.a_inst_course_p);
		} else if (type2) {
			img.setBackgroundResource(R.drawable.a_inst_course_m);
			dLayout.setBackgroundResource(R.drawable.a_dialog_w);
		}

		// The intro dialog cannot be cancelled, so the player has to go through the start button,
		// whose listener is SpeedQuizStartClickListener.
		introDialog = new AlertDialog.Builder(this).create();
		introDialog.setCancelable(false);
		// attach the custom layout as the dialog's view
		introDialog.setView(dialogLayout);
		introDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		introDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		introDialog.show();

		dialogStart.setOnClickListener(new SpeedQuizStartClickListener(this));

	}

	@Override
	public void onResume() {
		super.onResume();

		// Below API 21 the legacy constructor is used with one stream; newer versions build the
		// pool through AppHelper. Both paths attach a load listener before loading, so no load
		// completion is missed.
		if (Build.VERSION.SDK_INT < 21) {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

			soundPool.setOnLoadCompleteListener(new SpeedQuizSoundLoadListener(this));
			loadSounds();
		} else {
			SoundPool.Builder builder = AppHelper.soundPoolBuilder(1, 1);
			soundPool = AppHelper.buildSoundPool(builder, 1);

			soundPool.setOnLoadCompleteListener(new SpeedQuizSoundLoadListener2(this));
			loadSounds();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.iGoBack:
				onBackPressed();
				break;

			case R.id.iSound:

				// Muting is a plain flip of soundMuted; the toast text resource is looked up by a
				// name ending in langCode, so every supported language needs those strings.
				if (!soundMuted) {
					soundMuted = true;
					toastText = getString(getResources().getIdentifier("inst_gamesounds_off_" + langCode, "string", getPackageName()));
				} else {
					soundMuted = false;
					toastText = getString(getResources().getIdentifier("inst_gamesounds_on_" + langCode, "string", getPackageName()));
				}

				// The new state is saved right away so later quizzes start with the same choice.
				saveSetting(spKeySoundOff, soundMuted);

				if (!soundMuted) { soundButton.setBackgroundResource(R.drawable.a_square_p); }
				else { soundButton.setBackgroundResource(R.drawable.a_square_o); }

				showToast();
				break;

			case R.id.iPopup:

				// Flipping showAnswers to false shows the "on" message, consistent with the flag
				// meaning answers are switched off.
				if (showAnswers) {
					showAnswers = false;
					toastText = getString(getResources().getIdentifier("inst_showanswers_on_" + langCode, "string", getPackageName()));
				} else {
					showAnswers = true;
					toastText = getString(getResources().getIdentifier("inst_showanswers_off_" + langCode, "string", getPackageName()));
				}

				saveSetting(spKeyAnswersOff, showAnswers);

				if (!showAnswers) { popupButton.setBackgroundResource(R.drawable.a_square_p); }
				else { popupButton.setBackgroundResource(R.drawable.a_square_o); }

				showToast();
				break;

			case R.id.iRoman:

				// Setting romanisation to true makes showWord show the appLanguage text instead of
				// the "ph" field.
				if (!romanisation) {
					romanisation = true;
					toastText = getString(getResources().getIdentifier("inst_romanisation_off_" + langCode, "string", getPackageName()));
				} else {
					romanisation = false;
					toastText = getString(getResources().getIdentifier("inst_romanisation_on_" + langCode, "string", getPackageName()));
				}

				saveSetting(spKeyro, romanisation);

				updateRomanButton();
				showToast();
				// The prompt is redrawn at once so the toggle takes effect on the current
				// question, not only the next one.
				showWord();
				updateTextSizes();
				break;

			case R.id.bListen:

				// Extra guards: only types 1 and 4 use audio, and nothing plays until the sounds
				// are ready.
				if (!type1 && !type4) break;
				if (!ready) break;
				if (soundPool != null) {
					// An id of 0 means loadSounds found no raw resource for this question's "sf"
					// name, so a message is shown instead of playing.
					if (sound[questionIndex] != 0) {
						soundPool.play(sound[questionIndex], 1, 1, 0, 0, 1);
					} else { Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show(); }
				}
				break;

			case R.id.bPic1:
				// The tick or cross icons are chosen by comparing picture names, while the score
				// in onPictureChoice is decided by slot position; both agree as long as no two
				// questions share a picture name.
				if (option1.equals(correctAnswer)) { answerIcon1.setVisibility(View.VISIBLE); answerIcon1.setBackgroundResource(R.drawable.a_quiz_correct); }
				else { showCorrectPicture(1); }
				onPictureChoice(option1, 1);
				break;

			case R.id.bPic2:
				if (option2.equals(correctAnswer)) { answerIcon2.setVisibility(View.VISIBLE); answerIcon2.setBackgroundResource(R.drawable.a_quiz_correct); }
				else { showCorrectPicture(2); }
				onPictureChoice(option2, 2);
				break;

			case R.id.bPic3:
				if (option3.equals(correctAnswer)) { answerIcon3.setVisibility(View.VISIBLE); answerIcon3.setBackgroundResource(R.drawable.a_quiz_correct); }
				else { showCorrectPicture(3); }
				onPictureChoice(option3, 3);
				break;

			case R.id.bPic4:
				if (option4.equals(correctAnswer)) { answerIcon4.setVisibility(View.VISIBLE); answerIcon4.setBackgroundResource(R.drawable.a_quiz_correct); }
				else { showCorrectPicture(4); }
				onPictureChoice(option4, 4);
				break;

			case R.id.buttonA:
				// The answered flag blocks a second tap on the same question; setupTextQuestion
				// clears it.
				if (!answered) {
					lockAnswer(1);
					onTextChoice(option1, optionA);
				}
				break;

			case R.id.buttonB:
				if (!answered) {
					lockAnswer(2);
					onTextChoice(option2, optionB);
				}
				break;

			case R.id.buttonC:
				if (!answered) {
					lockAnswer(3);
					onTextChoice(option3, optionC);
				}
				break;

			case R.id.buttonD:
				if (!answered) {
					lockAnswer(4);
					onTextChoice(option4, optionD);
				}
				break;
		}
	}

	// ***** SHOW MESSAGE ******

	public final void showToast() {

		// Shows toastText in a small custom dialog that closes itself after 1000 ms.
		View dialogLayout = getLayoutInflater().inflate(R.layout.d_toast, null);
		TextView dialogText = dialogLayout.findViewById(R.id.toast_text);
		dialogText.setText(toastText);

		toastDialog = new AlertDialog.Builder(SpeedQuiz.this).create();
		toastDialog.setCancelable(false);
		toastDialog.setView(dialogLayout);
		toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		Handler handler = AppHelper.showDialog(toastDialog);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The delayed check reads the toastDialog field when it runs, so if a newer toast
				// replaced it, the newer one is the dialog that gets dismissed.
				if (toastDialog != null && toastDialog.isShowing()) {
					toastDialog.dismiss();
				}
			}
		}, 1000);
	}

	@Override
	public void onBackPressed() {

		// Mid-quiz, the back key only opens a confirmation dialog; leaving requires tapping yes.
		if (!finished) {

			View dialogLayout = getLayoutInflater().inflate(R.layout.d_goback, null);
			ImageView dialogYes = dialogLayout.findViewById(R.id.byes);
			ImageView dialogNo = dialogLayout.findViewById(R.id.bno);
			dialogYes.requestLayout();
			dialogYes.getLayoutParams().height = dialogIconSize;
			dialogYes.getLayoutParams().width = dialogIconSize;
			dialogNo.requestLayout();
			dialogNo.getLayoutParams().height = dialogIconSize;
			dialogNo.getLayoutParams().width = dialogIconSize;

			exitDialog = new AlertDialog.Builder(this).create();
			exitDialog.setCancelable(true);
			exitDialog.setView(dialogLayout);
			exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			exitDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			exitDialog.show();

			dialogYes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
					// This calls Activity's own back handling directly; calling this class's
					// onBackPressed here would just show the dialog again.
					SpeedQuiz.super.onBackPressed();
					overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
				}
			});

			dialogNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					exitDialog.dismiss();
				}
			});
		} else {

			// ***** SHOW INTERSTITIAL ******

			if (quizNumber > 2 && !adShown) {
				adShown = true;
				exitDelay = 300;

				if (interstitial != null && interstitial.isLoaded()) {
					interstitial.show();
				} else {
					// When no ad is loaded, this recursive call lands in the else branch below
					// because adShown is now true, so the answers screen is posted after the
					// shortened 300 ms delay.
					onBackPressed();
				}
			} else {
				Handler handler2 = new Handler();
				// Sets 0 to 2 wait the default 1200 ms, giving the last feedback time to show
				// before SpeedQuizAnswersRunnable runs.
				handler2.postDelayed(new SpeedQuizAnswersRunnable(SpeedQuiz.this), exitDelay);
			}
		}
	}

	// **** SET UP A TEXT (MULTIPLE CHOICE) QUESTION ****

	public final void setupTextQuestion() {

		// For text questions the logged prompt is the answer text with its langCode translation
		// beneath it.
		promptRomanised = questions.get(questionIndex).get(appLanguage) + "\n" + questions.get(questionIndex).get(langCode);

		correctPicture = questions.get(questionIndex).get("pc");
		// Spaces are dropped because the picture name is used as a drawable resource name.
		correctPicture = correctPicture.replace(" ", "");
		picImage.setBackgroundResource(getResources().getIdentifier(correctPicture, "drawable", getPackageName()));

		ArrayList<String> distractors = new ArrayList<>();

		// Wrong answers are drawn from the first questionCount questions of the shuffled list, the
		// same eight the round uses.
		for (int d = 0; d < questionCount; d++) {
			distractors.add(questions.get(d).get(appLanguage));
		}

		correctAnswer = questions.get(questionIndex).get(appLanguage);
		// remove drops only the first matching entry, leaving 7 candidates when all eight answers
		// differ; at least four must remain for the slots below.
		distractors.remove(correctAnswer);
		Collections.shuffle(distractors);

		// All four slots first get wrong answers; the chosen slot is then overwritten with the
		// right one, so distractors.get(3) only shows when the correct answer goes in slot 1, 2 or
		// 3.
		option1 = distractors.get(0);
		option2 = distractors.get(1);
		option3 = distractors.get(2);
		option4 = distractors.get(3);

		optionA.setText(" \u2022   " + option1);
		optionB.setText(" \u2022   " + option2);
		optionC.setText(" \u2022   " + option3);
		optionD.setText(new StringBuilder().append(" \u2022   ").append(option4).toString());

		Random random = new Random();
		int correctAnswerPosition = random.nextInt(4) + 1;
		correctChoice = correctAnswerPosition;

		// Example: correctChoice 3 puts the right answer on optionC and in option3, so the buttons
		// show distractors 0, 1, correct, 3.
		if (correctChoice == 1) {
			optionA.setText(" \u2022   " + correctAnswer);
			option1 = correctAnswer;
		} else if (correctChoice == 2) {
			optionB.setText(" \u2022   " + correctAnswer);
			option2 = correctAnswer;
		} else if (correctChoice == 3) {
			optionC.setText(" \u2022   " + correctAnswer);
			option3 = correctAnswer;
		} else if (correctChoice == 4) {
			optionD.setText(" \u2022   " + correctAnswer);
			option4 = correctAnswer;
		}

		// Resets the green and red highlights left over from the previous answer.
		optionA.setBackgroundResource(R.drawable.a_multi_b);
		optionB.setBackgroundResource(R.drawable.a_multi_b);
		optionC.setBackgroundResource(R.drawable.a_multi_b);
		optionD.setBackgroundResource(R.drawable.a_multi_b);

		answered = false;
	}

	// **** SET UP A PICTURE QUESTION ****

	public final void setupPictureQuestion() {

		// Hides all four result icons and puts a neutral background on them, so showCorrectPicture
		// only has to set the correct and wrong ones.
		answerIcon1.setBackgroundResource(R.drawable.a_temp);
		answerIcon2.setBackgroundResource(R.drawable.a_temp);
		answerIcon3.setBackgroundResource(R.drawable.a_temp);
		answerIcon4.setBackgroundResource(R.drawable.a_temp);
		answerIcon1.setVisibility(View.INVISIBLE);
		answerIcon2.setVisibility(View.INVISIBLE);
		answerIcon3.setVisibility(View.INVISIBLE);
		answerIcon4.setVisibility(View.INVISIBLE);

		if (usesPhonetics) {
			// With phonetics, the logged prompt has three lines: the word, its phonetic form and
			// its translation.
			promptRomanised = questions.get(questionIndex).get(appLanguage) + "\n" + questions.get(questionIndex).get("ph") + "\n" + questions.get(questionIndex).get(langCode);
		} else {
			promptRomanised = questions.get(questionIndex).get(appLanguage) + "\n" + questions.get(questionIndex).get(langCode);
		}

		ArrayList<String> distractors = new ArrayList<>();

		for (int d = 0; d < questionCount; d++) {
			distractors.add(questions.get(d).get("pc"));
		}

		correctAnswer = questions.get(questionIndex).get("pc");
		// The pool holds raw "pc" values, so the match against the raw correct answer is made
		// before any spaces are stripped.
		distractors.remove(correctAnswer);
		Collections.shuffle(distractors);

		correctAnswer = stripSpaces(correctAnswer);

		String s1 = stripSpaces(distractors.get(0));
		String s2 = stripSpaces(distractors.get(1));
		String s3 = stripSpaces(distractors.get(2));

		Random random = new Random();
		int correctAnswerPosition = random.nextInt(4) + 1;

		// The three distractors rotate around the right answer; for example, position 2 gives s3,
		// correct, s1, s2. correctChoice is set to the same position below.
		if (correctAnswerPosition == 1) {
			setPictures(correctAnswer, s1, s2, s3);
		} else if (correctAnswerPosition == 2) {
			setPictures(s3, correctAnswer, s1, s2);
		} else if (correctAnswerPosition == 3) {
			setPictures(s2, s3, correctAnswer, s1);
		} else {
			setPictures(s1, s2, s3, correctAnswer);
		}

		correctChoice = correctAnswerPosition;
		showWord();

		// The listen button is only turned back on once sounds are ready, and the picture buttons
		// disabled by onPictureChoice are re-enabled.
		if (type1 || type4) { if (ready) { listenButton.setEnabled(true); } }
		picButton1.setEnabled(true);
		picButton2.setEnabled(true);
		picButton3.setEnabled(true);
		picButton4.setEnabled(true);

	}

	public final String stripSpaces(String inputString) {
		String outputString = "";
		// Removes only the space character, copying every other character in order; for example
		// "red apple" becomes "redapple".
		for (int o = 0; o < inputString.length(); o++) {
			if (!inputString.substring(o, o + 1).equals(" ")) {
				outputString = outputString + inputString.substring(o, o + 1);
			}
		}
		return outputString;
	}

	public final void showCorrectPicture(int wrongAnswer) {

		// After a wrong pick, all four icons become visible: the correct slot gets a tick, the
		// chosen slot a cross, and the rest keep the neutral background.
		answerIcon1.setVisibility(View.VISIBLE);
		answerIcon2.setVisibility(View.VISIBLE);
		answerIcon3.setVisibility(View.VISIBLE);
		answerIcon4.setVisibility(View.VISIBLE);

		if (correctChoice == 1) {
			answerIcon1.setBackgroundResource(R.drawable.a_quiz_correct);
		} else if (correctChoice == 2) {
			answerIcon2.setBackgroundResource(R.drawable.a_quiz_correct);
		} else if (correctChoice == 3) {
			answerIcon3.setBackgroundResource(R.drawable.a_quiz_correct);
		} else {
			answerIcon4.setBackgroundResource(R.drawable.a_quiz_correct);
		}

		// The cross is set after the tick, so it is the last background set on the chosen slot.
		if (wrongAnswer == 1) {
			answerIcon1.setBackgroundResource(R.drawable.a_quiz_wrong);
		} else if (wrongAnswer == 2) {
			answerIcon2.setBackgroundResource(R.drawable.a_quiz_wrong);
		} else if (wrongAnswer == 3) {
			answerIcon3.setBackgroundResource(R.drawable.a_quiz_wrong);
		} else if (wrongAnswer == 4) {
			answerIcon4.setBackgroundResource(R.drawable.a_quiz_wrong);
		}
	}

	public final void showWord() {

		// With phonetics, romanisation on shows the appLanguage text and off shows the "ph" form;
		// without phonetics the appLanguage text always shows.
		if (usesPhonetics) {
			if (romanisation) {
				wordText.setText(questions.get(questionIndex).get(appLanguage));
			} else {
				wordText.setText(questions.get(questionIndex).get("ph"));
			}
		} else {
			wordText.setText(questions.get(questionIndex).get(appLanguage));
		}
	}

	public final void onPictureChoice(String answer, int position) {

		// All answer inputs are disabled first so a second tap cannot score the same question
		// twice.
		picButton1.setEnabled(false);
		picButton2.setEnabled(false);
		picButton3.setEnabled(false);
		picButton4.setEnabled(false);

		if (type1 || type4) {
			listenButton.setEnabled(false);
		}
		
		// questionIndex moves on before logging, but promptRomanised and correctAnswer still
		// describe the question just answered because nothing has rebuilt them yet.
		questionIndex++;

		// A correct pick adds 10 points, so a perfect round scores 80.
		if (position == correctChoice) {
			score = score + 10;
			playFeedbackSound(true);
		} else {
			playFeedbackSound(false);
		}

		// The logged pick is the stripped picture name of the chosen slot.
		questionLog = questionLog + promptRomanised + ",,";
		correctLog = correctLog + correctAnswer + ",,";
		selectedLog = selectedLog + answer + ",,";

		advance();
	}

	public final void onTextChoice(String answer, Button answerButton) {

		questionIndex++;

		// Text answers are scored by comparing strings, unlike picture answers, which are scored
		// by slot.
		if (answer.equals(correctAnswer)) {
			score = score + 10;
			playFeedbackSound(true);
			selectedLog = selectedLog + correctAnswer + ",,";
			answerButton.setBackgroundResource(R.drawable.a_multi_o);
		} else {
			playFeedbackSound(false);
			selectedLog = selectedLog + answer + ",,";
			answerButton.setBackgroundResource(R.drawable.a_multi_p);
			// The right button defaults to optionD and is replaced when correctChoice is 1 to 3,
			// the same lookup lockAnswer uses.
			Button correctOption = optionD;
			if (correctChoice == 1) {
				correctOption = optionA;
			} else if (correctChoice == 2) {
				correctOption = optionB;
			} else if (correctChoice == 3) {
				correctOption = optionC;
			}
			correctOption.setBackgroundResource(R.drawable.a_multi_o);
		}

		correctLog = correctLog + correctAnswer + ",,";
		// For text questions the question log records the stripped picture name rather than a text
		// prompt.
		questionLog = questionLog + correctPicture + ",,";

		advance();
	}

	public final void advance() {

		// The filled bar grows one segment per answer, whether right or wrong, so it shows
		// progress rather than score.
		scoreProgress = scoreProgress + segmentWidth;
		updateScoreBar();

		// The question builder must match the layout type, since each one touches only its own
		// layout's views.
		if (type1 || type3 || type4) {
			if (questionIndex < questionCount) {
				setupPictureQuestion();
				return;
			}
		} else {
			if (questionIndex < questionCount) {
				setupTextQuestion();
				return;
			}
		}
		// finished routes the following onBackPressed call to the ad and answers path instead of
		// the exit dialog.
		finished = true;
		onBackPressed();
	}

	// **** CUSTOM TIMER CLASS **** 

	public class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long startTime, long interval) {
			super(startTime, interval);
		}

		@Override
		public void onFinish() {
			// When time runs out, the activity is simply finished, with no ad and no answers
			// screen.
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The remaining milliseconds are cut down to whole seconds; for example 59999 shows as
			// 59.
			int progress = (int) (millisUntilFinished / 1000);
			timerText.setText(String.valueOf(progress));
		}
	}

	public final void saveSetting(String key, boolean setting) {

		// Preferences are fetched again by the same name used in onCreate before the boolean is
		// written through AppHelper.
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		AppHelper.putBoolean(prefs, key, setting);
	}

	public final void lockAnswer(int selectedButton) {

		// Sets answered before anything else so later taps are ignored; the right button turns
		// green and a wrong choice turns red.
		answered = true;

		Button correctButton = optionD;
		if (correctChoice == 1) {
			correctButton = optionA;
		} else if (correctChoice == 2) {
			correctButton = optionB;
		} else if (correctChoice == 3) {
			correctButton = optionC;
		}

		correctButton.setBackgroundResource(R.drawable.a_multi_o);

		if (selectedButton != correctChoice) {

			Button selectedOption = optionD;
			if (selectedButton == 1) {
				selectedOption = optionA;
			} else if (selectedButton == 2) {
				selectedOption = optionB;
			} else if (selectedButton == 3) {
				selectedOption = optionC;
			}
			selectedOption.setBackgroundResource(R.drawable.a_multi_p);
		}
	}

	public final void updateScoreBar() {

		// The grey background always spans barWidth, and the filled bar is drawn over it.
		scoreDummyBar.setWidth(barWidth);

		if (scoreProgress == 0) {
			totalBar.setWidth(0);
		} else if (scoreProgress == barWidth) {
			totalBar.setWidth(barWidth);
		} else {
			// The padding is added to each partial width; with segmentWidth 45 and barPadding 80,
			// one answer gives 125 and eight give 440, the full barWidth.
			totalBar.setWidth(scoreProgress + barPadding);
		}
	}

	public final void updateRomanButton() {
		// The square_p background shows only while phonetics are used and romanisation is off.
		if (!romanisation && usesPhonetics) { romanButton.setBackgroundResource(R.drawable.a_square_p); }
		else { romanButton.setBackgroundResource(R.drawable.a_square_o); }
	}

	// ***** SET UP ONSCREEN IMAGES FOR PICTURE QUESTIONS *****

	public final void setPictures (String p1, String p2, String p3, String p4) {

		// Each name must match a drawable; an unknown name gives identifier 0.
		picButton1.setBackgroundResource(getResources().getIdentifier(p1, "drawable", getPackageName()));
		picButton2.setBackgroundResource(getResources().getIdentifier(p2, "drawable", getPackageName()));
		picButton3.setBackgroundResource(getResources().getIdentifier(p3, "drawable", getPackageName()));
		picButton4.setBackgroundResource(getResources().getIdentifier(p4, "drawable", getPackageName()));

		// The option fields take the same stripped names, so click handlers compare them against
		// the stripped correctAnswer.
		option1 = p1;
		option2 = p2;
		option3 = p3;
		option4 = p4;
	}

	// **** COUNT SOUNDS AFTER LOADING ****

	public static void onSoundLoaded(SpeedQuiz activity) {

		// The counter is never reset, so ready is set only on the second call; after a pause and
		// resume, ready stays true from before while the new pool loads.
		activity.soundsLoaded++;

		if (activity.soundsLoaded == 2) {

			activity.ready = true;
			if (activity.type1 || activity.type4) {
				activity.listenButton.setEnabled(true);
			}
		}
	}

	// ***** RUN THE DEFAULT BACK BEHAVIOUR, BYPASSING THE EXIT DIALOG ****
	public static void onBack(SpeedQuiz activity) {
		// Gives the listener classes a way to run the platform back handling without the exit
		// dialog or the ad step.
		activity.defaultBackPressed();
	}

	private void defaultBackPressed() {
		super.onBackPressed();
	}

	// ***** LOAD FEEDBACK AND WORD SOUNDS *****

	public final void loadSounds() {
		// Both feedback sounds load on every resume because onPause released the previous pool.
		correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
		wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
		if (type4 || type1) {
			for (int i = 0; i < questionCount; i++) {
				// Word recordings load only for audio types, one per question slot; a name with no
				// raw resource leaves that slot at 0.
				if (questions.size() > 0) {
					if (getResources().getIdentifier(questions.get(i).get("sf"), "raw", getPackageName()) != 0) {
						sound[i] = soundPool.load(this, getResources().getIdentifier(questions.get(i).get("sf"), "raw", getPackageName()), 1);
					}
				}
			}
		}
	}

	// ***** PLAY AUDIO FEEDBACK **** 

	public final void playFeedbackSound(final boolean correct) {

		// The feedback sound comes after 1200 ms while showAnswers is false, or after 200 ms when
		// it is true.
		if (!showAnswers) {
			feedbackDelay = 1200;
		} else {
			feedbackDelay = 200;
		}

		if (!soundMuted) {
			Handler handler3 = new Handler();
			handler3.postDelayed(new Runnable() {

				@Override
				public void run() {
					// ready and soundPool are checked when the delayed task runs, since the
					// activity may have paused during the delay and nulled the pool.
					if (ready && soundPool != null) {
						if (correct) {
							if (correctSoundId != 0) {
								soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
							}
						} else {
							if (wrongSoundId != 0) {
								soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
							}
						}
					}
				}
			}, feedbackDelay);
		}
	}

	@Override
	public void onPause() {
		// Releasing the pool on pause frees its audio resources; onResume builds a new pool and
		// loads the sounds again.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {

		// Any dialog still open is dismissed before destruction so none outlives the activity's
		// window.
		if (introDialog != null && introDialog.isShowing()) {
			introDialog.dismiss();
		}

		if (toastDialog != null && toastDialog.isShowing()) {
			toastDialog.dismiss();
		}

		if (exitDialog != null && exitDialog.isShowing()) {
			exitDialog.dismiss();
		}

		super.onDestroy();
	}

	// ***** RESIZE TEXT **** 

	public final void updateTextSizes() {

		// Text buttons use 32 dp, or 36 with large text; the picture-mode word uses 32 dp, or 48
		// with large text.
		float h = 32;
		if (!type1 && !type3 && !type4) {
			h = 32;
			if (largeText) { h = 36; }
			optionA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h);
			optionB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h);
			optionC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h);
			optionD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h);

			// With appLanguage "fa" and romanisation on, the options align right; otherwise they
			// align left.
			if (appLanguage.equals("fa") && romanisation) {
				optionA.setGravity(Gravity.RIGHT);
				optionB.setGravity(Gravity.RIGHT);
				optionC.setGravity(Gravity.RIGHT);
				optionD.setGravity(Gravity.RIGHT);
			} else {
				optionA.setGravity(Gravity.LEFT);
				optionB.setGravity(Gravity.LEFT);
				optionC.setGravity(Gravity.LEFT);
				optionD.setGravity(Gravity.LEFT);
			}
		} else {
			h = 32;
			if (largeText) { h = 48; }
			wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, h);
		}
	}
}
