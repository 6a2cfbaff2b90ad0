/*
 * Sets the quiz's back button to GONE when the animation it listens to ends, so the button leaves
 * the layout only after that animation has run.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideAnimator extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;

    public CourseQuizHideAnimator(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.backButton.setVisibility(View.GONE);
    }
}
