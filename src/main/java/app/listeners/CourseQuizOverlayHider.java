package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

/**
 * Removes button4A from layout with GONE once its animation has finished playing.
 */
public class CourseQuizOverlayHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizOverlayHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.button4A.setVisibility(View.GONE);
    }
}
