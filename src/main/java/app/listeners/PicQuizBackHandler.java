package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.PicQuiz;

import app.util.AppHelper;
import c.b.b.a.a.b_2;

public class PicQuizBackHandler extends b_2 {

    public final PicQuiz quiz;

    public PicQuizBackHandler(PicQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void a() {
        // Shows the interstitial, then leaves the quiz through onBackPressed.
        AppHelper.loadAd(quiz.mInterstitialAd);
        quiz.onBackPressed();
    }

    @Override
    public void b(int triesBeforeHint) {
        // Retries at most twice.
        if (quiz.reservedCount < 2) {
            // With reservedCount at 2 or more, calls do nothing, including the ad.
            quiz.reservedCount++;
            quiz.adShown = true;
            AppHelper.loadAd(quiz.mInterstitialAd);
        }
    }
}
