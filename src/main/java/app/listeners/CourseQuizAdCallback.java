package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;
import app.util.AppHelper;
import c.b.b.a.a.b_2;

// Ad callback for CourseQuiz. b(int) retries with the ad controller at most twice.

public class CourseQuizAdCallback extends b_2 {

    private final CourseQuiz quiz;

    public CourseQuizAdCallback(CourseQuiz quiz){
        this.quiz = quiz;
    }

    public void a() {
        AppHelper.loadAd(quiz.adController);
        quiz.onBackPressed();
    }
    public void b(int i) {
        // At most two retries: spareCounter goes 0, 1, 2, after which further calls do nothing.
        if (quiz.spareCounter < 2) {
            quiz.spareCounter++;
            quiz.adRequested = true;
            AppHelper.loadAd(quiz.adController);
        }
    }
}
