/*
 * Animator callback that sets the given CourseQuiz's favoritesButton to GONE when an animation
 * ends, also after a cancel, since Android calls onAnimationEnd then too.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

// Hides the animated view again once the animation ends.

public class CourseQuizAnimEndListenerTwo extends AnimatorListenerAdapter {

    private final CourseQuiz quiz;

    public CourseQuizAnimEndListenerTwo(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.favoritesButton.setVisibility(View.GONE);
    }
}
