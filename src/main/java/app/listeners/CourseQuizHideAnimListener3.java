/*
 * Hides the quiz's pic1 image with View.GONE once the animation this listener is attached to ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideAnimListener3 extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizHideAnimListener3(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also releases the view's space in the layout.
        quiz.pic1.setVisibility(View.GONE);
    }
}
