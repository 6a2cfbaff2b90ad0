/*
 * Runs one easy-course lesson set as a three-phase activity. Phase 1 pages through four word
 * cards, each with a picture, text variants and a favourite toggle. Phase 2 has the learner drag
 * the matching picture onto a target. Phase 3 has them tap the matching picture of two, in two
 * rounds of four items, where the second round hides the word. onCreate reads preferences and the
 * set number, loadContent parses the questions and shuffles a copy, and setTaskUI, setTaskUI2 and
 * setTaskUI3 draw the current item of each phase from questionNo, answeredQuestions and
 * answeredQuestions2. checkAnswer hands each answer to a delayed EasyCourseAnswerTask, advanceTask
 * moves to the next item, the phase change or scoring, and sounds live in a SoundPool that exists
 * only between onResume and onPause.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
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
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;
import app.listeners.EasyCourseHideListener;
import app.listeners.QuizItemState;
import app.listeners.EasyCourseShowListener;
import app.listeners.EasyCourseHideAnim;
import app.listeners.EasyCourseHideAnim2;
import app.listeners.EasyCourseHideAnimatorListener;
import app.listeners.EasyCourseFadeAnimatorListener;
import app.listeners.EasyCourseHideListener2;
import app.listeners.EasyCourseSecondHideListener;
import app.listeners.EasyCourseSoundListener;
import app.listeners.EasyCourseHideListener4;
import app.listeners.EasyCourseFadeOutListener;
import app.listeners.LangRepository;
import app.listeners.EasyCourseHideAnimator;
import app.listeners.LangEntry;
import app.listeners.EasyCourseHideAnimator2;
import app.listeners.EasyCourseBackHandler;
import app.listeners.EasyCourseFadeOutRunnable;
import app.listeners.EasyCourseSoundLoadListener;
import app.listeners.EasyCourseFadeInRunnable;
import app.listeners.EasyCourseVolumeSeekListener;
import app.listeners.EasyCoursePlaySoundTask;
import app.listeners.EasyCourseAnswerTask;
import app.listeners.EasyCourseHideListener5;
import app.listeners.EasyCourseFadeListener;
import app.util.AppHelper;
import app.ui.util.AppUtilsKt;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * Acts as its own click, touch and drag listener, so onClick, onTouch and onDrag branch on the
 * view id or drag action of every view wired at the end of onCreate.
 */
public class EasyCourse extends Activity implements View.OnClickListener, View.OnDragListener, View.OnTouchListener {

    /*** UI INSTRUMENTS ***/
    public ImageView backButton, nextButton, backArrowButton, soundButton, rom1Button, rom2Button, picView, favoriteButton, listen1Button, popupButton;
    /**
     * Phase-2 views: option1View and option2View are drag sources whose tags become the drag
     * label, targetView is the drop target, and listen2Button replays the word.
     */
    public ImageView targetView, option1View, option2View, listen2Button, answerView;
    /**
     * Phase-3 views: ansAView and ansBView are reset to invisible for each item, and listen3Button
     * replays the word.
     */
    public ImageView ansAView, ansBView, listen3Button;
    /**
     * Phase-3 tap answers; a click on picAButton checks answer 1 and a click on picBButton checks
     * answer 2.
     */
    public ImageView picAButton, picBButton;
    /**
     * topText and bottomText sit inside topPanel and carry the phase-1 card; wordText carries the
     * phase-2 prompt.
     */
    public TextView topText, bottomText, topText2, wordText;
    /**
     * bottomBox is the tappable phase-3 word box, showing either the word or a question mark.
     */
    public TextView centerText2, bottomBox;
    /**
     * Volume slider; onResume sets its range and position from the music stream.
     */
    public SeekBar progressBar = null;
    public RelativeLayout topPanel;

    /*** MEMORY INSTRUMENTS ***/
    public SharedPreferences prefs;
    /**
     * The *Key fields hold SharedPreferences keys read from resources in onCreate. targetText,
     * targetEnglish and phoneticText hold the current phase-2 or phase-3 item. targetRomanized and
     * optionRomanized hold the drawable names of the right picture and the distractor.
     */
    public String appLanguage, starsImageName, nextSetTitle, languageCode, scores, levelId, currentEnglish, toast, targetText, targetEnglish, targetRomanized, optionRomanized, romIndexKey, savedVariantKey, scoresKey, soundKey, answersKey, phoneticsKey, variantKey, phoneticText, premiumStatus;
    public String favoritesKey = "favorites";
    /**
     * Favourite entries read from LangRepository by setTaskUI and compared by name with the
     * current word to colour the favourite button.
     */
    public ArrayList<LangEntry> favorites;
    public AudioManager audioManager = null;
    /**
     * Elapsed-realtime stamp of the last accepted next-button click; clicks within 200 ms of it
     * are dropped.
     */
    public long lastClickTime;

    /*** DIALOGS ***/
    public AlertDialog hintDialog, resultDialog, instructDialog, toastDialog, exitDialog;
    /**
     * Built at the end of phase 3 in advanceTask and read by showResultDialog for the trophy
     * image, label and unlocked text, so the dialog must not open before it is set.
     */
    public QuizItemState achievement;

    /*** LISTS ***/
    public ArrayList<String> answerList;
    /**
     * Each map is one question keyed by "en", "ph", "pc", "sf" and language codes. questions keeps
     * file order for phase 1; shuffledQuestions is a shuffled copy that drives phases 2 and 3.
     */
    public ArrayList<HashMap<String, String>> questions, shuffledQuestions;

    /*** SOUND INSTRUMENTS ***/
    public int correctSound, wrongSound, soundWon, soundLost;
    public SoundPool soundPool;
    /**
     * Sound ids parallel to answerList; a 0 entry means the question has no playable sound.
     */
    public int[] optionSounds;

    /*** INTEGERS ***/
    public int scorePercent, buttonSize, listenSize, tileSize, pictureSize, mediumPictureSize, smallPictureSize, largePictureSize, pictureSize2, pictureSize3, pictureSize4, pictureSize5, pictureTileSize, iconSize, textSize4, textWidthSize;
    /**
     * questionNo indexes the phase-1 card (0 to 3). answeredQuestions and answeredQuestions2 count
     * answers in phases 2 and 3. counter counts finished phase-3 rounds. correctAnswer is 1 or 2
     * for the side that holds the right picture.
     */
    public int score, questionNo, answeredQuestions, answeredQuestions2, setNo, counter, bonusPoints, listenCounter, textSize, textSize2, correctAnswer, entryCount, nextSetNumber;
    /**
     * variantIndex selects the phase-1 text layout, from 0 to variantCount-1. romIndex picks
     * native text (0) or phonetic text (1) in later phases. savedVariantIndex restores the phase-1
     * choice when phonetics are switched off.
     */
    public int variantCount, variantIndex, romIndex, savedVariantIndex;
    // The bunny of the answer dialog, and the retries of an interstitial that failed to load.
    public int hintLevel, hintCount;
    /**
     * Language number for languageCode, appended to levelId so the question file matches the
     * learner's language.
     */
    public int buildNo = 1;
    public int phase = 1;
    /**
     * Items per phase-2 round, and the size of the distractor pool in setTaskUI2.
     */
    public int maxCorrectAnswers = 4;

    /*** TIME INTERVALS ***/
    public long resultDialogDelayTime = 1200L;
    public long fadeOutDuration = 500L;
    public long fadeInDuration = 500L;
    public long fadeGap = 200L;
    public long phaseChangeDelay = 500L;
    public long animationDelay2 = 200L;

    /*** BOOLEANS ***/
    public boolean adShown, adLoaded, finished, answerResult, resultHandled, dragSuccess, listenButtonActive, largeLayout, isFavorite;
    /**
     * soundEnabled and showAnswers are stored under sound-off and answers-off keys. Effect sounds
     * play only while soundEnabled is false. A true showAnswers gives the shorter 200 ms feedback
     * delay and the a_square_o button.
     */
    public boolean usesRomanization, soundEnabled, showAnswers, phoneticsEnabled, hideAnswer;

    /*** ADMOB ***/
    public InterstitialAd mInterstitialAd;

    // Counts listen attempts; after more than five the listen button becomes active
    public static void onSkipIncrementR(EasyCourse activity) {
        activity.listenCounter = activity.listenCounter + 1;
        if (activity.listenCounter > 5) {
            activity.listenButtonActive = true;
            activity.listen1Button.setBackgroundResource(R.drawable.a_circle_o_sel);
        }
    }

    /**
     * Picks the feedback delay first: 1200 ms when showAnswers is false, 200 ms otherwise. The
     * field changes even when nothing is posted. EasyCoursePlaySoundTask is posted only while
     * soundEnabled is false, the state in which this class plays sounds.
     */
    public static void onSkipPlaySound(EasyCourse activity, boolean answerResult) {
        activity.animationDelay2 = !activity.showAnswers ? 1200L : 200L;
        if (!activity.soundEnabled) {
            new Handler().postDelayed(new EasyCoursePlaySoundTask(
                    activity, answerResult), activity.animationDelay2);
        }
    }

