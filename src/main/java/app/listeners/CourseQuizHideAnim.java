/*
 * Animation end callback that sets the course quiz's text2 to GONE once its animation finishes, so
 * the view no longer takes up layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideAnim extends AnimatorListenerAdapter{
    public final CourseQuiz quiz;
    public CourseQuizHideAnim(CourseQuiz target) {
        super();
        quiz = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.text2.setVisibility(View.GONE);
    }
}
