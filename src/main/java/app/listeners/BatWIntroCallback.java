/*
 * Ad listener for BatWIntro. Closing an ad loads the next one and starts the game, and a failed
 * load retries a bounded number of times.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;

import app.util.AppHelper;

public class BatWIntroCallback extends com.google.android.gms.ads.AdListener {
    public final BatWIntro batWIntro;

    public BatWIntroCallback(BatWIntro batWIntro) {
        this.batWIntro = batWIntro;
    }

    @Override
    public void onAdClosed() {
        AppHelper.loadAd(batWIntro.adHelper);
        batWIntro.startGame();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Reloads while extraCount is below 2. From 0, the first two failures each reload and the
        // third does nothing.
        if(batWIntro.extraCount < 2) {
            batWIntro.extraCount +=1;
            batWIntro.adShown = true;
            AppHelper.loadAd(batWIntro.adHelper);
        }
    }
}
