/*
 * Runs a multiple-choice quiz screen in three layouts picked by the LAYOUT_TYPE extra. Layout 0
 * asks letter and phonetic pairs from string arrays over two shuffled rounds of five. Layout 1
 * first steps through five example words, then asks fifteen questions in three passes over them.
 * Layout 2 first shows five kanji cards, then asks questions built from an XML list. onCreate
 * reads preferences and extras, builds the item lists and sizes views; onResume creates the
 * SoundPool and loads clips in alphabetList order, and onPause releases the pool and dismisses
 * dialogs. Answer taps go through onClick to handleAlphabetAnswer or handleWordAnswer, and the
 * static nextQuestion either loads the next item or stores the scores in SharedPreferences and
 * marks the quiz finished.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import core.AnimEndListener;
import game.SoundLoadListener;
import shared.ActionClickListener;
import course.QuizItem;
import core.DelayedRunnable;
import core.DelayedFeedback;
import app.ui.util.AppUtilsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Random;

import helpers.AppHelpers;

import util.StringUtils;

import org.xmlpull.v1.XmlPullParserException;

/**
 * One instance serves all three layouts and registers itself as the click listener, so onClick
 * dispatches every tap by view id. Most fields are public, and the helper objects built with
 * `this` (DelayedRunnable, DelayedFeedback, AnimEndListener, ActionClickListener,
 * SoundLoadListener) receive the whole activity.
 */
public class VCAlphabetQuiz extends Activity implements View.OnClickListener{
    /**
     * Five clip ids, one per item of a set. loadSounds fills them in the order alphabetItems or
     * wordItems have when onResume runs. An entry left at 0 means nothing was loaded, and both
     * listen handlers check for 0 before playing.
     */
    public final int[] soundIds = new int[5];
    /**
     * Index of the item the next load will ask. The answer handlers increment it before
     * nextQuestion runs. Layout 0 resets it to 0 for the second round, layout 1 resets it at 5 and
     * 10 answers so the same five words come back, and in layout 2 it also drives the score bar
     * fill.
     */
    public int questionIndex;
    public int setNumber;
    /**
     * First index into the string arrays for layout 0, computed in onCreate as the decoded set
     * index times 5. The five items read are setOffset to setOffset + 4.
     */
    public int setOffset;
    /**
     * Side in pixels of the square prompt, listen and answer views in layout 0. It is three tenths
     * of the screen width with the large layout and answerWidth (four tenths) otherwise.
     */
    public int answerSide;
    /**
     * Button holding the correct answer, 1 for A up to 4 for D. The answer handlers compare the
     * tapped button number against it.
     */
    public int correctAnswerIndex;
    /**
     * Raw points, 10 per correct answer. nextQuestion rescales them for layouts 1 and 2 before
     * storing.
     */
    public int score;
    /**
     * Decoded from setNumber in layout 0. Mode 1 prompts with the letter and offers phonetics,
     * mode 2 prompts with the phonetic and offers letters, and mode 3 offers letters but replaces
     * the text prompt with the listen button.
     */
    public int answerMode;
    /**
     * Questions per round in layout 0, set to 5 in onCreate. roundCount lets exactly one extra
     * round run, so layout 0 asks ten questions.
     */
    public int roundSize;
    public int roundCount;
    /**
     * Wait in milliseconds before the post-answer runnable fires, or before the answer dialog's
     * runnable. onCreate cuts it to 500 for layout 1 when answers are hidden.
     */
    public long answerDelay = 1200L;
    /**
     * Delay before the feedback runnable, recomputed on each answer by scheduleFeedback.
     */
    public long bunnyDelay = 200L;
    public final long fadeDuration = 500L;
    public final long animDuration = 500L;
    public String setName;
    public String appLanguage;
    public SharedPreferences prefs;
    public int wordIndex;
    public String pictureName;
    public String correctPhonetic;
    public String optionA, optionB, optionC, optionD;
    /**
     * In layout 1, the count of answered questions. It selects the help stage (picture below 5,
     * sound below 10) and ends the quiz at 15. In layout 2 it is the index of the kanji card being
     * browsed, 0 to 4.
     */
    public int progressCount;
    public int correctSoundId, wrongSoundId, loseSoundId, winSoundId;
    public int extraValue;
    public String correctAnswer;
    public String questionText = "";
    public String feedbackImageName;
    public String resultName;
    /**
     * Question keys in the order the clips were loaded: "alphabet" values in layout 0, "alp"
     * values in layout 1, empty in layout 2. The listen handler maps correctAnswer through indexOf
     * to a soundIds slot.
     */
    public ArrayList alphabetList;
    public ArrayList wordItems;
    public ArrayList kanjiData;
    public ArrayList kanjiItems;
    public ArrayList kanjiQuestions;
    public ArrayList alphabetItems;
    /**
     * The answer-side strings of the five layout 0 items: phonetics in mode 1, letters otherwise.
     * Each question removes the correct one, draws three distractors, then adds it back so the
     * pool keeps five entries.
     */
    public ArrayList choicePool;
    public CustomDialog answerDialog, extraDialog, instructionDialog, toastDialog, backDialog;
    /**
     * Set when onPause dismissed a showing answer dialog, so onResume shows it again and the quiz
     * can go on from its button.
     */
    private boolean answerDialogHidden;
    // --- Views: layout ---
    public RelativeLayout rootLayout;
    // --- Views: header ---
    public ImageView backButton;
    public ImageView soundToggle;
    public ImageView answersToggle;
    // --- Views: answers and demo ---
    public Button answerButtonA;
    public Button answerButtonB;
    public Button answerButtonC;
    public Button answerButtonD;
    public TextView alphabetText1;
    public TextView alphabetText2;
    public TextView exampleText;
    public TextView wordText;
    public ImageView exampleImage;
    public ImageView picDemo;
    public ImageView listenDemoButton;
    public ImageView wordImage;
    public ImageView nextButton;
    public ImageView previousButton;
    public ImageView picView;
    public ImageView listenButton;
    public TextView scoreText;
    public TextView totalText;
    public TextView scoreBackground;
    // --- Views: text quiz ---
    public TextView questionText1;
    public Button hintButton;
    public TextView kanjiText1;
    public TextView kanjiText2;
    public TextView kanjiText3;
    public TextView kanjiText4;
    public String wordCaption;
    public String sentence;
    public String targetChar;
    public String hintText;
    public String explanation;
    /**
     * 0 for the letter quiz, 1 for the word and sound quiz, 2 for the kanji quiz, taken from the
     * LAYOUT_TYPE extra. Nearly every method branches on it, and nextQuestion returns without
     * doing anything for any other value.
     */
    public int layoutType;
    public QuizItem currentQuestion;
    public int questionCount;
    /**
     * Name handed to AppHelpers to build the instruction count key and resource names. onCreate
     * switches it to "KJQ" for layout 2, so each quiz kind keeps its own count of instruction
     * showings.
     */
    public String quizKeyName = "ALPQ";


    /**
     * Guard shared by showToast and onBackPressed: while it is true, neither opens another dialog.
     * onPause clears it when it closes the back dialog.
     */
    public boolean dialogShowing;
    /**
     * Set by nextQuestion once scores are stored. From then on the back key leaves directly
     * instead of opening the back menu.
     */
    public boolean finished;
    public boolean extraFlag;
    public String quizKey;
    public String quizKeyDefault;
    public String keyLanguage;
    public boolean answersHidden;
    public boolean largeLayout;
    public boolean soundsMuted;
    public boolean darkMode;
    /**
     * True from an answer tap until the next question loads. In between, further answer taps and
     * the listen button are ignored.
     */
    public boolean answerLocked;
    public int hintWidth;
    public int hintSize;
    public int iconSize;
    public int buttonSize;
    /**
     * Score bar geometry. Each answer adds stepWidth pixels to scoreProgress, and updateScoreBar
     * adds scoreBarPadding to the filled width.
     */
    public int scoreBarWidth;
    public int stepWidth;
    public int scoreProgress;
    public int scoreBarPadding;
    public int picSize;
    public int smallSize;
    public int answerWidth;
    public SoundPool soundPool;
    /**
     * Number of example words stepped through with next and previous in layout 1 before the quiz
     * starts.
     */
    public final int questionsPerSet = 5;

