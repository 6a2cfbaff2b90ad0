/*
 * Animation end callback that sets the course quiz's pic3 to GONE after its animation ends, taking
 * it out of the layout rather than leaving it transparent.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideAnim2 extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;
    public CourseQuizHideAnim2(CourseQuiz target) {
        super();
        quiz = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.pic3.setVisibility(View.GONE);
    }
}
