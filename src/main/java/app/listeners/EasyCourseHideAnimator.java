/*
 * Sets the course's listen3Button to GONE when the animation it listens to ends, so the button
 * leaves the layout only after that animation has run.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideAnimator extends AnimatorListenerAdapter {

    public final EasyCourse course;

    public EasyCourseHideAnimator(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.listen3Button.setVisibility(View.GONE);
    }
}
