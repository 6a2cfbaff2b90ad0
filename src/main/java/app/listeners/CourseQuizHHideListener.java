/*
 * Animation end listener that sets CourseQuiz's ans2D view to GONE, so it no longer takes layout
 * space once the animation finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHHideListener extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;
    public CourseQuizHHideListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    public void onAnimationEnd(Animator animation) {

        quiz.ans2D.setVisibility(View.GONE);
    }
}
