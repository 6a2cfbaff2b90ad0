/*
 * Runs one vocabulary quiz screen. onCreate loads the words for a level or a named set, shuffles
 * them and keeps group "0" entries. It builds a fixed sequence of QuizRound objects, sizes the
 * views from the screen metrics and shows the first round through refreshQuestion. Taps go through
 * onClick to checkImageAnswer or checkTextAnswer, which score, append to the history strings and
 * call onAnswered; that schedules DelayedTask work and moves the progress bar. The static
 * advanceStage moves questionIndex on, switches layouts at fixed indexes and ends the quiz. The
 * shared state is stage, questionIndex, quizRound, dialogShowing and a SoundPool that lives from
 * onResume to onPause.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import game.ButtonClickListener;
import game.WordEntry;
import game.DelayedTask;
import game.QuizRound;
import game.SoundLoadListener;
import common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import helpers.AppHelpers;

public class VCChooseImage extends Activity implements View.OnClickListener {

	/**
	 * Equals 3% of screen height; it replaces the top buffer height when stage 2 or stage 3
	 * begins.
	 */
	public int bufferHeight;

	/**
	 * Padding returned by AppHelpers.barPadding for the screen width; it is added to the column
	 * total to give barWidth.
	 */
	public int barOffset;
	public int barWidth;

	/**
	 * One eighth of the screen width; it is used only to give instBufferText a height of three
	 * quarters of this value.
	 */
	public int sideMargin;
	/**
	 * One fifth of screen height; it sets the square size of every option image, answer overlay,
	 * the feedback dialog image and the height of wordText.
	 */
	public int optionImageSize;
	/**
	 * One quarter of screen height; it sets the square size of questionImage in stage 3.
	 */
	public int promptImageSize;
	public int topBufferHeight;
	public int listenSize;
	public int buttonHeight;

	/**
	 * Read from the launch extras; width/3 is divided by it to get columnWidth, so it must be
	 * non-zero when onCreate reaches that division.
	 */
	public int grandTotal;
	/**
	 * The number of answers given on this screen, starting at 0 in onCreate; times columnWidth, it
	 * sets the filled part of the progress bar.
	 */
	public int progressCount;
	public int columnWidth;

	public int levelNumber;
	public String setName;
	public int setNumber;

	/**
	 * The layout mode. 1 means two image options, 2 means four image options and 3 means a
	 * question image with three text buttons. 4 is set only for wordType 3 and enables the check
	 * and cancel controls.
	 */
	public int stage;
	public int quizzes;
	public int score;

	/**
	 * Guards showToast and the back menu, so that neither opens while this flag is true; the shown
	 * code only ever sets it to true.
	 */
	public boolean dialogShowing;

	/**
	 * The round currently on screen, always rounds.get(questionIndex) as loaded by
	 * refreshQuestion.
	 */
	public QuizRound quizRound;
	public int questionIndex;

	public CustomDialog instructionDialog;

	public CustomDialog feedbackDialog;
	public CustomDialog backDialog;
	public CustomDialog toastDialog;

	public SoundPool soundPool;
	/**
	 * Checked with soundPool before a word sound is played; a SoundLoadListener holding this
	 * activity is registered on each new pool.
	 */
	public boolean audioReady;

	public ScrollView scrollView;

	public ImageView goBackButton;
	public ImageView soundsToggle;
	public ImageView romanToggle;
	public ImageView answersToggle;
	public TextView scoreText;
	public TextView scoreBackground;
	public TextView totalText;
	public TextView instBufferText;
	public RelativeLayout instructionLayout1;
	public RelativeLayout instructionLayout2;
	public RelativeLayout instructionLayout3;
	public RelativeLayout instructionLayout4;
	public TextView topBufferText;
	public ImageView optionImage1;
	public ImageView optionImage2;
	public ImageView optionImage3;
	public ImageView optionImage4;
	public ImageView answerImage1;
	public ImageView answerImage2;
	public ImageView answerImage3;
	public ImageView answerImage4;
	public ImageView listenButton;
	public TextView wordText;
	public ImageView questionImage;

	public Button optionButtonA;
	public Button optionButtonB;
	public Button optionButtonC;
	public Button optionButtonD;

	public Button hintButton;
	public TextView sentenceText;
	public ImageView checkButton;
	public ImageView cancelImage;

	/**
	 * When true, onAnswered skips building the feedback dialog and takes the shorter DelayedTask
	 * path.
	 */
	public boolean answersHidden;
	public boolean soundsOff;
	public boolean largeLayout;
	public boolean usesPhonetics;
	public boolean darkMode;
	/**
	 * Together with usesPhonetics it decides whether a second phonetic line is added to prompts,
	 * buttons, history and feedback.
	 */
	public boolean romanHidden;

	public int correctSoundId;
	public int wrongSoundId;
	/**
	 * Parallel to wordList and wordKeys, rebuilt in onResume; an entry stays 0 when the word has
	 * no raw audio resource or the type loads no audio.
	 */
	public int[] soundIds;
	/**
	 * The three history strings gain one entry per answer, each ended by "xz", so entry n of each
	 * refers to the same question.
	 */
	public String answerHistory = "";
	public String phoneticHistory = "";
	public String promptHistory = "";

	public String keyLanguage;
	public String appLanguage;

	public String feedbackImageName;

	public boolean answeredCorrectly;

	/**
	 * Shuffled in onCreate. Of each map, this class reads only key "i" (the word id) and key "a"
	 * (the audio resource name).
	 */
	public ArrayList<HashMap<String, String>> wordList;
	/**
	 * Holds the "i" id of each wordList entry in the same order, so indexOf(currentWord) gives the
	 * matching soundIds slot.
	 */
	public ArrayList<String> wordKeys;
	public ArrayList<QuizRound> rounds;
	/**
	 * Twelve buttons found through buttonIds, so both arrays must keep the same length; they are
	 * shown only for wordType 3.
	 */
	public final Button[] answerButtons = new Button[12];
	public final int[] buttonIds = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11, R.id.button12};

	/**
	 * The delay before the post-answer DelayedTask and before the finished exit path in
	 * onBackPressed.
	 */
	public final long delayLong = 1200; // milliseconds
	public final long delayShort = 500; // milliseconds

	/**
	 * The id of the current target, set by refreshQuestion and looked up in wordKeys when the
	 * listen button is pressed.
	 */
	public String currentWord;
	/**
	 * Once true, onBackPressed no longer shows the menu and instead posts DelayedTask code 0 after
	 * delayLong.
	 */
	public boolean finished;
	/**
	 * Counts completed answers for wordType 3 only; advanceStage ends that type when it reaches
	 * 12.
	 */
	public int completedCount;
	/**
	 * Comes from the extras and defaults to 0. Types 4 and 2 run the three-stage image and text
	 * flow, type 3 uses the stage-4 layout, and type 4 alone loads words by set name.
	 */
	public int wordType;

	/**
	 * Selects which instruction showInstructionOnce shows and which count key it uses: "CI" at
	 * start, "MC" when stage 3 begins and "BP" for wordType 3.
	 */
	public String instructionKey;
	public SharedPreferences prefs;


	/**
	 * Increments questionIndex, then for the current wordType either ends the quiz, switches
	 * layout at a stage boundary, or just loads the next round. For type 4 the boundaries 3, 7 and
	 * 10 follow from the round counts 3, 4 and 3 passed to createRounds in onCreate. For type 2
	 * the boundaries 4, 12 and 20 follow from the counts 4, 8 and 8.
	 */
	public static void advanceStage(VCChooseImage activity) {
		activity.questionIndex++;
		if (activity.wordType == 4) {
			if (activity.questionIndex == 10) {
				// finished is set before onBackPressed so that it takes the delayed exit path
				// instead of opening the back menu.
				activity.finished = true;
				activity.onBackPressed();
			} else if (activity.questionIndex == 3 || activity.questionIndex == 7) {
				// For example, index 3 gives stage 2 with four images and index 7 gives stage 3
				// with text buttons.
				activity.stage = ((activity.questionIndex == 3) ? 2 : 3);
				if (activity.questionIndex == 3) {
					// Stage 2 shrinks the top buffer and shows images 3 and 4; images 1 and 2 stay
					// visible from stage 1.
					setTextHeight(activity.topBufferText, activity.bufferHeight);
					activity.optionImage3.setVisibility(View.VISIBLE);
					activity.optionImage4.setVisibility(View.VISIBLE);
				} else {
					// Stage 3 hides all image options, the word prompt and the overlays, then
					// shows the question image and buttons A to C and offers the "MC" instruction.
					activity.optionImage1.setVisibility(View.GONE);
					activity.optionImage2.setVisibility(View.GONE);
					activity.hidePromptViews();
					setTextHeight(activity.topBufferText, activity.bufferHeight);
					activity.hideAnswerImages();
					activity.questionImage.setVisibility(View.VISIBLE);
					activity.optionButtonA.setVisibility(View.VISIBLE);
					activity.optionButtonB.setVisibility(View.VISIBLE);
					activity.optionButtonC.setVisibility(View.VISIBLE);
					activity.instructionKey = "MC";
					activity.showInstructionOnce();
				}
				// Runs after the visibility and stage changes, so it fills the views of the new
				// stage and re-enables that stage's inputs.
				activity.refreshQuestion();
			} else {
				activity.refreshQuestion();
			}
		} else if (activity.wordType == 2) {
			if (activity.questionIndex == 20) {
				activity.finished = true;
				activity.onBackPressed();
			} else if (activity.questionIndex == 4 || activity.questionIndex == 12) {
				// Same layout switch as type 4, only at the boundaries 4 and 12.
				activity.stage = ((activity.questionIndex == 4) ? 2 : 3);
				if (activity.questionIndex == 4) {
					setTextHeight(activity.topBufferText, activity.bufferHeight);
					activity.optionImage3.setVisibility(View.VISIBLE);
					activity.optionImage4.setVisibility(View.VISIBLE);
				} else {
					activity.optionImage1.setVisibility(View.GONE);
					activity.optionImage2.setVisibility(View.GONE);
					activity.hidePromptViews();
					setTextHeight(activity.topBufferText, activity.bufferHeight);
					activity.hideAnswerImages();
					activity.questionImage.setVisibility(View.VISIBLE);
					activity.optionButtonA.setVisibility(View.VISIBLE);
					activity.optionButtonB.setVisibility(View.VISIBLE);
					activity.optionButtonC.setVisibility(View.VISIBLE);
					activity.instructionKey = "MC";
					activity.showInstructionOnce();
				}
				activity.refreshQuestion();
			} else {
				activity.refreshQuestion();
			}
		} else if (activity.wordType == 3) {
			// Type 3 counts answers in completedCount and ends after 12, or earlier when no round is
			// left for questionIndex.
			activity.completedCount++;
			if (activity.completedCount == 12 || activity.questionIndex >= activity.rounds.size()) {
				activity.finished = true;
				activity.onBackPressed();
			} else {
				// At stage 4 refreshQuestion fills none of the views; it only reloads quizRound
				// and currentWord and re-enables check and cancel.
				activity.refreshQuestion();
			}
		}
	}

	// Lets other classes run the default back handling of the activity
	public static void performDefaultBack(VCChooseImage activity) {
		activity.defaultBack();
	}

	/**
	 * Calls Activity's own back handling and bypasses the menu in the override below; it is
	 * private, so other classes reach it only through performDefaultBack.
	 */
	private void defaultBack() {
		super.onBackPressed();
	}

	/**
	 * Writes into the view's existing LayoutParams in place, so the view must already have them
	 * from the inflated layout.
	 */
	public static void setViewSize(ImageView imageView, int height, int width) {
		imageView.requestLayout();
		imageView.getLayoutParams().height = height;
		imageView.getLayoutParams().width = width;
	}

	/**
	 * Changes only the height; the width stays as the layout defines it.
	 */
	public static void setTextHeight(TextView textView, int height) {
		textView.requestLayout();
		textView.getLayoutParams().height = height;
	}

	/**
	 * Handles stage 3, where choice 0, 1 or 2 matches button A, B or C. Inputs are disabled first
	 * so that further taps cannot score again before the next round re-enables them. A wrong
	 * answer colours the tapped button with a_multi_p4 and the correct one with a_multi_o4.
	 */
	public final void checkTextAnswer(int choice, Button button) {
		setButtonsEnabled(false);
		this.answeredCorrectly = false;
		if (choice == this.quizRound.correctIndex) {
			this.answeredCorrectly = true;
			this.feedbackImageName = "a_bunnysml";
			button.setBackgroundResource(R.drawable.a_multi_o4);
			this.score++;
		} else {
			this.feedbackImageName = "a_bunnysad";
			button.setBackgroundResource(R.drawable.a_multi_p4);
			if (this.quizRound.correctIndex == 0) {
				this.optionButtonA.setBackgroundResource(R.drawable.a_multi_o4);
			} else if (this.quizRound.correctIndex == 1) {
				this.optionButtonB.setBackgroundResource(R.drawable.a_multi_o4);
			} else if (this.quizRound.correctIndex == 2) {
				this.optionButtonC.setBackgroundResource(R.drawable.a_multi_o4);
			}
		}
		// In text rounds the prompt entry is the target image name, the phonetic entry is the
		// target word, and the answer entry is the chosen word; each adds a phonetic line when it
		// is shown.
		this.promptHistory = this.promptHistory + this.quizRound.target.imageName + "xz";
		if (!this.usesPhonetics || this.romanHidden) {
			this.phoneticHistory = this.phoneticHistory + this.quizRound.target.word + "xz";
			this.answerHistory = this.answerHistory + ((WordEntry) this.quizRound.options.get(choice)).word + "xz";
		} else {
			this.phoneticHistory = this.phoneticHistory + this.quizRound.target.word + "\n" + this.quizRound.target.phonetic + "xz";
			this.answerHistory = this.answerHistory + ((WordEntry) this.quizRound.options.get(choice)).word + "\n" + ((WordEntry) this.quizRound.options.get(choice)).phonetic + "xz";
		}
		onAnswered();
	}

	/**
	 * Handles stages 1 and 2, where choice 0 to 3 matches optionImage1 to optionImage4. The
	 * overlay of the correct option always gets the correct mark. A wrong choice also gets the
	 * wrong mark on its own overlay.
	 */
	public final void checkImageAnswer(int choice) {
		setButtonsEnabled(false);
		this.answeredCorrectly = false;
		if (choice == this.quizRound.correctIndex) {
			this.answeredCorrectly = true;
			this.feedbackImageName = "a_bunnysml";
			this.score++;
		} else {
			this.feedbackImageName = "a_bunnysad";
		}
		// For example, with correctIndex 2 and choice 0, answerImage3 shows the correct mark and
		// answerImage1 the wrong one; any index other than 0, 1 or 2 falls to the fourth overlay.
		if (this.quizRound.correctIndex == 0) {
			this.answerImage1.setBackgroundResource(R.drawable.a_quiz_correct);
			this.answerImage1.setVisibility(View.VISIBLE);
		} else if (this.quizRound.correctIndex == 1) {
			this.answerImage2.setBackgroundResource(R.drawable.a_quiz_correct);
			this.answerImage2.setVisibility(View.VISIBLE);
		} else if (this.quizRound.correctIndex == 2) {
			this.answerImage3.setBackgroundResource(R.drawable.a_quiz_correct);
			this.answerImage3.setVisibility(View.VISIBLE);
		} else {
			this.answerImage4.setBackgroundResource(R.drawable.a_quiz_correct);
			this.answerImage4.setVisibility(View.VISIBLE);
		}
		if (!this.answeredCorrectly) {
			if (choice == 0) {
				this.answerImage1.setBackgroundResource(R.drawable.a_quiz_wrong);
				this.answerImage1.setVisibility(View.VISIBLE);
			} else if (choice == 1) {
				this.answerImage2.setBackgroundResource(R.drawable.a_quiz_wrong);
				this.answerImage2.setVisibility(View.VISIBLE);
			} else if (choice == 2) {
				this.answerImage3.setBackgroundResource(R.drawable.a_quiz_wrong);
				this.answerImage3.setVisibility(View.VISIBLE);
			} else {
				this.answerImage4.setBackgroundResource(R.drawable.a_quiz_wrong);
				this.answerImage4.setVisibility(View.VISIBLE);
			}
		}
		// Image rounds store the target word as the prompt, the target image name in the phonetic
		// history and the chosen image name as the answer, the reverse of checkTextAnswer.
		this.promptHistory = this.promptHistory + this.quizRound.target.word + "xz";
		this.phoneticHistory = this.phoneticHistory + this.quizRound.target.imageName + "xz";
		this.answerHistory = this.answerHistory + ((WordEntry) this.quizRound.options.get(choice)).imageName + "xz";
		onAnswered();
	}

	/**
	 * Requires questionIndex to be less than rounds.size(). Drawables are resolved by name through
	 * getIdentifier, which returns 0 for an unknown name, and setBackgroundResource(0) then clears
	 * the background.
	 */
	public final void refreshQuestion() {
		this.quizRound = (QuizRound) this.rounds.get(this.questionIndex);
		this.currentWord = this.quizRound.target.id;
		// Stage 1 fills two images, stage 2 fills four and stage 3 fills the question image and
		// button texts; stage 4 matches no branch and fills nothing.
		if (this.stage != 1) {
			if (this.stage == 2) {
				hideAnswerImages();
				setPromptText();
				this.optionImage1.setBackgroundResource(getResources().getIdentifier(((WordEntry) this.quizRound.options.get(0)).imageName, "drawable", getPackageName()));
				this.optionImage2.setBackgroundResource(getResources().getIdentifier(((WordEntry) this.quizRound.options.get(1)).imageName, "drawable", getPackageName()));
				this.optionImage3.setBackgroundResource(getResources().getIdentifier(((WordEntry) this.quizRound.options.get(2)).imageName, "drawable", getPackageName()));
				this.optionImage4.setBackgroundResource(getResources().getIdentifier(((WordEntry) this.quizRound.options.get(3)).imageName, "drawable", getPackageName()));
			} else if (this.stage == 3) {
				this.questionImage.setBackgroundResource(getResources().getIdentifier(this.quizRound.target.imageName, "drawable", getPackageName()));
				setButtonTexts();
				// Resets the three buttons to the neutral background, clearing the right and wrong
				// colours that checkTextAnswer left from the previous round.
				this.optionButtonA.setBackgroundResource(R.drawable.a_multi_b4);
				this.optionButtonB.setBackgroundResource(R.drawable.a_multi_b4);
				this.optionButtonC.setBackgroundResource(R.drawable.a_multi_b4);
			}
		} else {
			hideAnswerImages();
			setPromptText();
			this.optionImage1.setBackgroundResource(getResources().getIdentifier(((WordEntry) this.quizRound.options.get(0)).imageName, "drawable", getPackageName()));
			this.optionImage2.setBackgroundResource(getResources().getIdentifier(((WordEntry) this.quizRound.options.get(1)).imageName, "drawable", getPackageName()));
		}
		// Undoes the setButtonsEnabled(false) done by the check methods, for the inputs of the
		// current stage.
		setButtonsEnabled(true);
	}

	/**
	 * Shows the word alone unless phonetics exist and are not hidden; in that case the phonetic
	 * form goes on a second line.
	 */
	public final void setPromptText() {
		if (!this.usesPhonetics || this.romanHidden) {
			this.wordText.setText(this.quizRound.target.word);
		} else {
			this.wordText.setText(this.quizRound.target.word + "\n" + this.quizRound.target.phonetic);
		}
	}

	/**
	 * Applies the same one-line or two-line rule as setPromptText to each of the three buttons;
	 * the early return keeps the plain form.
	 */
	public final void setButtonTexts() {
		if (!this.usesPhonetics || this.romanHidden) {
			this.optionButtonA.setText(((WordEntry) this.quizRound.options.get(0)).word);
			this.optionButtonB.setText(((WordEntry) this.quizRound.options.get(1)).word);
			this.optionButtonC.setText(((WordEntry) this.quizRound.options.get(2)).word);
			return;
		}
		this.optionButtonA.setText(((WordEntry) this.quizRound.options.get(0)).word + "\n" + ((WordEntry) this.quizRound.options.get(0)).phonetic);
		this.optionButtonB.setText(((WordEntry) this.quizRound.options.get(1)).word + "\n" + ((WordEntry) this.quizRound.options.get(1)).phonetic);
		this.optionButtonC.setText(((WordEntry) this.quizRound.options.get(2)).word + "\n" + ((WordEntry) this.quizRound.options.get(2)).phonetic);
	}

	/**
	 * INVISIBLE keeps the overlays' layout space, so hiding them between rounds does not move the
	 * option images.
	 */
	public final void hideAnswerImages() {
		this.answerImage1.setVisibility(View.INVISIBLE);
		this.answerImage2.setVisibility(View.INVISIBLE);
		this.answerImage3.setVisibility(View.INVISIBLE);
		this.answerImage4.setVisibility(View.INVISIBLE);
	}

	/**
	 * GONE removes these views from the layout, so the views below move up when image stages end
	 * or wordType 3 starts.
	 */
	public final void hidePromptViews() {
		this.wordText.setVisibility(View.GONE);
		this.optionImage3.setVisibility(View.GONE);
		this.optionImage4.setVisibility(View.GONE);
		this.listenButton.setVisibility(View.GONE);
	}

	/**
	 * Changes only the inputs of the current stage. In stage 1 images 3 and 4 are toggled too,
	 * even though they are hidden then. The listen button follows the image options.
	 */
	public final void setButtonsEnabled(boolean enabled) {
		if (this.stage == 1 || this.stage == 2) {
			this.optionImage1.setEnabled(enabled);
			this.optionImage2.setEnabled(enabled);
			this.optionImage3.setEnabled(enabled);
			this.optionImage4.setEnabled(enabled);
			this.listenButton.setEnabled(enabled);
		} else if (this.stage == 3) {
			this.optionButtonA.setEnabled(enabled);
			this.optionButtonB.setEnabled(enabled);
			this.optionButtonC.setEnabled(enabled);
		} else if (this.stage == 4) {
			this.checkButton.setEnabled(enabled);
			this.cancelImage.setEnabled(enabled);
		}
	}

	/**
	 * Sizes come from AppHelpers for the current layout, phonetics and roman flags; this is run
	 * again after the roman toggle because switching between one and two lines changes the text.
	 */
	public final void updateTextSizes() {
		this.wordText.setTextSize(1, AppHelpers.wordTextSize(this.largeLayout, this.usesPhonetics, this.romanHidden));
		int textSize = AppHelpers.buttonTextSize(this.largeLayout, this.usesPhonetics, this.romanHidden);
		this.optionButtonA.setTextSize(1, (float) textSize);
		this.optionButtonB.setTextSize(1, (float) textSize);
		this.optionButtonC.setTextSize(1, (float) textSize);
	}

	/**
	 * Produces "label: " followed by the localized on or off string, whose resource name
	 * AppHelpers builds from keyLanguage and the flag.
	 */
	public final String buildHintMessage(String label, boolean on) {
		return label + ": " + getString(getResources().getIdentifier(AppHelpers.onOffStringName(this.keyLanguage, on), "string", getPackageName()));
	}

	/**
	 * Does nothing while dialogShowing is true. Otherwise it builds a non-cancelable toast dialog
	 * with a transparent window and posts DelayedTask code 4 after 1000 ms on the object that
	 * SoundPoolFactory.showDialog returns.
	 */
	public final void showToast(String message) {
		if (!this.dialogShowing) {
			this.dialogShowing = true;
			View inflate = getLayoutInflater().inflate(R.layout.d_toast, null);
			((TextView) inflate.findViewById(R.id.toast_text)).setText(message);
			this.toastDialog = new DialogBuilder(this).create();
			this.toastDialog.setCancelable(false);
			this.toastDialog.setView(inflate);
			this.toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			SoundPoolFactory.showDialog(this.toastDialog).postDelayed(new DelayedTask(this, 4), 1000);
		}
	}

	/**
	 * Raises the stored BUTTON_INST_CTX count on every call and shows the bubble only when the new
	 * count is below 2; starting from 0 that means the first call only. The bubble fades in from
	 * alpha 0 over delayShort and is brought to the front so it sits above the quiz views.
	 */
	public final void showInstructionBubble() {
		int shownCount = this.prefs.getInt("BUTTON_INST_CTX", 0) + 1;
		this.prefs = getSharedPreferences("prefs_string", 0);
		SharedPreferences.Editor edit = this.prefs.edit();
		edit.putInt("BUTTON_INST_CTX", shownCount);
		edit.commit();
		if (shownCount < 2) {
			// Three string resources are looked up by names built from keyLanguage, so each key
			// language needs all three; the on and off words are joined by "/".
			String text = getString(getResources().getIdentifier("is_gs_" + this.keyLanguage, "string", getPackageName())) + "\n" + getString(getResources().getIdentifier("is_on_" + this.keyLanguage, "string", getPackageName())) + "/" + getString(getResources().getIdentifier("is_off_" + this.keyLanguage, "string", getPackageName()));
			this.instructionLayout1.setAlpha(0.0f);
			this.instructionLayout1.setVisibility(View.VISIBLE);
			this.instructionLayout1.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
			((TextView) this.instructionLayout1.findViewById(R.id.tInst)).setText(text);
			ImageView exitButton = (ImageView) this.instructionLayout1.findViewById(R.id.bExit);
			this.instructionLayout1.bringToFront();
			this.instructionLayout1.animate().alpha(1.0f).setDuration(this.delayShort).setListener(null);
			// The bubble's exit button gets a ButtonClickListener with code 5.
			exitButton.setOnClickListener(new ButtonClickListener(this, 5));
		}
	}

	/**
	 * Fetches the preferences again and hands the write to SoundPoolFactory.putBoolean; onClick
	 * calls it right after each toggle flips.
	 */
	public final void savePreference(String key, boolean value) {
		this.prefs = getSharedPreferences("prefs_string", 0);
		SoundPoolFactory.putBoolean(this.prefs, key, value);
	}

	/**
	 * Two paths. Before the quiz ends it shows the back menu, or ignores the press when another
	 * dialog is flagged as showing. After the end it posts DelayedTask code 0 after delayLong. It
	 * never calls super itself; that happens only through performDefaultBack.
	 */
	@Override
	public final void onBackPressed() {
		if (!this.finished) {
			if (!this.dialogShowing) {
				this.dialogShowing = true;
				View inflate = getLayoutInflater().inflate(R.layout.d_back_menu, null);
				RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rLayoutB);
				ImageView menuButton = (ImageView) inflate.findViewById(R.id.bMenu);
				ImageView dismissButton = (ImageView) inflate.findViewById(R.id.bDismissB);
				// Dark mode swaps the menu panel background; the light look comes from the
				// inflated layout itself.
				if (this.darkMode) {
					relativeLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
				}
				this.backDialog = new DialogBuilder(this).create();
				this.backDialog.setCancelable(false);
				this.backDialog.setView(inflate);
				this.backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				this.backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				this.backDialog.show();
				// The listeners are attached after show; the menu and dismiss buttons each get a
				// ButtonClickListener with their own code.
				menuButton.setOnClickListener(new ButtonClickListener(this, 1));
				dismissButton.setOnClickListener(new ButtonClickListener(this, 2));
				return;
			}
			return;
		}
		new Handler().postDelayed(new DelayedTask(this, 0), this.delayLong);
	}

	/**
	 * Order matters here. Preferences and extras come first because the word query, rounds and
	 * layout depend on them. Rounds must exist before refreshQuestion, and the views must be found
	 * before they are sized or filled.
	 */
	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// requestWindowFeature must run before setContentView, which comes later in this method.
		requestWindowFeature(1);
		this.appLanguage = getString(R.string.app_language);
		this.usesPhonetics = AppHelpers.parseFlag(getString(R.string.uses_phonetics));
		this.prefs = getSharedPreferences("prefs_string", 0);
		this.answersHidden = this.prefs.getBoolean(getString(R.string.answers_off), false);
		this.largeLayout = this.prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		// Sounds default to off, so answer sounds stay silent until the user switches them on.
		this.soundsOff = this.prefs.getBoolean(getString(R.string.sounds_off), true);
		this.keyLanguage = this.prefs.getString(getString(R.string.sp_keylang), "en");
		this.romanHidden = this.prefs.getBoolean(getString(R.string.roman_off), false);
		this.darkMode = this.prefs.getBoolean(getString(R.string.dark_mode), false);
		this.prefs.getBoolean("DALVIVEL", false);
		this.prefs.getString(getString(R.string.key_ct), "CourseV3");
		this.instructionKey = "CI";
		// Without extras every launch value keeps its default, including grandTotal 0 and wordType
		// 0.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.grandTotal = extras.getInt(getString(R.string.grand_total), 0);
			this.levelNumber = extras.getInt(getString(R.string.levelno), 1);
			this.score = extras.getInt(getString(R.string.score), 0);
			this.setName = extras.getString(getString(R.string.setname), "ani1");
			this.wordType = extras.getInt(getString(R.string.wordtype), 0);
			this.setNumber = extras.getInt(getString(R.string.set_no), 0);
		}
		// The word table depends on the app language; only "ma" uses the alternate table.
		String table = "z_games_v3";
		if (this.appLanguage.equals("ma")) {
			table = "z_games_v3b";
		}
		// wordType 4 queries words by set name and every other type by level number; the result is
		// then localized for keyLanguage with phonetics as configured.
		this.wordList = AppUtils.localizeWords(this, this.wordType == 4 ? AppUtils.querySetWords(this, table, this.setName) : AppUtils.loadLevel(this, table, this.levelNumber), this.keyLanguage, this.usesPhonetics);
		// Wraps the list in a new ArrayList before shuffling it; the shuffled order then fixes the
		// positions in wordKeys and soundIds.
		Collections.shuffle(this.wordList = new ArrayList(this.wordList));
		this.wordKeys = new ArrayList();
		// Keeps wordKeys index-aligned with wordList, which the listen lookup depends on.
		for (int i = 0; i < this.wordList.size(); i++) {
			this.wordKeys.add((String) ((HashMap) this.wordList.get(i)).get("i"));
		}
		ArrayList entries = WordEntry.fromMaps(this.wordList, this.usesPhonetics);
		ArrayList<WordEntry> basicEntries = new ArrayList<>();
		ArrayList<WordEntry> otherEntries = new ArrayList<>();
		// Only entries whose group is "0" are used to build the rounds below.
		for (int i = 0; i < entries.size(); i++) {
			if (((WordEntry) entries.get(i)).group.equals("0")) {
				basicEntries.add((WordEntry) entries.get(i));
			} else {
				otherEntries.add((WordEntry) entries.get(i));
			}
		}
		// Rounds with two images, then four images, then three text buttons
		ArrayList<QuizRound> allRounds = new ArrayList<>();
		// The counts 4, 8 and 8 add up to 20, the end index advanceStage uses for type 2; the
		// counts 3, 4 and 3 add up to 10, its end for type 4.
		if (this.wordType == 2) {
			allRounds.addAll(QuizRound.createRounds(basicEntries, 4, 2));
			allRounds.addAll(QuizRound.createRounds(basicEntries, 8, 4));
			allRounds.addAll(QuizRound.createRounds(basicEntries, 8, 3));
		} else {
			allRounds.addAll(QuizRound.createRounds(basicEntries, 3, 2));
			allRounds.addAll(QuizRound.createRounds(basicEntries, 4, 4));
			allRounds.addAll(QuizRound.createRounds(basicEntries, 3, 3));
		}
		this.rounds = allRounds;
		setContentView(R.layout.vc_course_v3);
		// For example, a 1080 by 2000 pixel screen gives sideMargin 135, optionImageSize 400,
		// promptImageSize 500, topBufferHeight 200, listenSize 240, buttonHeight 300 and
		// bufferHeight 60.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int height = displayMetrics.heightPixels;
		int width = displayMetrics.widthPixels;
		this.sideMargin = width / 8;
		this.optionImageSize = height / 5;
		this.promptImageSize = height / 4;
		this.topBufferHeight = height / 10;
		this.listenSize = (height * 12) / 100;
		this.buttonHeight = (height * 15) / 100;
		this.bufferHeight = (height * 3) / 100;
		// For example, with width 1080 and grandTotal 20 the result is 360 / 20 = 18 pixels per
		// answer.
		this.columnWidth = (width / 3) / this.grandTotal;
		this.barOffset = AppHelpers.barPadding(width);
		// Integer division can leave the columns slightly short of width/3. For example, 360 / 7 =
		// 51, and 51 * 7 = 357 before barOffset is added.
		this.barWidth = (this.columnWidth * this.grandTotal) + this.barOffset;
		this.scrollView = (ScrollView) findViewById(R.id.scrollView);
		this.goBackButton = (ImageView) findViewById(R.id.iGoBack);
		this.soundsToggle = (ImageView) findViewById(R.id.iSounds);
		this.romanToggle = (ImageView) findViewById(R.id.iTextFormat);
		this.answersToggle = (ImageView) findViewById(R.id.iAnswers);
		this.instBufferText = (TextView) findViewById(R.id.tInstBuffer);
		this.instructionLayout1 = (RelativeLayout) findViewById(R.id.rInst1);
		this.instructionLayout2 = (RelativeLayout) findViewById(R.id.rInst2);
		this.instructionLayout3 = (RelativeLayout) findViewById(R.id.rInst3);
		this.instructionLayout4 = (RelativeLayout) findViewById(R.id.rInst4);
		this.topBufferText = (TextView) findViewById(R.id.tTopBuffer);
		this.optionImage1 = (ImageView) findViewById(R.id.imageOption1);
		this.optionImage2 = (ImageView) findViewById(R.id.imageOption2);
		this.optionImage3 = (ImageView) findViewById(R.id.imageOption3);
		this.optionImage4 = (ImageView) findViewById(R.id.imageOption4);
		this.answerImage1 = (ImageView) findViewById(R.id.iAns1);
		this.answerImage2 = (ImageView) findViewById(R.id.iAns2);
		this.answerImage3 = (ImageView) findViewById(R.id.iAns3);
		this.answerImage4 = (ImageView) findViewById(R.id.iAns4);
		this.listenButton = (ImageView) findViewById(R.id.bListen);
		this.wordText = (TextView) findViewById(R.id.tWord);
		this.questionImage = (ImageView) findViewById(R.id.iQuestion);
		this.optionButtonA = (Button) findViewById(R.id.buttonA);
		this.optionButtonB = (Button) findViewById(R.id.buttonB);
		this.optionButtonC = (Button) findViewById(R.id.buttonC);
		this.optionButtonD = (Button) findViewById(R.id.buttonD);
		this.hintButton = (Button) findViewById(R.id.bHint);
		this.sentenceText = (TextView) findViewById(R.id.tSentence);
		this.checkButton = (ImageView) findViewById(R.id.bCheck);
		this.cancelImage = (ImageView) findViewById(R.id.bCancel);
		// Relies on buttonIds and answerButtons both having twelve entries.
		for (int i = 0; i < this.answerButtons.length; i++) {
			this.answerButtons[i] = (Button) findViewById(this.buttonIds[i]);
		}
		// Dark mode and light mode each set the system bars, page background and word box. The
		// same background and text colour are then applied to sentenceText.
		int sentenceBackground;
		int textColor;
		if (this.darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			this.scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
			this.wordText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
			this.wordText.setTextColor(getResources().getColor(R.color.grey_3));
			sentenceBackground = R.drawable.a_rt_r8p8_g60;
			textColor = R.color.grey_3;
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			this.scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
			this.wordText.setBackgroundResource(R.drawable.a_text_wbx);
			this.wordText.setTextColor(getResources().getColor(R.color.grey_60));
			sentenceBackground = R.drawable.a_text_wbx;
			textColor = R.color.grey_60;
		}
		this.sentenceText.setBackgroundResource(sentenceBackground);
		this.sentenceText.setTextColor(getResources().getColor(textColor));
		// The toggle icons are chosen by AppHelpers.toggleDrawable from each stored flag.
		this.soundsToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.soundsOff), "drawable", getPackageName()));
		this.answersToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.answersHidden), "drawable", getPackageName()));
		// The roman toggle appears and gets a listener only when phonetics exist. "ar" and "hi"
		// share one icon name, and other languages use a name built from appLanguage.
		if (this.usesPhonetics) {
			if (this.appLanguage.equals("ar") || this.appLanguage.equals("hi")) {
				this.romanToggle.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
			} else {
				this.romanToggle.setImageResource(getResources().getIdentifier("mi_changelanguage_" + this.appLanguage, "drawable", getPackageName()));
			}
			this.romanToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.romanHidden), "drawable", getPackageName()));
			this.romanToggle.setOnClickListener(this);
		} else {
			this.romanToggle.setVisibility(View.INVISIBLE);
		}
		// The score bar container is 4 pixels wider than barWidth.
		RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.rScoreBar);
		this.scoreText = (TextView) relativeLayout.findViewById(R.id.tScoreText);
		this.totalText = (TextView) relativeLayout.findViewById(R.id.tTotal);
		this.scoreBackground = (TextView) relativeLayout.findViewById(R.id.tBkgd);
		relativeLayout.getLayoutParams().width = this.barWidth + 4;
		this.scoreText.setVisibility(View.INVISIBLE);
		this.scoreBackground.setWidth(this.barWidth);
		// progressCount is still 0 here, so the filled width starts from AppHelpers.progressWidth
		// with a zero length.
		this.totalText.setWidth(AppHelpers.progressWidth(this.progressCount * this.columnWidth, this.barWidth, this.barOffset));
		setTextHeight(this.instBufferText, (this.sideMargin * 3) / 4);
		this.instBufferText.setVisibility(View.INVISIBLE);
		this.instructionLayout1.setVisibility(View.INVISIBLE);
		this.instructionLayout2.setVisibility(View.INVISIBLE);
		this.instructionLayout3.setVisibility(View.INVISIBLE);
		this.instructionLayout4.setVisibility(View.INVISIBLE);
		// Starting heights. Stage 2 and stage 3 later replace the top buffer height with
		// bufferHeight, and wordType 3 sets it to 0.
		setTextHeight(this.topBufferText, this.topBufferHeight);
		setTextHeight(this.wordText, this.optionImageSize);
		setViewSize(this.questionImage, this.promptImageSize, this.promptImageSize);
		setViewSize(this.listenButton, this.listenSize, this.listenSize);
		setViewSize(this.optionImage1, this.optionImageSize, this.optionImageSize);
		setViewSize(this.optionImage2, this.optionImageSize, this.optionImageSize);
		setViewSize(this.optionImage3, this.optionImageSize, this.optionImageSize);
		setViewSize(this.optionImage4, this.optionImageSize, this.optionImageSize);
		setViewSize(this.answerImage1, this.optionImageSize, this.optionImageSize);
		setViewSize(this.answerImage2, this.optionImageSize, this.optionImageSize);
		setViewSize(this.answerImage3, this.optionImageSize, this.optionImageSize);
		setViewSize(this.answerImage4, this.optionImageSize, this.optionImageSize);
		this.optionButtonA.requestLayout();
		this.optionButtonA.getLayoutParams().height = this.buttonHeight;
		this.optionButtonB.requestLayout();
		this.optionButtonB.getLayoutParams().height = this.buttonHeight;
		this.optionButtonC.requestLayout();
		this.optionButtonC.getLayoutParams().height = this.buttonHeight;
		this.optionButtonA.setGravity(17);
		this.optionButtonB.setGravity(17);
		this.optionButtonC.setGravity(17);
		this.hintButton.setVisibility(View.GONE);
		this.sentenceText.setVisibility(View.GONE);
		this.checkButton.setVisibility(View.GONE);
		this.cancelImage.setVisibility(View.GONE);
		for (int i = 0; i < this.buttonIds.length; i++) {
			this.answerButtons[i].setVisibility(View.GONE);
		}
		updateTextSizes();
		// Types 4 and 2 open in stage 1, showing the word prompt, two image options and the listen
		// button, with everything else hidden.
		if (this.wordType == 4 || this.wordType == 2) {
			hidePromptViews();
			this.questionImage.setVisibility(View.GONE);
			this.optionButtonA.setVisibility(View.GONE);
			this.optionButtonB.setVisibility(View.GONE);
			this.optionButtonC.setVisibility(View.GONE);
			this.optionButtonD.setVisibility(View.GONE);
			this.hintButton.setVisibility(View.GONE);
			this.sentenceText.setVisibility(View.GONE);
			this.checkButton.setVisibility(View.GONE);
			this.cancelImage.setVisibility(View.GONE);
			for (int i = 0; i < this.answerButtons.length; i++) {
				this.answerButtons[i].setVisibility(View.GONE);
			}
			this.wordText.setVisibility(View.VISIBLE);
			this.optionImage1.setVisibility(View.VISIBLE);
			this.optionImage2.setVisibility(View.VISIBLE);
			this.listenButton.setVisibility(View.VISIBLE);
		} else if (this.wordType == 3) {
			this.stage = 4;
			this.optionImage1.setVisibility(View.GONE);
			this.optionImage2.setVisibility(View.GONE);
			hidePromptViews();
			this.questionImage.setVisibility(View.GONE);
			this.optionButtonA.setVisibility(View.GONE);
			this.optionButtonB.setVisibility(View.GONE);
			this.optionButtonC.setVisibility(View.GONE);
			this.optionButtonD.setVisibility(View.GONE);
			hideAnswerImages();
			setTextHeight(this.topBufferText, 0);
			this.hintButton.setVisibility(View.VISIBLE);
			this.sentenceText.setVisibility(View.VISIBLE);
			this.checkButton.setVisibility(View.VISIBLE);
			this.cancelImage.setVisibility(View.VISIBLE);
			for (int i = 0; i < this.answerButtons.length; i++) {
				this.answerButtons[i].setVisibility(View.VISIBLE);
			}
			this.instructionKey = "BP";
			showInstructionOnce();
		}
		// Loads round 0 into the views prepared above, using the stage set by the constructor or
		// by the type 3 branch.
		refreshQuestion();
		// The twelve answer buttons, hint, check and cancel get no listener here, so onClick has
		// no case for them.
		this.goBackButton.setOnClickListener(this);
		this.soundsToggle.setOnClickListener(this);
		this.answersToggle.setOnClickListener(this);
		this.listenButton.setOnClickListener(this);
		this.optionImage1.setOnClickListener(this);
		this.optionImage2.setOnClickListener(this);
		this.optionImage3.setOnClickListener(this);
		this.optionImage4.setOnClickListener(this);
		this.optionButtonA.setOnClickListener(this);
		this.optionButtonB.setOnClickListener(this);
		this.optionButtonC.setOnClickListener(this);
		// showInstructionOnce acts only for wordType 4, and at this point instructionKey is still
		// "CI".
		showInstructionOnce();
	}

	@Override
	public final void onPause() {
		// The pool is released and set to null; the listen case in onClick checks for null before
		// playing.
		if (this.soundPool != null) {
			this.soundPool.release();
			this.soundPool = null;
		}
		super.onPause();
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each resume builds a fresh pool and reloads the correct and wrong sounds together with
		// every word sound. The old pool is gone after onPause, so its ids cannot be reused.
		this.soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);
		this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 2));
		this.correctSoundId = this.soundPool.load(this, R.raw.a_correct, 1);
		this.wrongSoundId = this.soundPool.load(this, R.raw.a_wrong, 1);
		// soundIds is sized to wordList, so indexes from wordKeys stay valid.
		this.soundIds = new int[this.wordList.size()];
		if (this.wordType == 4 || this.wordType == 2) {
			for (int i = 0; i < this.wordList.size(); i++) {
				// Words with no raw resource, where getIdentifier returns 0, keep slot 0, which
				// the listen click turns into a toast.
				if (this.wordList.size() > 0 && getResources().getIdentifier((String) ((HashMap) this.wordList.get(i)).get("a"), "raw", getPackageName()) != 0) {
					this.soundIds[i] = this.soundPool.load(this, getResources().getIdentifier((String) ((HashMap) this.wordList.get(i)).get("a"), "raw", getPackageName()), 1);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Dispatches by view id; ids without a case, such as the hint or the answer buttons, fall
		// to default and are ignored.
		switch (view.getId()) {
			case R.id.iGoBack:
				onBackPressed();
				return;
			case R.id.bListen:
				if (this.audioReady && this.soundPool != null) {
					// wordKeys and soundIds follow wordList order, so the id's position in
					// wordKeys is its sound slot.
					int indexOf = this.wordKeys.indexOf(this.currentWord);
					if (this.soundIds[indexOf] != 0) {
						this.soundPool.play(this.soundIds[indexOf], 1.0f, 1.0f, 0, 0, 1.0f);
						return;
					}
					Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), 1).show();
					return;
				}
				return;
			case R.id.iAnswers:
				// Each toggle flips its flag, saves it at once, updates the icon and shows a toast
				// with the new state.
				this.answersHidden = !this.answersHidden;
				savePreference(getString(R.string.answers_off), this.answersHidden);
				this.answersToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.answersHidden), "drawable", getPackageName()));
				showToast(buildHintMessage(getString(getResources().getIdentifier("is_sa_" + this.keyLanguage, "string", getPackageName())), this.answersHidden));
				return;
			case R.id.iSounds:
				this.soundsOff = !this.soundsOff;
				savePreference(getString(R.string.sounds_off), this.soundsOff);
				this.soundsToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.soundsOff), "drawable", getPackageName()));
				showToast(buildHintMessage(getString(getResources().getIdentifier("is_gs_" + this.keyLanguage, "string", getPackageName())), this.soundsOff));
				return;
			case R.id.iTextFormat:
				this.romanHidden = !this.romanHidden;
				savePreference(getString(R.string.roman_off), this.romanHidden);
				this.romanToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.romanHidden), "drawable", getPackageName()));
				showToast(buildHintMessage(getString(getResources().getIdentifier("is_rom_" + this.keyLanguage, "string", getPackageName())), this.romanHidden));
				updateTextSizes();
				// After the roman toggle the text of the current stage is rebuilt: button labels
				// in stage 3, the word prompt otherwise.
				if (this.stage == 3) {
					setButtonTexts();
					return;
				} else {
					setPromptText();
					return;
				}
			case R.id.imageOption1:
				checkImageAnswer(0);
				return;
			case R.id.imageOption2:
				checkImageAnswer(1);
				return;
			case R.id.imageOption3:
				checkImageAnswer(2);
				return;
			case R.id.imageOption4:
				checkImageAnswer(3);
				return;
			case R.id.buttonA:
				checkTextAnswer(0, this.optionButtonA);
				return;
			case R.id.buttonB:
				checkTextAnswer(1, this.optionButtonB);
				return;
			case R.id.buttonC:
				checkTextAnswer(2, this.optionButtonC);
				return;
			default:
				return;
		}
	}

	/**
	 * Acts only for wordType 4. Each instructionKey has its own stored count under a key from
	 * AppHelpers, and the dialog is shown while that count is below 2, which means the first two
	 * times. The count is saved before the dialog appears, and from the third time on the call
	 * goes to showInstructionBubble, which keeps its own counter.
	 */
	public final void showInstructionOnce() {
		if (this.wordType == 4) {
			this.prefs = getSharedPreferences("prefs_string", 0);
			String countKey = AppHelpers.instructionCountKey(this.instructionKey);
			int shownCount = this.prefs.getInt(countKey, 0);
			if (shownCount < 2) {
				String imageName = AppHelpers.instructionImageName(this.instructionKey, this.appLanguage);
				String textName = AppHelpers.instructionTextName(this.instructionKey, this.keyLanguage);
				SharedPreferences.Editor edit = this.prefs.edit();
				edit.putInt(countKey, shownCount + 1);
				edit.commit();
				View inflate = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
				RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rLayoutI);
				ImageView instructionImage = (ImageView) inflate.findViewById(R.id.iInst);
				TextView textView = (TextView) inflate.findViewById(R.id.tInst);
				ImageView dismissButton = (ImageView) inflate.findViewById(R.id.bDismissI);
				if (this.darkMode) {
					relativeLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
					textView.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
					textView.setTextColor(getResources().getColor(R.color.grey_3));
				}
				if (this.largeLayout) {
					// The large layout sets the instruction text to 24, in the unit that argument
					// 1 selects.
					textView.setTextSize(1, 24.0f);
				}
				instructionImage.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
				textView.setText(getString(getResources().getIdentifier(textName, "string", getPackageName())));
				this.instructionDialog = new DialogBuilder(this).create();
				this.instructionDialog.setCancelable(false);
				this.instructionDialog.setView(inflate);
				this.instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				this.instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
				this.instructionDialog.show();
				// The dismiss button gets a ButtonClickListener with code 4; no other dismissal is
				// possible because the dialog is not cancelable.
				dismissButton.setOnClickListener(new ButtonClickListener(this, 4));
				return;
			}
			showInstructionBubble();
		}
	}

	/**
	 * Runs after each answer. Unless sounds are off it posts DelayedTask code 3 after
	 * AppHelpers.answerDelay, then adds one column to the progress bar. When answers are shown it
	 * builds the feedback dialog and posts DelayedTask code 2 after delayLong; when they are
	 * hidden it posts code 1 after delayLong instead.
	 */
	public final void onAnswered() {
		long soundDelay = AppHelpers.answerDelay(this.answersHidden);
		if (!this.soundsOff) {
			new Handler().postDelayed(new DelayedTask(this, 3), soundDelay);
		}
		this.progressCount++;
		this.scoreBackground.setWidth(this.barWidth);
		// For example, progressCount 5 with columnWidth 18 passes 90 pixels to
		// AppHelpers.progressWidth.
		this.totalText.setWidth(AppHelpers.progressWidth(this.progressCount * this.columnWidth, this.barWidth, this.barOffset));
		if (!this.answersHidden) {
			View inflate = getLayoutInflater().inflate(R.layout.d_answer_image_text, null);
			RelativeLayout relativeLayout = (RelativeLayout) inflate.findViewById(R.id.rLayoutD);
			ImageView displayImage = (ImageView) inflate.findViewById(R.id.iDisplayD);
			ImageView wordImage = (ImageView) inflate.findViewById(R.id.iImageD);
			TextView textView = (TextView) inflate.findViewById(R.id.tTextD);
			ImageView dismissButton = (ImageView) inflate.findViewById(R.id.bDismissD);
			if (this.darkMode) {
				relativeLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
				displayImage.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
				textView.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
				textView.setTextColor(getResources().getColor(R.color.grey_3));
			}
			if (this.largeLayout) {
				textView.setTextSize(1, 32.0f);
			}
			// The feedback image uses the same square size as the option images; the display image
			// shows the happy or sad picture chosen by the check method.
			setViewSize(wordImage, this.optionImageSize, this.optionImageSize);
			displayImage.setImageResource(getResources().getIdentifier(this.feedbackImageName, "drawable", getPackageName()));
			wordImage.setBackgroundResource(getResources().getIdentifier(this.quizRound.target.imageName, "drawable", getPackageName()));
			// Builds the feedback text as the word, then its phonetic line when shown, then the
			// translation in grey on a new line, all parsed as HTML.
			String html = "<br><font color='#999999'>" + this.quizRound.target.translation + "</font>";
			if (this.usesPhonetics && !this.romanHidden) {
				html = this.quizRound.target.word + "<br>" + this.quizRound.target.phonetic + html;
			} else {
				html = this.quizRound.target.word + html;
			}
			textView.setText(Html.fromHtml(html), TextView.BufferType.SPANNABLE);
			this.feedbackDialog = new DialogBuilder(this).create();
			this.feedbackDialog.setCancelable(false);
			this.feedbackDialog.setView(inflate);
			this.feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			new Handler().postDelayed(new DelayedTask(this, 2), this.delayLong);
			// The feedback dialog's dismiss button gets a ButtonClickListener with code 3.
			dismissButton.setOnClickListener(new ButtonClickListener(this, 3));
			return;
		}
		new Handler().postDelayed(new DelayedTask(this, 1), this.delayLong);
	}

	/**
	 * Starts in stage 1 so the first refreshQuestion fills the two-image layout; wordType 3
	 * changes this to 4 in onCreate.
	 */
	public VCChooseImage() {
		this.stage = 1;
	}

}
