/*
 * Animator listener that sets the EasyCourse listen2Button to GONE once its animation ends, so the
 * button stays visible for the whole animation.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideListener3 extends AnimatorListenerAdapter {
    public final EasyCourse course;

    public EasyCourseHideListener3(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.listen2Button.setVisibility(View.GONE);
    }
}
