/*
 * Animator callback that, once the animation ends, takes the quiz's pic2D view out of layout,
 * since visibility 8 is View.GONE.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideListener extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizHideListener(CourseQuiz cq1) {
        this.quiz = cq1;
    }

    public void onAnimationEnd(Animator animation) {
        this.quiz.pic2D.setVisibility(8);
    }
}
