/*
 * Animator callback that sets button3C to GONE once its animation ends, so the button stays on
 * screen for the whole animation and only then stops taking up layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.Button;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizFirstHideListener extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;

    public CourseQuizFirstHideListener(CourseQuiz quiz) { this.quiz = quiz; }

    @Override
    public void onAnimationEnd(Animator animation) { quiz.button3C.setVisibility(Button.GONE); }
}
