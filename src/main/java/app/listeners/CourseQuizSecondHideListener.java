/*
 * Animator callback that sets the quiz's volumeBar to GONE when the animation ends, so the bar
 * stays visible throughout the animation and then releases its space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizSecondHideListener extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;

    public CourseQuizSecondHideListener(CourseQuiz quiz) { this.quiz = quiz; }

    @Override
    public void onAnimationEnd(Animator animation) { quiz.volumeBar.setVisibility(View.GONE); }
}
