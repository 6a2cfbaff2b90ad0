/*
 * Interstitial ad listener for WordGuess. Closing an ad loads the next one and starts the next
 * round. A failed load retries a limited number of times, tracked on the game instance.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

import app.util.AppHelper;

public class WordGuessAdCallback extends com.google.android.gms.ads.AdListener {

    public final WordGuess guess;

    public WordGuessAdCallback(WordGuess wordGuess) {
        guess = wordGuess;
    }

    @Override
    public void onAdClosed() {
        AppHelper.loadAd(guess.interstitialAd);
        guess.nextRound();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The counter lives on the WordGuess instance and is never reset here. Failures with
        // counts 0 and 1 each trigger a reload, so at most two retries follow.
        if (guess.adRetryCount < 2) {
            guess.adRetryCount++;
            guess.adFailed = true;
            AppHelper.loadAd(guess.interstitialAd);
        }
    }

}
