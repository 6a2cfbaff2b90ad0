/*
 * Animator callback that takes the quiz's listen2 view out of layout with View.GONE once the
 * animation it is attached to has ended.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizShowListener extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizShowListener(CourseQuiz cQ3) {
        this.quiz = cQ3;
    }

    public void onAnimationEnd(Animator animation) {
        this.quiz.listen2.setVisibility(View.GONE);
    }
}
