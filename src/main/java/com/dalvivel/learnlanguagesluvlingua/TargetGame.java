/*
 * Runs a two-choice picture quiz in which the player drags one of two option images onto a target
 * image to match the word shown. onCreate reads saved settings, loads and shuffles the question
 * list for the chosen set, and sizes every view from the screen metrics before loadQuestion fills
 * in the first round. onTouch starts a drag that carries the option view's tag as its label, and
 * onDrag compares that label with correctSide to judge the drop. The judged drop extends the
 * answer logs and progress, then hands off to TargetAnswerRunnable. A SoundPool is rebuilt in each
 * onResume and released in onPause, so anything that plays a sound must allow for a null pool.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.util.AppUtilsKt;
import app.util.AppHelper;
import com.google.android.gms.ads.InterstitialAd;
import app.listeners.TargetGameBackCallback;
import app.listeners.TargetGameSoundLoadListener;
import app.listeners.TargetGameSoundLoaded;
import app.listeners.TargetGameDismiss;
import app.listeners.TargetAnswerRunnable;
import app.listeners.TargetGameSoundTask;
import app.listeners.TargetGameLaunchRunnable;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * The activity is its own listener for button clicks, option touches and drops on the target, so
 * each handler tells its sources apart by view id or drag action.
 */
public class TargetGame extends Activity implements View.OnTouchListener, View.OnDragListener, View.OnClickListener {
	/**
	 * Preference-backed flags are inverted relative to their keys: soundOn is saved under the
	 * "sound off" key, and sounds only play while it is false.
	 */
	public boolean inGame, largeLayout, dragging, showAnswers, showRoman, soundOn, listenEnabled, usesPhonetics, adShown;
	/**
	 * correctSide is 1 or 2 and marks which option image holds the right picture; progressWidth
	 * grows by cellGap for each answered question.
	 */
	public int setNo, buttonSize, targetSize, soundWrong, soundCorrect, questionIndex, correctCount, wrongCount, progressBase, progressWidth, barWidth, topTextSize, wordHeight, listenSize, scoreBarHeight, dialogIconSize, cellGap, correctSide, unusedWidth, roundCount;
	public SharedPreferences prefs;
	public String language, appLanguage, chosenLog = "", targetLog = "", questionLog = "", questionText, phoneticText, targetText, otherText, answerText, premiumState, keyScore, keyQuizType, keySetName, keySetNo, keyXmlFile, keyAnswers, keySound, keyRoman, toastText;
	public ArrayList<HashMap<String,String>> questions;
	public ImageView answerImage, goBackButton, soundButton, option1Image, option2Image, targetImage, romanButton, popupButton, listenButton;
	public TextView scoreText, totalBar, bkgdBar, wordText, topText, centerText;
	public AlertDialog instructionDialog, popupDialog, toastDialog, backDialog;
	/**
	 * Slot i holds the SoundPool id of the i-th shuffled question's sound, or 0 when that question
	 * has no raw resource.
	 */
	public int[] soundIds = new int[8];
	/**
	 * delay is the wait before TargetGameLaunchRunnable runs on back; shortDelay is overwritten by
	 * scheduleAdvance before each answer sound.
	 */
	public long delay = 1200, shortDelay = 200;
	/**
	 * Number of leading questions whose "pc" pictures form the distractor pool and whose sounds
	 * are preloaded, so the question list needs at least this many entries.
	 */
	public int optionCount = 8;
	public SoundPool soundPool;
	public InterstitialAd interstitialAd;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);

		keyScore = getString(R.string.intent_key_score);
		keyQuizType = getString(R.string.intent_key_quiz_type);
		keySetName = getString(R.string.intent_key_set_name);
		keySetNo = getString(R.string.intent_key_set_no);
		keyXmlFile = getString(R.string.intent_key_xml_file);
		keyAnswers = getString(R.string.sp_key_answers_off);
		keySound = getString(R.string.sp_key_sound_off);
		keyRoman = getString(R.string.sp_keyro);
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		showAnswers = prefs.getBoolean(keyAnswers, false);
		showRoman = prefs.getBoolean(keyRoman, false);
		soundOn = prefs.getBoolean(keySound, false);
		language = prefs.getString(getString(R.string.sp_keylang), "en");
		largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		appLanguage = getString(R.string.app_language);
		if (getString(R.string.uses_phonetics).equals("yes")) usesPhonetics = true;
		premiumState = getString(R.string.is_premium);
		// A build that is not premium by resource can still be unlocked by the stored purchase
		// flag.
		if (premiumState.equals("no")) premiumState = prefs.getString(getString(R.string.i_premium), "no");
		int scriptType = AppUtilsKt.getLanguageScriptType(language);
		Bundle extras = getIntent().getExtras();
		if (extras != null){
			setNo = extras.getInt(keySetNo, 0);
		}
		String docFileName = AppUtilsKt.getGameResourceName(setNo, scriptType);
		// setNo indexes the quiz_x array directly, so it must be a valid index into that array; a
		// missing extra falls back to set 0.
		String quizItem = getResources().getStringArray(R.array.quiz_x)[setNo];
		questions = AppUtilsKt.parseXmlElements(this, docFileName, quizItem);
		// Shuffling happens before onResume calls loadSounds, so soundIds stays aligned with the
		// shuffled order that questionIndex walks.
		Collections.shuffle(questions);
		// Interstitials are only prepared for sets beyond the third on non-premium installs,
		// matching the check in onBackPressed.
		if (setNo > 2 && premiumState.equals("no")) {
			interstitialAd = new InterstitialAd(this);
			if (getString(R.string.dev_mode).equals("no")) {
				interstitialAd.setAdUnitId("ca-app-pub-" + getString(R.string.i_dquiz));
			} else {
				interstitialAd.setAdUnitId("ca-app-pub-" + getString(R.string.i_test));
			}
			interstitialAd.setAdListener(new TargetGameBackCallback(this));
			AppHelper.loadAd(interstitialAd);
		}
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int screenHeight = metrics.heightPixels;
		int screenWidth = metrics.widthPixels;
		// Sizes are fractions of the screen, for example a 720 x 1280 screen gives 90 px buttons,
		// an 86 px score bar and 256 px option and target images.
		buttonSize = screenWidth / 8;
		int lgButtonSize = screenWidth / 4;
		int lgeDialogIconSize = screenWidth / 5;
		targetSize = screenHeight / 5;

		topTextSize = screenHeight * 6 / 100;
		wordHeight = screenHeight * 15 / 100;
		listenSize = screenHeight * 14 / 100;
		scoreBarHeight = (buttonSize - 4);
		if (largeLayout) {
			dialogIconSize = lgeDialogIconSize;

		} else {
			dialogIconSize = lgButtonSize;
		}
		// With a 720 px width, cellGap is 720 / 3 / 8 = 30 and progressBase is 40, so barWidth is
		// 40 + 30 * 8 = 280.
		cellGap = screenWidth / 3 / 8;
		int baseWidth = 40;
		int maxScreenWidth = 800;
		// Screens 800 px wide or more double the fixed part of the progress bar to 80 px.
		if (screenWidth < maxScreenWidth ) progressBase = baseWidth;
		else progressBase = baseWidth * 2;
		int numCells = 8;
		barWidth = progressBase + (cellGap * numCells);
		setContentView(R.layout.quiz_target);
		answerImage = findViewById(R.id.iAnswer);
		goBackButton = findViewById(R.id.iGoBack);
		soundButton = findViewById(R.id.iSound);
		option1Image = findViewById(R.id.iOption1);
		option2Image = findViewById(R.id.iOption2);
		targetImage = findViewById(R.id.iTarget);
		wordText = findViewById(R.id.tWord);
		romanButton = findViewById(R.id.iRoman);
		popupButton = findViewById(R.id.iPopup);
		listenButton = findViewById(R.id.iListen);
		topText = findViewById(R.id.tTop);
		centerText = findViewById(R.id.tCenter);
		goBackButton.requestLayout();
		goBackButton.getLayoutParams().height = buttonSize;
		goBackButton.getLayoutParams().width = buttonSize;
		soundButton.requestLayout();
		soundButton.getLayoutParams().height = buttonSize;
		soundButton.getLayoutParams().width = buttonSize;
		romanButton.requestLayout();
		romanButton.getLayoutParams().height = buttonSize;
		romanButton.getLayoutParams().width = buttonSize;
		popupButton.requestLayout();
		popupButton.getLayoutParams().height = buttonSize;
		popupButton.getLayoutParams().width = buttonSize;
		if (!showAnswers){
			popupButton.setBackgroundResource(R.drawable.a_square_p);
		} else {
			popupButton.setBackgroundResource(R.drawable.a_square_o);
		}
		if (!soundOn) {
			soundButton.setBackgroundResource(R.drawable.a_square_p);
		} else {
			soundButton.setBackgroundResource(R.drawable.a_square_o);
		}
		if (usesPhonetics) {
			String resName = "mi_changelanguage_" + appLanguage;
			// The language-change icon is looked up by a name built from the app language, so each
			// supported language needs a matching drawable.
			int iDescription =getResources().getIdentifier(resName, "drawable", getPackageName() );
			romanButton.setImageResource(iDescription);
			updateRomanButton();
			updateQuestionText();
		} else {
			romanButton.setVisibility(View.INVISIBLE);
		}

		RelativeLayout barLayout = findViewById(R.id.rScoreBar);
		scoreText = barLayout.findViewById(R.id.tScoreText);
		totalBar = barLayout.findViewById(R.id.tTotal);
		bkgdBar = barLayout.findViewById(R.id.tBkgd);
		// The extra 4 px leaves a border around the 280 px example bar.
		barLayout.getLayoutParams().width = barWidth + 4;
		barLayout.getLayoutParams().height = buttonSize;
		totalBar.setHeight(scoreBarHeight);
		bkgdBar.setHeight(scoreBarHeight);
		scoreText.setVisibility(View.INVISIBLE);
		updateScoreBar();

		topText.requestLayout();
		topText.getLayoutParams().height = topTextSize;
		topText.getLayoutParams().width = topTextSize;
		if (largeLayout) {
			centerText.requestLayout();
			centerText.getLayoutParams().height = 48;
			centerText.getLayoutParams().width = 48;
		} else {
			centerText.requestLayout();
			centerText.getLayoutParams().height = 32;
			centerText.getLayoutParams().width = 32;
		}
		topText.setVisibility(View.INVISIBLE);
		centerText.setVisibility(View.INVISIBLE);

		wordText.requestLayout();
		wordText.getLayoutParams().height = wordHeight;
		targetImage.requestLayout();
		targetImage.getLayoutParams().height = targetSize;
		targetImage.getLayoutParams().width = targetSize;
		answerImage.requestLayout();
		answerImage.getLayoutParams().height = targetSize;
		answerImage.getLayoutParams().width = targetSize;
		listenButton.requestLayout();
		listenButton.getLayoutParams().height = listenSize;
		listenButton.getLayoutParams().width = listenSize;
		option1Image.requestLayout();
		option1Image.getLayoutParams().height = targetSize;
		option1Image.getLayoutParams().width = targetSize;
		option2Image.requestLayout();
		option2Image.getLayoutParams().height = targetSize;
		option2Image.getLayoutParams().width = targetSize;

		loadQuestion();

		goBackButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		popupButton.setOnClickListener(this);
		romanButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
		option1Image.setOnTouchListener(this);
		option2Image.setOnTouchListener(this);
		targetImage.setOnDragListener(this);

		// The instruction dialog appears only for sets 0 and 1 and cannot be cancelled by back or
		// outside taps, only by its close button.
		if (setNo < 2) {
			LayoutInflater inflator = getLayoutInflater();
			@SuppressLint("InflateParams") View instView = inflator.inflate(R.layout.d_inst_text, null);
			RelativeLayout diLayout = instView.findViewById(R.id.rLayout);
			ImageView instImage = instView.findViewById(R.id.iInst);
			TextView instText = instView.findViewById(R.id.tInst);
			ImageView closeButton = instView.findViewById(R.id.iDismiss);

			instImage.setBackgroundResource(R.drawable.a_inst_tq);
			String textName = "inst_target_game_" + language;
			String instructionText = getString(getResources().getIdentifier(textName, "string", getPackageName()));
			instText.setText(instructionText);
			instructionDialog = new AlertDialog.Builder(this).create();
			instructionDialog.setCancelable(false);
			instructionDialog.setView(instView);
			instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			instructionDialog.show();

			closeButton.setOnClickListener(new TargetGameDismiss(this));
		}
	}

	// Plays the answer sound after a delay unless game sounds are switched off
	public static void scheduleAdvance(TargetGame game, boolean isCorrect) {
		// A false showAnswers gives the longer 1200 ms pause before the answer sound, and a true
		// one gives 200 ms; with soundOn true no task is posted at all.
		if (!game.showAnswers) {
			game.shortDelay = 1200;
		} else {
			game.shortDelay = 200;
		}
		if (!game.soundOn) {
			TargetGameSoundTask soundTask = new TargetGameSoundTask(game, isCorrect);
			new Handler().postDelayed(soundTask, game.shortDelay);
		}
	}

	/**
	 * Shows toastText in a borderless dialog and closes it after one second from the dialog's
	 * decor view, checking it is still showing because onDestroy may already have dismissed it.
	 */
	public final void showToast() {
		LayoutInflater inflater = getLayoutInflater();
		@SuppressLint("InflateParams") View toastLayout = inflater.inflate(R.layout.d_toast, null);
		TextView toastTextView = toastLayout.findViewById(R.id.toast_text);
		toastTextView.setText(toastText);
		toastDialog = new AlertDialog.Builder(this).create();
		toastDialog.setCancelable(false);
		toastDialog.setView(toastLayout);
		toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		AppHelper.showAndGetDecorView(toastDialog).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (toastDialog != null && toastDialog.isShowing()) toastDialog.dismiss();
			}
		}, 1000);
	}

	/**
	 * Three paths: outside a game, a yes/no dialog confirms leaving; in a game on a non-premium
	 * set above 2, the interstitial is shown once; otherwise TargetGameLaunchRunnable is posted
	 * after delay.
	 */
	@Override
	public void onBackPressed() {
		if (!inGame) {
			LayoutInflater inflator = getLayoutInflater();
			@SuppressLint("InflateParams") View popupView = inflator.inflate(R.layout.d_goback, null);
			ImageView buttonYesImage = popupView.findViewById(R.id.byes);
			ImageView buttonNoImage = popupView.findViewById(R.id.bno);
			buttonYesImage.requestLayout();
			buttonYesImage.getLayoutParams().height = dialogIconSize;
			buttonYesImage.getLayoutParams().width = dialogIconSize;
			buttonNoImage.requestLayout();
			buttonNoImage.getLayoutParams().height = dialogIconSize;
			buttonNoImage.getLayoutParams().width = dialogIconSize;
			backDialog = new AlertDialog.Builder(this).create();
			backDialog.setCancelable(true);
			backDialog.setView(popupView);
			backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			backDialog.show();
			buttonYesImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backDialog.dismiss();
					// Calls the Activity implementation directly, because calling this class's
					// onBackPressed would reopen the confirmation dialog.
					TargetGame.super.onBackPressed();
					overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
				}
			});
			buttonNoImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					backDialog.dismiss();
				}
			});
		} else if (setNo > 2 && !adShown && premiumState.equals("no")) {
			// Setting adShown first makes the recursive call below take the final branch, so an
			// unloaded ad leads straight to the launch runnable after the shortened 300 ms delay.
			adShown = true;
			delay = 300;
			if (interstitialAd != null && interstitialAd.isLoaded()) interstitialAd.show();
			else onBackPressed();
		} else {
			Runnable launchRunnable = new TargetGameLaunchRunnable(this);
			new Handler().postDelayed(launchRunnable, delay);
		}
	}

	/**
	 * Each toggle flips its flag, saves it, updates the button background and shows a toast. The
	 * toast text names the state the flag is leaving, for example showAnswers becoming false picks
	 * the "showanswers_on" string.
	 */
	@Override
	public void onClick(View v) {
		int buttonId = v.getId();
		switch (buttonId) {
			case R.id.iPopup:
				if (showAnswers) {
					showAnswers = false;
					toastText = getString(getResources().getIdentifier("inst_showanswers_on_" + language, "string", getPackageName()));
				} else {
					showAnswers = true;
					toastText = getString(getResources().getIdentifier("inst_showanswers_off_" + language, "string", getPackageName()));
				}
				savePref(keyAnswers, showAnswers);
				if (!showAnswers) {
					popupButton.setBackgroundResource(R.drawable.a_square_p);
				} else {
					popupButton.setBackgroundResource(R.drawable.a_square_o);
				}
				showToast();
				break;

			case R.id.iRoman:
				if (showRoman) {
					showRoman = false;
					toastText = getString(getResources().getIdentifier("inst_romanisation_on_" + language, "string", getPackageName()));
				} else {
					showRoman = true;
					toastText = getString(getResources().getIdentifier("inst_romanisation_off_" + language, "string", getPackageName()));
				}
				savePref(keyRoman, showRoman);
				updateRomanButton();
				showToast();
				// Redraws the word at once so the switch between question text and phonetic text
				// is visible without waiting for the next round.
				updateQuestionText();
				break;

			case R.id.iListen:
				// The null check covers touches after onPause has released the pool, and the zero
				// check skips questions whose sound never loaded.
				if (listenEnabled && soundPool != null && soundIds[questionIndex] != 0)
					soundPool.play(soundIds[questionIndex], 1, 1, 0, 0, 1);

				break;

			case R.id.iSound:
				if (soundOn) {
					soundOn = false;
					toastText = getString(getResources().getIdentifier("inst_gamesounds_on_" + language, "string", getPackageName()));
				} else {
					soundOn = true;
					toastText = getString(getResources().getIdentifier("inst_gamesounds_off_" + language, "string", getPackageName()));
				}
				savePref(keySound, soundOn);
				if (!soundOn) soundButton.setBackgroundResource(R.drawable.a_square_p);
				else soundButton.setBackgroundResource(R.drawable.a_square_o);
				showToast();
				break;
			case R.id.iGoBack:
				onBackPressed();
		}
	}

	/**
	 * Returning true for DRAG_STARTED registers the target for the rest of the drag; the dragging
	 * flag makes sure a drop only counts after the shadow entered the target and did not leave
	 * again.
	 */
	@Override
	public boolean onDrag(View v, DragEvent event) {
		switch (event.getAction()) {

			case DragEvent.ACTION_DRAG_STARTED:
				v.invalidate();
				return true;
			case DragEvent.ACTION_DRAG_ENTERED:
				dragging = true;
				v.invalidate();
				return true;
			case DragEvent.ACTION_DRAG_LOCATION:
				return true;
			case DragEvent.ACTION_DROP:
				if (dragging) {
					// The label is the dragged view's tag set in onTouch, so the option views'
					// tags must parse as 1 and 2. For example, dropping slot 1 when correctSide is
					// 2 is wrong and shows the other picture on the target.
					int slot = Integer.parseInt(event.getClipDescription().getLabel().toString());
					targetImage.setImageResource(0);
					// Both options and listen stay disabled until loadQuestion re-enables them,
					// which stops a second drop from scoring the same question.
					option1Image.setEnabled(false);
					option2Image.setEnabled(false);
					listenButton.setEnabled(false);
					boolean isCorrect = false;
					if (slot == 1 && correctSide == 1) {
						isCorrect = true;
						targetImage.setBackgroundResource(getResources().getIdentifier(targetText, "drawable", getPackageName()));
					} else  if (slot == 1 && correctSide == 2) {
						isCorrect = false;
						targetImage.setBackgroundResource(getResources().getIdentifier(otherText, "drawable", getPackageName()));
					} else if (slot == 2 && correctSide == 1) {
						isCorrect = false;
						targetImage.setBackgroundResource(getResources().getIdentifier(otherText, "drawable", getPackageName()));
					} else if (slot == 2 && correctSide == 2) {
						isCorrect = true;
						targetImage.setBackgroundResource(getResources().getIdentifier(targetText, "drawable", getPackageName()));
					}
					// Advanced before logging, so the logs below still use the texts that
					// loadQuestion set for the question just answered.
					questionIndex++;
					StringBuilder logBuilder = new StringBuilder();
					if (usesPhonetics) {
						logBuilder.append(questionLog).append(questionText).append("\n").append(phoneticText);
					} else {
						logBuilder.append(questionLog).append(questionText);
					}
					logBuilder.append("\n");
					questionLog = AppHelper.concat(logBuilder, answerText, ",,");
					StringBuilder targetBuilder = new StringBuilder(targetLog);
					targetLog = AppHelper.concat(targetBuilder, targetText, ",,");
					StringBuilder chosenBuilder = new StringBuilder(chosenLog);
					// The chosen log records the picture actually dropped, which is the target on
					// a correct drop and the distractor otherwise.
					chosenLog = AppHelper.concat(chosenBuilder, isCorrect ? targetText : otherText, ",,");
					progressWidth = progressWidth + cellGap;
					TargetAnswerRunnable answerRunnable = new TargetAnswerRunnable(this, isCorrect);
					// The half-second pause leaves the dropped picture visible on the target
					// before TargetAnswerRunnable continues.
					new Handler().postDelayed(answerRunnable, 500);

				}
				dragging = false;
				v.invalidate();
				return true;
			case DragEvent.ACTION_DRAG_EXITED:
				dragging = false;
				v.invalidate();
				return true;
			case DragEvent.ACTION_DRAG_ENDED:
				return true;
			default:
				break;
		}
		return false;
	}

	/**
	 * A new pool is built on every resume because onPause releases it; the load listener is
	 * attached before loadSounds so it sees every completed load.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT < 21) {
			// Devices below API 21 use the older SoundPool constructor with a single stream.
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
			soundPool.setOnLoadCompleteListener(new TargetGameSoundLoadListener(this));
			loadSounds();
		} else {
			soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 1);
			soundPool.setOnLoadCompleteListener(new TargetGameSoundLoaded(this));
			loadSounds();
		}
	}

	/**
	 * The button shows the "on" square whenever romanisation is active or the language has no
	 * phonetic form at all.
	 */
	public final void updateRomanButton() {
		if (showRoman || !usesPhonetics) {
			romanButton.setBackgroundResource(R.drawable.a_square_o);
		} else {
			romanButton.setBackgroundResource(R.drawable.a_square_p);
		}
	}
	/**
	 * Loads the two feedback effects and then one sound per question for the first optionCount
	 * entries; the "sf" name is checked with getIdentifier, which returns 0 for a missing
	 * resource, so absent sounds leave their slot at 0.
	 */
	public final void loadSounds() {
		// add the sound effects
		soundCorrect = soundPool.load(this, R.raw.a_correct, 1);
		soundWrong = soundPool.load(this, R.raw.a_wrong, 1);
		for (int i = 0; i < optionCount; i++) {
			if (questions.size() > 0 && getResources().getIdentifier(questions.get(i).get("sf"), "raw", getPackageName()) != 0) {
				soundIds[i] = soundPool.load(this, getResources().getIdentifier(questions.get(i).get("sf"), "raw", getPackageName()), 1);
			}
		}
	}

	/**
	 * Drops every plain space character one at a time so a "pc" value can be used as a drawable
	 * name, for example "red apple" becomes "redapple"; tabs and other whitespace are kept.
	 */
	public final String stripSpaces(String original) {
		String tempStr = "";
		for (int i = 0; i < original.length(); i++) {
			if (!original.substring(i, i + 1).equals(" ")) {
				tempStr = tempStr + original.substring(i, i + 1);
			}
		}
		return tempStr;
	}

	/**
	 * Large layouts use 48 dip for the question text with romanisation and 42 dip otherwise;
	 * normal layouts use 32 dip in every case. showRoman true shows questionText, false shows
	 * phoneticText.
	 */
	public final void updateQuestionText() {
		if (largeLayout) {
			if (usesPhonetics) {
				if (showRoman) {
					wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);
					wordText.setText(questionText);
				} else {
					wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
					wordText.setText(phoneticText);
				}
			} else {
				wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
				wordText.setText(questionText);
			}
		} else {
			if (usesPhonetics) {
				if (showRoman) {
					wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
					wordText.setText(questionText);
				} else {
					wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
					wordText.setText(phoneticText);
				}
			} else {
				wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
				wordText.setText(questionText);
			}
		}
	}

	/**
	 * The preferences are fetched again before writing so the write uses the same "prefs_string"
	 * file that onCreate read from.
	 */
	public final void savePref(String key, boolean value){
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		AppHelper.putBoolean(prefs, key, value);
	}

	/**
	 * Both option pictures are looked up by drawable name, so each name must match a drawable
	 * resource.
	 */
	public final void setOptionImages(String option1, String option2) {
		option1Image.setBackgroundResource(getResources().getIdentifier(option1, "drawable", getPackageName()));
		option2Image.setBackgroundResource(getResources().getIdentifier(option2, "drawable", getPackageName()));
	}

	/**
	 * Resets the answer and target views, reads the current question's texts by language key,
	 * picks one distractor and places the correct picture on a random side before re-enabling
	 * input.
	 */
	public final void loadQuestion(){
		answerImage.setBackgroundResource(R.drawable.a_temp);
		answerImage.setVisibility(View.INVISIBLE);
		targetImage.setBackgroundResource(R.drawable.a_square_lg);
		targetImage.setImageResource(R.drawable.mi_target);
		questionText = questions.get(questionIndex).get(appLanguage);
		answerText = questions.get(questionIndex).get(language);
		if (usesPhonetics) phoneticText = questions
				.get(questionIndex)
				.get("ph");

		// get the difference list based on the default button
		ArrayList<String> voidOptions = new ArrayList<String>();
		for (int i = 0; i < optionCount; i++) {
			voidOptions.add(questions.get(i).get("pc"));
		}
		String defOption = questions.get(questionIndex).get("pc");
		voidOptions.remove(defOption);
		Collections.shuffle(voidOptions);
		targetText = stripSpaces(defOption);
		otherText = stripSpaces(voidOptions.get(0));

		// randomize the position of the correct button
		correctSide = new Random().nextInt(2) + 1;
		if (correctSide == 1) setOptionImages(targetText, otherText);
		else if (correctSide == 2) setOptionImages(otherText, targetText);

		if (usesPhonetics && !showRoman){
			wordText.setText(phoneticText);
		} else {
			wordText.setText(questionText);
		}
		// The listen button is only re-enabled when listening is already allowed; the options are
		// always re-enabled.
		if (listenEnabled) listenButton.setEnabled(true);
		option1Image.setEnabled(true);
		option2Image.setEnabled(true);
	}

	/**
	 * An empty bar stays at width 0 rather than showing the fixed base part. In the 720 px
	 * example, three answers give progressWidth 90 and a bar 130 px wide, and eight give 40 + 240
	 * = 280, the full bar.
	 */
	public final void updateScoreBar(){
		bkgdBar.setWidth(barWidth);
		if (progressWidth == 0){
			totalBar.setWidth(0);
		} else if (progressWidth == barWidth){
			totalBar.setWidth(barWidth);
		} else {
			totalBar.setWidth(progressBase + progressWidth);
		}
	}

	/**
	 * Each dialog that is still showing is dismissed before the activity is torn down, so no
	 * dialog window outlives it.
	 */
	@Override
	public void onDestroy() {
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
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

	/**
	 * Releasing the pool frees its loaded sounds; setting it to null is what the listen handler
	 * checks before playing.
	 */
	@Override
	public void onPause() {
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	/**
	 * Any touch event on an option starts a drag whose clip label is the view's tag, which onDrag
	 * later parses as the slot number. Returning false leaves the event unconsumed.
	 */
	@Override
	public boolean onTouch(View image, MotionEvent event) {
		View.DragShadowBuilder myShadow = new View.DragShadowBuilder(image);
		ClipData.Item item = new ClipData.Item(image.getTag().toString());
		String[] clipDescription = {ClipDescription.MIMETYPE_TEXT_PLAIN};
		ClipData dragData = new ClipData(image.getTag().toString(), clipDescription, item);
		switch (image.getId()) {
			case R.id.iOption1:
				// API 24 and later use startDragAndDrop; older versions use startDrag with the
				// same data and shadow.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					image.startDragAndDrop(dragData, myShadow, null, 0);
				} else {
					image.startDrag(dragData, myShadow, null, 0);
				}
				break;
			case R.id.iOption2:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					image.startDragAndDrop(dragData, myShadow, null, 0);
				} else {
					image.startDrag(dragData, myShadow, null, 0);
				}
				break;
		}
		return false;
	}
}
