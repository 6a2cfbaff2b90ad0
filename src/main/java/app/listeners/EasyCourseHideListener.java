/*
 * Animator callback that sets the course's picView to View.GONE when the animation ends, so the
 * faded view stops taking layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideListener extends AnimatorListenerAdapter {
	public final EasyCourse course;

    public EasyCourseHideListener(EasyCourse c6) {
        this.course = c6;
    }
    public void onAnimationEnd(Animator animation) {
    	course.picView.setVisibility(View.GONE);
    }
}
