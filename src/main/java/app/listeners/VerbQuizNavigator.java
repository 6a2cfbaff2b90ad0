package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarPVerbs;

import app.util.AppHelper;
import com.google.android.gms.ads.AdListener;

/**
 * Both overrides act on the verbs screen and reload its interstitial ad before doing anything else.
 */
public class VerbQuizNavigator extends AdListener {

    public final XQuizGrammarPVerbs verbs;

    public VerbQuizNavigator(XQuizGrammarPVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onAdClosed() {
        AppHelper.loadAd(verbs.interstitialAd);
        verbs.onBackPressed();
    }

    @Override
    public void onAdFailedToLoad(int triesBeforeHint) {
        // Retries at most twice.
        if (verbs.hintCount < 2) {
            // Once hintCount reaches 2, further calls change nothing and load no ad.
            verbs.hintCount++;
            verbs.hintShown = true;
            AppHelper.loadAd(verbs.interstitialAd);
        }
    }
}
