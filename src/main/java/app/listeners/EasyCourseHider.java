package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

/**
 * When the watched animation ends, sets the easy course's first option view to GONE, so it
 * disappears and stops taking layout space only after the animation finishes.
 */
public class EasyCourseHider extends AnimatorListenerAdapter {
    public final EasyCourse course;

    public EasyCourseHider(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.option1View.setVisibility(View.GONE);
    }
}
