/*
 * Sets the grammar quiz panel to GONE when the watched animation ends, so it disappears and frees
 * its layout space only after the animation finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

public class GrammarJaPanelHider extends AnimatorListenerAdapter {

    public final XQuizGrammarJA quiz;

    public GrammarJaPanelHider(XQuizGrammarJA quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.panel.setVisibility(View.GONE);
    }
}
