/*
 * Removes the course's progressBar from layout once the attached animation ends; GONE also frees
 * its space, unlike INVISIBLE.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideListener5 extends AnimatorListenerAdapter {

    public final EasyCourse course;

    public EasyCourseHideListener5(EasyCourse course) { this.course = course; }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.progressBar.setVisibility(View.GONE);
    }

}
