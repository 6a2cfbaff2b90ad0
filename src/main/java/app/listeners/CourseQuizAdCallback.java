/*
 * Ad listener bound to one CourseQuiz: closing the ad requests another through AppHelper.loadAd
 * with the quiz's adController, then runs the quiz's back action.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;
import app.util.AppHelper;
import com.google.android.gms.ads.AdListener;

// Ad callback for CourseQuiz. b(int) retries with the ad controller at most twice.

public class CourseQuizAdCallback extends AdListener {

    private final CourseQuiz quiz;

    public CourseQuizAdCallback(CourseQuiz quiz){
        this.quiz = quiz;
    }

    public void onAdClosed() {
        AppHelper.loadAd(quiz.adController);
        quiz.onBackPressed();
    }
    public void onAdFailedToLoad(int i) {
        // spareCounter is only raised here, so from 0 the first two failures mark adRequested and
        // retry; a third failure does nothing.
        if (quiz.spareCounter < 2) {
            quiz.spareCounter++;
            quiz.adRequested = true;
            AppHelper.loadAd(quiz.adController);
        }
    }
}
