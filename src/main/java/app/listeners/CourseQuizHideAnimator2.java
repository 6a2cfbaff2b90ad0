/*
 * Sets the quiz's ans2A view to GONE when the animation it listens to ends, so the view leaves the
 * layout only after that animation has run.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideAnimator2 extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;

    public CourseQuizHideAnimator2(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.ans2A.setVisibility(View.GONE);
    }
}
