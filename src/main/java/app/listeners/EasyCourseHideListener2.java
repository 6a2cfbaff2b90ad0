/*
 * Animator callback that sets nextButton to GONE when the animation ends, so the button disappears
 * and stops taking layout space only after the animation finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideListener2 extends AnimatorListenerAdapter {

    public final EasyCourse course;

    public EasyCourseHideListener2(EasyCourse course) { this.course = course; }

    @Override
    public void onAnimationEnd(Animator animation) { course.nextButton.setVisibility(View.GONE); }
}
