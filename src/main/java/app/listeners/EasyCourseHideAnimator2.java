/*
 * Sets the course's bottomBox to GONE when the animation it listens to ends, so the box leaves the
 * layout only after that animation has run.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideAnimator2 extends AnimatorListenerAdapter {

    public final EasyCourse course;

    public EasyCourseHideAnimator2(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.bottomBox.setVisibility(View.GONE);
    }
}
