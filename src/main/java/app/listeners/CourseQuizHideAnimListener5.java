/*
 * Animator callback that sets the CourseQuiz pic2A view to GONE when the animation ends, so it
 * leaves both the screen and the layout.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideAnimListener5 extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;

    public CourseQuizHideAnimListener5(CourseQuiz courseQuiz) {
        quiz = courseQuiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.pic2A.setVisibility(View.GONE);
    }

}
