/*
 * Animator callback that sets button3B to GONE when the animation ends, so the button is removed
 * from layout only after the animation has finished playing.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.widget.Button;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideListener2 extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;

    public CourseQuizHideListener2(CourseQuiz quiz) { this.quiz = quiz; }

    @Override
    public void onAnimationEnd(Animator animation) { quiz.button3B.setVisibility(Button.GONE); }
}