    // Moves on to the next question of the current phase, or finishes the phase
    public static void advanceTask(EasyCourse activity) {
        // Phase 2 runs maxCorrectAnswers items, and phase 3 runs two rounds of four items before
        // scoring. Other phase values do nothing.
        int currentPhase = activity.phase;
        if (currentPhase == 2) {
            // checkAnswer has already incremented answeredQuestions, so here it is the index of
            // the next item. At 4, EasyCourseFadeOutRunnable is posted after phaseChangeDelay (500
            // ms) and EasyCourseFadeInRunnable 200 ms after that.
            if (activity.answeredQuestions < activity.maxCorrectAnswers) {
                activity.setTaskUI2();
            } else {
                new Handler().postDelayed(new EasyCourseFadeOutRunnable(activity), activity.phaseChangeDelay);
                new Handler().postDelayed(new EasyCourseFadeInRunnable(activity), activity.phaseChangeDelay + activity.fadeGap);
            }
        } else if (currentPhase == 3) {
            // One phase-3 round is done. counter 1 starts a second round with the word hidden,
            // counter 2 scores the set, and larger values return without touching the UI.
            if (activity.answeredQuestions2 >= 4) {
                activity.counter++;
                if (activity.counter == 2) {
                    activity.bonusPoints = 0;
                    String savedScores = activity.prefs.getString(activity.scoresKey, "0");
                    // The score is out of 120, so 90 gives 75 percent; integer division truncates,
                    // so 89 gives 74.
                    activity.scorePercent = activity.score * 100 / 120;
                    if (activity.scorePercent > 0) {
                        // The saved list holds one comma-separated percentage per set number. The
                        // bonus is ten points per percentage point gained over the stored value:
                        // stored 50 and now 75 gives 250. A missing or unparsable entry counts as
                        // 0, and an equal or lower result earns no bonus.
                        if (savedScores.length() > 0) {
                            String[] scoreArray = savedScores.split(",");
                            if (scoreArray.length > activity.setNo) {
                                int previousScore = 0;
                                try {
                                    previousScore = Integer.parseInt(scoreArray[activity.setNo]);
                                } catch (NumberFormatException ignored) {
                                }
                                int improvement = activity.scorePercent - previousScore;
                                if (improvement > 0) {
                                    activity.bonusPoints = improvement * 10;
                                }
                            }
                        }
                        // The list is rewritten only when the percentage is above zero; a zero
                        // result leaves the saved scores as they were.
                        String newScores = AppUtilsKt.updateScoreList(savedScores, activity.scorePercent, activity.setNo);
                        SharedPreferences.Editor editor = activity.prefs.edit();
                        editor.putString(activity.scoresKey, newScores);
                        editor.commit();
                    }
                    // Keeps the last five results as a sliding window: fields 1 to 4 move down to
                    // slots 0 to 3 and the new result goes last, so "5,10,20,30,40" with 75
                    // becomes "10,20,30,40,75". If fields 1 to 4 are all zero, slots 0 to 3 are
                    // seeded with 10, 20, 30, 40 instead. Indexes 1 to 4 are read directly, so the
                    // stored string needs at least five fields.
                    String bestKey = activity.getString(R.string.sp_fivescores);
                    int[] topScores = new int[5];
                    String[] parts = activity.prefs.getString(bestKey, "0,0,0,0,0").split(",");
                    if (activity.parseIntOrZero(parts[1]) == 0 &&
                            activity.parseIntOrZero(parts[2]) == 0 &&
                            activity.parseIntOrZero(parts[3]) == 0 &&
                            activity.parseIntOrZero(parts[4]) == 0) {
                        topScores[0] = 10;
                        topScores[1] = 20;
                        topScores[2] = 30;
                        topScores[3] = 40;
                    } else {
                        for (int j = 0; j < 4; j++) {
                            int value = 0;
                            try {
                                value = Integer.parseInt(parts[j + 1]);
                            } catch (NumberFormatException ignored) {
                            }
                            topScores[j] = value;
                        }
                    }
                    topScores[4] = activity.scorePercent;
                    String newBest = topScores[0] + "," + topScores[1] + "," + topScores[2] + "," + topScores[3] + "," + topScores[4];
                    AppHelper.putStringPref(activity.prefs, bestKey, newBest);
                    // resultHandled makes onBackPressed leave without the confirm dialog from now
                    // on.
                    activity.resultDialogDelayTime = 600L;
                    activity.resultHandled = true;
                    // Sums every per-set percentage stored under scores_easy (the key just
                    // rewritten above) and multiplies by ten, so "75,60" gives 1350. A single
                    // value without commas is parsed alone, and bad entries count as 0. The total
                    // is passed twice to QuizItemState, with this set's bonus and the easy
                    // achievement tables.
                    String allSetsScore = activity.prefs.getString("scores_easy", "0");
                    int combinedScore = 0;
                    if (allSetsScore.contains(",")) {
                        String[] scoreParts = allSetsScore.split(",");
                        for (int j = 0; j < scoreParts.length; j++) {
                            int value = 0;
                            try {
                                value = Integer.parseInt(scoreParts[j]);
                            } catch (NumberFormatException ignored) {
                            }
                            combinedScore += value;
                        }
                    } else {
                        int value = 0;
                        try {
                            value = Integer.parseInt(allSetsScore);
                        } catch (NumberFormatException ignored) {
                        }
                        combinedScore += value;
                    }
                    combinedScore *= 10;
                    activity.achievement = new QuizItemState(combinedScore, combinedScore, activity.bonusPoints,
                            activity.getResources().getStringArray(R.array.achievement_easy),
                            activity.getResources().getStringArray(R.array.achievement_images_easy),
                            activity.getResources().getIntArray(R.array.achievement_pt_req_easy),
                            false, 0);
                    // From set 2 on, while premiumStatus is "no", at most one interstitial is
                    // tried per result. If the ad is loaded it is shown and this method returns
                    // without opening the result dialog; otherwise the dialog opens directly.
                    // adShown is set before either path.
                    if (activity.setNo > 1 && !activity.adShown && activity.premiumStatus.equals("no")) {
                        activity.adShown = true;
                        if (activity.mInterstitialAd != null && activity.mInterstitialAd.isLoaded()) {
                            activity.mInterstitialAd.show();
                            return;
                        }
                        activity.showResultDialog();
                        return;
                    }
                    activity.showResultDialog();
                    return;
                }
                if (activity.counter != 1) {
                    return;
                }
                // Second round: the same items are reshuffled and replayed with the word hidden
                // behind a question mark.
                activity.answeredQuestions2 = 0;
                activity.hideAnswer = true;
                Collections.shuffle(activity.shuffledQuestions);
            }
            // Reached for every phase-3 answer inside a round and for the start of the second
            // round.
            activity.setTaskUI3();
        }
    }

    /**
     * Runs only while premiumStatus is "no", adLoaded is false and setNo is above 1. Nothing in
     * this class clears adLoaded, so later calls return at once. A dev_mode other than "no"
     * selects the test ad unit. EasyCourseBackHandler receives the ad events.
     */
    public final void loadInterstitial() {
        if (premiumStatus.equals("no") && !adLoaded && setNo > 1) {
            if (premiumStatus.equals("no")) {
                mInterstitialAd = new InterstitialAd(this);
                if (getString(R.string.dev_mode).equals("no")) {
                    mInterstitialAd.setAdUnitId("ca-app-pub-" + getString(R.string.i_easy));
                } else {
                    mInterstitialAd.setAdUnitId("ca-app-pub-" + getString(R.string.i_test));
                }
                mInterstitialAd.setAdListener(new EasyCourseBackHandler(this));
                AppHelper.loadAd(mInterstitialAd);
            }
            adLoaded = true;
        }
    }

    /**
     * Locks the answer controls of the current phase, counts the answer and decides answerResult,
     * then hands both to EasyCourseAnswerTask after 500 ms. The controls stay disabled until
     * setTaskUI2 or setTaskUI3 enables them for the next item. Any phase other than 2 is handled
     * as phase 3.
     */
    public final void checkAnswer(int answer) {
        answerResult = false;
        if (phase == 2)
        {
            backButton.setEnabled(false);
            soundButton.setEnabled(false);
            if (usesRomanization)
            {
                rom2Button.setEnabled(false);
            }
            popupButton.setEnabled(false);
            option1View.setEnabled(false);
            option2View.setEnabled(false);
            listen2Button.setEnabled(false);
            answeredQuestions++;

            // answer is the dropped option, 1 or 2, and targetView takes the picture that was
            // dropped. option1View shows targetRomanized when correctAnswer is 1 and
            // optionRomanized when it is 2. So dropping option 1 with correctAnswer 2 paints the
            // distractor and leaves answerResult false.
            if (answer == 1)
            {
                if (correctAnswer == 1)
                {
                    targetView.setBackgroundResource(getResources().getIdentifier(targetRomanized, "drawable", getPackageName()));
                    answerResult = true;
                }
                else
                if (correctAnswer == 2)
                {
                    targetView.setBackgroundResource(getResources().getIdentifier(optionRomanized, "drawable", getPackageName()));
                }
            }
            else
            if (answer == 2)
            {
                if (correctAnswer == 1)
                {
                    targetView.setBackgroundResource(getResources().getIdentifier(optionRomanized, "drawable", getPackageName()));
                }
                else
                if (correctAnswer == 2)
                {
                    targetView.setBackgroundResource(getResources().getIdentifier(targetRomanized, "drawable", getPackageName()));
                    answerResult = true;
                }
            }
        }
        else
        {
            backButton.setEnabled(false);
            soundButton.setEnabled(false);
            if (usesRomanization)
            {
                rom2Button.setEnabled(false);
            }
            popupButton.setEnabled(false);
            picAButton.setEnabled(false);
            picBButton.setEnabled(false);
            listen3Button.setEnabled(false);
            answeredQuestions2++;

            // Phase 3 only compares the tapped side with correctAnswer; no picture changes here.
            if (answer == correctAnswer)
            {
                answerResult = true;
            }
        }
        // The boolean is passed by value, so later writes to the answerResult field do not reach
        // the posted task.
        new Handler().postDelayed(new EasyCourseAnswerTask(
                        this, answerResult, answer), 500L);
    }

