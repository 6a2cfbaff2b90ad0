package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.PicQuiz;

import app.util.AppHelper;
import com.google.android.gms.ads.AdListener;

public class PicQuizBackHandler extends AdListener {

    public final PicQuiz quiz;

    public PicQuizBackHandler(PicQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAdClosed() {
        // Shows the interstitial, then leaves the quiz through onBackPressed.
        AppHelper.loadAd(quiz.mInterstitialAd);
        quiz.onBackPressed();
    }

    @Override
    public void onAdFailedToLoad(int triesBeforeHint) {
        // Retries at most twice.
        if (quiz.reservedCount < 2) {
            // With reservedCount at 2 or more, calls do nothing, including the ad.
            quiz.reservedCount++;
            quiz.adShown = true;
            AppHelper.loadAd(quiz.mInterstitialAd);
        }
    }
}
