/*
 * Ad callbacks for the writing quiz. A closed ad is reloaded before the screen navigates back. A
 * failed load is reloaded while retryCount allows, and loadRetried is then set to true.
 */
package app.listeners;

import app.util.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;

public class WriteQuizNavListener extends AdListener {

    public final WriteQuiz quiz;

    public WriteQuizNavListener(WriteQuiz quiz) {this.quiz = quiz;}

    @Override
    public void onAdClosed() {
        AppHelper.loadAd(quiz.reloadTarget);
        quiz.onBackPressed();
    }

    @Override
    public void onAdFailedToLoad(int which_pressed) {

        // Retry at most twice
        if (quiz.retryCount < 2) {
            quiz.retryCount++;
            quiz.loadRetried = true;
            AppHelper.loadAd(quiz.reloadTarget);
        }

    }
}
