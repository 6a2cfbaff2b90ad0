/*
 * Ad listener for the quiz interstitial: failed loads are retried a limited number of times, and
 * closing the ad requests the next one before calling the quiz's onBackPressed.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.SpeedQuiz;

import app.util.AppHelper;

public class SpeedQuizController extends com.google.android.gms.ads.AdListener {
    public final SpeedQuiz quiz;

    @Override
    public void onAdFailedToLoad(int errorCode){
        // Only counts 0 and 1 allow a reload, so at most two retries follow failures.
        if(quiz.adRetryCount < 2) {
            quiz.adRetryCount++;
            quiz.adShown = true;
            AppHelper.loadAd(quiz.interstitial);
        }
    }

    @Override
    public void onAdClosed(){
        AppHelper.loadAd(quiz.interstitial);
        quiz.onBackPressed();
    }

    /**
     * Ctor
     */
    public SpeedQuizController(SpeedQuiz quiz)
    {
        super();
        this.quiz = quiz;
    }
}
