/*
 * Sets the grammar quiz message text to GONE when the watched animation ends, so it disappears and
 * frees its layout space only after the animation finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

public class GrammarJaTextHider extends AnimatorListenerAdapter {

    public final XQuizGrammarJA quiz;

    public GrammarJaTextHider(XQuizGrammarJA quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.messageText.setVisibility(View.GONE);
    }
}
