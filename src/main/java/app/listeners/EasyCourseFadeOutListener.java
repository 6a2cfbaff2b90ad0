/*
 * When the fade-out animation ends, sets the course's picBButton to GONE, so the faded button no
 * longer takes layout space or receives taps.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseFadeOutListener extends AnimatorListenerAdapter
{
	public final EasyCourse course;
	
	public EasyCourseFadeOutListener(EasyCourse course) {
		this.course = course;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		course.picBButton.setVisibility(View.GONE);
	}
}
