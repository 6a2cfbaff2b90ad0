/*
 * Animator listener that sets the CourseQuiz button4C to GONE when its animation ends, so the
 * button stays visible while it animates.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizButtonHideListener extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizButtonHideListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.button4C.setVisibility(View.GONE);
    }
}
