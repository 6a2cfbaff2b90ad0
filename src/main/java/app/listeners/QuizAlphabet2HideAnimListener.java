/*
 * Animator callback that sets the XQuizAlphabet2 resultView to GONE when the animation ends, so it
 * leaves both the screen and the layout.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class QuizAlphabet2HideAnimListener extends AnimatorListenerAdapter {

    public final XQuizAlphabet2 quiz;

    public QuizAlphabet2HideAnimListener(XQuizAlphabet2 alphabet2) {
        quiz = alphabet2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.resultView.setVisibility(View.GONE);
    }

}
