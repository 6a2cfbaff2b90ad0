/*
 * Runs one listen-and-write round over a shuffled word set. onCreate reads the settings and the
 * chosen set, shuffles its words and sizes the score bar; onResume loads every sound into a new
 * SoundPool, which onPause releases again. loadQuestion and checkAnswer then alternate over the
 * first questionCount words: each check adds to the score, the three ",,"-separated logs and the
 * bar, then hands off to the helper classes in app.listeners, which call startGame to go on. After
 * the last word, finished is set and onBackPressed leads to the results instead of asking before
 * leaving.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.WriteQuizAnswersRunnable;
import app.listeners.WriteQuizDismissListener;
import app.listeners.WriteQuizLoader;
import app.listeners.WriteQuizNavListener;
import app.listeners.WriteQuizRetryClickListener;
import app.listeners.WriteQuizShowDialog;
import app.listeners.WriteQuizSoundListener;
import app.listeners.WriteQuizSoundLoadListener;
import app.ui.util.AppUtilsKt;
import app.util.AppHelper;
import com.google.android.gms.ads.InterstitialAd;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

/**
 * Listen-and-write quiz on a set of the quiz menu: each question shows the word's picture and plays
 * its sound, and the player types the word. Ten points a right word; after the eighth the results
 * open in Answers (quiz type wq1, out of 80).
 */
public class WriteQuiz extends Activity implements View.OnClickListener {

    /**
     * questionIndex is the current word's position, and after a check it is the number of words
     * already answered; mode is the running score, 10 for each right word.
     */
    public int questionCount = 8, questionIndex, level, mode, loadedSoundCount, retryCount, correctSoundId, wrongSoundId,
            barWidth, barStep, barPadding;
    /**
     * The array is sized from questionCount's starting value, so the two must change together. An
     * entry stays 0 when its word has no sound, and playWord skips that entry.
     */
    public int[] soundIds = new int[questionCount];
    /**
     * finished switches onBackPressed from the leave prompt to the results; loadRetried lets the
     * ad branch run at most once.
     */
    public boolean listenEnabled, loadRetried, answersOff, soundOff, finished;
    /**
     * The three logs grow in step, each getting one entry ending in ",," per checked word.
     */
    public String questions = "", corrects = "", answers = "";
    // Extra keys of the results: mode is the score, level the set number.
    public String modeKey, setNameKey, levelKey, fileKey, appLanguage, uiLanguage, premiumStatus, word, picture;
    public ArrayList<HashMap<String, String>> words;
    public SharedPreferences prefs;
    public SoundPool soundPool;
    public ImageView goBackButton, pictureView, listenButton, checkButton;
    public EditText answerField;
    public TextView totalBar, barBackground;
    public AlertDialog dialog, resultDialog, backDialog;
    public InterstitialAd reloadTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        modeKey = getString(R.string.intent_key_score);
        setNameKey = getString(R.string.intent_key_set_name);
        levelKey = getString(R.string.intent_key_set_no);
        fileKey = getString(R.string.intent_key_xml_file);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        answersOff = prefs.getBoolean(getString(R.string.sp_key_answers_off), false);
        soundOff = prefs.getBoolean(getString(R.string.sp_key_sound_off), false);
        uiLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        appLanguage = getString(R.string.app_language);
        premiumStatus = getString(R.string.is_premium);
        // When the build itself is marked "no", the purchase flag stored in prefs decides instead.
        if (premiumStatus.equals("no")) premiumStatus = prefs.getString(getString(R.string.i_premium), "no");

        Bundle extras = getIntent().getExtras();
        // Without extras, level stays 0, the first set.
        if (extras != null) level = extras.getInt(levelKey, 0);
        // level also indexes R.array.quiz_x, so it must be inside that array. The set needs at
        // least questionCount words, because onResume and loadQuestion read positions 0 to 7.
        words = AppUtilsKt.parseXmlElements(this, AppUtilsKt.getGameResourceName(level, AppUtilsKt.getLanguageScriptType(uiLanguage)),
                getResources().getStringArray(R.array.quiz_x)[level]);
        // Shuffling makes each round take a different eight words of the set.
        Collections.shuffle(words);

