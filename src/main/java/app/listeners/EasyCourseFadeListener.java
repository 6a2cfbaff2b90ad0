/*
 * Removes the course's rom1Button from layout once the attached animation ends; GONE also frees
 * the button's space, unlike INVISIBLE.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseFadeListener extends AnimatorListenerAdapter {

    public final EasyCourse course;

    public EasyCourseFadeListener(EasyCourse course) { this.course = course; }

    @Override
    public void onAnimationEnd(Animator animation) {
        course.rom1Button.setVisibility(View.GONE);
    }

}
