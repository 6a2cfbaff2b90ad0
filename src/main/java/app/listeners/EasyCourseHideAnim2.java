/*
 * Animation end callback that sets the easy course's bottomText to GONE after its animation,
 * removing it from the layout instead of leaving a gap.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideAnim2 extends AnimatorListenerAdapter {
    public final EasyCourse course;
    public EasyCourseHideAnim2(EasyCourse target) {
        super();
        course = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        course.bottomText.setVisibility(View.GONE);
    }
}
