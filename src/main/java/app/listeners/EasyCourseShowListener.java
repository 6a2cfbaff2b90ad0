/*
 * Animator callback that sets the course's topPanel to View.GONE at the end of the animation, so
 * the panel no longer takes layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseShowListener extends AnimatorListenerAdapter {
	public final EasyCourse course;

    public EasyCourseShowListener(EasyCourse c6) {
        this.course = c6;
    }
    public void onAnimationEnd(Animator animation) {
    	course.topPanel.setVisibility(View.GONE);
    }
}
