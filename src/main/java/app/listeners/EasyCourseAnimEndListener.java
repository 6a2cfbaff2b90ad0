/*
 * Animator callback that sets the given EasyCourse's wordText to GONE when an animation ends, also
 * after a cancel, since Android calls onAnimationEnd then too.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

// Hides the animated view once the animation has ended.

public class EasyCourseAnimEndListener extends AnimatorListenerAdapter {

    private final EasyCourse course;

    public EasyCourseAnimEndListener(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.wordText.setVisibility(View.GONE);
    }
}
