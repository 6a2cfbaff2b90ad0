/*
 * Animator callback that sets the given CourseQuiz's listen1 view to GONE when an animation ends,
 * also after a cancel, since Android calls onAnimationEnd then too.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

// Hides the animated view again once the animation ends.

public class CourseQuizAnimEndListener extends AnimatorListenerAdapter {

    private final CourseQuiz quiz;

    public CourseQuizAnimEndListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.listen1.setVisibility(View.GONE);
    }
}
