package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

/**
 * Sets the course quiz's first text layout to GONE when its animation ends, so the view vanishes
 * and frees its layout space only after the animation has played.
 */
public class CourseQuizPanelHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizPanelHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.textLayout1.setVisibility(View.GONE);
    }
}
