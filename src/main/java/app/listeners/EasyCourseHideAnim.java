/*
 * Animation end callback that sets the easy course's topText to GONE after its animation, removing
 * it from the layout instead of leaving a gap.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideAnim extends AnimatorListenerAdapter {
    public final EasyCourse course;
    public EasyCourseHideAnim(EasyCourse target) {
        super();
        course = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        course.topText.setVisibility(View.GONE);
    }
}
