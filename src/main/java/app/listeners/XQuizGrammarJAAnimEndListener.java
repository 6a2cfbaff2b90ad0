/*
 * Animator callback that sets the given XQuizGrammarJA's hintView to GONE when an animation ends,
 * also after a cancel, since Android calls onAnimationEnd then too.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

// Hides the hint view once the animation is done.

public class XQuizGrammarJAAnimEndListener extends AnimatorListenerAdapter {

    private final XQuizGrammarJA quiz;

    public XQuizGrammarJAAnimEndListener(XQuizGrammarJA quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.hintView.setVisibility(View.GONE);
    }
}
