/*
 * Animator callback that sets the quiz's overlay view to View.GONE when the animation ends, so the
 * overlay is hidden and takes no layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class QuizAlphabet2HideListener extends AnimatorListenerAdapter {
    public final XQuizAlphabet2 quiz;

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.overlayView.setVisibility(View.GONE);
    }

    /**
     * Ctor
     */
    public QuizAlphabet2HideListener(XQuizAlphabet2 quiz)
    {
        this.quiz = quiz;
    }
}
