/*
 * Ad listener bound to one MultiQuiz: when the ad is closed, it calls AppHelper.z with the quiz's
 * adController and then runs the quiz's back action.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.MultiQuiz;
import app.util.AppHelper;
import com.google.android.gms.ads.AdListener;

// Ad callback for MultiQuiz. b(int) retries with the ad controller at most twice.

public class MultiQuizAdCallback extends AdListener {

        private final MultiQuiz quiz;

        public MultiQuizAdCallback(MultiQuiz quiz){
            this.quiz = quiz;
        }

        public void onAdClosed() {
            AppHelper.z(quiz.adController);
            quiz.onBackPressed();
        }
        public void onAdFailedToLoad(int i) {
            // attemptCount is only raised here, so from 0 the first two load failures set
            // resumePending and call AppHelper.z again; later failures do nothing.
            if (quiz.attemptCount < 2) {
                quiz.attemptCount++;
                quiz.resumePending = true;
                AppHelper.z(quiz.adController);
            }
        }
}