        // The ad is only prepared under the same condition onBackPressed tests: a set past index 2
        // on a free copy.
        if (level > 2 && premiumStatus.equals("no")) {
            reloadTarget = new InterstitialAd(this);
            reloadTarget.setAdUnitId("ca-app-pub-" + getString(getString(R.string.dev_mode).equals("no") ? R.string.i_quiz : R.string.i_test));
            reloadTarget.setAdListener(new WriteQuizNavListener(this));
            AppHelper.loadAd(reloadTarget);
        }

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Integer steps: a 1080-pixel-wide screen gives 1080 / 3 / 8 = 45, padding 80 (not below
        // 800), and barWidth 45 * 8 + 80 = 440.
        barStep = metrics.widthPixels / 3 / questionCount;
        barPadding = metrics.widthPixels < 800 ? 40 : 80;
        barWidth = barStep * questionCount + barPadding;

        setContentView(R.layout.quiz_write);
        goBackButton = findViewById(R.id.iGoBack);
        pictureView = findViewById(R.id.iPic);
        listenButton = findViewById(R.id.iListen);
        answerField = findViewById(R.id.eAnswer);
        checkButton = findViewById(R.id.bCheck);
        RelativeLayout barLayout = findViewById(R.id.rScoreBar);
        totalBar = barLayout.findViewById(R.id.tTotal);
        barBackground = barLayout.findViewById(R.id.tBkgd);
        barBackground.setWidth(barWidth);
        // The filled bar starts empty; checkAnswer widens it to barStep * answered + barPadding,
        // so after the eighth word it matches barWidth.
        totalBar.setWidth(0);
        listenButton.setEnabled(false);
        goBackButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        // On a first launch this runs before onResume creates the pool, so the first word's sound
        // is skipped here.
        loadQuestion();

        // The instructions, in the first two sets.
        if (level < 2) {
            View instView = getLayoutInflater().inflate(R.layout.d_inst_text, null);
            ((ImageView) instView.findViewById(R.id.iInst)).setBackgroundResource(R.drawable.a_inst_course_p);
            ((TextView) instView.findViewById(R.id.tInst)).setText(getString(getResources().getIdentifier("inst_writequiz_" + uiLanguage, "string", getPackageName())));
            dialog = AppHelper.dialogOf(this, instView, false);
            instView.findViewById(R.id.iDismiss).setOnClickListener(new WriteQuizDismissListener(this));
            // The instructions dialog opens 300 ms after creation.
            new Handler().postDelayed(new WriteQuizShowDialog(this), 300);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Below API 21 the old SoundPool constructor is used; newer systems build it through
        // AppHelper with audio attributes. Each path has its own load listener, because loading
        // finishes asynchronously.
        if (Build.VERSION.SDK_INT < 21) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new WriteQuizSoundListener(this));
        } else {
            soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 1);
            soundPool.setOnLoadCompleteListener(new WriteQuizSoundLoadListener(this));
        }
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        // Only the first questionCount shuffled words get sounds. getIdentifier returns 0 for an
        // "sf" name with no raw resource, and that word's id is then left as it was.
        for (int q = 0; q < questionCount; q++) {
            int raw = getResources().getIdentifier(words.get(q).get("sf"), "raw", getPackageName());
            if (raw != 0) soundIds[q] = soundPool.load(this, raw, 1);
        }
    }

    public final void loadQuestion() {
        // word is the entry under the app's language key, the text the answer must match; "pc"
        // names the picture's drawable.
        word = words.get(questionIndex).get(appLanguage);
        picture = words.get(questionIndex).get("pc");
        pictureView.setBackgroundResource(getResources().getIdentifier(picture, "drawable", getPackageName()));
        answerField.setText("");
        checkButton.setEnabled(true);
        playWord();
    }

    public final void playWord() {
        if (listenEnabled && soundPool != null && soundIds[questionIndex] != 0) soundPool.play(soundIds[questionIndex], 1, 1, 0, 0, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iGoBack) {
            onBackPressed();
        } else if (id == R.id.iListen) {
            playWord();
        } else if (id == R.id.bCheck) {
            // Only surrounding spaces are trimmed; case is ignored in checkAnswer.
            checkAnswer(answerField.getText().toString().trim());
        }
    }

    /** Scores the typed word, logs the question, and shows the answer (or goes on, answers off). */
    public final void checkAnswer(String typed) {
        // Disabling the button stops a word from being scored twice; loadQuestion enables it
        // again.
        checkButton.setEnabled(false);
        boolean right = typed.equalsIgnoreCase(word);
        // For example, six right words give 60 of the 80.
        if (right) mode += 10;
        questions = questions + picture + ",,";
        corrects = corrects + word + ",,";
        // A right answer is logged as the expected word, so a typed difference in case is not
        // kept.
        answers = answers + (right ? word : typed) + ",,";
        // The index moves on before the bar and the next step, so startGame sees 8 after the
        // eighth check and ends the round.
        questionIndex++;
        totalBar.setWidth(barStep * questionIndex + barPadding);
        if (!soundOff && soundPool != null) soundPool.play(right ? correctSoundId : wrongSoundId, 1, 1, 0, 0, 1);
        if (answersOff) {
            // With answers off, WriteQuizLoader moves on after 1.2 s; otherwise the dialog's Next
            // button does it.
            new Handler().postDelayed(new WriteQuizLoader(this), 1200);
        } else {
            View answerView = getLayoutInflater().inflate(R.layout.d_answer, null);
            ((ImageView) answerView.findViewById(R.id.iBunny)).setImageResource(right ? R.drawable.i_bunnysml : R.drawable.i_bunnysad);
            answerView.findViewById(R.id.iPic).setBackgroundResource(getResources().getIdentifier(picture, "drawable", getPackageName()));
            ((TextView) answerView.findViewById(R.id.tAnswer)).setText(word);
            resultDialog = AppHelper.dialogOf(this, answerView, false);
            resultDialog.show();
            answerView.findViewById(R.id.bNext).setOnClickListener(new WriteQuizRetryClickListener(this));
        }
    }

    /** Goes on: the next word, or after the last the round ends and back leaves to the results. */
    public static void startGame(WriteQuiz quiz) {
        if (quiz.questionIndex < quiz.questionCount) {
            quiz.loadQuestion();
        } else {
            quiz.finished = true;
            quiz.onBackPressed();
        }
    }

    /** During the round, back asks first; at its end the ad shows once (sets past 2, free), then the results. */
    @Override
    public void onBackPressed() {
        if (!finished) {
            backDialog = AppHelper.askToLeave(this);
        } else if (level > 2 && !loadRetried && premiumStatus.equals("no")) {
            loadRetried = true;
            if (reloadTarget != null && reloadTarget.isLoaded()) reloadTarget.show();
            else onBackPressed();
        } else {
            // The results open after 300 ms through WriteQuizAnswersRunnable.
            new Handler().postDelayed(new WriteQuizAnswersRunnable(this), 300);
        }
    }

    @Override
    public void onPause() {
        if (soundPool != null) {
            // The pool is released on every pause and rebuilt in onResume, which reloads all the
            // sound ids.
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Open dialogs are closed before the activity goes so their windows are not left attached
        // to a destroyed activity.
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        if (resultDialog != null && resultDialog.isShowing()) resultDialog.dismiss();
        if (backDialog != null && backDialog.isShowing()) backDialog.dismiss();
        super.onDestroy();
    }
}
