/*
 * Runs a vocabulary quiz screen in up to four phases: pick one of two images for a shown word,
 * pick one of four images, pick a text option for a shown image, and complete a sentence by
 * tapping word buttons into its blanks. onCreate reads preferences and intent extras, loads word
 * rows (from a named set when wordType is 4, otherwise from an XML resource filtered by level and
 * type), turns them into WordEntry objects, and builds QuizRound lists in sets and fill-in
 * question maps in questions. It then sizes views from the screen and calls setupRound. Each tap
 * reaches onClick, which routes to onImageAnswer, onTextAnswer, applyAnswerToSentence or the check
 * branch; these score, append to three logs, advance the progress bar and post delayed actions.
 * The static advanceRound increments setIndex, switches phase at fixed rounds and calls setupRound
 * again, so phase, setIndex, questionIndex, qRound and currentItem are state shared by nearly
 * every method.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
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

import common.AppUtils;
import game.ClickAction;
import game.DelayedAction;
import game.QuizRound;
import game.SoundLoadListener;
import game.WordEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import helpers.AppHelpers;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as the click listener for every quiz view, so all taps except those on dialog buttons
 * arrive in the one onClick switch keyed by view id.
 */
public class VCCourseV3 extends Activity implements View.OnClickListener {

    /**
     * Milliseconds (1.2 s) to wait after an answer before the follow-up delayed action, and after
     * the last round before the finish action posted by onBackPressed.
     */
    public final long feedbackDelay = 1_200L;
    /**
     * Milliseconds for the help bubble's fade from alpha 0 to 1.
     */
    public final long fadeDuration = 500L;

    /**
     * Parallel to optionButtons: onCreate fills optionButtons[i] from buttonIds[i], and loops use
     * either array's length, so both must keep the same size.
     */
    public final int[] buttonIds = { R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6,
            R.id.button7, R.id.button8, R.id.button9, R.id.button10, R.id.button11, R.id.button12 };
    /**
     * The twelve tiled word buttons of the sentence phase; only the first visibleOptionCount are
     * shown per question.
     */
    public final Button[] optionButtons = new Button[12];
    /**
     * Round being answered in phases 1 to 3, reloaded by setupRound from sets at setIndex; its
     * answerIndex is compared with the tapped index.
     */
    public QuizRound qRound;

    public TextView instBuffer;
    /**
     * Host of the fading help bubble; the other three instruction layouts are only hidden in
     * onCreate.
     */
    public RelativeLayout instructionLayout1;
    public RelativeLayout instructionLayout2;
    public RelativeLayout instructionLayout3;
    public RelativeLayout instructionLayout4;
    public TextView topBuffer;
    public ImageView imageOption1;
    public ImageView imageOption2;
    public ImageView imageOption3;
    public ImageView imageOption4;
    /**
     * Overlays drawn over the four image options to mark the right and wrong pick; they use
     * INVISIBLE so the grid keeps its shape.
     */
    public ImageView answerImage1;
    public ImageView answerImage2;
    public ImageView answerImage3;
    public ImageView answerImage4;
    public ImageView listenButton;
    public TextView wordText;
    public ImageView questionImage;
    public Button buttonA;
    public Button buttonB;
    public Button buttonC;
    public Button buttonD;
    public Button hintButton;
    public TextView sentenceText;

    public SoundPool soundPool;
    public int correctSoundId;
    public int wrongSoundId;
    /**
     * List of HashMaps built in onCreate, read by questionIndex in phase 4; keys are u (gloss),
     * s1, a1, o1, o2, q1 and, with phonetics, r1, ar1, or1, or2, qr1.
     */
    public ArrayList questions;
    /**
     * Position in questions for the sentence phase; advanceRound increments it rather than
     * setIndex for phase 4 progress.
     */
    public int questionIndex;
    /**
     * Sentence being built: starts as the blanked q1 or qr1 and each option tap fills its leftmost
     * "[..]"; the check compares it with correctAnswer.
     */
    public String currentSentence;
    /**
     * Untouched blanked sentence kept so the cancel button can restore currentSentence.
     */
    public String blankSentence;
    public ImageView checkButton;
    public ImageView cancelButton;
    /**
     * Fill-in row for the current sentence question, taken from questions at questionIndex; the
     * hint button reads its "u" entry.
     */
    public HashMap currentItem;
    public String correctAnswer;
    public boolean correct;
    /**
     * How many option buttons phase 4 shows; setupRound sets it to 2 and the cancel button
     * re-enables only that many.
     */
    public int visibleOptionCount;

    public ImageView goBackButton;
    public ImageView soundsButton;
    public ImageView textFormatButton;
    public ImageView answersButton;
    /**
     * When true the answer dialog is skipped and a delayed action is posted straight after
     * feedbackDelay.
     */
    public boolean showAnswers;
    public boolean largeLayout;
    /**
     * Defaults to true in onCreate, so feedback sounds are off until the user turns them on.
     */
    public boolean soundsOff;
    public SharedPreferences prefs;

    public String setName;
    /**
     * SoundPool ids for each round's word sound, sized maxRounds in onResume; an entry left at 0
     * means no raw resource matched, and the listen button then shows a toast.
     */
    public int[] soundIds;

    /**
     * Course kind from the intent: 4 runs all four phases, 2 runs phases 1 to 3, 3 runs only
     * sentences; any other value makes advanceRound return without setting up a round.
     */
    public int wordType;
    /**
     * QuizRound list built by QuizRound.buildRounds, indexed by setIndex; never built for wordType
     * 3.
     */
    public ArrayList sets;
    public int maxRounds = 7;
    /**
     * Round counter for phases 1 to 3, incremented at the start of advanceRound before the phase
     * switches are tested.
     */
    public int setIndex;
    /**
     * Current view phase: 1 two images, 2 four images, 3 text choices, 4 sentence fill-in;
     * setupRound and setOptionsEnabled branch on it.
     */
    public int phase = 1;
    /**
     * Set by advanceRound after the last round so the next onBackPressed posts the finish action
     * instead of opening the back menu.
     */
    public boolean finished;
    /**
     * Drawable name shown in the answer dialog, chosen per answer between a happy and a sad image.
     */
    public String feedbackImageName;
    /**
     * Starts from the intent's score extra and gains one per correct answer.
     */
    public int score;
    public int levelNo;
    /**
     * The three logs hold one entry per answer, each ending in the separator "xz"; which text goes
     * into which log differs by phase.
     */
    public String imageLog = "";
    public String questionLog = "";
    public String answerLog = "";

    /**
     * Number of answers the progress bar is divided into; onCreate divides by it, so the caller
     * must pass a positive value.
     */
    public int grandTotal;
    public CustomDialog answerDialog;
    public CustomDialog instructionDialog;
    public CustomDialog toastDialog;
    public CustomDialog backMenuDialog;
    /**
     * Guards the toast and back menu so that while one is flagged as showing, another is not
     * stacked on it.
     */
    public boolean dialogShowing;

    public String appLanguage;
    /**
     * Language code used as the suffix of instruction and toggle string resource names, defaulting
     * to "en".
     */
    public String keyLanguage;
    public boolean usesPhonetics;
    /**
     * When true, phonetic lines are hidden even if the course uses phonetics; nearly every text
     * method tests usesPhonetics && !romanOff.
     */
    public boolean romanOff;
    public boolean darkMode;
    /**
     * Instruction set id ("CI", "BP" or "MC") from which AppHelpers derives the counter key and
     * image and text resource names.
     */
    public String instructionKey;
    /**
     * The listen button does nothing while this is false.
     */
    public boolean listenEnabled;
    public int cellPadding;

    // Sizes derived from the screen dimensions
    public int sideMargin;
    /**
     * All sizes below come from screen pixels in onCreate; for a 2000 px tall screen: optionSize
     * 400, questionSize 500, optionButtonSize 250, dialogButtonSize 200, listenSize 240,
     * buttonHeight 300, topPadding 60.
     */
    public int optionSize;
    public int questionSize;
    public int optionButtonSize;
    public int dialogButtonSize;
    public int listenSize;
    public int buttonHeight;
    public int topPadding;

