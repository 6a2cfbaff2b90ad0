package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

import app.util.AppHelper;

public class WordGuessAdCallback extends c.b.b.a.a.b_2 {

    public final WordGuess guess;

    public WordGuessAdCallback(WordGuess wordGuess) {
        guess = wordGuess;
    }

    @Override
    public void a() {
        // Reloads guess.interstitialAd, then resumes the game through continueAfterAd.
        AppHelper.loadAd(guess.interstitialAd);
        guess.nextRound();
    }

    @Override
    public void b(int errorCode) {
        // Retries at most twice: counts 0 and 1 reload, and at 2 nothing happens.
        if (guess.adRetryCount < 2) {
            guess.adRetryCount++;
            guess.adFailed = true;
            AppHelper.loadAd(guess.interstitialAd);
        }
    }

}
