package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.listeners.QuizItemState;
import app.listeners.WordGuessAdCallback;
import app.listeners.WordGuessContinueRunnable;
import app.listeners.WordGuessDialogTask;
import app.listeners.WordGuessDismissClick;
import app.listeners.WordGuessDismissRunnable;
import app.listeners.WordGuessLevelOneListener;
import app.listeners.WordGuessLevelTwoListener;
import app.listeners.WordGuessNextClickListener;
import app.listeners.WordGuessPremiumClickListener;
import app.listeners.WordGuessPriceListener;
import app.listeners.WordGuessPrivacyClickListener;
import app.listeners.WordGuessPurchaseListener;
import app.listeners.WordGuessRestartClick;
import app.util.AppHelper;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Word guess: the picture of a hidden word is shown (its sound on Listen) and the word is guessed
 * letter by letter. MAX_MISSES wrong letters in one word end the game. A level is LEVEL_WORDS
 * words; the levels after bestLevel need premium. Every word guessed adds a trophy under
 * sp_keypgw, which the achievements count.
 */
public class WordGuess extends Activity implements View.OnClickListener {

    public static final int MAX_MISSES = 6;
    public static final int LEVEL_WORDS = 2;

    public SharedPreferences prefs;
    public String language;
    public String appLanguage;
    // The premium flag under the names its listeners use: the check and a purchase set
    // premiumStatus, a restore sets isPremium.
    public String premiumStatus;
    public String isPremium;
    public String monthlyPrice = "$X.XX";
    public String annualPrice = "$XX.XX";
    public String lifetimePrice = "$XXX.XX";
    public InterstitialAd interstitialAd;
    public int adRetryCount;
    public boolean adFailed;
    public boolean adBlocked;
    public boolean muted;
    public SoundPool soundPool;
    public int gameOverSoundId;
    public int wordSoundId;

    // Trophy points and the achievement they reach (set by WordGuessContinueRunnable).
    public int trophyStep;
    public QuizItemState achievement;
    // "wg" or "wg2": which trophy count saveProgress adds to.
    public String source = "wg";

    public int level;
    // The last level open in the free state.
    public int bestLevel;
    // Words still to guess in this level.
    public int pendingCount;
    // A level is done and the next one waits for WordGuessContinueRunnable to open it.
    public boolean waiting;
    public int score;
    public int misses;
    public String[] words;
    public int wordIndex;
    public String word;
    public String guessed = "";

    // The dialog of the moment: a word guessed, the game over, or the purchase offer (also held
    // as premiumDialog).
    public AlertDialog dialog;
    public Dialog premiumDialog;
    public int buttonSize;
    public int gameOverLevel;
    public String scoreText;

    public TextView levelText, scoreView, missesText, wordText;
    public ImageView picture;
    public GridLayout letterGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLanguage = getString(R.string.app_language);
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        language = prefs.getString(getString(R.string.sp_keylang), "en");
        muted = prefs.getBoolean(getString(R.string.sp_key_sound_off), false);
        premiumStatus = getString(R.string.is_premium);
        if (premiumStatus.equals("no")) {
            premiumStatus = prefs.getString(getString(R.string.i_premium), "no");
        }
        isPremium = premiumStatus;
        bestLevel = getResources().getInteger(R.integer.wordguess_free_levels);
        words = getResources().getStringArray(R.array.wordguess_words);
        buttonSize = getResources().getDisplayMetrics().widthPixels / 6;