    // Variables for progress bar
    public int answeredCount;
    /**
     * Progress bar state: each answer adds one columnWidth to the filled part, and totalWidth is
     * the full bar width including marginWidth.
     */
    public TextView scoreText;
    public TextView scoreBackground;
    public TextView totalText;
    public int totalWidth;
    public int marginWidth;
    public int columnWidth;
    public ScrollView scrollView;

    public final void maybeShowInstruction() {
        // Instructions appear only in the four-phase course; other types return here without
        // showing the dialog or the help bubble.
        if (wordType != 4) {
            return;
        }
        // Reloads the preferences handle so the counter is read from the same file the toggles
        // write to.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        String prefKey = AppHelpers.instructionCountKey(instructionKey);
        int showCount = prefs.getInt(prefKey, 0);
        // Each key shows its dialog at most twice: a stored 0 shows it and stores 1, a stored 1
        // shows it and stores 2, and from 2 on the help bubble path is taken instead.
        if (showCount < 2) {
            String drawableName = AppHelpers.instructionImageName(instructionKey, appLanguage);
            String stringName = AppHelpers.instructionTextName(instructionKey, keyLanguage);
            SharedPreferences.Editor editor = prefs.edit();
            // The counter is stored before the dialog appears, and commit writes synchronously, so
            // a crash while showing still counts the view.
            editor.putInt(prefKey, showCount+1);
            editor.commit();
            View dialogView = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
            RelativeLayout rLayoutI = (RelativeLayout) dialogView.findViewById(R.id.rLayoutI);
            ImageView iInst = (ImageView) dialogView.findViewById(R.id.iInst);
            TextView tInst = (TextView) dialogView.findViewById(R.id.tInst);
            ImageView bDismissI = (ImageView) dialogView.findViewById(R.id.bDismissI);
            if (darkMode) {
                rLayoutI.setBackgroundResource(R.drawable.a_rt_r16_g75);
                tInst.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                tInst.setTextColor(getResources().getColor(R.color.grey_3));
            }
            if (largeLayout) {
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this and every setTextSize(1, ...) in
                // this class sizes text in dp.
                tInst.setTextSize(1, 24f);
            }
            // Image and text resources are looked up by name; a name with no matching resource
            // gives id 0.
            iInst.setBackgroundResource(
                    getResources().getIdentifier(drawableName, "drawable", getPackageName()));
            tInst.setText(getString(getResources().getIdentifier(stringName, "string", getPackageName())));

            instructionDialog = new DialogBuilder(this).create();
            // Not cancelable, so only the dismiss button, whose ClickAction code 0 is set below,
            // can close the dialog.
            instructionDialog.setCancelable(false);
            instructionDialog.setView(dialogView);
            instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            instructionDialog.show();

            bDismissI.setOnClickListener(new ClickAction(this, 0));
            // End instruction dialog
        }
        else {
            showHelpBubble();
        }
    }

