/*
 * When the animation ends, sets the course's picAButton to GONE, so the hidden button no longer
 * takes layout space or receives taps.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideListener4 extends AnimatorListenerAdapter
{
	public final EasyCourse course;
	
	public EasyCourseHideListener4(EasyCourse course) {
		this.course = course;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		course.picAButton.setVisibility(View.GONE);
	}
}
