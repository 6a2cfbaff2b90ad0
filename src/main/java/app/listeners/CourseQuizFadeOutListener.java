/*
 * When a fade-out animation ends, sets the quiz's next button to GONE, so the faded button no
 * longer takes layout space or receives taps.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizFadeOutListener extends AnimatorListenerAdapter
{
	public final CourseQuiz quiz;
	
	public CourseQuizFadeOutListener(CourseQuiz quiz) {
		this.quiz = quiz;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		quiz.nextButton.setVisibility(View.GONE);
	}
}