    /**
     * Switches the screen into the sentence phase layout; used by onCreate for wordType 3 and by
     * advanceRound at round 9 of wordType 4.
     */
    public final void resetForNewSet() {
        // Reset top padding
        hideAnswerImages();
        // Large layouts keep a small gap above the sentence, other layouts collapse the top buffer
        // to zero height.
        if (largeLayout) {
            setTextViewHeight(topBuffer, topPadding);
        }
        else {
            setTextViewHeight(topBuffer, 0);
        }

        // Reset other images
        hintButton.setVisibility(View.VISIBLE);
        sentenceText.setVisibility(View.VISIBLE);
        checkButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
        // All twelve buttons are made visible here; setupRound in phase 4 then hides those beyond
        // visibleOptionCount.
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i].setVisibility(View.VISIBLE);
        }

        // Switches to the sentence instruction set before asking whether it is due.
        instructionKey = "BP";
        maybeShowInstruction();
    }

    public final void showHelpBubble() {
        // Reads prefs before reloading it, so prefs must already be set; onCreate sets it. The
        // count is incremented before the test, so only a stored 0 leads to showing the bubble,
        // and each later call still raises the stored value.
        int showCount = prefs.getInt("BUTTON_INST_CTX", 0)+1;
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BUTTON_INST_CTX", showCount);
        editor.commit();

        if (showCount < 2) {
            // Two lines: a label string, then the on and off strings joined by "/", each found by
            // name with the keyLanguage suffix.
            String instruction = getString(
                    getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())) + "\n"
                    +
                    getString(getResources().getIdentifier("is_on_" + keyLanguage, "string", getPackageName())) + "/"
                    + getString(getResources().getIdentifier("is_off_" + keyLanguage, "string", getPackageName()));
            
            // Alpha is zeroed before the view becomes visible so it fades in over fadeDuration
            // instead of flashing.
            instructionLayout1.setAlpha(0);
            instructionLayout1.setVisibility(View.VISIBLE);
            instructionLayout1.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
            TextView tInst = (TextView) instructionLayout1.findViewById(R.id.tInst);
            tInst.setText(instruction);
            ImageView bExit = (ImageView) instructionLayout1.findViewById(R.id.bExit);
            // Raised above sibling views so the bubble is not hidden behind the quiz content.
            instructionLayout1.bringToFront();
            // Passing null clears any listener left on this view's animator from an earlier
            // animation.
            instructionLayout1.animate().alpha(1).setDuration(fadeDuration).setListener(null);
            
            bExit.setOnClickListener(new ClickAction(this, 1));
        }
    }

    public final void onTextAnswer(int index, Button answerButton) {
        // Buttons are disabled first so a second tap cannot score or log the same round twice;
        // setupRound re-enables them for the next round.
        setOptionsEnabled(false);
        correct = false;
        if (index == qRound.answerIndex) { // User selected correct answer.
            correct = true;
            feedbackImageName = "a_bunnysml";
            // The tapped button turns to the o4 background when right and p4 when wrong, and on a
            // wrong pick the right button among A to C is also given o4.
            answerButton.setBackgroundResource(R.drawable.a_multi_o4);
            score++;
        }
        else { // User selected wrong answer.
            feedbackImageName = "a_bunnysad";
            answerButton.setBackgroundResource(R.drawable.a_multi_p4);

            // Change correct (non-selected) answer to orange background.
            if (qRound.answerIndex == 0) {
                buttonA.setBackgroundResource(R.drawable.a_multi_o4);
            }
            else if (qRound.answerIndex == 1) {
                buttonB.setBackgroundResource(R.drawable.a_multi_o4);
            }
            else if (qRound.answerIndex == 2) {
                buttonC.setBackgroundResource(R.drawable.a_multi_o4);
            }
        }

        // Build question log.
        questionLog += qRound.word.image + "xz";
        // Build image log.
        if (usesPhonetics && !romanOff) {
            imageLog += qRound.word.text + "\n" + qRound.word.phonetic + "xz";
        }
        else {
            imageLog += qRound.word.text + "xz";
        }
        // Build answer log.
        if (usesPhonetics && !romanOff) {
            answerLog = answerLog + ((WordEntry) qRound.options.get(index)).text + "\n"
                    + ((WordEntry) qRound.options.get(index)).phonetic + "xz";
        }
        else {
            answerLog = answerLog + ((WordEntry) qRound.options.get(index)).text + "xz";
        }

        // Display answer in dialog.
        showAnswerDialog();
    }

    /**
     * Handles a tap on image option 0 to 3 in phases 1 and 2, scoring it against
     * qRound.answerIndex and marking the overlays before showing feedback.
     */
    public final void onImageAnswer(int index) {
        setOptionsEnabled(false);

        correct = false;
        if (index == qRound.answerIndex) { // User selected correct answer.
            correct = true;
            feedbackImageName = "a_bunnysml";
            score++;
        }
        else { // User selected wrong answer.
            feedbackImageName = "a_bunnysad";
        }

        // Mark the correct answer.
        if (qRound.answerIndex == 0) {
            answerImage1.setBackgroundResource(R.drawable.a_quiz_correct);
            answerImage1.setVisibility(View.VISIBLE);
        }
        else if (qRound.answerIndex == 1) {
            answerImage2.setBackgroundResource(R.drawable.a_quiz_correct);
            answerImage2.setVisibility(View.VISIBLE);
        }
        else if (qRound.answerIndex == 2) {
            answerImage3.setBackgroundResource(R.drawable.a_quiz_correct);
            answerImage3.setVisibility(View.VISIBLE);
        }
        else {
            answerImage4.setBackgroundResource(R.drawable.a_quiz_correct);
            answerImage4.setVisibility(View.VISIBLE);
        }

        // On a wrong pick the tapped image also gets the wrong mark, so both marks are visible at
        // once.
        if (!correct) {
            // Mark the wrong answer.
            if (index == 0) {
                answerImage1.setBackgroundResource(R.drawable.a_quiz_wrong);
                answerImage1.setVisibility(View.VISIBLE);
            }
            else if (index == 1) {
                answerImage2.setBackgroundResource(R.drawable.a_quiz_wrong);
                answerImage2.setVisibility(View.VISIBLE);
            }
            else if (index == 2) {
                answerImage3.setBackgroundResource(R.drawable.a_quiz_wrong);
                answerImage3.setVisibility(View.VISIBLE);
            }
            else {
                answerImage4.setBackgroundResource(R.drawable.a_quiz_wrong);
                answerImage4.setVisibility(View.VISIBLE);
            }
        }

        // Build question log.
        questionLog += qRound.word.text + "xz";
        // Build image log.
        imageLog += qRound.word.image + "xz";
        // Build answer log.
        answerLog = answerLog + ((WordEntry) qRound.options.get(index)).image + "xz";

        // Display answer in dialog.
        showAnswerDialog();
    }

    /**
     * Common answer feedback for phases 1 to 3: queues a delayed action with code 6 unless sounds
     * are off, moves the progress bar, then either builds the answer dialog or queues code 2.
     */
    public final void showAnswerDialog() {
        // The wait before action 6 comes from AppHelpers.answerDelay and depends on whether
        // answers are shown.
        long playDelay = AppHelpers.answerDelay(showAnswers);
        if (!soundsOff) {
            (new Handler()).postDelayed(new DelayedAction(this, 6), playDelay);
        }

        // Counted before the dialog so the bar already includes this answer while the feedback is
        // on screen.
        answeredCount++;
        updateScoreBar();

        if (!showAnswers) {
            View dialogView = getLayoutInflater().inflate(R.layout.d_answer_image_text, null);
            RelativeLayout rLayoutD = (RelativeLayout) dialogView.findViewById(R.id.rLayoutD);
            ImageView iDisplayD = (ImageView) dialogView.findViewById(R.id.iDisplayD);
            ImageView iImageD = (ImageView) dialogView.findViewById(R.id.iImageD);
            TextView tTextD = (TextView) dialogView.findViewById(R.id.tTextD);
            ImageView bDismissD = (ImageView) dialogView.findViewById(R.id.bDismissD);
            if (darkMode) {
                rLayoutD.setBackgroundResource(R.drawable.a_rt_r16_g75);
                iDisplayD.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                tTextD.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                tTextD.setTextColor(getResources().getColor(R.color.grey_3));
            }
            if (largeLayout) {
                tTextD.setTextSize(1, 32f);
            }
            // The dialog's picture is sized like an option image so the answer matches what was on
            // the grid.
            setImageSize(iImageD, optionSize, optionSize);
            // Display correct or not correct image.
            iDisplayD.setImageResource(
                    getResources().getIdentifier(feedbackImageName, "drawable", getPackageName()));

            // Display image in image view element.
            iImageD.setBackgroundResource(
                    getResources().getIdentifier(qRound.word.image, "drawable", getPackageName()));

            // Display correct answer in text view element.
            String gloss = qRound.word.text;
            // The answer text is built as HTML: word text, an optional phonetic line, then the
            // gloss in grey, joined by line breaks.
            if (usesPhonetics && !romanOff) {
                gloss = gloss + "<br>" + qRound.word.phonetic;
            }
            gloss += "<br>"
                    + "<font color='#999999'>" + qRound.word.gloss + "</font>";
            tTextD.setText(Html.fromHtml(gloss), TextView.BufferType.SPANNABLE);

            // The dialog is stored in answerDialog but not shown here; action code 4 is posted
            // after feedbackDelay, and the dismiss button gets ClickAction code 5.
            answerDialog = new DialogBuilder(this).create();
            answerDialog.setCancelable(false);
            answerDialog.setView(dialogView);
            answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            (new Handler()).postDelayed(new DelayedAction(this, 4), feedbackDelay);
            bDismissD.setOnClickListener(new ClickAction(this, 5));
            // End answer dialog
        }
        else { // showAnswers
            (new Handler()).postDelayed(new DelayedAction(this, 2), feedbackDelay);
        }
    }

    // Method to update the text sizes of the word, sentence and buttons.
    public final void updateTextSizes() {
        // Sizes follow two flags; for example the hint and tile buttons get 32 dp on a large
        // layout with phonetics shown, 36 dp without, and 22 or 26 dp on a normal layout.
        wordText.setTextSize(1, AppHelpers.wordTextSize(largeLayout, usesPhonetics, romanOff));
        float dialSize = AppHelpers.buttonTextSize(largeLayout, usesPhonetics, romanOff);
        buttonA.setTextSize(1, dialSize);
        buttonB.setTextSize(1, dialSize);
        buttonC.setTextSize(1, dialSize);
        float textSize2 = (largeLayout) ? ((usesPhonetics && !romanOff) ? 32f : 36f)
                : ((usesPhonetics && !romanOff) ? 22f : 26f);
        hintButton.setTextSize(1, textSize2);
        sentenceText.setTextSize(1, (largeLayout) ? 36f : 32f);
        // Loops over buttonIds' length but sizes optionButtons, relying on both arrays holding
        // twelve entries.
        for (int i = 0; i < buttonIds.length; i++) {
            optionButtons[i].setTextSize(1, textSize2);
        }
    }

    // Method to apply the user's touch to the sentence on the text button.
    public final void applyAnswerToSentence(Button answerButton) {
        // Each tile can be used once per attempt: it turns p4 and is disabled until the cancel
        // button restores it.
        answerButton.setBackgroundResource(R.drawable.a_multi_p4);
        answerButton.setEnabled(false);
        String answerString = answerButton.getText().toString();

        // If phonetics are shown, fill in both lines of the sentence.
        if (usesPhonetics && !romanOff) {
            // With phonetics shown, both the tile text and the sentence must have two lines split
            // by "\n"; or1/or2 and qr1 are built that way in onCreate.
            String[] parts = answerString.split("\n");
            // Separate the text & phonetic lines of selected answer.
            String answerShort = parts[0];
            String answerLong = parts[1];
            // Separate the text & phonetic lines of the sentence.
            parts = currentSentence.split("\n");
            String sentenceShort = parts[0];
            String sentenceLong = parts[1];
            // Plug selected answer into sentence.
            sentenceShort = sentenceShort.replaceFirst("\\[\\.\\.\\]", answerShort);
            sentenceLong = sentenceLong.replaceFirst("\\[\\.\\.\\]", answerLong);
            // Mend sentence.
            currentSentence = sentenceShort + "\n" + sentenceLong;
            // Display mended sentence in text view element.
            sentenceText.setText(currentSentence);
        }
        else {
            // Example: segments "I,am,here" with blanks on "I" and "here" give "[..]am[..]";
            // tapping "I" then "here" yields "Iamhere", matching a1, while the reverse order
            // yields "hereamI" and fails the check.
            currentSentence = currentSentence.replaceFirst("\\[\\.\\.\\]", answerString);
            sentenceText.setText(currentSentence);
        }
    }

    // Method to move on to the next round and switch the quiz phase when due.
    public static void advanceRound(VCCourseV3 activity) {
        // setIndex is bumped first, so every test below uses the round about to be shown.
        activity.setIndex++;
        int round = activity.setIndex;
        boolean showFourImages = false;
        boolean showTextChoices = false;
        // Four-phase schedule: rounds 0 to 2 phase 1, 3 to 5 phase 2, 6 to 8 phase 3, 9 to 11
        // sentences, and round 12 ends; sets must therefore hold at least nine rounds.
        if (activity.wordType == 4) {
            // Finishing returns before setupRound so no index past the last round is read;
            // onBackPressed then sees finished and posts the finish action.
            if (round == 12) {
                activity.finished = true;
                activity.onBackPressed();
                return;
            }
            if (round == 3) {
                showFourImages = true;
            }
            else if (round == 6) {
                showTextChoices = true;
            }
            else if (round == 9) {
                // At round 9 questionIndex is left at 0 so the first sentence is questions[0];
                // each later round moves to the next sentence.
                activity.phase = 4;
                activity.hideChoiceViews();
                activity.resetForNewSet();
            }
            else if (round > 9) {
                activity.questionIndex++;
            }
        }
        else if (activity.wordType == 2) {
            if (round == 20) {
                activity.finished = true;
                activity.onBackPressed();
                return;
            }
            if (round == 4) {
                showFourImages = true;
            }
            else if (round == 12) {
                showTextChoices = true;
            }
        }
        else if (activity.wordType == 3) {
            // Sentence-only courses advance by questionIndex and end when it reaches 12.
            activity.questionIndex++;
            if (activity.questionIndex == 12) {
                activity.finished = true;
                activity.onBackPressed();
                return;
            }
        }
        else {
            // Unknown course types stop here without finishing or setting up a round.
            return;
        }

        // The phase switch runs before setupRound because setupRound reads phase to decide which
        // views to fill.
        if (showFourImages) {
            activity.phase = 2;
            setTextViewHeight(activity.topBuffer, activity.topPadding);
            activity.imageOption3.setVisibility(View.VISIBLE);
            activity.imageOption4.setVisibility(View.VISIBLE);
        }
        else if (showTextChoices) {
            activity.phase = 3;
            activity.imageOption1.setVisibility(View.GONE);
            activity.imageOption2.setVisibility(View.GONE);
            activity.hideWordViews();
            setTextViewHeight(activity.topBuffer, activity.topPadding);
            activity.hideAnswerImages();
            activity.questionImage.setVisibility(View.VISIBLE);
            activity.buttonA.setVisibility(View.VISIBLE);
            activity.buttonB.setVisibility(View.VISIBLE);
            activity.buttonC.setVisibility(View.VISIBLE);
            activity.instructionKey = "MC";
            activity.maybeShowInstruction();
        }
        activity.setupRound();
    }

    // Method to arrange display elements for use of next set of objects.
    public final void setupRound() {
        // Fills the views of the current phase and then enables that phase's inputs; callers must
        // set phase, setIndex and questionIndex first.
        if (phase == 1) {
            hideAnswerImages();
            // Phase 1 uses the first two options of the round, so each QuizRound needs at least
            // two options here and four in phase 2.
            qRound = (QuizRound) sets.get(setIndex);
            setupQuestionText();
            imageOption1
                    .setBackgroundResource(
                            getResources().getIdentifier(((WordEntry) qRound.options.get(0)).image, "drawable", getPackageName()));
            imageOption2
                    .setBackgroundResource(
                            getResources().getIdentifier(((WordEntry) qRound.options.get(1)).image, "drawable", getPackageName()));
        }
        else if (phase == 2) {
            hideAnswerImages();
            qRound = (QuizRound) sets.get(setIndex);
            setupQuestionText();
            imageOption1
                    .setBackgroundResource(
                            getResources().getIdentifier(((WordEntry) qRound.options.get(0)).image, "drawable", getPackageName()));
            imageOption2
                    .setBackgroundResource(
                            getResources().getIdentifier(((WordEntry) qRound.options.get(1)).image, "drawable", getPackageName()));
            imageOption3
                    .setBackgroundResource(
                            getResources().getIdentifier(((WordEntry) qRound.options.get(2)).image, "drawable", getPackageName()));
            imageOption4
                    .setBackgroundResource(
                            getResources().getIdentifier(((WordEntry) qRound.options.get(3)).image, "drawable", getPackageName()));
        }
        else if (phase == 3) {
            qRound = (QuizRound) sets.get(setIndex);
            questionImage.setBackgroundResource(
                    getResources().getIdentifier(qRound.word.image, "drawable", getPackageName()));
            setupOptionTexts();
            // Backgrounds are reset to the neutral b4 drawable to clear the right and wrong
            // colours left from the previous round.
            buttonA.setBackgroundResource(R.drawable.a_multi_b4);
            buttonB.setBackgroundResource(R.drawable.a_multi_b4);
            buttonC.setBackgroundResource(R.drawable.a_multi_b4);
            buttonD.setBackgroundResource(R.drawable.a_multi_b4);
        }
        else if (phase == 4) {
            // The sentence and answer strings are picked in one format below and the toggle
            // handler only refreshes phase 1 to 3 views, so the format toggle is locked and greyed
            // here.
            textFormatButton.setEnabled(false);
            textFormatButton.setBackgroundResource(R.drawable.a_square_g);
            visibleOptionCount = 2;
            // Get next round.
            currentItem = (HashMap) questions.get(questionIndex);
            // Option 0 shows o1 and option 1 shows o2, or their two-line phonetic forms; all
            // buttons past visibleOptionCount are removed from the layout.
            for (int i = 0; i < buttonIds.length; i++) {
                if (i < visibleOptionCount) {
                    optionButtons[i].setVisibility(View.VISIBLE);
                    optionButtons[i].setEnabled(true);
                    if (i == 0) {
                        if (usesPhonetics && !romanOff) {
                            optionButtons[i].setText((String) currentItem.get("or1"));
                        }
                        else {
                            optionButtons[i].setText((String) currentItem.get("o1"));
                        }
                    }
                    else {
                        if (usesPhonetics && !romanOff) {
                            optionButtons[i].setText((String) currentItem.get("or2"));
                        }
                        else {
                            optionButtons[i].setText((String) currentItem.get("o2"));
                        }
                    }
                    optionButtons[i].setBackgroundResource(R.drawable.a_multi_b4);
                }
                else {
                    optionButtons[i].setVisibility(View.GONE);
                }
            }

            // Variables to store current sentence and answer.
            currentSentence = (String) currentItem.get("q1");
            correctAnswer = (String) currentItem.get("a1");
            if (usesPhonetics && !romanOff) {
                currentSentence = (String) currentItem.get("qr1");
                correctAnswer = (String) currentItem.get("ar1");
            }
            blankSentence = currentSentence;
            // Build question and answer logs.
            questionLog += blankSentence + "xz";
            imageLog += correctAnswer + "xz";
            // Display sentence in text view element.
            sentenceText.setText(currentSentence);

            // Display hint in button's text element.
            hintButton.setText("?");
        }

        // Runs for every phase so inputs disabled while answering the last round work again.
        setOptionsEnabled(true);
    }

    // Method to arrange display elements for use of next question.
    public final void setupQuestionText() {
        // Shows the prompt word, with the phonetic on a second line when phonetics are on; also
        // called after the format toggle.
        if (usesPhonetics && !romanOff) {
            wordText.setText(qRound.word.text + "\n" + qRound.word.phonetic);
        }
        else {
            wordText.setText(qRound.word.text);
        }
    }

    // Method to arrange display elements for use of next set of objects.
    public final void setupOptionTexts() {
        // Set the choice button texts.
        if (usesPhonetics && !romanOff) {
            // Fills buttons A to C from options 0 to 2; used in phase 3 setup and after the format
            // toggle so the texts follow romanOff.
            buttonA.setText(((WordEntry) qRound.options.get(0)).text + "\n"
                    + ((WordEntry) qRound.options.get(0)).phonetic);
            buttonB.setText(((WordEntry) qRound.options.get(1)).text + "\n"
                    + ((WordEntry) qRound.options.get(1)).phonetic);
            buttonC.setText(((WordEntry) qRound.options.get(2)).text + "\n"
                    + ((WordEntry) qRound.options.get(2)).phonetic);
        }
        else {
            buttonA.setText(((WordEntry) qRound.options.get(0)).text);
            buttonB.setText(((WordEntry) qRound.options.get(1)).text);
            buttonC.setText(((WordEntry) qRound.options.get(2)).text);
        }
    }

    // Method to set options enabled (true) or disabled (false).
    public final void setOptionsEnabled(boolean setTo) {
        // Only the inputs of the current phase are touched; the listen button counts as an input
        // in the image phases.
        if (phase == 1 || phase == 2) {
            imageOption1.setEnabled(setTo);
            imageOption2.setEnabled(setTo);
            imageOption3.setEnabled(setTo);
            imageOption4.setEnabled(setTo);
            listenButton.setEnabled(setTo);
        }
        else if (phase == 3) {
            buttonA.setEnabled(setTo);
            buttonB.setEnabled(setTo);
            buttonC.setEnabled(setTo);
            buttonD.setEnabled(setTo);
        }
        else if (phase == 4) {
            checkButton.setEnabled(setTo);
            cancelButton.setEnabled(setTo);
        }

    }

    // Method to set image size given an image view element, its height and
    // its width.
    public static void setImageSize(ImageView iv, int rows, int cols) {
        // Changes the existing LayoutParams in place; the requested layout pass runs later, so it
        // picks up the new height (rows) and width (cols).
        iv.requestLayout();
        iv.getLayoutParams().height = rows;
        iv.getLayoutParams().width = cols;
    }

    /**
     * Same in-place change as setImageSize but for height only.
     */
    public static void setTextViewHeight(TextView textView, int height) {
        textView.requestLayout();
        textView.getLayoutParams().height = height;
    }

    // Method to hide images associated with right or wrong answers.
    public final void hideAnswerImages() {
        // INVISIBLE rather than GONE so the overlays keep their space and the option grid does not
        // shift.
        answerImage1.setVisibility(View.INVISIBLE);
        answerImage2.setVisibility(View.INVISIBLE);
        answerImage3.setVisibility(View.INVISIBLE);
        answerImage4.setVisibility(View.INVISIBLE);
    }

    public final void hideWordViews() {
        // GONE removes these from layout so the views of the next phase move up into the space.
        wordText.setVisibility(View.GONE);
        imageOption3.setVisibility(View.GONE);
        imageOption4.setVisibility(View.GONE);
        listenButton.setVisibility(View.GONE);
    }

    public final void hideChoiceViews() {
        // Hides the text-choice phase views; used on the switch into the sentence phase.
        questionImage.setVisibility(View.GONE);
        buttonA.setVisibility(View.GONE);
        buttonB.setVisibility(View.GONE);
        buttonC.setVisibility(View.GONE);
        buttonD.setVisibility(View.GONE);
    }

    @Override
    public final void onPause() {
        // The pool is released and nulled so the listen handler's null check skips playing while
        // paused; onResume builds a new one.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh pool is built on each resume, so every sound id, including soundIds, is reloaded
        // here.
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);
        // SoundPool loads asynchronously; this listener, with code 4, is told when each load
        // completes.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 4));

        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);

        // Array to hold a round's audio sound ids.
        soundIds = new int[maxRounds];
        // Per-round word sounds exist only for courses with rounds, since sets is never built for
        // wordType 3.
        if (wordType == 4
                || wordType == 2) {
            for (int i = 0; i < maxRounds; i++) {
                int soundResource = getResources().getIdentifier(((QuizRound) sets.get(i)).word.sound,
                        "raw", getPackageName());
                // getIdentifier returns 0 when no raw resource has that name; the slot then stays
                // 0, which the listen handler treats as missing.
                if (soundResource != 0) {
                    soundIds[i] = soundPool.load(this,
                            getResources().getIdentifier(((QuizRound) sets.get(i)).word.sound, "raw",
                                    getPackageName()), 1);
                }
            }
        }
    }

    // Method to detect button presses from any user.
    @Override
    public void onClick(View v) {

        // Image options map to indices 0 to 3, buttons A to D to 0 to 3, and tiles button1 to
        // button12 to optionButtons 0 to 11.
        switch (v.getId()) {
            case R.id.imageOption1:
                onImageAnswer(0);
                break;
            case R.id.imageOption2:
                onImageAnswer(1);
                break;
            case R.id.imageOption3:
                onImageAnswer(2);
                break;
            case R.id.imageOption4:
                onImageAnswer(3);
                break;
            case R.id.buttonA:
                onTextAnswer(0, buttonA);
                break;
            case R.id.buttonB:
                onTextAnswer(1, buttonB);
                break;
            case R.id.buttonC:
                onTextAnswer(2, buttonC);
                break;
            case R.id.buttonD:
                onTextAnswer(3, buttonD);
                break;
            case R.id.button1:
                applyAnswerToSentence(optionButtons[0]);
                break;
            case R.id.button2:
                applyAnswerToSentence(optionButtons[1]);
                break;
            case R.id.button3:
                applyAnswerToSentence(optionButtons[2]);
                break;
            case R.id.button4:
                applyAnswerToSentence(optionButtons[3]);
                break;
            case R.id.button5:
                applyAnswerToSentence(optionButtons[4]);
                break;
            case R.id.button6:
                applyAnswerToSentence(optionButtons[5]);
                break;
            case R.id.button7:
                applyAnswerToSentence(optionButtons[6]);
                break;
            case R.id.button8:
                applyAnswerToSentence(optionButtons[7]);
                break;
            case R.id.button9:
                applyAnswerToSentence(optionButtons[8]);
                break;
            case R.id.button10:
                applyAnswerToSentence(optionButtons[9]);
                break;
            case R.id.button11:
                applyAnswerToSentence(optionButtons[10]);
                break;
            case R.id.button12:
                applyAnswerToSentence(optionButtons[11]);
                break;
            case R.id.bHint:
                // Replaces the "?" placeholder with the within-language gloss stored under "u" for
                // the current sentence.
                hintButton.setText((String) currentItem.get("u"));
                break;
            case R.id.bListen:
                // Taps are ignored until listenEnabled is true and while the pool is released.
                if (!listenEnabled || soundPool == null) {
                    break; // sounds not ready
                }
                if (soundIds[setIndex] != 0) {
                    // Plays at full left and right volume, priority 0, no loop, normal rate.
                    soundPool.play(soundIds[setIndex], 1, 1, 0, 0, 1);
                }
                else {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.contact_dev), Toast.LENGTH_LONG)
                            .show();
                }
                break;
            case R.id.bCheck:
                // Scoring matches the image and text paths: inputs are disabled first and a
                // correct sentence adds one to score.
                setOptionsEnabled(false);
                correct = false;
                // Exact string match, so the order of filled tiles matters, as traced in
                // applyAnswerToSentence.
                if (currentSentence.equals(correctAnswer)) {
                    correct = true;
                    feedbackImageName = "a_bunnysml";
                    score++;
                }
                else {
                    // A wrong attempt is logged with a trailing space after the sentence.
                    currentSentence += " ";
                    feedbackImageName = "a_bunnysad";
                }
                // Build answer log.
                answerLog += currentSentence + "xz";

                long playDelay = AppHelpers.answerDelay(showAnswers);
                if (!soundsOff) {
                    (new Handler()).postDelayed(new DelayedAction(this, 6), playDelay);
                }

                answeredCount++;
                updateScoreBar();

                // Same flow as showAnswerDialog but with the text-only layout: the dialog shows
                // the correct sentence, action code 5 is posted after feedbackDelay, and its
                // dismiss button gets ClickAction code 6; with answers shown, code 3 is posted
                // instead.
                if (!showAnswers) {
                    // Display answer in dialog.
                    View dialogView = getLayoutInflater().inflate(R.layout.d_answer_text, null);
                    RelativeLayout rLayoutD = (RelativeLayout) dialogView.findViewById(R.id.rLayoutD);
                    ImageView iDisplayD = (ImageView) dialogView.findViewById(R.id.iDisplayD);
                    TextView tTextD = (TextView) dialogView.findViewById(R.id.tTextD);
                    ImageView bDismissD = (ImageView) dialogView.findViewById(R.id.bDismissD);
                    if (darkMode) {
                        rLayoutD.setBackgroundResource(R.drawable.a_rt_r16_g75);
                        iDisplayD.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                        tTextD.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                        tTextD.setTextColor(getResources().getColor(R.color.grey_3));
                    }
                    if (largeLayout) {
                        tTextD.setTextSize(1, 32f);
                    }
                    // Display correct or not correct image.
                    iDisplayD.setImageResource(getResources().getIdentifier(feedbackImageName,
                            "drawable", getPackageName()));
                    tTextD.setText(correctAnswer);
                    setImageSize(bDismissD, dialogButtonSize, dialogButtonSize);

                    answerDialog = new DialogBuilder(this).create();
                    answerDialog.setCancelable(false);
                    answerDialog.setView(dialogView);
                    answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    // Dialog to display answer text.
                    (new Handler()).postDelayed(new DelayedAction(this, 5), feedbackDelay);

                    bDismissD.setOnClickListener(new ClickAction(this, 6));
                }
                else {
                    (new Handler()).postDelayed(new DelayedAction(this, 3), feedbackDelay);
                }
                break;
            case R.id.bCancel:
                // reset back to the state before any words were added
                currentSentence = blankSentence;
                sentenceText.setText(currentSentence);
                // reenable selection
                for (int i = 0; i < visibleOptionCount; i++) {
                    optionButtons[i].setBackgroundResource(R.drawable.a_multi_b4);
                    optionButtons[i].setEnabled(true);
                }
                break;
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.iSounds:
                // Each toggle flips its flag, saves it, updates its icon and shows a short status
                // message.
                soundsOff = !soundsOff;
                saveToggle(getString(R.string.sounds_off), soundsOff);
                soundsButton
                        .setBackgroundResource(
                                getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
                showToast(buildStatusMessage(
                        getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())),
                        soundsOff));
                break;
            case R.id.iTextFormat:
                // After changing the format, text sizes and the visible texts are rebuilt: option
                // texts in phase 3, the prompt word otherwise.
                romanOff = ! romanOff;
                saveToggle(getString(R.string.roman_off), romanOff);
                textFormatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
                showToast(buildStatusMessage(
                        getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())),
                        romanOff));
                updateTextSizes();
                if (phase == 3) {
                    setupOptionTexts();
                }
                else {
                    setupQuestionText();
                }
                break;
            case R.id.iAnswers:
                showAnswers = !showAnswers;
                // Stored under the answers_off key with the showAnswers value; onCreate reads that
                // key back into showAnswers.
                saveToggle(getString(R.string.answers_off), showAnswers);
                answersButton.setBackgroundResource(
                        getResources().getIdentifier(AppHelpers.toggleDrawable(showAnswers), "drawable", getPackageName()));
                showToast(buildStatusMessage(
                        getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())),
                        showAnswers));
                break;
            default:
                break;
        }
    }

    // Method to build the "label: on/off" status message of a toggle.
    public final String buildStatusMessage(String label, boolean setTo) {
        // Builds "label: " followed by the on or off string for keyLanguage, found by name through
        // AppHelpers.onOffStringName.
        return label + ": "
                + getString(getResources().getIdentifier(AppHelpers.onOffStringName(keyLanguage, setTo), "string", getPackageName()));
    }

    // Method to display a short status message in a dialog.
    public final void showToast(String message) {
        // Skipped while a dialog is flagged as showing; once shown, action code 0 is posted after
        // 1000 ms on the object returned by SoundPoolFactory.showDialog.
        if (!dialogShowing) {
            dialogShowing = true;
            View d_toast = getLayoutInflater().inflate(R.layout.d_toast, null);
            TextView toastText = (TextView) d_toast.findViewById(R.id.toast_text);
            toastText.setText(message);
            toastDialog = new DialogBuilder(this).create();
            toastDialog.setCancelable(false);
            toastDialog.setView(d_toast);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // Hide the message after a second.
            SoundPoolFactory.showDialog(toastDialog).postDelayed(new DelayedAction(this, 0), 1_000L);
        }
    }

    // Method to save a toggle setting.
    public final void saveToggle(String key, boolean setTo) {
        // Reloads the shared preferences file before writing so the same "prefs_string" file is
        // always used.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SoundPoolFactory.putBoolean(prefs, key, setTo);
    }

    @Override
    public final void onDestroy() {
        // prevent any showing dialogs from leaking the context
        if (answerDialog != null && answerDialog.isShowing()) {
            answerDialog.dismiss();
        }
        if (instructionDialog != null && instructionDialog.isShowing()) {
            instructionDialog.dismiss();
        }
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismiss();
        }
        if (backMenuDialog != null && backMenuDialog.isShowing()) {
            backMenuDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Get preferences.
        appLanguage = getString(R.string.app_language);
        usesPhonetics = AppHelpers.parseFlag(getString(R.string.uses_phonetics));
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        // Defaults when no value is stored: answers hidden, normal layout, sounds off, English key
        // language, phonetics shown, light theme.
        showAnswers = prefs.getBoolean(getString(R.string.answers_off), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        prefs.getBoolean("DALVIVEL", false);
        prefs.getString(getString(R.string.key_ct), "CourseV3");
        // The course instruction set is the one checked at the end of onCreate.
        instructionKey = "CI";
        // Get intent data.
        Bundle extras = getIntent().getExtras();
        // Without extras the fields keep their initial values, e.g. wordType 0 and grandTotal 0.
        if (extras != null) {
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            score = extras.getInt(getString(R.string.score), 0);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            cellPadding = extras.getInt(getString(R.string.set_no), 0);
        }

        // Load the words, either of the named set or of the level from the XML file.
        ArrayList words;
        // The four-phase course reads a named set; other types read the whole XML and filter by
        // level and type.
        if (wordType == 4) {
            words = AppUtils.querySetWords(this, "z_course_v3", setName);
        }
        else {
            int qLevel = levelNo;
            // Type codes in the XML are offset by two: wordType 2 keeps rows with t "0", wordType
            // 3 keeps rows with t "1".
            int typeNo = wordType - 2;
            XmlResourceParser xml = getResources()
                    .getXml(getResources().getIdentifier("z_course_v3", "xml", getPackageName()));
            words = new ArrayList<HashMap<String, String>>();
            try {
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    // Each start tag named "l" plus the level, e.g. "l5" for level 5, becomes a
                    // row with "l" set to "5" and every attribute copied; a matching element must
                    // carry a t attribute.
                    if (eventType == XmlPullParser.START_TAG && xml.getName().equals("l" + qLevel)) {
                        HashMap<String, String> row = new HashMap<String, String>();
                        row.put("l", xml.getName().substring(1));
                        for (int a = 0; a < xml.getAttributeCount(); a++) {
                            row.put(xml.getAttributeName(a), xml.getAttributeValue(a));
                        }
                        if (row.get("t").equals(String.valueOf(typeNo))) {
                            words.add(row);
                        }
                    }
                }
            } catch (IOException | XmlPullParserException e) {
                // Keep the rows read so far.
            } finally {
                // The parser is closed whether the loop ends normally or by an exception.
                xml.close();
            }
        }
        // Translations for keyLanguage are added to the raw rows before they become WordEntry
        // objects.
        words = AppUtils.addTranslations(this, words, keyLanguage);

        words = WordEntry.fromMaps(new ArrayList<>(words), usesPhonetics);

        // Build the rounds and, unless the rounds are all that is needed, the fill-in questions.
        if (wordType == 2) {
            sets = QuizRound.buildRounds(words, wordType);
        }
        else {
            if (wordType != 3) {
                sets = QuizRound.buildRounds(words, wordType);
            }
            ArrayList<HashMap<String, String>> qA = new ArrayList<HashMap<String, String>>();
            boolean usePhonetics = usesPhonetics;
            // Only words whose sentenceFlag is "1" become fill-in questions, with the sentence's
            // segments separated by commas.
            for (int w = 0; w < words.size(); w++) {
                if (((WordEntry) words.get(w)).sentenceFlag.equals("1")) {
                    String sentence = ((WordEntry) words.get(w)).sentence; // got our fill-in sentence!

                    String phonetic = "";
                    if (usePhonetics) {
                        phonetic = ((WordEntry) words.get(w)).sentencePhonetic;
                    }

                    HashMap<String, String> row = new HashMap<String, String>();
                    // Make sure it's at least 2 characters long (avoid corrupt rows)
                    if (sentence.length() > 1) {
                        row.put("u", ((WordEntry) words.get(w)).gloss); // <--Store the within-language gloss of answer.

                        // Add plain sentence and answer.
                        row.put("s1", sentence);
                        // The expected answer is the sentence with commas removed, so segments are
                        // joined with nothing between them; e.g. "I,am,here" gives "Iamhere".
                        String answer = sentence.replace(",", "");
                        row.put("a1", answer); // <--Store the within-language answer.

                        // Break up sentence into options and a question with blank.
                        ArrayList<String> sentenceParts = new ArrayList<String>(
                                Arrays.asList(sentence.split(",")));
                        ArrayList<String> optionsList = new ArrayList<String>(
                                Arrays.asList(sentence.split(",")));
                        // Two segments are picked at random as the tiles, so a sentence needs at
                        // least two comma-separated segments.
                        Collections.shuffle(optionsList);
                        String option1 = (String) optionsList.get(0);
                        row.put("o1", option1);
                        String option2 = (String) optionsList.get(1);
                        row.put("o2", option2);
                        // Each chosen segment is blanked at its first remaining position; for
                        // "a,b,a" with both options "a", the first blank lands at 0 and the
                        // second, searching again, lands at 2.
                        int blankPosition1 = sentenceParts.indexOf(option1);
                        sentenceParts.set(blankPosition1, "[..]");
                        int blankPosition2 = sentenceParts.indexOf(option2);
                        sentenceParts.set(blankPosition2, "[..]");
                        String question = "";
                        // The question joins the parts without separators, e.g. "[..]am[..]" for
                        // "I,am,here" with "I" and "here" chosen.
                        for (int s = 0; s < sentenceParts.size(); s++) {
                            question += ((String) sentenceParts.get(s));
                        }
                        row.put("q1", question);

                        if (usePhonetics) {
                            // Add phonetic full sentence and answer.
                            row.put("r1", sentence + "\n" + phonetic);
                            row.put("ar1", answer + "\n" + phonetic.replace(",", "")); // <--Store the phonetic answer.

                            // Break up phonetics into options and a question with blank.
                            new ArrayList<String>(Arrays.asList(phonetic.split(",")));
                            ArrayList<String> parts = new ArrayList<String>(Arrays.asList(phonetic.split(",")));
                            String phoneticQuestion = question + "\n";
                            // Phonetic tiles are taken at the text blank positions, so the
                            // phonetic must have its segments aligned with the text and at least
                            // as many of them.
                            String phoneticOption1 = (String) parts.get(blankPosition1);
                            String phoneticOption2 = (String) parts.get(blankPosition2);
                            row.put("or1", option1 + "\n" + phoneticOption1);
                            row.put("or2", option2 + "\n" + phoneticOption2);
                            parts.set(blankPosition1, "[..]");
                            parts.set(blankPosition2, "[..]");
                            for (int s = 0; s < parts.size(); s++) {
                                phoneticQuestion += ((String) parts.get(s));
                            }
                            row.put("qr1", phoneticQuestion); // <--Store the phonetic
                            // sentence with blank.
                        }
                        qA.add(row);
                    }
                }
            }
            // Got all fill-in items into the array! Now shuffle!
            Collections.shuffle(qA);
            // Store shuffled array to the member variable questions.
            questions = qA;
            Collections.shuffle(qA);
        }

        // Views exist only after this call, so every findViewById below depends on it.
        setContentView(R.layout.vc_course_v3);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Example for a 1080 x 2000 px screen: sideMargin 135, optionSize 400, questionSize 500,
        // optionButtonSize 250, dialogButtonSize 200, listenSize 240.
        sideMargin = width / 8;
        optionSize = height / 5;
        questionSize = height / 4;
        optionButtonSize = height / 8;
        dialogButtonSize = height / 10;
        listenSize = height * 12 / 100;

        buttonHeight = height * 15 / 100;
        topPadding = height * 3 / 100;

        // Example: width 1080 and grandTotal 12 give (1080 / 3) / 12 = 30 px per answer, and
        // totalWidth is 360 plus the margin from AppHelpers.barPadding.
        columnWidth = (width / 3) / grandTotal;
        marginWidth = AppHelpers.barPadding(width);
        totalWidth = (columnWidth * grandTotal) + marginWidth;

        // Views
        scrollView = (ScrollView) findViewById(R.id.scrollView); // scrollView
        goBackButton = (ImageView) findViewById(R.id.iGoBack); // go back button
        soundsButton = (ImageView) findViewById(R.id.iSounds); // sounds button
        textFormatButton = (ImageView) findViewById(R.id.iTextFormat); // text format button
        answersButton = (ImageView) findViewById(R.id.iAnswers); // show answers button

        instBuffer = (TextView) findViewById(R.id.tInstBuffer);
        instructionLayout1 = (RelativeLayout) findViewById(R.id.rInst1);
        instructionLayout2 = (RelativeLayout) findViewById(R.id.rInst2);
        instructionLayout3 = (RelativeLayout) findViewById(R.id.rInst3);
        instructionLayout4 = (RelativeLayout) findViewById(R.id.rInst4);

        topBuffer = (TextView) findViewById(R.id.tTopBuffer);
        imageOption1 = (ImageView) findViewById(R.id.imageOption1);
        imageOption2 = (ImageView) findViewById(R.id.imageOption2);
        imageOption3 = (ImageView) findViewById(R.id.imageOption3);
        imageOption4 = (ImageView) findViewById(R.id.imageOption4);

        // Views associated with answer graphics.
        answerImage1 = (ImageView) findViewById(R.id.iAns1);
        answerImage2 = (ImageView) findViewById(R.id.iAns2);
        answerImage3 = (ImageView) findViewById(R.id.iAns3);
        answerImage4 = (ImageView) findViewById(R.id.iAns4);

        listenButton = (ImageView) findViewById(R.id.bListen); // listen button
        wordText = (TextView) findViewById(R.id.tWord); // word text view element
        questionImage = (ImageView) findViewById(R.id.iQuestion); // question image view element
        buttonA = (Button) findViewById(R.id.buttonA); // choice button view element
        buttonB = (Button) findViewById(R.id.buttonB); // choice button view element
        buttonC = (Button) findViewById(R.id.buttonC); // choice button view element
        buttonD = (Button) findViewById(R.id.buttonD); // choice button view element
        hintButton = (Button) findViewById(R.id.bHint);
        sentenceText = (TextView) findViewById(R.id.tSentence); // sentence text view element
        checkButton = (ImageView) findViewById(R.id.bCheck); // check button
        cancelButton = (ImageView) findViewById(R.id.bCancel); // cancel button

        // Collecting tiled option buttons.
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i] = (Button) findViewById(buttonIds[i]);
        }

        // Dark mode greys the system bars, background and text boxes; the answer and instruction
        // dialogs check darkMode again when they are built.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            wordText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            wordText.setTextColor(getResources().getColor(R.color.grey_3));
            sentenceText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            sentenceText.setTextColor(getResources().getColor(R.color.grey_3));
        }
        else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
            wordText.setBackgroundResource(R.drawable.a_text_wbx);
            wordText.setTextColor(getResources().getColor(R.color.grey_60));
            sentenceText.setBackgroundResource(R.drawable.a_text_wbx);
            sentenceText.setTextColor(getResources().getColor(R.color.grey_60));
        }

        soundsButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));

        answersButton.setBackgroundResource(
                getResources().getIdentifier(AppHelpers.toggleDrawable(showAnswers), "drawable", getPackageName()));

        // The format toggle appears and takes taps only when the course uses phonetics; "ar" and
        // "hi" share the chs icon, and other languages use an icon named after the language.
        if (usesPhonetics) {
            if (appLanguage.equals("ar") || appLanguage.equals("hi")) {
                textFormatButton
                        .setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            }
            else {
                textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable",
                        getPackageName()));
            }
            textFormatButton
                    .setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
            textFormatButton.setOnClickListener(this);
        }
        else {
            textFormatButton.setVisibility(View.INVISIBLE);
        }

        // Initialize the score bar views.
        RelativeLayout scoreBar = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = (TextView) scoreBar.findViewById(R.id.tScoreText);
        totalText = (TextView) scoreBar.findViewById(R.id.tTotal);
        scoreBackground = (TextView) scoreBar.findViewById(R.id.tBkgd);

        // Update dimensions.
        scoreBar.getLayoutParams().width = totalWidth + 4;

        // Update visibility
        scoreText.setVisibility(View.INVISIBLE);

        // Update the ui.
        updateScoreBar();
        // Size instruction components.
        setTextViewHeight(instBuffer, sideMargin *3/4);
        instBuffer.setVisibility(View.INVISIBLE);
        instructionLayout1.setVisibility(View.INVISIBLE);
        instructionLayout2.setVisibility(View.INVISIBLE);
        instructionLayout3.setVisibility(View.INVISIBLE);
        instructionLayout4.setVisibility(View.INVISIBLE);


        // The top buffer starts at dialogButtonSize; later phase switches change it to topPadding
        // or 0.
        setTextViewHeight(topBuffer, dialogButtonSize);
        setTextViewHeight(wordText, optionSize);
        setImageSize(questionImage, questionSize, questionSize);
        setImageSize(listenButton, listenSize, listenSize);
        setImageSize(imageOption1, optionSize, optionSize);
        setImageSize(imageOption2, optionSize, optionSize);
        setImageSize(imageOption3, optionSize, optionSize);
        setImageSize(imageOption4, optionSize, optionSize);
        setImageSize(answerImage1, optionSize, optionSize);
        setImageSize(answerImage2, optionSize, optionSize);
        setImageSize(answerImage3, optionSize, optionSize);
        setImageSize(answerImage4, optionSize, optionSize);
        buttonA.requestLayout();
        buttonA.getLayoutParams().height = buttonHeight;
        buttonB.requestLayout();
        buttonB.getLayoutParams().height = buttonHeight;
        buttonC.requestLayout();
        buttonC.getLayoutParams().height = buttonHeight;
        buttonA.setGravity(Gravity.CENTER);
        buttonB.setGravity(Gravity.CENTER);
        buttonC.setGravity(Gravity.CENTER);
        buttonD.setGravity(Gravity.CENTER);
        hintButton.requestLayout();
        hintButton.getLayoutParams().height = optionButtonSize;
        setTextViewHeight(sentenceText, questionSize);
        setImageSize(checkButton, dialogButtonSize, dialogButtonSize);
        setImageSize(cancelButton, dialogButtonSize, dialogButtonSize);
        for (int i = 0; i < buttonIds.length; i++) {
            optionButtons[i].requestLayout();
            optionButtons[i].getLayoutParams().height = optionButtonSize;
        }

        updateTextSizes();

        // Round limits per type; the sentence-only course switches to phase 4 and its layout here,
        // before setupRound reads phase.
        if (wordType == 4) {
            maxRounds = 7;
        }
        else if (wordType == 2) {
            maxRounds = 20;
        }
        else if (wordType == 3) {
            phase = 4;
            maxRounds = 12;
            imageOption1.setVisibility(View.GONE);
            imageOption2.setVisibility(View.GONE);
            hideWordViews();
            hideChoiceViews();
            // For type 3 the instruction check inside resetForNewSet returns at once, since it
            // only runs for type 4.
            resetForNewSet();
        }

        // Round-based courses start in the phase 1 layout: word, two images and listen button,
        // with all sentence views removed.
        if (wordType == 4
                || wordType == 2) {
            hideWordViews();
            hideChoiceViews();
            hintButton.setVisibility(View.GONE);
            sentenceText.setVisibility(View.GONE);
            checkButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            for (int i = 0; i < optionButtons.length; i++) {
                optionButtons[i].setVisibility(View.GONE);
            }
            wordText.setVisibility(View.VISIBLE);
            imageOption1.setVisibility(View.VISIBLE);
            imageOption2.setVisibility(View.VISIBLE);
            listenButton.setVisibility(View.VISIBLE);
        }

        // The first round is filled before the listeners are attached below.
        setupRound();

        goBackButton.setOnClickListener(this);
        soundsButton.setOnClickListener(this);
        answersButton.setOnClickListener(this);

        listenButton.setOnClickListener(this);
        imageOption1.setOnClickListener(this);
        imageOption2.setOnClickListener(this);
        imageOption3.setOnClickListener(this);
        imageOption4.setOnClickListener(this);
        buttonA.setOnClickListener(this);
        buttonB.setOnClickListener(this);
        buttonC.setOnClickListener(this);
        hintButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        for (int i = 0; i < buttonIds.length; i++) {
            optionButtons[i].setOnClickListener(this);
        }
        // Show the instructions if they are due.
        maybeShowInstruction();
    }

    @Override
    public final void onBackPressed() {
        // After the last round, back posts action code 1 after feedbackDelay; otherwise it opens
        // the back menu at most once while dialogShowing stays set.
        if (finished) {
            (new Handler()).postDelayed(new DelayedAction(this, 1), feedbackDelay);
        }
        else {
            if (!dialogShowing) {
                dialogShowing = true;
                View d_back_menu = getLayoutInflater().inflate(R.layout.d_back_menu, null);
                RelativeLayout rLayoutB = (RelativeLayout) d_back_menu.findViewById(R.id.rLayoutB);
                ImageView bMenu = (ImageView) d_back_menu.findViewById(R.id.bMenu);
                ImageView bDismissB = (ImageView) d_back_menu.findViewById(R.id.bDismissB);
                if (darkMode) {
                    rLayoutB.setBackgroundResource(R.drawable.a_rt_r16_g75);
                }

                backMenuDialog = new DialogBuilder(this).create();
                backMenuDialog.setCancelable(false);
                backMenuDialog.setView(d_back_menu);
                backMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                backMenuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                backMenuDialog.show();

                // The menu button gets ClickAction code 3 and the dismiss button code 4.
                bMenu.setOnClickListener(new ClickAction(this, 3));
                bDismissB.setOnClickListener(new ClickAction(this, 4));
            }
        }
    }

    // Lets other classes run the default back handling of the activity.
    public static void callSuperBackPressed(VCCourseV3 activity) {
        // The overriding onBackPressed is final and never calls the default behaviour, so other
        // classes use this static helper to reach it through the private wrapper.
        activity.superOnBackPressed();
    }

    // Method to update the score bar widths.
    public final void updateScoreBar() {
        // The background spans the full width; the filled part is columnWidth times answeredCount,
        // e.g. 4 answers at 30 px give 120, then AppHelpers.progressWidth fits it to totalWidth
        // and marginWidth.
        scoreBackground.setWidth(totalWidth);
        int total = (columnWidth * answeredCount);
        total = AppHelpers.progressWidth(total, totalWidth, marginWidth);
        totalText.setWidth(total);
    }

    private void superOnBackPressed() {
        // Runs the Activity's own back handling, which the final override here replaces.
        super.onBackPressed();
    }
}
