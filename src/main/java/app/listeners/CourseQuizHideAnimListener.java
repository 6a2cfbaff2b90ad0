/*
 * Hides the quiz's romButton1 with View.GONE once the animation this listener is attached to ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideAnimListener extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizHideAnimListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also releases the view's space in the layout.
        quiz.romButton1.setVisibility(View.GONE);
    }
}
