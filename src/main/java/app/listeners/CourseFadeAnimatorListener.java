/*
 * When the attached animation ends, sets button3A of the course quiz to GONE, which, unlike
 * INVISIBLE, also frees its layout space and stops touches.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseFadeAnimatorListener extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;
    public CourseFadeAnimatorListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.button3A.setVisibility(View.GONE);
    }
}