        if (premiumStatus.equals("no")) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("ca-app-pub-" + getString(getString(R.string.dev_mode).equals("no") ? R.string.i_quiz : R.string.i_test));
            interstitialAd.setAdListener(new WordGuessAdCallback(this));
            AppHelper.loadAd(interstitialAd);
        }
        soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 2);
        gameOverSoundId = soundPool.load(this, R.raw.a_defeat, 1);

        setContentView(R.layout.lay_wordguess);
        levelText = (TextView) findViewById(R.id.tLevel);
        scoreView = (TextView) findViewById(R.id.tScore);
        missesText = (TextView) findViewById(R.id.tMisses);
        wordText = (TextView) findViewById(R.id.tWord);
        picture = (ImageView) findViewById(R.id.iPic);
        letterGrid = (GridLayout) findViewById(R.id.gLetters);
        int keyWidth = getResources().getDisplayMetrics().widthPixels / (letterGrid.getColumnCount() + 1);
        for (String letter : getResources().getStringArray(R.array.wordguess_letters)) {
            Button key = new Button(this);
            key.setText(letter);
            key.setOnClickListener(this);
            letterGrid.addView(key, new ViewGroup.LayoutParams(keyWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        findViewById(R.id.iGoBack).setOnClickListener(this);
        findViewById(R.id.bListen).setOnClickListener(this);
        restartGame();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iGoBack) {
            onBackPressed();
        } else if (v.getId() == R.id.bListen) {
            soundPool.play(wordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        } else if (waiting) {
            // The new level is not open yet (free users past bestLevel see the offer again).
            new WordGuessContinueRunnable(this).run();
        } else if (misses < MAX_MISSES) {
            guessLetter((Button) v);
        }
    }

    public void guessLetter(Button key) {
        String letter = key.getText().toString();
        key.setEnabled(false);
        if (word.contains(letter)) {
            guessed += letter;
        } else {
            misses++;
        }
        refreshDisplay();
        if (!wordText.getText().toString().contains("_")) {
            score++;
            refreshDisplay();
            showWordGuessed();
        } else if (misses == MAX_MISSES) {
            // The word is shown, then the game-over dialog.
            wordText.setText(word);
            gameOverLevel = Math.min(level - 1, 3);
            scoreText = "LEVEL: " + level + "\nWORDS: " + score;
            wordIndex++;
            new Handler(Looper.getMainLooper()).postDelayed(new WordGuessDialogTask(this), 1000);
        }
    }

    /** The guessed word with its picture, and the button to the next word. */
    public void showWordGuessed() {
        View content = getLayoutInflater().inflate(R.layout.d_quiz, null);
        content.findViewById(R.id.iBunny).setBackgroundResource(pictureId());
        ((TextView) content.findViewById(R.id.tScore)).setText(word);
        content.findViewById(R.id.bMenu).setVisibility(View.GONE);
        ImageView next = (ImageView) content.findViewById(R.id.bAnswers);
        next.setImageResource(R.drawable.a_arrow);
        next.setOnClickListener(new WordGuessNextClickListener(this));
        dialog = new AlertDialog.Builder(this).create();
        dialog.setCancelable(false);
        dialog.setView(content);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.show();
        if (!muted) {
            soundPool.play(wordSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    public int pictureId() {
        return getResources().getIdentifier("w_" + word, "drawable", getPackageName());
    }

    /** Shows the word at wordIndex hidden, with every letter key open again. */
    public void showWord() {
        word = words[wordIndex % words.length];
        guessed = "";
        misses = 0;
        for (int n = 0; n < letterGrid.getChildCount(); n++) {
            letterGrid.getChildAt(n).setEnabled(true);
        }
        picture.setImageResource(pictureId());
        wordSoundId = soundPool.load(this, getResources().getIdentifier("s_" + word, "raw", getPackageName()), 1);
        refreshDisplay();
    }

    public void refreshDisplay() {
        StringBuilder shown = new StringBuilder();
        for (char c : word.toCharArray()) {
            shown.append(shown.length() == 0 ? "" : " ").append(guessed.indexOf(c) >= 0 ? c : '_');
        }
        wordText.setText(shown.toString());
        levelText.setText("LEVEL: " + level);
        scoreView.setText("WORDS: " + score);
        missesText.setText("MISSES: " + misses + "/" + MAX_MISSES);
    }

    /** After a word guessed: the next word of the level. */
    public void prepareNext() {
        pendingCount--;
        wordIndex++;
        showWord();
    }

    /** One trophy for the word guessed, under the key of the source. */
    public void saveProgress() {
        String key = getString(source.equals("wg2") ? R.string.sp_keypgw2 : R.string.sp_keypgw);
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).commit();
    }

    /** The level is done: the next one opens through WordGuessContinueRunnable. */
    public void checkCompletion() {
        level++;
        pendingCount = LEVEL_WORDS;
        waiting = true;
        refreshDisplay();
        new Handler(Looper.getMainLooper()).post(new WordGuessContinueRunnable(this));
    }

    public void nextRound() {
        waiting = false;
        refreshDisplay();
    }

    /** After a restore: premium for the game, the offer closed. */
    public void refreshLayout() {
        premiumStatus = isPremium;
        premiumDialog.dismiss();
        refreshDisplay();
    }

    /** A new game from level 1, on the next word. */
    public void restartGame() {
        level = 1;
        score = 0;
        pendingCount = LEVEL_WORDS;
        showWord();
        nextRound();
    }

    /** The purchase offer for a free user. */
    public static void handleNoPremium(WordGuess guess) {
        Purchases.getSharedInstance().getOfferings(new WordGuessPriceListener(guess));
        guess.dialog = AppHelper.showPurchaseDialog(guess, guess.language, guess.monthlyPrice, guess.annualPrice,
                guess.lifetimePrice, new WordGuessRestartClick(guess), new WordGuessLevelOneListener(guess),
                new WordGuessLevelTwoListener(guess), new WordGuessPremiumClickListener(guess),
                new WordGuessPrivacyClickListener(guess), new WordGuessDismissClick(guess));
        guess.premiumDialog = guess.dialog;
    }

    /** Buy buttons 0, 1 and 2 (monthly, annual, lifetime): buys that package of the offering. */
    public static void restartGame(WordGuess guess, int packageIndex) {
        Purchases.getSharedInstance().getOfferings(new WordGuessPurchaseListener(guess, packageIndex));
    }

    /** Back to the menu that opened the game. */
    public static void openMenu(WordGuess guess) {
        guess.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public void onDestroy() {
        new WordGuessDismissRunnable(this).run();
        soundPool.release();
        super.onDestroy();
    }
}