    /**
     * Shows the toast field's text in a transparent, non-cancelable dialog; callers set toast
     * first, as the popup and sound toggles do.
     */
    public final void showToast() {
        View dialogView = getLayoutInflater().inflate(R.layout.d_toast, null);
        TextView text = dialogView.findViewById(R.id.toast_text);
        text.setText(toast);
        toastDialog = new AlertDialog.Builder(this).create();
        toastDialog.setCancelable(false);
        toastDialog.setView(dialogView);
        toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Shows the dialog and closes it again after a second
        AppHelper.showDialog(toastDialog).postDelayed(new Runnable() {
            @Override
            public void run() {
                // Guards against the dialog having been dismissed already, for example by
                // onDestroy, before the second has passed.
                if (toastDialog != null && toastDialog.isShowing()) {
                    toastDialog.dismiss();
                }
            }
        }, 1000L);
    }

    @Override
    public void onBackPressed() {
        // Three exits. Once finished is set, the activity closes directly. While the set is
        // unscored, a confirm dialog asks first. Once the set is scored, it closes with the slide
        // animation.
        if (finished) {
            super.onBackPressed();
        } else if (!resultHandled) {
            View dialogView = getLayoutInflater().inflate(R.layout.d_goback, null);
            ImageView yesButton = dialogView.findViewById(R.id.byes);
            ImageView noButton = dialogView.findViewById(R.id.bno);
            // Sized to textWidthSize, which onCreate sets to a fifth or a quarter of the screen
            // width.
            yesButton.requestLayout();
            yesButton.getLayoutParams().height = textWidthSize;
            yesButton.getLayoutParams().width = textWidthSize;
            noButton.requestLayout();
            noButton.getLayoutParams().height = textWidthSize;
            noButton.getLayoutParams().width = textWidthSize;
            exitDialog = new AlertDialog.Builder(this).create();
            exitDialog.setCancelable(true);
            exitDialog.setView(dialogView);
            exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            exitDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            exitDialog.show();
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                    // Calls the superclass directly; this class's onBackPressed would land in the
                    // same branch and open the dialog again.
                    EasyCourse.super.onBackPressed();
                    overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitDialog.dismiss();
                }
            });
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    @Override
    public void onClick(View v) {
        // Cases that break out of the switch fall through to onBackPressed after it, and cases
        // that return stay in the activity. iGoBack always leaves, and iBack leaves when pressed
        // on the first card.
        int buttonId = v.getId();
        switch (buttonId) {
            case R.id.iBack:
                if (phase == 1) {
                    if (questionNo > 0) {
                        questionNo = questionNo - 1;
                        setTaskUI();
                        return;
                    }
                    break;
                }
                return;

            // Toggles the current phase-1 word in the favourites table, and only in phase 1.
            // Deletion matches the word under appLanguage. Insertion fills columns by language: ja
            // repeats the word in the third text column, chs stores placeholders there, and a
            // language without romanization stores no_romlang in place of the "ph" text. SQLite
            // errors are swallowed, but isFavorite and the button still flip.
            case R.id.iFavorites:
                if (phase == 1) {
                    if (isFavorite) {
                        try {
                            LangRepository db = new LangRepository(this);
                            db.open();
                            db.deleteWord(favoritesKey, questions.get(questionNo).get(appLanguage));
                            db.database.close();
                        } catch (SQLiteException ignored) {
                        }
                        isFavorite = false;
                        favoriteButton.setBackgroundResource(R.drawable.a_circle_o);
                    } else {
                        final String english = questions.get(questionNo).get("en");
                        final String applang2 = questions.get(questionNo).get(appLanguage);
                        final String phonetics = questions.get(questionNo).get(languageCode);
                        try {
                            LangRepository db = new LangRepository(this);
                            db.open();
                            if (appLanguage.equals("ja")) {
                                db.insertWord(favoritesKey, "no_id", "no", "no_extra", english, applang2,
                                        questions.get(questionNo).get(appLanguage), "applang3",
                                        questions.get(questionNo).get("ph"), phonetics, "no_image",
                                        questions.get(questionNo).get("sf"));
                            } else if (appLanguage.equals("chs")) {
                                db.insertWord(favoritesKey, "no_id", "no", "no_extra", english, applang2,
                                        "no_applang2", "no_applang3",
                                        questions.get(questionNo).get("ph"), phonetics, "no_image",
                                        questions.get(questionNo).get("sf"));
                            } else if (!usesRomanization) {
                                db.insertWord(favoritesKey, "no_id", "no", "no_extra", english, applang2,
                                        "no_appLang2", "no_applang3", "no_romlang", phonetics, "no_image",
                                        questions.get(questionNo).get("sf"));
                            } else {
                                db.insertWord(favoritesKey, "no_id", "no", "no_extra", english, applang2,
                                        "no_appLang2", "no_applang3",
                                        questions.get(questionNo).get("ph"), phonetics, "no_image",
                                        questions.get(questionNo).get("sf"));
                            }
                            db.database.close();
                        } catch (SQLiteException ignored) {
                        }
                        isFavorite = true;
                        favoriteButton.setBackgroundResource(R.drawable.a_circle_p);
                    }
                }
                return;

            case R.id.iGoBack:
                break;

            case R.id.iListen1:
                if (phase == 1) {
                    playListenSound();
                }
                return;

            case R.id.iListen2:
            case R.id.iListen3:
                playListenSound();
                return;

            case R.id.iNext: {
                // A second click within 200 ms of the last accepted one is ignored, so a double
                // tap cannot skip a card.
                long clickTime = SystemClock.elapsedRealtime();
                if (lastClickTime != 0L && clickTime - lastClickTime <= 200L) {
                    return;
                }
                lastClickTime = clickTime;
                if (phase == 1) {
                    // Cards run 0 to 3. Presses on cards 0 to 2 advance, and the press on card 3
                    // starts the switch to phase 2. Every phase-1 control is disabled first so
                    // nothing reacts during the fade.
                    if (questionNo < 4) {
                        if (questionNo < 3) {
                            questionNo = questionNo + 1;
                            setTaskUI();
                            return;
                        }
                        if (questionNo == 3) {
                            backButton.setEnabled(false);
                            if (usesRomanization) {
                                rom1Button.setEnabled(false);
                            }
                            backArrowButton.setEnabled(false);
                            favoriteButton.setEnabled(false);
                            listen1Button.setEnabled(false);
                            nextButton.setEnabled(false);
                            // At 500 ms every phase-1 view fades out, each with its own listener.
                            // At 700 ms phase becomes 2 and startPhaseTwo runs; phase must change
                            // first because showInstructions picks its picture from it.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideListener5(EasyCourse.this));
                                    rom1Button.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseFadeListener(EasyCourse.this));
                                    picView.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideListener(EasyCourse.this));
                                    topPanel.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseShowListener(EasyCourse.this));
                                    topText.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideAnim(EasyCourse.this));
                                    bottomText.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideAnim2(EasyCourse.this));
                                    listen1Button.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideAnimatorListener(EasyCourse.this));
                                    favoriteButton.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseFadeAnimatorListener(EasyCourse.this));
                                    nextButton.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideListener2(EasyCourse.this));
                                    backArrowButton.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseSecondHideListener(EasyCourse.this));
                                }
                            }, phaseChangeDelay);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    phase = 2;
                                    startPhaseTwo();
                                }
                            }, phaseChangeDelay + fadeGap);
                        }
                    }
                }
                return;
            }

            case R.id.iPicA:
                checkAnswer(1);
                return;

            case R.id.iPicB:
                checkAnswer(2);
                return;

            // Flips showAnswers, stores it and shows a toast whose string name ends in the
            // language code. The inst_showanswers_on_ text goes with turning the flag off, and the
            // button shows a_square_p while the flag is false.
            case R.id.iPopup:
                if (showAnswers)
                {
                    showAnswers = false;
                    toast = getString(getResources().getIdentifier("inst_showanswers_on_" + languageCode, "string", getPackageName()));
                }
                else
                {
                    showAnswers = true;
                    toast = getString(getResources().getIdentifier("inst_showanswers_off_" + languageCode, "string", getPackageName()));
                }
                prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                AppHelper.putBoolean(prefs, answersKey, showAnswers);
                if (!showAnswers) {
                    popupButton.setBackgroundResource(R.drawable.a_square_p);
                } else {
                    popupButton.setBackgroundResource(R.drawable.a_square_o);
                }
                showToast();
                return;

            // Cycles the phase-1 text variant and redraws the card with it.
            case R.id.iRom1:
                if (phase == 1) {
                    toggleVariant();
                    setTopText();
                }
                return;

            // Wired only when the language uses romanization. In phase 2 it flips between native
            // and phonetic text and redraws wordText: at 32 dip in the normal layout, and in the
            // large layout at 48 dip for native text or 42 dip for phonetic text. In phase 3 it
            // redraws bottomBox instead.
            case R.id.iRom2:
                if (usesRomanization) {
                    if (phase == 2) {
                        toggleVariant();
                        if (!largeLayout) {
                            if (!usesRomanization || phoneticsEnabled) {
                                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.00f);
                                wordText.setText(targetText);
                            } else {
                                wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.00f);
                                wordText.setText(phoneticText);
                            }
                        } else if (!usesRomanization) {
                            wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.00f);
                            wordText.setText(targetText);
                        } else if (phoneticsEnabled) {
                            wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48.00f);
                            wordText.setText(targetText);
                        } else {
                            wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.00f);
                            wordText.setText(phoneticText);
                        }
                        return;
                    }
                    if (phase == 3) {
                        toggleVariant();
                        setBottomText();
                        return;
                    }
                }
                return;

            // Same pattern as iPopup, for effect sounds. The inst_gamesounds_on_ text goes with
            // setting soundEnabled to false, the state in which sounds play.
            case R.id.iSound:
                if (soundEnabled)
                {
                    soundEnabled = false;
                    toast = getString(getResources().getIdentifier("inst_gamesounds_on_" + languageCode, "string", getPackageName()));
                }
                else
                {
                    soundEnabled = true;
                    toast = getString(getResources().getIdentifier("inst_gamesounds_off_" + languageCode, "string", getPackageName()));
                }
                prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                AppHelper.putBoolean(prefs, soundKey, soundEnabled);
                if (!soundEnabled) {
                    soundButton.setBackgroundResource(R.drawable.a_square_p);
                } else {
                    soundButton.setBackgroundResource(R.drawable.a_square_o);
                }
                showToast();
                return;

            // Tapping the word box reveals a hidden answer for the current item; setTaskUI3 hides
            // it again on the next item of the second round.
            case R.id.tText2:
                hideAnswer = false;
                setBottomText();
                return;

            default:
                return;
        }
        onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title and fullscreen window settings come before setContentView below, which
        // requestWindowFeature requires.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appLanguage = getString(R.string.app_language);

        /*** PREFERENCES ***/
        scoresKey = "scores_easy";
        answersKey = getString(R.string.sp_key_answers_off);
        soundKey = getString(R.string.sp_key_sound_off);
        phoneticsKey = getString(R.string.sp_keyro);
        // Every setting lives in the prefs_string file; languageCode defaults to "en" and the
        // score string to "0".
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        String language = getString(R.string.sp_keylang);
        this.languageCode = prefs.getString(language, "en");
        String largeLayoutPreference = getString(R.string.sp_lgelayout);
        this.largeLayout = prefs.getBoolean(largeLayoutPreference, false);
        this.buildNo = AppUtilsKt.getLanguageNumber(languageCode);
        this.scores = prefs.getString(scoresKey, "0");
        this.soundEnabled = prefs.getBoolean(soundKey, false);
        this.showAnswers = prefs.getBoolean(answersKey, false);
        this.phoneticsEnabled = prefs.getBoolean(phoneticsKey, false);
        // usesRomanization is set only when the uses_phonetics resource is "yes". It decides the
        // variant count, whether rom2Button gets a listener, and every phonetic branch.
        if (getString(R.string.uses_phonetics).equals("yes")) {
            this.usesRomanization = true;
            this.phoneticsEnabled = prefs.getBoolean(phoneticsKey, false);
        }
        // When the is_premium resource is "no", the stored flag under the i_premium key is used
        // instead, defaulting to "no". Ads and the set limit both check premiumStatus.
        String premiumKey = getString(R.string.is_premium);
        this.premiumStatus = premiumKey;
        if (this.premiumStatus.equals("no")) {
            String premiumPrefKey = getString(R.string.i_premium);
            this.premiumStatus = prefs.getString(premiumPrefKey, "no");
        }

        /*** VARIANTS & BUTTONS ***/
        variantKey = getString(R.string.sp_keyrs);
        romIndexKey = getString(R.string.sp_keyrs2);
        savedVariantKey = getString(R.string.sp_keyrsp);
        variantIndex = prefs.getInt(variantKey, 0);
        romIndex = prefs.getInt(romIndexKey, 1);
        savedVariantIndex = prefs.getInt(savedVariantKey, 0);
        if (usesRomanization) {
            variantCount = 4;
        } else {
            variantCount = 2;
        }
        if (variantIndex >= variantCount) {
            variantIndex = 0;
        }
        if (phoneticsEnabled) {
            variantIndex = 2;
        }

        /*** LEVEL INFO ***/
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String quizNumberKey = getString(R.string.intent_key_set_no);
            this.setNo = extras.getInt(quizNumberKey, 0);
        }
        loadContent();
        loadInterstitial();

        /*** DIMENSIONS ***/
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        pictureSize4 = width / 5;
        pictureTileSize = width / 4;
        pictureSize5 = (45 * width) / 100;
        iconSize = width / 8;
        buttonSize = (6 * height) / 100;
        listenSize = height / 10;
        pictureSize = (14 * height) / 100;
        pictureSize2 = (15 * height) / 100;
        tileSize = height / 5;
        pictureSize3 = height / 4;
        mediumPictureSize = (3 * height) / 10;
        largePictureSize = (35 * height) / 100;
        smallPictureSize = (4 * height) / 10;
        textSize4 = (5 * height) / 100;
        // The large layout gives the dialog buttons the smaller width, 216 against 270 in the
        // example.
        if (largeLayout) {
            textWidthSize = pictureSize4;
        } else {
            textWidthSize = pictureTileSize;
        }

        /*** LAYOUT ***/
        setContentView(R.layout.quiz_easy);
        progressBar = findViewById(R.id.seekBar);
        backButton = findViewById(R.id.iGoBack);
        rom1Button = findViewById(R.id.iRom1);
        picView = findViewById(R.id.iPic1);
        topPanel = findViewById(R.id.rText1);
        topText = topPanel.findViewById(R.id.tTop);
        bottomText = topPanel.findViewById(R.id.tBottom);
        listen1Button = findViewById(R.id.iListen1);
        favoriteButton = findViewById(R.id.iFavorites);
        nextButton = findViewById(R.id.iNext);
        backArrowButton = findViewById(R.id.iBack);
        popupButton = findViewById(R.id.iPopup);
        rom2Button = findViewById(R.id.iRom2);
        soundButton = findViewById(R.id.iSound);
        topText2 = findViewById(R.id.tTop2);
        targetView = findViewById(R.id.iTarget);
        answerView = findViewById(R.id.iAnswer);
        centerText2 = findViewById(R.id.tCenter2);
        option1View = findViewById(R.id.iOption1);
        option2View = findViewById(R.id.iOption2);
        wordText = findViewById(R.id.tWord);
        listen2Button = findViewById(R.id.iListen2);
        picAButton = findViewById(R.id.iPicA);
        picBButton = findViewById(R.id.iPicB);
        ansAView = findViewById(R.id.iAnsA);
        ansBView = findViewById(R.id.iAnsB);
        listen3Button = findViewById(R.id.iListen3);
        bottomBox = findViewById(R.id.tText2);
        // requestLayout only schedules a layout pass, so the layout-param sizes set right after it
        // are picked up in that pass.
        backButton.requestLayout();
        backButton.getLayoutParams().height = iconSize;
        backButton.getLayoutParams().width = iconSize;
        rom1Button.requestLayout();
        rom1Button.getLayoutParams().height = iconSize;
        rom1Button.getLayoutParams().width = iconSize;
        popupButton.requestLayout();
        popupButton.getLayoutParams().height = iconSize;
        popupButton.getLayoutParams().width = iconSize;
        rom2Button.requestLayout();
        rom2Button.getLayoutParams().height = iconSize;
        rom2Button.getLayoutParams().width = iconSize;
        soundButton.requestLayout();
        soundButton.getLayoutParams().height = iconSize;
        soundButton.getLayoutParams().width = iconSize;
        progressBar.getLayoutParams().height = iconSize;
        // The large layout uses the bigger picture and a panel of the same height; the normal
        // layout uses a smaller picture in a taller panel (576 and 768 in the example).
        if (largeLayout) {
            picView.requestLayout();
            picView.getLayoutParams().height = largePictureSize;
            picView.getLayoutParams().width = largePictureSize;
            topPanel.getLayoutParams().height = largePictureSize;
        } else {
            picView.requestLayout();
            picView.getLayoutParams().height = mediumPictureSize;
            picView.getLayoutParams().width = mediumPictureSize;
            topPanel.getLayoutParams().height = smallPictureSize;
        }
        listen1Button.requestLayout();
        listen1Button.getLayoutParams().height = pictureSize4;
        listen1Button.getLayoutParams().width = pictureSize4;
        favoriteButton.requestLayout();
        favoriteButton.getLayoutParams().height = pictureSize4;
        favoriteButton.getLayoutParams().width = pictureSize4;
        nextButton.requestLayout();
        nextButton.getLayoutParams().height = pictureSize4;
        nextButton.getLayoutParams().width = pictureSize4;
        backArrowButton.requestLayout();
        backArrowButton.getLayoutParams().height = pictureSize4;
        backArrowButton.getLayoutParams().width = pictureSize4;
        topText2.requestLayout();
        topText2.getLayoutParams().height = buttonSize;
        topText2.getLayoutParams().width = buttonSize;
        // These sizes are raw pixels, not scaled by screen density.
        if (!largeLayout) {
            centerText2.requestLayout();
            centerText2.getLayoutParams().height = 32;
            centerText2.getLayoutParams().width = 32;
        } else {
            centerText2.requestLayout();
            centerText2.getLayoutParams().height = 48;
            centerText2.getLayoutParams().width = 48;
        }
        topText2.setVisibility(View.INVISIBLE);
        centerText2.setVisibility(View.INVISIBLE);
        wordText.requestLayout();
        wordText.getLayoutParams().height = pictureSize2;
        targetView.requestLayout();
        targetView.getLayoutParams().height = tileSize;
        targetView.getLayoutParams().width = tileSize;
        answerView.requestLayout();
        answerView.getLayoutParams().height = tileSize;
        answerView.getLayoutParams().width = tileSize;
        listen2Button.requestLayout();
        listen2Button.getLayoutParams().height = pictureSize;
        listen2Button.getLayoutParams().width = pictureSize;
        option1View.requestLayout();
        option1View.getLayoutParams().height = tileSize;
        option1View.getLayoutParams().width = tileSize;
        option2View.requestLayout();
        option2View.getLayoutParams().height = tileSize;
        option2View.getLayoutParams().width = tileSize;
        picAButton.requestLayout();
        picAButton.getLayoutParams().height = pictureSize5;
        picAButton.getLayoutParams().width = pictureSize5;
        picBButton.requestLayout();
        picBButton.getLayoutParams().height = pictureSize5;
        picBButton.getLayoutParams().width = pictureSize5;
        ansAView.requestLayout();
        ansAView.getLayoutParams().height = pictureSize5;
        ansAView.getLayoutParams().width = pictureSize5;
        ansBView.requestLayout();
        ansBView.getLayoutParams().height = pictureSize5;
        ansBView.getLayoutParams().width = pictureSize5;
        listen3Button.requestLayout();
        listen3Button.getLayoutParams().height = pictureTileSize;
        listen3Button.getLayoutParams().width = pictureTileSize;
        if (largeLayout) {
            bottomBox.requestLayout();
            bottomBox.getLayoutParams().height = tileSize;
        } else {
            bottomBox.requestLayout();
            bottomBox.getLayoutParams().height = pictureSize3;
        }
        // Spans both answer pictures plus 8 pixels: 980 on a 1080-pixel-wide screen.
        bottomBox.getLayoutParams().width = pictureSize5 * 2 + 8;
        // The variant buttons use an icon named after appLanguage when romanization is on, and the
        // chs icon otherwise; both are looked up by name at runtime.
        if (usesRomanization) {
            rom1Button.setImageResource(this.getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", this.getPackageName()));
            rom2Button.setImageResource(this.getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", this.getPackageName()));
        } else {
            rom1Button.setImageResource(this.getResources().getIdentifier("mi_changelanguage_chs", "drawable", this.getPackageName()));
            rom2Button.setImageResource(this.getResources().getIdentifier("mi_changelanguage_chs", "drawable", this.getPackageName()));
        }
        updateVariantButtons();
        if (!showAnswers) {
            popupButton.setBackgroundResource(R.drawable.a_square_p);
        } else {
            popupButton.setBackgroundResource(R.drawable.a_square_o);
        }
        if (!soundEnabled) {
            soundButton.setBackgroundResource(R.drawable.a_square_p);
        } else {
            soundButton.setBackgroundResource(R.drawable.a_square_o);
        }
        // Only phase-1 views start visible; startPhaseTwo and the later phase changes make the
        // rest visible.
        popupButton.setVisibility(View.GONE);
        rom2Button.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
        targetView.setVisibility(View.GONE);
        answerView.setVisibility(View.GONE);
        option1View.setVisibility(View.GONE);
        option2View.setVisibility(View.GONE);
        wordText.setVisibility(View.GONE);
        listen2Button.setVisibility(View.GONE);
        picAButton.setVisibility(View.GONE);
        picBButton.setVisibility(View.GONE);
        ansAView.setVisibility(View.GONE);
        ansBView.setVisibility(View.GONE);
        listen3Button.setVisibility(View.GONE);
        bottomBox.setVisibility(View.GONE);

        /*** START ***/
        setTaskUI();
        backButton.setOnClickListener(this);
        rom1Button.setOnClickListener(this);
        listen1Button.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        backArrowButton.setOnClickListener(this);
        popupButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        if (usesRomanization) {
            rom2Button.setOnClickListener(this);
        }
        listen2Button.setOnClickListener(this);
        option1View.setOnTouchListener(this);
        option2View.setOnTouchListener(this);
        targetView.setOnDragListener(this);
        picAButton.setOnClickListener(this);
        picBButton.setOnClickListener(this);
        listen3Button.setOnClickListener(this);
        bottomBox.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // questions is null only when loading failed, and then the activity leaves. Otherwise a
        // one-stream SoundPool is built for the API level and the sounds are reloaded, because
        // onPause releases the pool each time.
        if (questions != null) {
            if (Build.VERSION.SDK_INT < 21) {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
                soundPool.setOnLoadCompleteListener(new EasyCourseSoundListener(this));
                loadSounds();
            } else {
                soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 1);
                soundPool.setOnLoadCompleteListener(new EasyCourseSoundLoadListener(this));
                loadSounds();
            }
            // Hardware volume keys then control the music stream, and the slider mirrors and sets
            // that stream's volume. Any failure here is ignored and leaves the slider unset.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            try {
                audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                progressBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                progressBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
                progressBar.setOnSeekBarChangeListener(new EasyCourseVolumeSeekListener(this));
            } catch (Exception ignored) {
            }
        } else {
            finished = true;
            onBackPressed();
        }
    }

    public final void loadContent() {
        String[] languages = {"en", "chs", "cht", "ja", "ko", "es", "fr", "ru", "pt", "ar", "th", "vi", "in", "tr",
                "de", "it", "fa", "sv", "cs", "nl", "pl", "hi", "da", "fi", "km", "ms", "ne", "ro"};
        for (int i = 0; i < 28; i++) {
            languageCode.equals(languages[i]);
        }

        /*** LOAD SET ***/
        final ArrayList<HashMap<String, String>> sets = AppUtilsKt.parseXmlItems(this, "menu_easy_sets");
        nextSetNumber = setNo < sets.size() - 1 ? setNo + 1 : setNo;
        nextSetTitle = sets.get(nextSetNumber).get(languageCode) + " \u2023";
        // The question file id is easy1, easy2 or easy3 for set numbers below 45, below 90 and
        // above, followed by the language number; set 50 with buildNo 6 gives easy2_6. The set's
        // element name is read from easy_sets at index setNo.
        levelId = "easy";
        if (setNo < 45) {
            levelId = levelId + "1";
        } else if (setNo < 90) {
            levelId = levelId + "2";
        } else {
            levelId = levelId + "3";
        }
        levelId = levelId + "_" + buildNo;
        final String[] setResIds = getResources().getStringArray(getResources().getIdentifier("easy_sets", "array", getPackageName()));
        this.questions = AppUtilsKt.parseXmlElements(this, levelId, setResIds[setNo]);

        // Continues only when questions were parsed and the stored score string is not exactly
        // "0"; otherwise the activity is marked finished and left. answerList keeps the English of
        // the first four entries in file order so its indexes match optionSounds, while the later
        // phases use a shuffled copy. At least four questions are needed.
        if (questions != null && !scores.equals("0")) {
            answerList = new ArrayList<>();
            entryCount = 4;
            for (int i = 0; i < entryCount; i++)
            {
                answerList.add(questions.get(i).get("en"));
            }
            shuffledQuestions = new ArrayList<>(this.questions);
            Collections.shuffle(shuffledQuestions);
        }
        else
        {
            finished = true;
            onBackPressed();
        }
    }

    /**
     * Draws phase-1 card questionNo: back-arrow colour, picture, text, listen state and favourite
     * mark. It then enables the controls that the phase-change path disabled.
     */
    public final void setTaskUI() {
        if (questionNo == 0)
        {
            backArrowButton.setBackgroundResource(R.drawable.a_circle_g);
        }
        else
        {
            backArrowButton.setBackgroundResource(R.drawable.a_circle_b);
        }
        if (questions != null) {
            String picture = questions.get(questionNo).get("pc");
            // The picture name is lower-cased because Android drawable names are lower case.
            picView.setBackgroundResource(getResources().getIdentifier(picture.toLowerCase(), "drawable", getPackageName()));
            currentEnglish = questions.get(questionNo).get("en");
            final String applang = questions.get(questionNo).get(appLanguage);
            setTopText();

            if (listenButtonActive)
            {
                listen1Button.setBackgroundResource(R.drawable.a_circle_o_sel);
            }
            else
            {
                listen1Button.setBackgroundResource(R.drawable.a_circle_g);
            }

            // Resets the favourite mark to off, then sets it if any stored favourite's name equals
            // the word under appLanguage. A database error leaves it off.
            favorites = new ArrayList<>();
            favoriteButton.setBackgroundResource(R.drawable.a_circle_o);
            isFavorite = false;
            try {
                LangRepository db = new LangRepository(this);
                db.open();
                favorites = db.queryAll();
                db.database.close();
                if (favorites != null) {
                    if (favorites.size() > 0) {
                        for (int i = 0; i < favorites.size(); i++) {
                            if (applang.equals(this.favorites.get(i).name)) {
                                favoriteButton.setBackgroundResource(R.drawable.a_circle_p);
                                isFavorite = true;
                                break;
                            }
                        }
                    }
                }
            } catch (SQLiteException ignored) {
            }
            backButton.setEnabled(true);
            if (usesRomanization) {
                rom1Button.setEnabled(true);
            }
            backArrowButton.setEnabled(true);
            favoriteButton.setEnabled(true);
            if (listenButtonActive) {
                listen1Button.setEnabled(true);
            }
            nextButton.setEnabled(true);
        } else {
            finished = true;
            onBackPressed();
        }
    }

    /**
     * Prepares phase-2 item answeredQuestions from the shuffled list. It clears the answer tile,
     * restores the target placeholder, picks one distractor and puts the right picture on a random
     * side.
     */
    public final void setTaskUI2() {
        answerView.setBackgroundResource(R.drawable.a_temp);
        answerView.setVisibility(View.INVISIBLE);
        targetView.setBackgroundResource(R.drawable.a_square_lg);
        targetView.setImageResource(R.drawable.mi_target);
        targetText = shuffledQuestions.get(answeredQuestions).get(appLanguage);
        targetEnglish = shuffledQuestions.get(answeredQuestions).get(languageCode);
        if (usesRomanization) {
            phoneticText = shuffledQuestions.get(answeredQuestions).get("ph");
        }
        // The distractor pool is the pictures of the first maxCorrectAnswers shuffled items, minus
        // the current one; remove drops only the first equal name. The pool is shuffled and its
        // first entry taken, so with items A, B, C, D and current C the distractor is A, B or D.
        final ArrayList<String> Randomizer = new ArrayList<>();
        for (int i = 0; i < maxCorrectAnswers; i++) {
            Randomizer.add(shuffledQuestions.get(i).get("pc"));
        }
        final String picture = shuffledQuestions.get(answeredQuestions).get("pc");
        currentEnglish = shuffledQuestions.get(answeredQuestions).get("en");
        Randomizer.remove(picture);
        Collections.shuffle(Randomizer);

        // Spaces are removed from both names before they serve as drawable names, and checkAnswer
        // reuses these stripped names.
        targetRomanized = stripSpaces(picture);
        optionRomanized = stripSpaces(Randomizer.get(0));

        // choice 1 puts the right picture on option1View and choice 2 on option2View;
        // correctAnswer records which, for checkAnswer.
        Random valgt = new Random();
        int choice = valgt.nextInt(2) + 1;
        if (choice == 1) {
            setOptionImages(targetRomanized, optionRomanized);
        } else if (choice == 2) {
            setOptionImages(optionRomanized, targetRomanized);
        }
        correctAnswer = choice;
        // wordText shows the phonetic text when romanization is on and phoneticsEnabled is false,
        // and the native text otherwise.
        if (usesRomanization && !phoneticsEnabled) {
            wordText.setText(phoneticText);
        } else {
            wordText.setText(targetText);
        }

        backButton.setEnabled(true);
        soundButton.setEnabled(true);
        if (usesRomanization) {
            rom2Button.setEnabled(true);
        }
        popupButton.setEnabled(true);
        option1View.setEnabled(true);
        option2View.setEnabled(true);
        if (listenButtonActive) {
            listen2Button.setEnabled(true);
        }
    }

    /**
     * Phase-3 counterpart of setTaskUI2, using answeredQuestions2 and picAButton and picBButton.
     * The distractor pool is always the first four shuffled items, and picture names are used
     * without stripping spaces.
     */
    public final void setTaskUI3() {
        ansAView.setBackgroundResource(R.drawable.a_temp);
        ansBView.setBackgroundResource(R.drawable.a_temp);
        ansAView.setVisibility(View.INVISIBLE);
        ansBView.setVisibility(View.INVISIBLE);
        targetText = shuffledQuestions.get(answeredQuestions2).get(appLanguage);
        targetEnglish = shuffledQuestions.get(answeredQuestions2).get(languageCode);
        if (usesRomanization) {
            phoneticText = shuffledQuestions.get(answeredQuestions2).get("ph");
        }
        final ArrayList<String> Randomizer = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Randomizer.add(shuffledQuestions.get(i).get("pc"));
        }
        final String picture = shuffledQuestions.get(answeredQuestions2).get("pc");
        currentEnglish = shuffledQuestions.get(answeredQuestions2).get("en");
        Randomizer.remove(picture);
        Collections.shuffle(Randomizer);

        targetRomanized = picture;
        String optionrom = Randomizer.get(0);
        Random valgt = new Random();
        int choice = valgt.nextInt(2) + 1;
        if (choice == 1) {
            setAnswerImages(targetRomanized, optionrom);
        } else if (choice == 2) {
            setAnswerImages(optionrom, targetRomanized);
        }
        correctAnswer = choice;
        // In the second round (counter 1), each item starts hidden even if the previous one was
        // revealed.
        if (counter == 1) {
            hideAnswer = true;
        }
        setBottomText(); // set text for the box in the middle at the bottom
        backButton.setEnabled(true);
        soundButton.setEnabled(true);
        if (usesRomanization) {
            rom2Button.setEnabled(true);
        }
        popupButton.setEnabled(true);
        picAButton.setEnabled(true);
        picBButton.setEnabled(true);
        if (listenButtonActive) {
            listen3Button.setEnabled(true);
        }
    }

    /**
     * Used by variants that have no second line; GONE makes the empty view take no room.
     */
    public final void clearBottomText() {
        bottomText.setText("");
        bottomText.setVisibility(View.GONE);
    }

    /**
     * Colours the variant button of the current phase. In phase 1, rom1Button shows one of four
     * backgrounds for romanized variants or one of two otherwise. In later phases, rom2Button
     * shows a_square_o for native text and a_square_p for phonetic text.
     */
    public final void updateVariantButtons() {
        if (this.phase == 1) {
            if (usesRomanization) {
                if (variantIndex == 0) {
                    rom1Button.setBackgroundResource(R.drawable.a_square_p);
                } else if (variantIndex == 1) {
                    rom1Button.setBackgroundResource(R.drawable.a_square_b);
                } else if (variantIndex == 2) {
                    rom1Button.setBackgroundResource(R.drawable.a_square_o);
                } else if (variantIndex == 3) {
                    rom1Button.setBackgroundResource(R.drawable.a_square_g);
                }
            } else {
                if (variantIndex == 0) {
                    rom1Button.setBackgroundResource(R.drawable.a_square_p);
                } else if (variantIndex == 1) {
                    rom1Button.setBackgroundResource(R.drawable.a_square_o);
                }
            }
        } else {
            if (romIndex == 0) {
                rom2Button.setBackgroundResource(R.drawable.a_square_o);
            } else if (romIndex == 1) {
                rom2Button.setBackgroundResource(R.drawable.a_square_p);
            }
        }
    }

    /**
     * Picks text sizes from the length of the word under appLanguage and of the text under
     * languageCode (or the "ph" text with romanization), then fills the card by variantIndex.
     * Without romanization, normal layout, variant 0: a 7-letter word gives 46 dip and a
     * 35-character translation gives 22 dip.
     */
    public final void setTopText() {
        bottomText.setVisibility(View.VISIBLE);
        String applang = questions.get(questionNo).get(appLanguage);
        String applang2 = questions.get(questionNo).get(languageCode);
        int textSize3 = applang.length();
        int language = applang2.length();
        String ro;
        // Romanized variants: 0 shows the word over phonetics and translation, 1 the word over
        // phonetics, 2 the word alone, 3 the phonetics alone. Variants 2 and 3 keep the previous
        // textSize2 because their second line is cleared.
        if (usesRomanization) {
            ro = questions.get(questionNo).get("ph");
            int romLength = ro.length();
            if (!largeLayout) {
                if (variantIndex == 0 || variantIndex == 1) {
                    if (textSize3 < 8) {
                        this.textSize = 42;
                    } else if (textSize3 < 25) {
                        this.textSize = 36;
                    } else {
                        this.textSize = 30;
                    }
                    if (romLength > 30) {
                        this.textSize2 = 24;
                    } else {
                        this.textSize2 = 30;
                    }
                } else if (variantIndex == 2) {
                    if (textSize3 < 8) {
                        this.textSize = 42;
                    } else if (textSize3 < 25) {
                        this.textSize = 36;
                    } else {
                        this.textSize = 30;
                    }
                } else if (variantIndex == 3) {
                    if (romLength < 12) {
                        this.textSize = 48;
                    } else if (romLength < 18) {
                        this.textSize = 42;
                    } else {
                        this.textSize = 36;
                    }
                }
            } else {
                if (variantIndex == 0 || variantIndex == 1) {
                    if (textSize3 < 8) {
                        this.textSize = 50;
                    } else if (textSize3 < 25) {
                        this.textSize = 44;
                    } else {
                        this.textSize = 38;
                    }
                    if (romLength > 30) {
                        this.textSize2 = 32;
                    } else {
                        this.textSize2 = 38;
                    }
                } else if (variantIndex == 2) {
                    if (textSize3 < 8) {
                        this.textSize = 50;
                    } else if (textSize3 < 25) {
                        this.textSize = 44;
                    } else {
                        this.textSize = 38;
                    }
                } else if (variantIndex == 3) {
                    if (romLength < 12) {
                        this.textSize = 56;
                    } else if (romLength < 18) {
                        this.textSize = 50;
                    } else {
                        this.textSize = 44;
                    }
                }
            }
        } else {
            // Non-romanized variants: 0 shows the word over its translation, 1 the word alone, 2
            // the translation alone. Variant 2 sizes by the translation length.
            if (!largeLayout) {
                if (variantIndex == 0) {
                    if (textSize3 < 8) {
                        this.textSize = 46;
                    } else if (textSize3 < 16) {
                        this.textSize = 40;
                    } else {
                        this.textSize = 34;
                    }
                    if (language > 30) {
                        this.textSize2 = 22;
                    } else {
                        this.textSize2 = 30;
                    }
                } else if (variantIndex == 1) {
                    if (textSize3 < 8) {
                        this.textSize = 48;
                    } else if (textSize3 < 16) {
                        this.textSize = 42;
                    } else {
                        this.textSize = 36;
                    }
                } else if (variantIndex == 2) {
                    if (language < 8) {
                        this.textSize = 48;
                    } else if (language < 16) {
                        this.textSize = 42;
                    } else {
                        this.textSize = 36;
                    }
                }
            } else {
                if (variantIndex == 0) {
                    if (textSize3 < 8) {
                        this.textSize = 58;
                    } else if (textSize3 < 16) {
                        this.textSize = 50;
                    } else {
                        this.textSize = 46;
                    }
                    if (language > 30) {
                        this.textSize2 = 26;
                    } else {
                        this.textSize2 = 36;
                    }
                } else if (variantIndex == 1) {
                    if (textSize3 < 8) {
                        this.textSize = 60;
                    } else if (textSize3 < 16) {
                        this.textSize = 52;
                    } else {
                        this.textSize = 48;
                    }
                } else if (variantIndex == 2) {
                    if (language < 8) {
                        this.textSize = 60;
                    } else if (language < 16) {
                        this.textSize = 52;
                    } else {
                        this.textSize = 48;
                    }
                }
            }
            ro = "";
        }
        // These three languages get a second line two dip larger.
        if (languageCode.equals("th") || languageCode.equals("fa")
                || languageCode.equals("ar")) {
            this.textSize2 += 2;
        }
        topText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        bottomText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize2);
        if (usesRomanization) {
            if (variantIndex == 0) {
                topText.setText(applang);
                bottomText.setText(ro + "\n\n" + applang2);
            } else if (variantIndex == 1) {
                topText.setText(applang);
                bottomText.setText(ro);
            } else if (variantIndex == 2) {
                clearBottomText();
                topText.setText(applang);
            } else {
                clearBottomText();
                topText.setText(ro);
            }
        } else {
            if (variantIndex == 0) {
                topText.setText(applang);
                bottomText.setText(applang2);
            } else if (variantIndex == 1) {
                clearBottomText();
                topText.setText(applang);
            } else {
                clearBottomText();
                topText.setText(applang2);
            }
        }
    }

    /**
     * Sizes and fills bottomBox for phase 3. Both size branches measure targetText: the cut-off is
     * 8 characters with romanization and romIndex 1, and 14 otherwise. A 10-character word in the
     * normal layout gives 36 dip in the first case and 42 dip in the second.
     */
    public final void setBottomText() {
        int applang = targetText.length();
        if(usesRomanization && this.romIndex == 1) {
            int romLength = targetText.length();
            if(!largeLayout) {
                if (romLength < 8) {
                    this.textSize = 42;
                } else {
                    this.textSize = 36;
                }
            }
            else
            {
                if (romLength < 8) {
                    this.textSize = 54;
                } else {
                    this.textSize = 48;
                }
            }
        }
            else
            if(!largeLayout)
            {
                if (applang < 14) {
                    this.textSize = 42;
                } else {
                    this.textSize = 36;
                }
            }
            else
            {
                if (applang < 14) {
                    this.textSize = 54;
                } else {
                    this.textSize = 48;
                }
            }
        bottomBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        // A hidden answer shows a white question mark on a_square_b until tText2 is tapped. A
        // shown answer shows the native text, or the phonetic text when romIndex is 1.
        if(!hideAnswer) {
            bottomBox.setBackgroundResource(R.drawable.a_text_wb);
            bottomBox.setTextColor(Color.rgb(68, 68, 68));
            if(usesRomanization) {
                if (romIndex == 0) {
                    bottomBox.setText(targetText);
                } else if (romIndex == 1) {
                    bottomBox.setText(phoneticText);
                }
            }
            else
            {
                bottomBox.setText(targetText);
            }
        }
        else
        {
            bottomBox.setBackgroundResource(R.drawable.a_square_b);
            bottomBox.setTextColor(Color.WHITE);
            bottomBox.setText("?");
        }
    }

    /**
     * Phase 1 steps variantIndex round its range, so with romanization 3 wraps to 0. There,
     * variant 2 sets romIndex 0 and phoneticsEnabled, and any other variant is saved in
     * savedVariantIndex with romIndex 1. Later phases just flip romIndex, forcing variant 2 or
     * restoring the saved one, so phase 1 returns to the learner's last choice.
     */
    public final void toggleVariant() {
        if (this.phase == 1) {
            variantIndex = variantIndex + 1;
            if (variantIndex >= variantCount) {
                variantIndex = 0;
            }
            if (usesRomanization) {
                if (variantIndex == 2) {
                    romIndex = 0;
                    phoneticsEnabled = true;
                } else {
                    savedVariantIndex = variantIndex;
                    romIndex = 1;
                    phoneticsEnabled = false;
                }
            }
        } else {
            if (romIndex != 0) {
                romIndex = 0;
                variantIndex = 2;
                phoneticsEnabled = true;
            } else {
                romIndex = 1;
                variantIndex = savedVariantIndex;
                phoneticsEnabled = false;
            }
        }
        // All four values are written with commit, so they are on disk before onCreate reads them
        // again. updateVariantButtons then recolours the button for the current phase.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(phoneticsKey, phoneticsEnabled);
        editor.putInt(variantKey, variantIndex);
        editor.putInt(romIndexKey, romIndex);
        editor.putInt(savedVariantKey, savedVariantIndex);
        editor.commit();
        updateVariantButtons();
    }

    /**
     * Removes every space character, so "red apple" gives "redapple"; other whitespace is kept.
     */
    public final String stripSpaces(String str) {
        String romPhon = "";

        for (int i = 0; i < str.length(); i++) {
            String Space = " ";
            if (!str.substring(i, i + 1).equals(Space)) {
                romPhon = romPhon + str.substring(i, i + 1);
            }
        }
        return romPhon;
    }

    /**
     * Drawables are resolved by name; an unknown name resolves to 0, which clears the background.
     */
    public final void setOptionImages(String text1, String text2) {
        option1View.setBackgroundResource(getResources().getIdentifier(text1, "drawable", getPackageName()));
        option2View.setBackgroundResource(getResources().getIdentifier(text2, "drawable", getPackageName()));
    }

    public final void setAnswerImages(String text1, String text2) {
        picAButton.setBackgroundResource(getResources().getIdentifier(text1, "drawable", getPackageName()));
        picBButton.setBackgroundResource(getResources().getIdentifier(text2, "drawable", getPackageName()));
    }

    /**
     * Plays the current word's sound only once the listen button is unlocked and while a pool
     * exists. The slot is the word's position in answerList, matching optionSounds, so
     * currentEnglish must be one of its words. A slot of 0 means no sound file and shows the
     * contact_dev message.
     */
    public final void playListenSound() {
        if (listenButtonActive && soundPool != null) {
            int index = answerList.indexOf(currentEnglish);
            int[] sounds = optionSounds;
            if (sounds[index] != 0) {
                soundPool.play(sounds[index], 1.0f, 1.0f, 0, 0, 1.0f);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Loads into the current pool, so soundPool must exist. An optionSounds slot stays 0 when the
     * entry has no "sf" name or no raw resource of that name, and playListenSound treats that as
     * missing.
     */
    public final void loadSounds() {
        correctSound = soundPool.load(this, R.raw.a_correct, 1);
        wrongSound = soundPool.load(this, R.raw.a_wrong, 1);
        optionSounds = new int[entryCount];
        for (int i = 0; i < entryCount; i++) {
            if (questions.get(i).get("sf") != null
                    && getResources().getIdentifier(questions.get(i).get("sf"), "raw", getPackageName()) != 0) {
                optionSounds[i] = soundPool.load(this, getResources().getIdentifier(questions.get(i).get("sf"), "raw", getPackageName()), 1);
            }
        }
        soundWon = soundPool.load(this, R.raw.a_win, 1);
        soundLost = soundPool.load(this, R.raw.a_defeat, 1);
    }

    /**
     * Returns 0 for empty or non-numeric text: "" or "x" give 0 and "12" gives 12. A null argument
     * also gives 0, because parseInt throws NumberFormatException for it.
     */
    public final int parseIntOrZero(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stars: below 40 none, 40 to 59 one, 60 to 99 two, exactly 100 three; 75 gives b_stars2. The
     * dialog is built after resultDialogDelayTime and is not cancelable, so only its buttons close
     * it.
     */
    public final void showResultDialog() {
        if (scorePercent < 40) {
            starsImageName = "b_stars0";
        } else if (scorePercent < 60) {
            starsImageName = "b_stars1";
        } else if (scorePercent < 100) {
            starsImageName = "b_stars2";
        } else if (scorePercent == 100) {
            starsImageName = "b_stars3";
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Below 50 percent the defeat sound plays and otherwise the win sound, only while
                // soundEnabled is false and the pool exists.
                if (!soundEnabled) {
                    if (soundPool != null) {
                        if (scorePercent < 50) {
                            if (soundLost != 0) {
                                soundPool.play(soundLost, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        } else {
                            if (soundWon != 0) {
                                soundPool.play(soundWon, 1.0f, 1.0f, 0, 0, 1.0f);
                            }
                        }
                    }
                }
                final View view =
                        getLayoutInflater().inflate(R.layout.d_easy, null);
                final TextView textView1 = view.findViewById(R.id.tAchievementText);
                final ImageView imgThrophy = view.findViewById(R.id.iAchievement);
                final TextView textView2 = view.findViewById(R.id.tAchievementLabel);
                final ImageView iScoreIcon = view.findViewById(R.id.iScoreIcon);
                final ImageView iScorePrize = view.findViewById(R.id.iScorePrize);
                final ImageView btnMenu = view.findViewById(R.id.bMenu);
                final ImageView bNext = view.findViewById(R.id.bReplay);
                final Button b3 = view.findViewById(R.id.bNextSet);
                bNext.setImageResource(R.drawable.mi_replay);
                imgThrophy.requestLayout();
                imgThrophy.getLayoutParams().height = tileSize;
                imgThrophy.getLayoutParams().width = tileSize;
                textView2.requestLayout();
                textView2.getLayoutParams().height = textSize4;
                iScoreIcon.requestLayout();
                iScoreIcon.getLayoutParams().height = textSize4;
                iScoreIcon.getLayoutParams().width = textSize4;
                iScorePrize.requestLayout();
                iScorePrize.getLayoutParams().height = textSize4;
                iScorePrize.getLayoutParams().width = textSize4 * 3;
                btnMenu.requestLayout();
                btnMenu.getLayoutParams().height = listenSize;
                btnMenu.getLayoutParams().width = listenSize;
                bNext.requestLayout();
                bNext.getLayoutParams().height = listenSize;
                bNext.getLayoutParams().width = listenSize;
                b3.requestLayout();
                b3.getLayoutParams().height = listenSize;
                // Without a new achievement, the message line shrinks to 16 pixels instead of
                // being filled.
                if (achievement.unlocked) {
                    String congrats = getString(getResources().getIdentifier("congratulations_" + languageCode, "string", getPackageName()));
                    String newAchiev = getString(getResources().getIdentifier("new_achievement_" + languageCode, "string", getPackageName()));
                    textView1.setText(congrats + "\n" + newAchiev);
                } else {
                    textView1.requestLayout();
                    textView1.getLayoutParams().height = 16;
                }
                imgThrophy.setImageResource(getResources().getIdentifier(achievement.subtitle, "drawable", getPackageName()));
                iScorePrize.setBackgroundResource(getResources().getIdentifier(starsImageName, "drawable", getPackageName()));
                textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.00f);
                textView2.setText(achievement.name);
                b3.setText(nextSetTitle);
                // resultHandled is true here, so onBackPressed closes the activity without the
                // confirm dialog.
                btnMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultDialog.dismiss();
                        onBackPressed();
                    }
                });
                // Replays the same set from phase 2. Score, counters and flags are reset, the
                // shuffled list is reshuffled, the phase-3 views fade out and phase 2 starts
                // again.
                bNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resultDialog.dismiss();
                        score = 0;
                        phase = 2;
                        answeredQuestions = 0;
                        answeredQuestions2 = 0;
                        counter = 0;
                        hideAnswer = false;
                        resultHandled = false;
                        adShown = false;
                        Collections.shuffle(shuffledQuestions);
                        picAButton.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideListener4(EasyCourse.this));
                        picBButton.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseFadeOutListener(EasyCourse.this));
                        listen3Button.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideAnimator(EasyCourse.this));
                        bottomBox.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new EasyCourseHideAnimator2(EasyCourse.this));
                        ansAView.setVisibility(View.INVISIBLE);
                        ansBView.setVisibility(View.INVISIBLE);
                        startPhaseTwo();
                        setTaskUI2();
                    }
                });
                // The next-set button appears only at 40 percent or more.
                if (scorePercent > 39) {
                    b3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // When premiumStatus is not "yes", a set limit applies: set 15 for any
                            // appLanguage other than chs, en, ja, ko or th, and set 30 for those
                            // five. At the limit the dialog closes, IAP_POPUP_ON is stored and the
                            // activity leaves instead of loading the set.
                            if (!premiumStatus.equals("yes")) {
                                if (nextSetNumber >= 15 && ((!appLanguage.equals("chs")) && (!appLanguage.equals("en")) && (!appLanguage.equals("ja")) && (!appLanguage.equals("ko")) && (!appLanguage.equals("th")) || nextSetNumber >= 30)) {
                                    resultDialog.dismiss();
                                    backButton.setEnabled(true);
                                    AppHelper.putBoolean(prefs, "IAP_POPUP_ON", true);
                                    onBackPressed();
                                    return;
                                }
                            }
                            // Moves to the next set in place. Counters and flags are reset, an
                            // interstitial may load, and later-phase views are hidden. Phase-1
                            // views are shown at full opacity to undo their fade-out, and the
                            // questions and sounds are reloaded before the first card is drawn.
                            resultDialog.dismiss();
                            setNo = nextSetNumber;
                            score = 0;
                            phase = 1;
                            questionNo = 0;
                            answeredQuestions = 0;
                            answeredQuestions2 = 0;
                            counter = 0;
                            adShown = false;
                            hideAnswer = false;
                            resultHandled = false;
                            loadInterstitial();
                            popupButton.setVisibility(View.GONE);
                            rom2Button.setVisibility(View.GONE);
                            soundButton.setVisibility(View.GONE);
                            picAButton.setVisibility(View.GONE);
                            picBButton.setVisibility(View.GONE);
                            ansAView.setVisibility(View.GONE);
                            ansBView.setVisibility(View.GONE);
                            listen3Button.setVisibility(View.GONE);
                            bottomBox.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                            rom1Button.setVisibility(View.VISIBLE);
                            picView.setVisibility(View.VISIBLE);
                            topPanel.setVisibility(View.VISIBLE);
                            topText.setVisibility(View.VISIBLE);
                            bottomText.setVisibility(View.VISIBLE);
                            listen1Button.setVisibility(View.VISIBLE);
                            favoriteButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                            backArrowButton.setVisibility(View.VISIBLE);
                            progressBar.setAlpha(1.0f);
                            rom1Button.setAlpha(1.0f);
                            picView.setAlpha(1.0f);
                            topPanel.setAlpha(1.0f);
                            topText.setAlpha(1.0f);
                            bottomText.setAlpha(1.0f);
                            listen1Button.setAlpha(1.0f);
                            favoriteButton.setAlpha(1.0f);
                            nextButton.setAlpha(1.0f);
                            backArrowButton.setAlpha(1.0f);
                            loadContent();
                            loadSounds();
                            setTaskUI();
                        }
                    });
                } else b3.setVisibility(View.GONE);
                resultDialog = new AlertDialog.Builder(EasyCourse.this).create();
                resultDialog.setCancelable(false);
                resultDialog.setView(view);
                resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                resultDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                resultDialog.show();
            }
        }, resultDialogDelayTime);
    }

    /**
     * Releases the pool on every pause and clears the field, so sound code that checks for null
     * does nothing until onResume builds a new pool.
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
     * Dismisses any dialog still showing, so none stays attached to the destroyed activity's
     * window.
     */
    @Override
    public void onDestroy() {
        if (hintDialog != null) {
            if (hintDialog.isShowing()) {
                hintDialog.dismiss();
            }
        }
        if (resultDialog != null) {
            if (resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
        }
        if (instructDialog != null) {
            if (instructDialog.isShowing()) {
                instructDialog.dismiss();
            }
        }
        if (toastDialog != null) {
            if (toastDialog.isShowing()) {
                toastDialog.dismiss();
            }
        }
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.dismiss();
            }
        }
        super.onDestroy();
    }

    /**
     * Starts a drag for either option view on any touch event. The view's tag becomes the clip
     * label that onDrag parses as the answer number, so the tags must read 1 and 2.
     * startDragAndDrop is used from API 24 and startDrag before it. Returning false leaves the
     * event unconsumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
        ClipData.Item item = new ClipData.Item(v.getTag().toString());
        String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
        ClipData data = new ClipData(v.getTag().toString(), mimeTypes, item);

        switch (v.getId()) {
            case R.id.iOption1:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(data, shadowBuilder, null, 0);
                } else {
                    v.startDrag(data, shadowBuilder, null, 0);
                }
                return false;
            case R.id.iOption2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(data, shadowBuilder, null, 0);
                } else {
                    v.startDrag(data, shadowBuilder, null, 0);
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * Returns true on drag start so targetView keeps receiving events for this drag. Entering the
     * target sets dragSuccess and leaving clears it. A drop counts only after an enter, then falls
     * through to clear the flag. The placeholder image is removed before checkAnswer paints the
     * dropped picture.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                v.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DROP:
                if (dragSuccess) {
                    String optionId = event.getClipDescription().getLabel().toString();
                    int answerId = Integer.parseInt(optionId);
                    targetView.setImageResource(0);
                    checkAnswer(answerId);
                }
            case DragEvent.ACTION_DRAG_EXITED:
                dragSuccess = false;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                dragSuccess = true;
                break;
            default:
                return false;
        }
        // Redraw the drop target
        v.invalidate();
        return true;
    }

    /**
     * Uses the a_dialog_w background and a_inst_tq picture in phase 2, and a_dialog_b with
     * a_inst_easy_q otherwise. Only the button closes it.
     */
    public final void showInstructions() {
        final View dialogView = getLayoutInflater().inflate(R.layout.d_1button, null);
        final RelativeLayout r = dialogView.findViewById(R.id.rLayout);
        final ImageView img = dialogView.findViewById(R.id.iPic);
        final ImageView btn = dialogView.findViewById(R.id.iButton);
        if (phase == 2) {
            r.setBackgroundResource(R.drawable.a_dialog_w);
            img.setBackgroundResource(getResources().getIdentifier("a_inst_tq", "drawable", getPackageName()));
        } else {
            r.setBackgroundResource(R.drawable.a_dialog_b);
            img.setBackgroundResource(getResources().getIdentifier("a_inst_easy_q", "drawable", getPackageName()));
        }
        instructDialog = new AlertDialog.Builder(this).create();
        instructDialog.setCancelable(false);
        instructDialog.setView(dialogView);
        instructDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        instructDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        instructDialog.show();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                instructDialog.dismiss();
            }
        });
    }

    // Fades in the drag-and-drop views of the second phase
    public final void startPhaseTwo() {
        // Views are set fully transparent but visible so the animation can run from 0 to 1.
        // setListener(null) drops any listener an earlier animation on the same view left behind,
        // so it cannot fire when this fade-in ends.
        popupButton.setAlpha(0.0f);
        soundButton.setAlpha(0.0f);
        targetView.setAlpha(0.0f);
        answerView.setAlpha(0.0f);
        option1View.setAlpha(0.0f);
        option2View.setAlpha(0.0f);
        listen2Button.setAlpha(0.0f);
        wordText.setAlpha(0.0f);
        popupButton.setVisibility(View.VISIBLE);
        soundButton.setVisibility(View.VISIBLE);
        targetView.setVisibility(View.VISIBLE);
        answerView.setVisibility(View.VISIBLE);
        option1View.setVisibility(View.VISIBLE);
        option2View.setVisibility(View.VISIBLE);
        listen2Button.setVisibility(View.VISIBLE);
        wordText.setVisibility(View.VISIBLE);
        popupButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        soundButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        targetView.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        answerView.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        option1View.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        option2View.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        listen2Button.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        wordText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        if (usesRomanization) {
            rom2Button.setAlpha(0.0f);
            rom2Button.setVisibility(View.VISIBLE);
            rom2Button.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        }
        // Instructions appear only for sets 0 to 2.
        if (setNo < 3) {
            showInstructions();
        }
        // Draws the first phase-2 item, using answeredQuestions as its index.
        setTaskUI2();
    }
}
