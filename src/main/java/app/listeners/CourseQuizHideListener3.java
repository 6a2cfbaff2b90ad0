/*
 * Removes the quiz's pic2C view from layout by setting it GONE when the attached animation ends,
 * which also happens after the animation is cancelled.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideListener3 extends AnimatorListenerAdapter {

    public final CourseQuiz quiz;

    public CourseQuizHideListener3(CourseQuiz quiz) {this.quiz = quiz;}

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.pic2C.setVisibility(View.GONE);
    }

}
