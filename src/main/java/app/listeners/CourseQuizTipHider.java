package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

/**
 * Hides button4B with GONE once its animation finishes, so no empty space remains.
 */
public class CourseQuizTipHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizTipHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.button4B.setVisibility(View.GONE);
    }
}