    // Moves to the next question, or stores the scores when the round is over
    public static void nextQuestion(VCAlphabetQuiz quiz) {
        int layoutType = quiz.layoutType;
        if (layoutType == 0) {
            // Layout 0: questionIndex is already past the answered item, so values 1 to 4 load
            // another question and 5 ends the round.
            if (quiz.questionIndex < quiz.roundSize) {
                quiz.loadAlphabetQuestion();
                return;
            }
            int roundCount = quiz.roundCount;
            // After the first round only, the five items are reshuffled and asked again from index
            // 0. That gives ten answers in all, matching the ten score bar steps set in onCreate.
            // After the second round, control falls through to score storage.
            if (roundCount == 0) {
                quiz.roundCount = roundCount + 1;
                quiz.questionIndex = 0;
                Collections.shuffle(quiz.alphabetItems);
                quiz.loadAlphabetQuestion();
                return;
            }
            // In sound mode the listen button is disabled once the quiz ends, so it no longer
            // takes taps during the closing steps.
            if (quiz.answerMode == 3) {
                quiz.listenButton.setEnabled(false);
            }
        } else if (layoutType == 1) {
            int progress = quiz.progressCount;
            // Layout 1 makes three passes over the same five words: at 5 and 10 answers
            // questionIndex restarts at 0, and below 15 the next question loads. Example: after
            // the sixth answer, progressCount is 6 and questionIndex 1, so the second shuffled
            // word is asked with the question-mark circle instead of its picture.
            if (progress == 5 || progress == 10) {
                quiz.questionIndex = 0;
            }
            if (progress < 15) {
                if (quiz.quizKey.equals("hangul")) {
                    quiz.loadHangulQuestion();
                    return;
                }
                quiz.loadWordQuestion();
                return;
            }
            quiz.listenButton.setEnabled(false);
        } else if (layoutType == 2) {
            // Layout 2 asks each built QuizItem once, in the shuffled order from onCreate, and
            // falls through to storage when all are answered.
            if (quiz.questionIndex < quiz.kanjiQuestions.size()) {
                quiz.loadKanjiQuestion();
                return;
            }
        } else {
            return;
        }

        // Scores are merged into the per-quiz list only when at least one answer was right.
        int n = quiz.score;
        if (n > 0) {
            if (quiz.layoutType > 0) {
                // Layouts 1 and 2 are scaled by 10/15 with integer division. In layout 1, 15 right
                // gives 150 points and a stored 100, and 7 right gives 70 * 10 / 15 = 46. Layout
                // 0, with ten questions at 10 points each, is stored unchanged.
                quiz.score = n * 10 / 15;
            }
            quiz.prefs = quiz.getSharedPreferences("prefs_string", MODE_PRIVATE);
            // The list string stored under "scores_" plus quizKeyDefault (default "0") goes to
            // AppUtilsKt.updateScoreList with the score and set number. The returned string
            // replaces it, and commit writes synchronously.
            String scores = AppUtilsKt.updateScoreList(quiz.prefs.getString("scores_" + quiz.quizKeyDefault, "0"),
                    quiz.score, quiz.setNumber);
            SharedPreferences.Editor editor = quiz.prefs.edit();
            editor.putString("scores_" + quiz.quizKeyDefault, scores);
            editor.commit();
        }

        // The last-five-scores entry is a comma string with a default of five zeros, read as a
        // sliding window of five values.
        String fiveScoresKey = quiz.getString(R.string.sp_fivescores);
        int[] fiveScores = new int[5];
        String[] lastFiveScores = quiz.prefs.getString(fiveScoresKey, "0,0,0,0,0").split(",");

        boolean allZero = true;
        // Only entries 1 to 4 are checked, since entry 0 leaves the window anyway. A value that
        // does not parse counts as 0.
        for (int idx = 1; idx < 5; idx++) {
            int value = 0;
            try {
                value = Integer.parseInt(lastFiveScores[idx]);
            } catch (NumberFormatException e) {
            }
            if (value != 0) {
                allZero = false;
                break;
            }
        }

        // With no earlier history, the four older slots get 10, 20, 30 and 40 rather than zeros.
        if (allZero) {
            fiveScores[0] = 10;
            fiveScores[1] = 20;
            fiveScores[2] = 30;
            fiveScores[3] = 40;
        } else {
            // Otherwise the window shifts left by one. Stored "10,20,30,40,80" plus a score of 60
            // becomes "20,30,40,80,60".
            for (int idx = 0; idx < 4; ++idx) {
                int value = 0;
                try {
                    value = Integer.parseInt(lastFiveScores[idx + 1]);
                } catch (NumberFormatException e) {
                }
                fiveScores[idx] = value;
            }
        }
        // The newest score takes the last slot in both branches, and it is stored even when it is
        // 0.
        fiveScores[4] = quiz.score;

        String fScores = fiveScores[0] + "," + fiveScores[1] + "," + fiveScores[2]
                + "," + fiveScores[3] + "," + fiveScores[4];
        SharedPreferences.Editor editor4 = quiz.prefs.edit();
        editor4.putString(fiveScoresKey, fScores);
        editor4.commit();

        // finished is set before the closing runnable (code 3) is posted 600 ms later. A back
        // press in that gap therefore already takes the direct exit in onBackPressed.
        quiz.finished = true;
        // Holds the drawable name AppUtilsKt.getPrizeImageName picks for the final score, after
        // any rescaling.
        quiz.resultName = AppUtilsKt.getPrizeImageName(quiz.score);
        new Handler().postDelayed(new DelayedRunnable(quiz, 3), 600L);
    }

    /**
     * Static route to Activity.onBackPressed that skips this class's override, and with it the
     * back menu dialog. Helper objects given the activity can call it to leave the screen.
     */
    public static void goBack(VCAlphabetQuiz quiz) {
        quiz.superOnBackPressed();
    }

    /**
     * Changes the view's layout params in place. The layout pass that requestLayout asks for runs
     * later on the UI thread, so it uses the height and width written after the call.
     */
    public static void setButtonSize(Button button, int height, int width) {
        button.requestLayout();
        button.getLayoutParams().height = height;
        button.getLayoutParams().width = width;
    }

    /**
     * Fills the layout 0 prompt and the four buttons from alphabetItems at questionIndex. Mode 1
     * shows the letter and expects its phonetic; modes 2 and 3 show the phonetic and expect the
     * letter. The correct answer goes on a random button, and all backgrounds are reset from the
     * previous answer's highlight.
     */
    public final void loadAlphabetQuestion() {
        questionText = this.answerMode == 1
                ? (String) ((HashMap) this.alphabetItems.get(questionIndex)).get("alphabet")
                : (String) ((HashMap) this.alphabetItems.get(questionIndex)).get("phonetic");
        // Removing the correct string before shuffling keeps it out of the three distractors taken
        // from positions 0 to 2. Four entries remain, so one item of the set is left out of each
        // question.
        choicePool.remove(correctAnswer = this.answerMode == 1
                ? (String) ((HashMap) this.alphabetItems.get(questionIndex)).get("phonetic")
                : (String) ((HashMap) this.alphabetItems.get(questionIndex)).get("alphabet"));
        Collections.shuffle(choicePool);
        String option1 = (String) choicePool.get(0);
        String option2 = (String) choicePool.get(1);
        String option3 = (String) choicePool.get(2);
        // Adding it back restores the five-entry pool for the next question; only its order has
        // changed.
        choicePool.add(correctAnswer);
        // nextInt(4) returns 0 to 3, so the slot is 1 to 4. For slot 3, for example, the
        // distractors fill A, B and D in drawn order.
        int correctAnsIndex = new Random().nextInt(4) + 1;
        correctAnswerIndex = correctAnsIndex;
        if (correctAnsIndex == 1) {
            answerButtonA.setText(correctAnswer);
            answerButtonB.setText(option1);
            answerButtonC.setText(option2);
            answerButtonD.setText(option3);
        } else if (correctAnsIndex == 2) {
            answerButtonA.setText(option1);
            answerButtonB.setText(correctAnswer);
            answerButtonC.setText(option2);
            answerButtonD.setText(option3);
        } else if (correctAnsIndex == 3) {
            answerButtonA.setText(option1);
            answerButtonB.setText(option2);
            answerButtonC.setText(correctAnswer);
            answerButtonD.setText(option3);
        } else if (correctAnsIndex == 4) {
            answerButtonA.setText(option1);
            answerButtonB.setText(option2);
            answerButtonC.setText(option3);
            answerButtonD.setText(correctAnswer);
        }

        answerButtonA.setBackgroundResource(R.drawable.a_square_bx);
        answerButtonB.setBackgroundResource(R.drawable.a_square_bx);
        answerButtonC.setBackgroundResource(R.drawable.a_square_bx);
        answerButtonD.setBackgroundResource(R.drawable.a_square_bx);
        // Input opens again only after the new answers are on the buttons.
        answerLocked = false;

        // In sound mode the prompt is the listen button alone, and its background switches back
        // from the grey circle the answer handler set. The question text stays hidden from
        // onCreate.
        if (answerMode == 3) {
            listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
        } else {
            questionText1.setText(questionText);
        }
    }

    /**
     * Gives button 1 to 4 the correct-answer background; any other number changes nothing. The
     * answer handlers call it with correctAnswerIndex after a wrong tap too, so the right choice
     * is always marked.
     */
    public final void highlightCorrect(int answerIndex) {
        Button button = null;
        if (answerIndex == 1) button = answerButtonA;
        else if (answerIndex == 2) button = answerButtonB;
        else if (answerIndex == 3) button = answerButtonC;
        else if (answerIndex == 4) button = answerButtonD;

        if (button != null) {
            button.setBackgroundResource(R.drawable.a_square_o);
        }
    }

    /**
     * Marks the tapped button with the wrong-answer background. The handlers call it before
     * highlightCorrect, which targets a different button on a wrong answer.
     */
    public final void highlightWrong(int answerIndex) {
        Button button = null;
        if (answerIndex == 1) button = answerButtonA;
        else if (answerIndex == 2) button = answerButtonB;
        else if (answerIndex == 3) button = answerButtonC;
        else if (answerIndex == 4) button = answerButtonD;

        if (button != null) {
            button.setBackgroundResource(R.drawable.a_square_p);
        }
    }

    /**
     * Posts a DelayedFeedback for the result only when sounds are on. The delay is 200 ms when the
     * answer dialog is skipped and 1200 ms when it will be built.
     */
    public final void scheduleFeedback(boolean isCorrect) {
        bunnyDelay = answersHidden ? 200L : 1200L;
        if (!soundsMuted) {
            new Handler().postDelayed(new DelayedFeedback(this, isCorrect, 0), bunnyDelay);
        }
    }

