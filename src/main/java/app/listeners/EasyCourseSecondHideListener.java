/*
 * Animator callback that sets backArrowButton to GONE when the animation ends, keeping it visible
 * for the whole animation and removing it from layout afterwards.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseSecondHideListener extends AnimatorListenerAdapter {

    public final EasyCourse course;

    public EasyCourseSecondHideListener(EasyCourse course) { this.course = course; }

    @Override
    public void onAnimationEnd(Animator animation) { course.backArrowButton.setVisibility(View.GONE); }
}
