/*
 * Hides the course quiz's top text once the animation it listens to has ended, using GONE so the
 * view also gives up its layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizBannerHider extends AnimatorListenerAdapter {
    public final CourseQuiz quiz;

    public CourseQuizBannerHider(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.topText.setVisibility(View.GONE);
    }
}
