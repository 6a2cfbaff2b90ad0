/*
 * Interstitial ad listener for the adjective grammar quiz: closing an ad requests the next one and
 * leaves the screen, and a failed load retries at most twice.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;

import app.util.AppHelper;

public class GrammarAdjAdListener extends com.google.android.gms.ads.AdListener {
    public final XQuizGrammarAdj grammarAdj;
    public GrammarAdjAdListener(XQuizGrammarAdj target) {
        grammarAdj = target;
    }
    @Override
    public void onAdClosed() {
        AppHelper.loadAd(grammarAdj.interstitialAd);
        grammarAdj.onBackPressed();
    }
    @Override
    public void onAdFailedToLoad(int r) {
        //Retry at most twice
        if (grammarAdj.adRetries < 2) {
            // adRetries is not reset in this class, so starting from 0 the count goes 0 to 1 to 2,
            // and a third failure stops retrying.
            grammarAdj.adRetries++;
            grammarAdj.retryingAd = true;
            AppHelper.loadAd(grammarAdj.interstitialAd);
        }
    }
}
