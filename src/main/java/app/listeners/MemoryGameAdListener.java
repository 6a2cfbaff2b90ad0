/*
 * Reacts to ad events in a memory game: a closed ad loads the next one into adHolder and resumes
 * play, and a failed load may start a new load.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;

import app.util.AppHelper;

public class MemoryGameAdListener extends com.google.android.gms.ads.AdListener {
    public final MemoryGame game;
    public MemoryGameAdListener(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onAdClosed() {
        AppHelper.loadAd(game.adHolder);
        game.continueGame();
    }

    // Retries at most twice.
    @Override
    public void onAdFailedToLoad(int i) {
        // The count lives on the game: failures at counts 0 and 1 reload and raise it, and once it
        // reaches 2 further failures are ignored.
        if (game.adRetryCount < 2) {
            game.adRetryCount++;
            game.retryAd = true;
            AppHelper.loadAd(game.adHolder);
        }
    }
}
