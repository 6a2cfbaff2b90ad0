/*
 * Animator listener that sets the CourseQuiz bottom text to GONE once its animation ends, so the
 * text stays visible for the whole animation.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizBottomTextHideListener extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizBottomTextHideListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.bottomText.setVisibility(View.GONE);
    }
}
