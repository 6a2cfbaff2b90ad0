/*
 * When the attached animation ends, sets favoriteButton of the easy course to GONE, which, unlike
 * INVISIBLE, also frees its layout space and stops touches.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseFadeAnimatorListener extends AnimatorListenerAdapter {
    public final EasyCourse course;
    public EasyCourseFadeAnimatorListener(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.favoriteButton.setVisibility(View.GONE);
    }
}