    /**
     * Builds the answer dialog with the feedback image and the solution text for the current
     * layout. The dialog is created and stored in answerDialog but not shown here. A
     * DelayedRunnable with code 2 is posted after answerDelay, and the dismiss button gets
     * ActionClickListener code 3. onPause and onResume use answerDialog to hide and reshow this
     * instance.
     */
    public final void showAnswerDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.d_answer_text, null);
        RelativeLayout rLayoutD = dialogView.findViewById(R.id.rLayoutD);
        ImageView iDisplayD = dialogView.findViewById(R.id.iDisplayD);
        TextView tTextD = dialogView.findViewById(R.id.tTextD);
        ImageView bDismissD = dialogView.findViewById(R.id.bDismissD);

        if (darkMode) {
            rLayoutD.setBackgroundResource(R.drawable.a_rt_r16_g75);
            iDisplayD.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
            tTextD.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
            tTextD.setTextColor(getResources().getColor(R.color.grey_3));
        }

        if (largeLayout) {
            tTextD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        }

        // feedbackImageName is set by the answer handler just before this call, to the smiling or
        // sad image name.
        iDisplayD.setImageResource(getResources().getIdentifier(feedbackImageName,
                "drawable", getPackageName()));

        // Layout 0 shows the prompt above the answer, and layout 1 the letter with its phonetic
        // from wordCaption. Layout 2 shows the kanji with the correct reading, then the word, the
        // hint reading and the translation.
        if (this.layoutType == 0) {
            tTextD.setText(questionText + "\n" + correctAnswer);
        } else if (this.layoutType == 1) {
            tTextD.setText(wordCaption);
        } else if (this.layoutType == 2) {
            tTextD.setText(targetChar + " = " + correctAnswer + "\n" + sentence +
                    "\n" + hintText + "\n" + explanation);
        }

        DialogBuilder dBuilder = new DialogBuilder(this);
        answerDialog = dBuilder.create();
        answerDialog.setCancelable(false);
        answerDialog.setView(dialogView);
        answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        new Handler().postDelayed(new DelayedRunnable(this, 2), answerDelay);

        bDismissD.setOnClickListener(new ActionClickListener(this, 3));
    }

    /**
     * Loads clip ids into the current soundPool, so it runs after onResume builds the pool and
     * after buildQuestionList, whose order the slots share. Layout 0 loads letter audio only in
     * mode 3, layout 1 loads one clip per word, and layout 2 loads none. The four result clips
     * load in every layout. Loading is asynchronous, and SoundLoadListener receives each
     * completion.
     */
    public final void loadSounds() {
        if (layoutType == 0) {
            if (answerMode == 3 && soundPool != null) {
                for (int i = 0; i < alphabetItems.size(); i++) {
                    // getIdentifier returns 0 for a missing raw resource. Items without a clip
                    // keep slot 0, and the listen handler skips them.
                    if (getResources().getIdentifier((String) ((HashMap) alphabetItems.get(i)).get("audio"),
                            "raw", getPackageName()) != 0) {
                        soundIds[i] = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) alphabetItems.get(i)).get("audio"),
                                "raw", getPackageName()), 1);
                    }
                }
            }
        } else if (layoutType == 1) {
            // Slot i matches wordItems position i as it stands now. Before the quiz starts, that
            // is file order, the same order buildQuestionList just used.
            for (int i = 0; i < wordItems.size(); i++) {
                soundIds[i] = soundPool.load(this, getResources().getIdentifier((String) ((HashMap) wordItems.get(i)).get("sf"),
                        "raw", getPackageName()), 1);
            }
        }

        winSoundId = soundPool.load(this, R.raw.a_win, 1);
        loseSoundId = soundPool.load(this, R.raw.a_defeat, 1);
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
    }

    /**
     * Hangul version of loadWordQuestion: the word appears as an image (pn2) instead of
     * highlighted text, and the answers are phonetics. Distractors are the "ph" values of the
     * first five word items minus the correct one, so three of the other four appear. wordCaption
     * feeds the answer dialog, and pictureName feeds the picture reveal.
     */
    public final void loadHangulQuestion() {
        correctAnswer = (String) ((HashMap) this.wordItems.get(this.questionIndex)).get("alp");
        String wordImageName = (String) ((HashMap) this.wordItems.get(this.questionIndex)).get("pn2");
        this.pictureName = (String) ((HashMap) this.wordItems.get(this.questionIndex)).get("p");
        this.wordCaption = ((String) ((HashMap) this.wordItems.get(this.questionIndex)).get("alp")) + "\n" + ((String) ((HashMap) this.wordItems.get(this.questionIndex)).get("ph"));
        ArrayList wordPronunciations = new ArrayList();
        for (int i = 0; i < 5; i++) {
            wordPronunciations.add((String) ((HashMap) this.wordItems.get(i)).get("ph"));
        }
        this.correctPhonetic = (String) ((HashMap) this.wordItems.get(this.questionIndex)).get("ph");
        wordPronunciations.remove(this.correctPhonetic);
        Collections.shuffle(wordPronunciations);
        String distractor1 = (String) wordPronunciations.get(0);
        String distractor2 = (String) wordPronunciations.get(1);
        String distractor3 = (String) wordPronunciations.get(2);
        // Help shrinks in stages by answers given. Below 5 the picture shows; from 5 on a
        // question-mark circle stands in, and tapping it reveals the picture. From 10 on the
        // listen button is disabled, leaving only the word.
        if (this.progressCount < 5) {
            this.picView.setBackgroundResource(getResources().getIdentifier(this.pictureName, "drawable", getPackageName()));
            this.picView.setImageResource(0);
        } else {
            this.picView.setBackgroundResource(R.drawable.a_circle_p);
            this.picView.setImageResource(R.drawable.mi_questionmark);
        }
        this.wordImage.setImageResource(getResources().getIdentifier(wordImageName, "drawable", getPackageName()));
        if (this.progressCount < 10) {
            this.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
        } else {
            this.listenButton.setEnabled(false);
        }
        // Same slot draw as the letter quiz: 1 to 4, with the three distractors keeping their
        // shuffled order around it.
        int optionIndex = new Random().nextInt(4) + 1;
        this.correctAnswerIndex = optionIndex;
        if (optionIndex == 1) {
            setAnswerOptions(this.correctPhonetic, distractor1, distractor2, distractor3);
        } else if (optionIndex == 2) {
            setAnswerOptions(distractor1, this.correctPhonetic, distractor2, distractor3);
        } else if (optionIndex == 3) {
            setAnswerOptions(distractor1, distractor2, this.correctPhonetic, distractor3);
        } else if (optionIndex == 4) {
            setAnswerOptions(distractor1, distractor2, distractor3, this.correctPhonetic);
        }
        this.answerLocked = false;
    }

    /**
     * Shows browse card progressCount of the five kanjiItems: the kanji, its reading, the
     * translation under keyLanguage and the extra field under "x" plus keyLanguage. Next and
     * previous change progressCount and call this again.
     */
    public final void showKanjiQuestion() {
        kanjiText1.setText((CharSequence) ((HashMap) kanjiItems.get(progressCount)).get("kj"));
        kanjiText2.setText((CharSequence) ((HashMap) kanjiItems.get(progressCount)).get("rd"));
        kanjiText3.setText((CharSequence) ((HashMap) kanjiItems.get(progressCount)).get(keyLanguage));
        kanjiText4.setText((CharSequence) ((HashMap) kanjiItems.get(progressCount)).get("x" + keyLanguage));
    }

    /**
     * Takes the prebuilt QuizItem at questionIndex and fills the four buttons in the item's own
     * order. The correct slot is found by string comparison, and slot 4 is assumed when the answer
     * equals none of A, B or C. The hint button shrinks back to hintSize with "?" after a previous
     * hint widened it.
     */
    public final void loadKanjiQuestion() {
        QuizItem item = (QuizItem) kanjiQuestions.get(questionIndex);
        currentQuestion = item;
        String answer = correctAnswer = item.correctAnswer;
        String first = optionA = item.option1;
        optionB = item.option2;
        optionC = item.option3;
        optionD = item.option4;
        if (answer.equals(first)) {
            correctAnswerIndex = 1;
        } else {
            correctAnswerIndex = correctAnswer.equals(optionB) ? 2 : correctAnswer.equals(optionC) ? 3 : 4;
        }
        QuizItem question = currentQuestion;
        hintText = question.reading;
        targetChar = question.kanji;
        explanation = question.translation;
        sentence = question.word;
        String leftPart = "";
        String rightPart = "";
        boolean letterFound = false;
        // Characters are compared one UTF-16 unit at a time. Every unit equal to targetChar is
        // dropped; units before the first match go left, and all later ones go right. Example:
        // word "xKyK" with target "K" gives left "x", right "y" and one red K between them. If
        // nothing matches, the whole word sits on the left with the red target after it.
        for (int i = 0; i < sentence.length(); i++) {
            String letter = sentence.substring(i, i + 1);
            if (!letter.equals(targetChar)) {
                if (!letterFound) {
                    leftPart = StringUtils.concat(new StringBuilder(), leftPart, letter);
                } else {
                    rightPart = StringUtils.concat(new StringBuilder(), rightPart, letter);
                }
            } else {
                letterFound = true;
            }
        }
        String label = leftPart + "<font color='red'>" + targetChar + "</font>" + rightPart;
        questionText1.setText(Html.fromHtml(label), TextView.BufferType.SPANNABLE);
        answerButtonA.setText(optionA);
        answerButtonB.setText(optionB);
        answerButtonC.setText(optionC);
        answerButtonD.setText(optionD);
        answerButtonA.setBackgroundResource(R.drawable.a_rt_r16p4_8_bx);
        answerButtonB.setBackgroundResource(R.drawable.a_rt_r16p4_8_bx);
        answerButtonC.setBackgroundResource(R.drawable.a_rt_r16p4_8_bx);
        answerButtonD.setBackgroundResource(R.drawable.a_rt_r16p4_8_bx);
        // The hint tap widens the button to hintWidth and writes the reading; width and text are
        // restored here for each new question.
        hintButton.requestLayout();
        hintButton.getLayoutParams().width = hintSize;
        hintButton.setText("?");
        answerLocked = false;
    }

    /**
     * Returns one map per start tag named elementTag in the XML resource named xmlFile, mapping
     * each attribute name to its value; other tags are skipped. A parse or IO error stops reading
     * and returns the items gathered so far. The parser is closed in every case.
     */
    public final ArrayList loadXmlItems(String xmlFile, String elementTag) {
        int xmlId = getResources().getIdentifier(xmlFile, "xml", getPackageName());
        XmlResourceParser parser = getResources().getXml(xmlId);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            int ev = parser.getEventType();
            while (ev != XmlResourceParser.END_DOCUMENT) {
                if (ev == XmlResourceParser.START_TAG && parser.getName().equals(elementTag)) {
                    HashMap<String, String> item = new HashMap<>();
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        item.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    list.add(item);
                }
                ev = parser.next();
            }
        } catch (IOException | XmlPullParserException ignored) {
        } finally { parser.close(); }
        return list;
    }

    /**
     * Fades in the views a quiz stage keeps hidden until the instruction step is done. In layout 1
     * these are the listen button, picture, answers, and the word image (hangul) or word text; in
     * layout 2 the question, hint and answers. Layout 0 views are left as they are.
     */
    public final void animateAnswersIn() {
        long delay = animDuration;
        if (layoutType == 1) {
            listenButton.setAlpha(0f);
            picView.setAlpha(0f);
            answerButtonA.setAlpha(0f);
            answerButtonB.setAlpha(0f);
            answerButtonC.setAlpha(0f);
            answerButtonD.setAlpha(0f);
            // Alpha drops to 0 before the views become visible, so they do not appear at full
            // opacity before the fade starts.
            listenButton.setVisibility(View.VISIBLE);
            picView.setVisibility(View.VISIBLE);
            answerButtonA.setVisibility(View.VISIBLE);
            answerButtonB.setVisibility(View.VISIBLE);
            answerButtonC.setVisibility(View.VISIBLE);
            answerButtonD.setVisibility(View.VISIBLE);
            SoundPoolFactory.fadeButton(listenButton, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(picView, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonA, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonB, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonC, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonD, 1.0f, delay, null);
            if (quizKey.equals("hangul")) {
                wordImage.setAlpha(0f); wordImage.setVisibility(View.VISIBLE);
                wordImage.animate().alpha(1.0f).setDuration(delay).setListener(null);
            } else {
                wordText.setAlpha(0f); wordText.setVisibility(View.VISIBLE);
                wordText.animate().alpha(1.0f).setDuration(delay).setListener(null);
            }
        } else if (layoutType == 2) {
            questionText1.setAlpha(0f);
            hintButton.setAlpha(0f);
            answerButtonA.setAlpha(0f);
            answerButtonB.setAlpha(0f);
            answerButtonC.setAlpha(0f);
            answerButtonD.setAlpha(0f);
            questionText1.setVisibility(View.VISIBLE);
            hintButton.setVisibility(View.VISIBLE);
            answerButtonA.setVisibility(View.VISIBLE);
            answerButtonB.setVisibility(View.VISIBLE);
            answerButtonC.setVisibility(View.VISIBLE);
            answerButtonD.setVisibility(View.VISIBLE);
            SoundPoolFactory.fadeButton(questionText1, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(hintButton, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonA, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonB, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonC, 1.0f, delay, null);
            SoundPoolFactory.fadeButton(answerButtonD, 1.0f, delay, null);
        }
    }

    /**
     * Registers this activity for the controls each layout has. The header and answer buttons are
     * always registered, the listen button in layout 0 only in sound mode, the demo and quiz
     * controls in layout 1, and browsing and hint in layout 2.
     */
    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        soundToggle.setOnClickListener(this);
        answersToggle.setOnClickListener(this);
        answerButtonA.setOnClickListener(this);
        answerButtonB.setOnClickListener(this);
        answerButtonC.setOnClickListener(this);
        answerButtonD.setOnClickListener(this);
        if (layoutType == 0) {
            if (answerMode == 3) listenButton.setOnClickListener(this);
        } else if (layoutType == 1) {
            listenDemoButton.setOnClickListener(this);
            picDemo.setOnClickListener(this);
            previousButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            listenButton.setOnClickListener(this);
            picView.setOnClickListener(this);
        } else if (layoutType == 2) {
            previousButton.setOnClickListener(this);
            nextButton.setOnClickListener(this);
            hintButton.setOnClickListener(this);
        }
    }

    /**
     * Shows text in a small non-cancelable dialog unless another dialog is flagged, and sets the
     * flag itself. A DelayedRunnable with code 4 is posted one second later through the object
     * SoundPoolFactory.showDialog returns. A second toggle tap within that second gets no toast.
     */
    public final void showToast(String text) {
        if (!dialogShowing) {
            dialogShowing = true;
            View toastView = getLayoutInflater().inflate(R.layout.d_toast, null);
            TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
            toastText.setText(text);
            DialogBuilder builder = new DialogBuilder(this);
            toastDialog = builder.create();
            toastDialog.setCancelable(false);
            toastDialog.setView(toastView);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            SoundPoolFactory.showDialog(toastDialog).postDelayed(new DelayedRunnable(this, 4), 1000L);
        }
    }

    // Shows the instruction dialog the first three times for this quiz type
    public final void showInstructionOnce() {
        // The count is stored per quizKeyName and raised before the dialog opens, so a dialog that
        // onPause dismisses still counts. Counts 0, 1 and 2 show it; from the fourth call on, the
        // answers fade in at once.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        String showKey = AppHelpers.instructionCountKey(quizKeyName);
        int showCount = prefs.getInt(showKey, 0);
        if (showCount < 3) {
            String imgName = AppHelpers.instructionImageName(quizKeyName, appLanguage);
            String txtName = AppHelpers.instructionTextName(quizKeyName, keyLanguage);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(showKey, showCount + 1);
            editor.commit();

            View dialogView = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
            RelativeLayout rLayoutI = dialogView.findViewById(R.id.rLayoutI);
            ImageView bView = dialogView.findViewById(R.id.iInst);
            TextView aText = dialogView.findViewById(R.id.tInst);
            ImageView bDismiss = dialogView.findViewById(R.id.bDismissI);

            if (darkMode) {
                rLayoutI.setBackgroundResource(R.drawable.a_rt_r16_g75);
                aText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                aText.setTextColor(getResources().getColor(R.color.grey_3));
            }
            if (largeLayout) aText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);

            // Image and text are looked up by name: the image uses appLanguage, the text
            // keyLanguage.
            bView.setBackgroundResource(getResources().getIdentifier(imgName, "drawable", getPackageName()));
            aText.setText(getString(getResources().getIdentifier(txtName, "string", getPackageName())));

            DialogBuilder dBuilder = new DialogBuilder(this);
            instructionDialog = dBuilder.create();
            instructionDialog.setCancelable(false);
            instructionDialog.setView(dialogView);
            instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            instructionDialog.show();

            // The dismiss button gets ActionClickListener code 2. If onPause closes the dialog
            // instead, it calls animateAnswersIn itself.
            bDismiss.setOnClickListener(new ActionClickListener(this, 2));
        } else {
            animateAnswersIn();
        }
    }

    /**
     * Writes the four layout 1 options in upper case and keeps them in optionA to optionD, then
     * resets backgrounds and enables the buttons. Answers are checked by slot number, so the case
     * change does not affect scoring.
     */
    public final void setAnswerOptions(String opA, String opB, String opC, String opD) {
        optionA = opA.toUpperCase();
        optionB = opB.toUpperCase();
        optionC = opC.toUpperCase();
        optionD = opD.toUpperCase();

        answerButtonA.setText(optionA);
        answerButtonB.setText(optionB);
        answerButtonC.setText(optionC);
        answerButtonD.setText(optionD);

        answerButtonA.setBackgroundResource(R.drawable.a_square_b);
        answerButtonB.setBackgroundResource(R.drawable.a_square_b);
        answerButtonC.setBackgroundResource(R.drawable.a_square_b);
        answerButtonD.setBackgroundResource(R.drawable.a_square_b);
        answerButtonA.setEnabled(true);
        answerButtonB.setEnabled(true);
        answerButtonC.setEnabled(true);
        answerButtonD.setEnabled(true);
    }

    /**
     * Builds "prefix: " plus the on or off word, found under the string name
     * AppHelpers.onOffStringName returns for keyLanguage and state. With a prefix of "Sounds", the
     * result reads "Sounds: " followed by that word.
     */
    public final String getLocalizedString(String prefixKey, boolean state) {
        StringBuilder sb = StringUtils.builder(SoundPoolFactory.concat(prefixKey, ": "));
        String stateStr = AppHelpers.onOffStringName(keyLanguage, state);
        int resId = getResources().getIdentifier(stateStr, "string", getPackageName());
        return sb.append(getString(resId)).toString();
    }

    /**
     * Reads settings and extras, builds the data for the layout, computes view sizes from the
     * screen, then inflates and styles the layout. It then starts the first step: the first letter
     * question, the first example word or the first kanji card. Clips are not loaded here; the
     * onResume that follows does that.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature 1 is Window.FEATURE_NO_TITLE, which has to be requested before setContentView
        // adds content.
        requestWindowFeature(1);
        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        answersHidden = prefs.getBoolean(getString(R.string.answers_off), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // Sounds count as off unless the user has turned them on; scheduleFeedback posts nothing
        // while this is true.
        soundsMuted = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        quizKey = prefs.getString(getString(R.string.key_ct), "alphabet");
        quizKeyDefault = prefs.getString(getString(R.string.key_qt), "alpq");
        // Without extras, setNumber and layoutType stay 0 and setName stays null, so the letter
        // quiz for set 0 runs.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.setNumber = extras.getInt(getString(R.string.set_no), 0);
            setName = extras.getString(getString(R.string.setname), "SET1");
            this.layoutType = extras.getInt("LAYOUT_TYPE", 0);
        }
        // setNumber packs a letter set and a mode. For the thai key three numbers share a set
        // (remainders 0, 1, 2 give modes 1, 2, 3); otherwise four do, and remainders 2 and 3 both
        // give mode 3. Example: setNumber 6 with the default key gives remainder 2, mode 3,
        // setIndex (6 - 2) / 4 = 1 and setOffset 5.
        if (layoutType == 0) {
            roundSize = 5;
            int setIndex;
            if (quizKey.equals("thai")) {
                int number = this.setNumber;
                int remainder = number % 3;
                if (remainder == 0) {
                    answerMode = 1;
                } else if (remainder == 1) {
                    answerMode = 2;
                    number--;
                } else {
                    answerMode = 3;
                    number -= 2;
                }
                setIndex = number / 3;
            } else {
                int number = this.setNumber;
                int remainder = number % 4;
                if (remainder == 0) {
                    answerMode = 1;
                } else if (remainder == 1) {
                    answerMode = 2;
                    number--;
                } else {
                    answerMode = 3;
                    number -= 2;
                }
                setIndex = number / 4;
            }
            this.setOffset = setIndex * 5;
        } else if (layoutType == 1) {
            // With answers hidden no dialog is waited on, so the post-answer wait drops from 1200
            // to 500 ms.
            if (answersHidden) answerDelay = 500;
            // Word items come from the XML resource "quiz_" plus quizKey, one per element named by
            // the set name. The demo, the quiz and the sound slots all index this list.
            wordItems = loadXmlItems("quiz_" + quizKey, setName);
            buildQuestionList();
        } else if (layoutType == 2) {
            quizKeyName = "KJQ";
            // keyLanguage picks the kanji data file that holds its translation column. Any other
            // language falls back to kanji1 and is switched to "en".
            if (keyLanguage.equals("es") || keyLanguage.equals("fr") || keyLanguage.equals("ru")) {
                kanjiData = loadXmlItems("kanji2", "item");
            } else if (keyLanguage.equals("pt") || keyLanguage.equals("it") || keyLanguage.equals("de")) {
                kanjiData = loadXmlItems("kanji3", "item");
            } else if (keyLanguage.equals("th") || keyLanguage.equals("vi") || keyLanguage.equals("in")) {
                kanjiData = loadXmlItems("kanji4", "item");
            } else if (keyLanguage.equals("pl")) {
                kanjiData = loadXmlItems("kanji5", "item");
            } else if (keyLanguage.equals("ko") || keyLanguage.equals("chs") || keyLanguage.equals("cht")) {
                kanjiData = loadXmlItems("kanji1", "item");
            } else {
                kanjiData = loadXmlItems("kanji1", "item");
                keyLanguage = "en";
            }
            kanjiItems = new ArrayList();
            // Five browse cards per set: setNumber 2 takes entries 10 to 14 of the data file.
            for (int i = setNumber * 5; i < (setNumber * 5) + 5; i++) {
                kanjiItems.add((HashMap) kanjiData.get(i));
            }
            ArrayList quizItems = loadXmlItems("kanji_quiz", setName);
            // These languages fall back to English for the quiz translations. The fallback also
            // applies to every later lookup keyed by keyLanguage, such as the cards, the toasts
            // and the instruction text.
            if (keyLanguage.equals("ja") || keyLanguage.equals("sv") || keyLanguage.equals("cs") || keyLanguage.equals("nl") || keyLanguage.equals("da")
                    || keyLanguage.equals("fi") || keyLanguage.equals("ro") || keyLanguage.equals("tr") || keyLanguage.equals("ms") || keyLanguage.equals("fa")
                    || keyLanguage.equals("ar") || keyLanguage.equals("km") || keyLanguage.equals("ne") || keyLanguage.equals("hi")) {
                keyLanguage = "en";
            }
            // Questions follow this shuffled order, and the "rd2" readings of all items form the
            // answer pool.
            Collections.shuffle(quizItems);
            String[] readings = new String[quizItems.size()];
            for (int i = 0; i < quizItems.size(); i++) {
                readings[i] = (String) ((HashMap) quizItems.get(i)).get("rd2");
            }
            ArrayList questions = new ArrayList();
            for (int i = 0; i < quizItems.size(); i++) {
                String reading = (String) ((HashMap) quizItems.get(i)).get("rd2");
                // Distractors come from the distinct readings of the whole set minus this one.
                // Three are drawn and shuffled with the correct reading into the four option
                // slots. Example: readings a, b, c, d, e for the question with c draw three of a,
                // b, d and e.
                ArrayList distractors = new ArrayList(new HashSet(Arrays.asList(readings)));
                distractors.remove(reading);
                Collections.shuffle(distractors);
                ArrayList options = new ArrayList();
                options.add((String) distractors.get(0));
                options.add((String) distractors.get(1));
                options.add((String) distractors.get(2));
                options.add(reading);
                Collections.shuffle(options);
                QuizItem question = new QuizItem();
                question.word = (String) ((HashMap) quizItems.get(i)).get("word");
                question.kanji = (String) ((HashMap) quizItems.get(i)).get("kj");
                question.reading = (String) ((HashMap) quizItems.get(i)).get("rd1");
                question.translation = (String) ((HashMap) quizItems.get(i)).get(keyLanguage);
                question.correctAnswer = reading;
                question.option1 = (String) options.get(0);
                question.option2 = (String) options.get(1);
                question.option3 = (String) options.get(2);
                question.option4 = (String) options.get(3);
                questions.add(question);
            }
            this.kanjiQuestions = questions;
            this.questionCount = questions.size();
        }

        // Sizes come from the screen in pixels. For a 1080 by 1920 screen: hint 270, answer width
        // 432, icons 216, widened hint 864, demo picture 480, quiz buttons 320 and word image
        // height 240.
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

        hintSize = screenWidth / 4;
        this.answerWidth = (screenWidth * 4) / 10;
        this.iconSize = screenWidth / 5;
        this.hintWidth = (screenWidth * 8) / 10;
        this.picSize = screenHeight / 4;
        this.buttonSize = screenHeight / 6;
        this.smallSize = screenHeight / 8;
        this.answerSide = largeLayout ? (screenWidth * 3) / 10 : this.answerWidth;
        // One score bar step per question: 10 for the two letter rounds, 15 for the three word
        // passes, and the question count for kanji.
        int stepCount = 10;
        if (this.layoutType == 1) {
            stepCount = 15;
        } else if (this.layoutType == 2) {
            stepCount = this.questionCount;
        }

        // The steps share a third of the screen width. At 1080 pixels, layout 0 gets 360 / 10 = 36
        // per step. Padding is 80, or 40 on screens under 800 pixels wide, for a bar width of 440.
        this.stepWidth = (screenWidth / 3) / stepCount;
        if (this.layoutType == 2) {
            this.scoreBarPadding = AppHelpers.barPadding(screenWidth);
            scoreBarWidth = this.scoreBarPadding + (this.questionCount * this.stepWidth);
        } else {
            this.scoreBarPadding = screenWidth < 800 ? 40 : 80;
            scoreBarWidth = (stepCount * this.stepWidth) + this.scoreBarPadding;
        }

        // Each layout has its own XML, and the lookups below ask only for the views that layout
        // defines.
        if (this.layoutType == 0) {
            setContentView(R.layout.z_alp_quiz1);
        } else if (this.layoutType == 1) {
            setContentView(R.layout.z_alp_quiz2);
        } else if (this.layoutType == 2) {
            setContentView(R.layout.z_alp_quiz_kanji);
        }

        rootLayout = findViewById(R.id.rLayout);
        backButton = findViewById(R.id.iGoBack);
        soundToggle = findViewById(R.id.iSounds);
        answersToggle = findViewById(R.id.iAnswers);
        answerButtonA = findViewById(R.id.bAnswerA);
        answerButtonB = findViewById(R.id.bAnswerB);
        answerButtonC = findViewById(R.id.bAnswerC);
        answerButtonD = findViewById(R.id.bAnswerD);
        if (this.layoutType == 0) {
            TextView topText = findViewById(R.id.tTop);
            listenButton = findViewById(R.id.iListen);
            questionText1 = findViewById(R.id.tQuestion);
        } else if (this.layoutType == 1) {
            alphabetText1 = findViewById(R.id.tAlp1);
            alphabetText2 = findViewById(R.id.tAlp2);
            exampleImage = findViewById(R.id.iExample);
            exampleText = findViewById(R.id.tExample);
            picDemo = findViewById(R.id.iPicDemo);
            listenDemoButton = findViewById(R.id.iListenDemo);
            nextButton = findViewById(R.id.iNext);
            previousButton = findViewById(R.id.iPrevious);
            listenButton = findViewById(R.id.iListen);
            picView = findViewById(R.id.iPic);
            wordImage = findViewById(R.id.iWord);
            wordText = findViewById(R.id.tWord);
        } else if (this.layoutType == 2) {
            kanjiText1 = findViewById(R.id.textView1);
            kanjiText2 = findViewById(R.id.textView2);
            kanjiText3 = findViewById(R.id.textView3);
            kanjiText4 = findViewById(R.id.textView4);
            previousButton = findViewById(R.id.iPrevious);
            nextButton = findViewById(R.id.iNext);
            questionText1 = findViewById(R.id.tQuestion);
            hintButton = findViewById(R.id.bHint);
        }

        // Theme colours
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            if (this.layoutType == 0) {
                this.questionText1.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                this.questionText1.setTextColor(getResources().getColor(R.color.grey_3));
            } else if (this.layoutType == 2) {
                this.kanjiText1.setBackgroundResource(R.drawable.a_text_g60);
                this.kanjiText2.setBackgroundResource(R.drawable.a_rt_r16p12_g60);
                this.kanjiText3.setBackgroundResource(R.drawable.a_rt_r16p12_g60);
                this.kanjiText4.setBackgroundResource(R.drawable.a_rt_r16p12_g60);
                this.kanjiText1.setTextColor(getResources().getColor(R.color.grey_3));
                this.kanjiText2.setTextColor(getResources().getColor(R.color.grey_3));
                this.kanjiText3.setTextColor(getResources().getColor(R.color.grey_3));
                this.kanjiText4.setTextColor(getResources().getColor(R.color.grey_3));
                this.questionText1.setBackgroundResource(R.drawable.a_rt_r8p4_g60);
                this.questionText1.setTextColor(getResources().getColor(R.color.grey_3));
            }
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
            if (this.layoutType == 0) {
                this.questionText1.setBackgroundResource(R.drawable.a_text_wbx);
                this.questionText1.setTextColor(getResources().getColor(R.color.grey_60));
            } else if (this.layoutType == 2) {
                this.kanjiText1.setBackgroundResource(R.drawable.a_text_wb);
                this.kanjiText2.setBackgroundResource(R.drawable.a_rt_r16p12_w98);
                this.kanjiText3.setBackgroundResource(R.drawable.a_rt_r16p12_w98);
                this.kanjiText4.setBackgroundResource(R.drawable.a_rt_r16p12_w98);
                this.kanjiText1.setTextColor(getResources().getColor(R.color.grey_60));
                this.kanjiText2.setTextColor(getResources().getColor(R.color.grey_60));
                this.kanjiText3.setTextColor(getResources().getColor(R.color.grey_60));
                this.kanjiText4.setTextColor(getResources().getColor(R.color.grey_60));
                this.questionText1.setBackgroundResource(R.drawable.a_rt_r8p4_w98);
                this.questionText1.setTextColor(getResources().getColor(R.color.grey_60));
            }
        }

        RelativeLayout rScoreBar = findViewById(R.id.rScoreBar);
        this.scoreText = rScoreBar.findViewById(R.id.tScoreText);
        this.totalText = rScoreBar.findViewById(R.id.tTotal);
        this.scoreBackground = rScoreBar.findViewById(R.id.tBkgd);
        // The bar container is 4 pixels wider than the computed bar.
        rScoreBar.getLayoutParams().width = this.scoreBarWidth + 4;
        // 4 is View.INVISIBLE. It is used throughout this class for hidden views that keep their
        // space.
        this.scoreText.setVisibility(4);
        updateScoreBar();

        this.soundToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.soundsMuted), "drawable", getPackageName()));
        this.answersToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.answersHidden), "drawable", getPackageName()));

        if (this.layoutType == 0) {
            this.questionText1.requestLayout();
            this.questionText1.getLayoutParams().height = this.answerSide;
            this.questionText1.getLayoutParams().width = this.answerSide;
            this.listenButton.requestLayout();
            this.listenButton.getLayoutParams().height = this.answerSide;
            this.listenButton.getLayoutParams().width = this.answerSide;
            this.answerButtonA.requestLayout();
            this.answerButtonA.getLayoutParams().height = this.answerSide;
            this.answerButtonA.getLayoutParams().width = this.answerSide;
            this.answerButtonB.requestLayout();
            this.answerButtonB.getLayoutParams().height = this.answerSide;
            this.answerButtonB.getLayoutParams().width = this.answerSide;
            this.answerButtonC.requestLayout();
            this.answerButtonC.getLayoutParams().height = this.answerSide;
            this.answerButtonC.getLayoutParams().width = this.answerSide;
            this.answerButtonD.requestLayout();
            this.answerButtonD.getLayoutParams().height = this.answerSide;
            this.answerButtonD.getLayoutParams().width = this.answerSide;
            // Only one prompt view stays visible: the listen button in sound mode, the question
            // text otherwise.
            if (this.answerMode != 3) {
                this.listenButton.setVisibility(4);
            } else {
                this.questionText1.setVisibility(4);
            }
        } else if (this.layoutType == 1) {
            this.listenDemoButton.requestLayout();
            this.listenDemoButton.getLayoutParams().height = this.iconSize;
            this.listenDemoButton.getLayoutParams().width = this.iconSize;
            this.picDemo.requestLayout();
            this.picDemo.getLayoutParams().height = this.picSize;
            this.picDemo.getLayoutParams().width = this.picSize;
            this.nextButton.requestLayout();
            this.nextButton.getLayoutParams().height = this.iconSize;
            this.nextButton.getLayoutParams().width = this.iconSize;
            this.previousButton.requestLayout();
            this.previousButton.getLayoutParams().height = this.iconSize;
            this.previousButton.getLayoutParams().width = this.iconSize;
            this.listenButton.requestLayout();
            this.listenButton.getLayoutParams().height = this.buttonSize;
            this.listenButton.getLayoutParams().width = this.buttonSize;
            this.picView.requestLayout();
            this.picView.getLayoutParams().height = this.buttonSize;
            this.picView.getLayoutParams().width = this.buttonSize;
            if (this.quizKey.equals("hangul")) {
                this.wordImage.requestLayout();
                this.wordImage.getLayoutParams().height = this.smallSize;
                this.wordImage.getLayoutParams().width = this.smallSize * 3;
            }
            this.wordText.requestLayout();
            this.wordText.getLayoutParams().height = this.buttonSize;
            this.answerButtonA.requestLayout();
            this.answerButtonA.getLayoutParams().height = this.buttonSize;
            this.answerButtonA.getLayoutParams().width = this.buttonSize;
            this.answerButtonB.requestLayout();
            this.answerButtonB.getLayoutParams().height = this.buttonSize;
            this.answerButtonB.getLayoutParams().width = this.buttonSize;
            this.answerButtonC.requestLayout();
            this.answerButtonC.getLayoutParams().height = this.buttonSize;
            this.answerButtonC.getLayoutParams().width = this.buttonSize;
            this.answerButtonD.requestLayout();
            this.answerButtonD.getLayoutParams().height = this.buttonSize;
            this.answerButtonD.getLayoutParams().width = this.buttonSize;
            if (!this.largeLayout) {
                this.wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.answerButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
                this.answerButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
                this.answerButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
                this.answerButtonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
            } else {
                this.wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 54.0f);
                this.answerButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.answerButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.answerButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.answerButtonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
            }
            // The quiz views stay invisible during the example walkthrough until animateAnswersIn
            // shows them.
            this.listenButton.setVisibility(4);
            this.picView.setVisibility(4);
            this.answerButtonA.setVisibility(4);
            this.answerButtonB.setVisibility(4);
            this.answerButtonC.setVisibility(4);
            this.answerButtonD.setVisibility(4);
            if (this.quizKey.equals("hangul")) {
                this.wordImage.setVisibility(4);
            } else {
                this.wordText.setVisibility(4);
            }
            // Hangul shows words as images and the other keys as text, so the demo's unused
            // example and word views are hidden.
            if (!this.quizKey.equals("hangul")) {
                this.exampleImage.setVisibility(4);
                this.wordImage.setVisibility(4);
            } else {
                this.exampleText.setVisibility(4);
                this.wordText.setVisibility(4);
            }
        } else if (this.layoutType == 2) {
            this.kanjiText1.requestLayout();
            this.kanjiText1.getLayoutParams().height = this.buttonSize;
            this.kanjiText1.getLayoutParams().width = this.buttonSize;
            this.previousButton.requestLayout();
            this.previousButton.getLayoutParams().height = this.iconSize;
            this.previousButton.getLayoutParams().width = this.iconSize;
            this.nextButton.requestLayout();
            this.nextButton.getLayoutParams().height = this.iconSize;
            this.nextButton.getLayoutParams().width = this.iconSize;
            this.questionText1.requestLayout();
            this.questionText1.getLayoutParams().height = this.buttonSize;
            setButtonSize(this.answerButtonA, this.buttonSize, this.answerWidth);
            setButtonSize(this.answerButtonB, this.buttonSize, this.answerWidth);
            setButtonSize(this.answerButtonC, this.buttonSize, this.answerWidth);
            setButtonSize(this.answerButtonD, this.buttonSize, this.answerWidth);
            setButtonSize(this.hintButton, this.hintSize, this.hintSize);
            if (!this.largeLayout) {
                this.questionText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.hintButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30.0f);
                this.answerButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
                this.answerButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
                this.answerButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
                this.answerButtonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32.0f);
            } else {
                this.questionText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 54.0f);
                this.hintButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36.0f);
                this.answerButtonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.answerButtonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.answerButtonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
                this.answerButtonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42.0f);
            }
        }
        // The kanji quiz views stay hidden while the five cards are browsed.
        if (this.layoutType == 2) {
            this.questionText1.setVisibility(4);
            this.hintButton.setVisibility(4);
            this.answerButtonA.setVisibility(4);
            this.answerButtonB.setVisibility(4);
            this.answerButtonC.setVisibility(4);
            this.answerButtonD.setVisibility(4);
        }

        if (this.layoutType == 0) {
            String strOther = "phonetic_quiz";
            // The phonetic array is shared by every script and indexed in step with the script's
            // own array, so index i in both names the same letter. Keys other than the four named
            // ones use alphabet_quiz.
            String[] phoneticArray = getResources().getStringArray(getResources().getIdentifier(strOther, "array", getPackageName()));
            String[] alphabetArray = this.quizKey.equals("hiragana") ? getResources().getStringArray(getResources().getIdentifier("hiragana_quiz", "array", getPackageName())) : this.quizKey.equals("katakana") ? getResources().getStringArray(getResources().getIdentifier("katakana_quiz", "array", getPackageName())) : this.quizKey.equals("hangul") ? getResources().getStringArray(getResources().getIdentifier("hangul_quiz", "array", getPackageName())) : this.quizKey.equals("thai") ? getResources().getStringArray(getResources().getIdentifier("thai_quiz", "array", getPackageName())) : getResources().getStringArray(getResources().getIdentifier("alphabet_quiz", "array", getPackageName()));

            String[] audioArray = getResources().getStringArray(getResources().getIdentifier("alphabet_audio_quiz", "array", getPackageName()));
            this.alphabetItems = new ArrayList();
            this.choicePool = new ArrayList();
            // Each item maps "alphabet" and "phonetic", plus "audio" in sound mode, for one index
            // from setOffset to setOffset + 4. The pool receives whichever side the buttons will
            // show.
            for (int alphabetIndex = this.setOffset; alphabetIndex < this.setOffset + 5; alphabetIndex++) {
                HashMap<String, String> item = new HashMap<>();
                item.put("alphabet", alphabetArray[alphabetIndex]);
                item.put("phonetic", phoneticArray[alphabetIndex]);
                this.alphabetItems.add(item);
                if (this.answerMode == 1) this.choicePool.add(phoneticArray[alphabetIndex]);
                else this.choicePool.add(alphabetArray[alphabetIndex]);
                if (this.answerMode == 3) {
                    item.put("audio", audioArray[alphabetIndex]);
                }
            }
            // Question order is shuffled, the key list built and the first question filled before
            // the instruction step runs.
            Collections.shuffle(this.alphabetItems);
            buildQuestionList();
            loadAlphabetQuestion();
            bindClickListeners();
            showInstructionOnce();
        } else if (this.layoutType == 1) {
            if (this.quizKey.equals("hangul")) showHangulExample();
            else showWordExample();
            bindClickListeners();
        } else if (this.layoutType == 2) {
            showKanjiQuestion();
            bindClickListeners();
        }
    }

    /**
     * Every tap arrives here and branches on view id. Answer taps are ignored while answerLocked
     * is set; otherwise they go to the letter handler in layout 0 and the word handler in other
     * layouts, carrying the button number 1 to 4.
     */
    @Override
    public void onClick(View view) {
        int clickedId = view.getId();
        if (clickedId == R.id.bAnswerA) {
            if (!answerLocked) {
                if (this.layoutType == 0) {
                    handleAlphabetAnswer(1);
                } else if (this.layoutType > 0) {
                    handleWordAnswer(1);
                }
            }
        } else if (clickedId == R.id.bAnswerB) {
            if (!answerLocked) {
                if (this.layoutType == 0) {
                    handleAlphabetAnswer(2);
                } else if (this.layoutType > 0) {
                    handleWordAnswer(2);
                }
            }
        } else if (clickedId == R.id.bAnswerC) {
            if (!answerLocked) {
                if (this.layoutType == 0) {
                    handleAlphabetAnswer(3);
                } else if (this.layoutType > 0) {
                    handleWordAnswer(3);
                }
            }
        } else if (clickedId == R.id.bAnswerD) {
            if (!answerLocked) {
                if (this.layoutType == 0) {
                    handleAlphabetAnswer(4);
                } else if (this.layoutType > 0) {
                    handleWordAnswer(4);
                }
            }
        } else if (clickedId == R.id.iGoBack) {
            onBackPressed();
        } else if (clickedId == R.id.iSounds) {
            // The toggle flips, is saved under the sounds setting key and swaps its icon. It then
            // shows a toast built from the "is_gs_" string for keyLanguage. The answers toggle
            // below does the same for answersHidden.
            this.soundsMuted = !this.soundsMuted;
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            SoundPoolFactory.putBoolean(prefs, getString(R.string.sounds_off), this.soundsMuted);
            this.soundToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.soundsMuted), "drawable", getPackageName()));
            String soundsOnExp = getString(getResources().getIdentifier("is_gs_" + this.keyLanguage, "string", getPackageName()));
            showToast(getLocalizedString(soundsOnExp, this.soundsMuted));
        } else if (clickedId == R.id.iAnswers) {
            this.answersHidden = !this.answersHidden;
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            SoundPoolFactory.putBoolean(prefs, getString(R.string.answers_off), this.answersHidden);
            this.answersToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(this.answersHidden), "drawable", getPackageName()));
            String answersOnExp = getString(getResources().getIdentifier("is_sa_" + this.keyLanguage, "string", getPackageName()));
            showToast(getLocalizedString(answersOnExp, this.answersHidden));
        } else if (clickedId == R.id.iNext) {
            if (this.layoutType == 1) {
                // Next steps through example words 0 to 4. On the last word it fades out the demo
                // views, handing AnimEndListener codes 0 to 7, and starts the quiz.
                if (this.wordIndex < questionsPerSet - 1) {
                    this.wordIndex++;
                    if (this.quizKey.equals("hangul")) {
                        showHangulExample();
                    } else {
                        showWordExample();
                    }
                } else {
                    alphabetText1.setVisibility(4);
                    alphabetText2.setVisibility(4);
                    picDemo.setVisibility(4);
                    listenDemoButton.setVisibility(4);
                    previousButton.setVisibility(4);
                    nextButton.setVisibility(4);
                    alphabetText1.animate().alpha(0.0f).setDuration(fadeDuration).setListener(new AnimEndListener(this, 0));
                    alphabetText2.animate().alpha(0.0f).setDuration(fadeDuration).setListener(new AnimEndListener(this, 1));
                    SoundPoolFactory.fadeTo(picDemo, 0.0f, fadeDuration).setListener(new AnimEndListener(this, 2));
                    SoundPoolFactory.fadeTo(listenDemoButton, 0.0f, fadeDuration).setListener(new AnimEndListener(this, 3));
                    SoundPoolFactory.fadeTo(previousButton, 0.0f, fadeDuration).setListener(new AnimEndListener(this, 4));
                    SoundPoolFactory.fadeTo(nextButton, 0.0f, fadeDuration).setListener(new AnimEndListener(this, 5));
                    if (this.quizKey.equals("hangul")) {
                        exampleImage.setVisibility(4);
                        SoundPoolFactory.fadeTo(exampleImage, 0.0f, fadeDuration).setListener(new AnimEndListener(this, 6));
                    } else {
                        exampleText.setVisibility(4);
                        exampleText.animate().alpha(0.0f).setDuration(fadeDuration).setListener(new AnimEndListener(this, 7));
                    }
                    // The examples are shown in file order; the quiz order is shuffled only now.
                    // alphabetList keeps the earlier order until onResume rebuilds it with the
                    // sound slots, and the listen lookup goes by it.
                    Collections.shuffle(wordItems);
                    if (this.quizKey.equals("hangul")) {
                        loadHangulQuestion();
                    } else {
                        loadWordQuestion();
                    }
                    showInstructionOnce();
                }
            } else if (this.layoutType == 2) {
                // In layout 2 the same button browses cards 0 to 4 through progressCount. Past the
                // last card, the card views fade out (codes 8 to 13) and the first kanji question
                // loads.
                if (this.progressCount < 4) {
                    this.progressCount++;
                    showKanjiQuestion();
                } else {
                    kanjiText1.setVisibility(4);
                    kanjiText2.setVisibility(4);
                    kanjiText3.setVisibility(4);
                    kanjiText4.setVisibility(4);
                    previousButton.setVisibility(4);
                    nextButton.setVisibility(4);
                    kanjiText1.animate().alpha(0.0f).setDuration(fadeDuration).setListener(new AnimEndListener(this, 8));
                    kanjiText2.animate().alpha(0.0f).setDuration(fadeDuration).setListener(new AnimEndListener(this, 9));
                    kanjiText3.animate().alpha(0.0f).setDuration(fadeDuration).setListener(new AnimEndListener(this, 10));
                    kanjiText4.animate().alpha(0.0f).setDuration(fadeDuration).setListener(new AnimEndListener(this, 11));
                    SoundPoolFactory.fadeTo(previousButton, 0.0f, fadeDuration).setListener(new AnimEndListener(this, 12));
                    SoundPoolFactory.fadeTo(nextButton, 0.0f, fadeDuration).setListener(new AnimEndListener(this, 13));
                    loadKanjiQuestion();
                    showInstructionOnce();
                }
            }
        } else if (clickedId == R.id.iPrevious) {
            if (this.layoutType == 1) {
                if (this.wordIndex > 0) {
                    this.wordIndex--;
                    if (this.quizKey.equals("hangul")) {
                        showHangulExample();
                    } else {
                        showWordExample();
                    }
                }
            } else {
                // Previous stops at the first word or card. The else branch serves layout 2, the
                // only other layout that registers this button.
                if (this.progressCount > 0) {
                    this.progressCount--;
                    showKanjiQuestion();
                }
            }
        } else if (clickedId == R.id.iPic) {
            // Reveals the word's picture in place of the question-mark circle shown from the fifth
            // answer on.
            this.picView.setBackgroundResource(getResources().getIdentifier(this.pictureName, "drawable", getPackageName()));
            this.picView.setImageResource(0);
        } else if (clickedId == R.id.iListen) {
            // The sound slot is the position of correctAnswer in alphabetList, which was built in
            // the same order soundIds were loaded. Playback is skipped while an answer is locked,
            // while the pool is released, or when the slot is 0.
            int alphabetIndex = this.alphabetList.indexOf(this.correctAnswer);
            if (!answerLocked && this.soundPool != null && soundIds[alphabetIndex] != 0) {
                this.soundPool.play(soundIds[alphabetIndex], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        } else if (clickedId == R.id.iListenDemo) {
            // The demo plays the slot of the example on screen. wordItems is still in file order
            // then, which is the order the slots were loaded in.
            if (this.soundPool != null && soundIds[wordIndex] != 0) {
                this.soundPool.play(soundIds[wordIndex], 1.0f, 1.0f, 0, 0, 1.0f);
            }
        } else if (clickedId == R.id.bHint) {
            // The hint widens the button to hintWidth and shows the reading; loadKanjiQuestion
            // shrinks it back.
            this.hintButton.setBackgroundResource(R.drawable.a_multi_o);
            this.hintButton.requestLayout();
            this.hintButton.getLayoutParams().width = this.hintWidth;
            this.hintButton.setText(this.hintText);
        }
    }

    /**
     * Scores a layout 0 tap: it locks input, advances questionIndex, highlights the result and
     * adds 10 points on a match. It then queues the feedback, grows the score bar by one step, and
     * builds the answer dialog, or posts a DelayedRunnable with code 1 after answerDelay when
     * answers are hidden.
     */
    public final void handleAlphabetAnswer(int answer) {
        answerLocked = true;
        questionIndex++;
        if (answerMode == 3) {
            listenButton.setBackgroundResource(R.drawable.a_circle_g);
        }

        if (answer == correctAnswerIndex) {
            highlightCorrect(correctAnswerIndex);
            score += 10;
            feedbackImageName = "a_bunnysml";
            scheduleFeedback(true);
        } else {
            highlightWrong(answer);
            highlightCorrect(correctAnswerIndex);
            feedbackImageName = "a_bunnysad";
            scheduleFeedback(false);
        }
        // Example: the fourth answer in layout 0 at 36 pixels a step makes scoreProgress 144,
        // drawn 224 wide with 80 padding.
        scoreProgress += stepWidth;
        updateScoreBar();

        if (!answersHidden) {
            showAnswerDialog();
        } else {
            new Handler().postDelayed(new DelayedRunnable(this, 1), answerDelay);
        }
    }

    /**
     * Rebuilds alphabetList from the current order of alphabetItems (layout 0) or wordItems
     * (layout 1); layout 2 gets an empty list. loadSounds has to follow it so the list and
     * soundIds agree.
     */
    public final void buildQuestionList() {
        alphabetList = new ArrayList();
        if (layoutType == 0) {
            for (int i = 0; i < alphabetItems.size(); i++) {
                alphabetList.add((String) ((HashMap) alphabetItems.get(i)).get("alphabet"));
            }
        } else if (layoutType == 1) {
            for (int j = 0; j < wordItems.size(); j++) {
                alphabetList.add((String) ((HashMap) wordItems.get(j)).get("alp"));
            }
        }
    }

    /**
     * Builds a fresh pool each time the screen returns, since onPause released the old one. It
     * then rebuilds the key list and reloads all clips in that order, and reshows an answer dialog
     * that onPause dismissed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        AudioAttributes audioAttrs = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).setUsage(AudioAttributes.USAGE_MEDIA)
                .build();
        // With one stream, at most one clip plays at a time.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttrs).build();
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 0));
        buildQuestionList();
        loadSounds();
        if (answerDialogHidden) {
            answerDialogHidden = false;
            answerDialog.show();
        }
    }

    @Override
    public final void onPause() {
        // Releasing and nulling the pool makes the play handlers skip playback until onResume.
        // Open dialogs are dismissed so none outlive the window; the answer dialog, whose button
        // leads on, is shown again on resume.
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
        if (this.answerDialog != null && this.answerDialog.isShowing()) {
            this.answerDialog.dismiss();
            answerDialogHidden = true;
        }
        if (this.extraDialog != null && this.extraDialog.isShowing()) this.extraDialog.dismiss();
        if (this.instructionDialog != null && this.instructionDialog.isShowing()) {
            this.instructionDialog.dismiss();
            // The instruction's dismiss button is gone with the dialog, so the answers are faded
            // in here instead of staying hidden.
            animateAnswersIn();
        }
        if (this.toastDialog != null && this.toastDialog.isShowing()) this.toastDialog.dismiss();
        if (this.backDialog != null && this.backDialog.isShowing()) {
            this.backDialog.dismiss();
            // The back menu's guard is cleared with it, so the back key can open the menu again.
            this.dialogShowing = false;
        }
        super.onPause();
    }

    /**
     * Text version for keys other than hangul. It shows the word ("wd") with the letter in red,
     * then sets up the answer and picture like loadHangulQuestion, including the staged help by
     * progressCount and the random slot for the correct phonetic.
     */
    public final void loadWordQuestion() {
        String wordForm = (String) ((HashMap) wordItems.get(questionIndex)).get("wd");
        String targetLetter = (String) ((HashMap) wordItems.get(questionIndex)).get("alp");
        String prefix = "";
        String leftPart = "";
        String rightPart = "";
        boolean letterFound = false;
        // Same split as in loadKanjiQuestion: every matching character is dropped, and one red
        // copy goes between the part before the first match and everything after it.
        for (int i = 0; i < wordForm.length(); i++) {
            String letter = wordForm.substring(i, i + 1);
            if (!letter.equals(targetLetter)) {
                if (!letterFound) {
                    leftPart = StringUtils.concat(new StringBuilder(), leftPart, letter);

                } else {
                    rightPart = StringUtils.concat(new StringBuilder(), rightPart, letter);
                }
            } else if (letter.equals(targetLetter)) {
                letterFound = true;
            }
        }
        // For this one fixed word, the label is only the whole word in red, with nothing before or
        // after it. Every other word gets its left part as the prefix.
        if (wordForm.equals("\u307f\u307f")) {
            rightPart = "";
            targetLetter = "\u307f\u307f";
        } else {
            prefix = leftPart;
        }
        String wordLabel = prefix + "<font color='red'>" + targetLetter + "</font>" + rightPart;
        wordText.setText(Html.fromHtml(wordLabel), TextView.BufferType.SPANNABLE);
        correctAnswer = (String) ((HashMap) wordItems.get(questionIndex)).get("alp");
        pictureName = (String) ((HashMap) wordItems.get(questionIndex)).get("p");
        wordCaption = (String) ((HashMap) wordItems.get(questionIndex)).get("alp") + "\n" + (String) ((HashMap) wordItems.get(questionIndex)).get("ph");
        ArrayList wordPronunciations = new ArrayList();
        for (int i = 0; i < 5; i++) {
            wordPronunciations.add((String) ((HashMap) wordItems.get(i)).get("ph"));
        }
        correctPhonetic = (String) ((HashMap) wordItems.get(questionIndex)).get("ph");
        wordPronunciations.remove(correctPhonetic);
        Collections.shuffle(wordPronunciations);
        String distractor1 = (String) wordPronunciations.get(0);
        String distractor2 = (String) wordPronunciations.get(1);
        String distractor3 = (String) wordPronunciations.get(2);
        if (progressCount < 5) {
            picView.setBackgroundResource(getResources().getIdentifier(pictureName, "drawable", getPackageName()));
            picView.setImageResource(0);
        } else {
            picView.setBackgroundResource(R.drawable.a_circle_p);
            picView.setImageResource(R.drawable.mi_questionmark);
        }
        if (progressCount < 10) {
            listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
        } else {
            listenButton.setEnabled(false);
        }
        int optionIndex = new Random().nextInt(4) + 1;
        correctAnswerIndex = optionIndex;
        if (optionIndex == 1) {
            setAnswerOptions(correctPhonetic, distractor1, distractor2, distractor3);
        } else if (optionIndex == 2) {
            setAnswerOptions(distractor1, correctPhonetic, distractor2, distractor3);
        } else if (optionIndex == 3) {
            setAnswerOptions(distractor1, distractor2, correctPhonetic, distractor3);
        } else if (optionIndex == 4) {
            setAnswerOptions(distractor1, distractor2, distractor3, correctPhonetic);
        }
        answerLocked = false;
    }

    /**
     * Once the quiz ends, the back key leaves with a slide transition. Before that it opens the
     * back menu, guarded by dialogShowing so only one opens. The menu button uses
     * ActionClickListener code 0 and the dismiss button code 1.
     */
    @Override
    public final void onBackPressed() {
        if (finished) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        } else if (!dialogShowing) {
            dialogShowing = true;
            View backDialogView = getLayoutInflater().inflate(R.layout.d_back_menu, null);

            RelativeLayout rLayoutB = backDialogView.findViewById(R.id.rLayoutB);
            ImageView bMenu = backDialogView.findViewById(R.id.bMenu);
            ImageView bDismissB = backDialogView.findViewById(R.id.bDismissB);
            if (darkMode) {
                rLayoutB.setBackgroundResource(R.drawable.a_rt_r16_g75);
            }

            DialogBuilder backDialogBuilder = new DialogBuilder(this);
            backDialog = backDialogBuilder.create();
            backDialog.setCancelable(false);
            backDialog.setView(backDialogView);
            backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            backDialog.show();

            bMenu.setOnClickListener(new ActionClickListener(this, 0));

            bDismissB.setOnClickListener(new ActionClickListener(this, 1));
        }
    }

    /**
     * Shows example word wordIndex in file order: the letter in red with its phonetic in upper
     * case, then the word's phonetic and text, and its picture. The word is shown again with the
     * letter highlighted, using the same split rule as loadWordQuestion.
     */
    public final void showWordExample() {
        String wordLabel = "<font color='red'>" + (String)((HashMap) wordItems.get(wordIndex)).get("alp") + "</font>    " + ((String) ((HashMap) wordItems.get(wordIndex)).get("ph")).toUpperCase();
        alphabetText1.setText(Html.fromHtml(wordLabel), TextView.BufferType.SPANNABLE);
        alphabetText2.setText((String) ((HashMap) wordItems.get(wordIndex)).get("wdph") + "\n" + (String) ((HashMap) wordItems.get(wordIndex)).get("wd"));
        picDemo.setBackgroundResource(getResources().getIdentifier((String) ((HashMap) wordItems.get(wordIndex)).get("p"), "drawable", getPackageName()));

        String wordForm = (String) ((HashMap) wordItems.get(wordIndex)).get("wd");
        String targetLetter = (String) ((HashMap) wordItems.get(wordIndex)).get("alp");
        String prefix = "";
        String leftPart = "";
        String rightPart = "";
        boolean letterFound = false;
        for (int i = 0; i < wordForm.length(); i++) {
            String letter = wordForm.substring(i, i + 1);
            if (letter.equals(targetLetter)) {
                letterFound = true;
            } else if (!letterFound) {
                leftPart = StringUtils.concat(new StringBuilder(), leftPart, letter);

            } else {
                rightPart = StringUtils.concat(new StringBuilder(), rightPart, letter);
            }
        }
        if (wordForm.equals("\u307f\u307f")) {
            rightPart = "";
            targetLetter = "\u307f\u307f";
        } else {
            prefix = leftPart;
        }
        String wordPronunciation = prefix + "<font color='red'>" + targetLetter + "</font>" + rightPart;
        exampleText.setText(Html.fromHtml(wordPronunciation), TextView.BufferType.SPANNABLE);
    }

    /**
     * Hangul example: the letter in red with its phonetic, then the word text and its phonetic in
     * the reverse order of showWordExample, the picture, and the word image from "pn2".
     */
    public final void showHangulExample() {
        String wordLabel = "<font color='red'>" + (String) ((HashMap) wordItems.get(wordIndex)).get("alp") + "</font>    " + (String) ((HashMap) wordItems.get(wordIndex)).get("ph");
        alphabetText1.setText(Html.fromHtml(wordLabel), TextView.BufferType.SPANNABLE);
        alphabetText2.setText((String) ((HashMap) wordItems.get(wordIndex)).get("wd") + "\n" + (String) ((HashMap) wordItems.get(wordIndex)).get("wdph"));
        picDemo.setBackgroundResource(getResources().getIdentifier((String) ((HashMap) wordItems.get(wordIndex)).get("p"), "drawable", getPackageName()));
        exampleImage.setImageResource(getResources().getIdentifier((String) ((HashMap) wordItems.get(wordIndex)).get("pn2"), "drawable", getPackageName()));
    }

    /**
     * Scores a tap in layouts 1 and 2 the same way as handleAlphabetAnswer. Layout 1 also counts
     * progressCount, which picks the help stage of the next question, and greys the listen button.
     * With answers hidden it posts a DelayedRunnable with code 0 instead of code 1.
     */
    public final void handleWordAnswer(int answer) {
        answerLocked = true;
        questionIndex++;
        if (layoutType == 1) {
            progressCount++;
            listenButton.setBackgroundResource(R.drawable.a_circle_g);
        }
        if (answer == correctAnswerIndex) {
            highlightCorrect(correctAnswerIndex);
            score += 10;
            feedbackImageName = "a_bunnysml";
            scheduleFeedback(true);
        } else {
            highlightWrong(answer);
            highlightCorrect(correctAnswerIndex);
            feedbackImageName = "a_bunnysad";
            scheduleFeedback(false);
        }
        scoreProgress += stepWidth;
        updateScoreBar();
        if (!answersHidden) {
            showAnswerDialog();
        } else {
            new Handler().postDelayed(new DelayedRunnable(this, 0), answerDelay);
        }
    }

    /**
     * Draws the bar: the background spans scoreBarWidth and the filled part grows with answers.
     * Layout 2 takes the fill from AppHelpers.progressWidth for questionIndex steps. Otherwise the
     * fill is 0 before any answer, scoreProgress plus the padding while the two differ, and the
     * full bar width once scoreProgress reaches it.
     */
    public final void updateScoreBar() {
        scoreBackground.setWidth(scoreBarWidth);
        int targetWidth = scoreBarWidth;
        if (layoutType == 2) {
            int segmentWidth = stepWidth;
            totalText.setWidth(AppHelpers.progressWidth(questionIndex * segmentWidth, scoreBarWidth, scoreBarPadding));
        } else if (scoreProgress == 0) {
            totalText.setWidth(0);
        } else if (scoreProgress != targetWidth) {
            totalText.setWidth(scoreProgress + scoreBarPadding);
        } else {
            totalText.setWidth(scoreBarWidth);
        }
    }

    /**
     * Direct call to Activity.onBackPressed for goBack, which as a static method cannot call super
     * itself.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
