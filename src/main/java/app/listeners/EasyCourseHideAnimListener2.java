/*
 * Hides the course's answerView with View.GONE once the animation this listener is attached to
 * ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseHideAnimListener2 extends AnimatorListenerAdapter {
    public final EasyCourse course;

    public EasyCourseHideAnimListener2(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also releases the view's space in the surrounding layout.
        course.answerView.setVisibility(View.GONE);
    }
}
