/*
 * Animation end listener that sets XQuizAlphabet2's overlayView to GONE, so after the animation
 * the overlay is neither drawn nor takes layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class QuizAlphabetHideListener extends AnimatorListenerAdapter {

    public final XQuizAlphabet2 alphabet;

    public QuizAlphabetHideListener(XQuizAlphabet2 alphabet) {
        this.alphabet = alphabet;
    }

    public void onAnimationEnd(Animator animation) {

        alphabet.overlayView.setVisibility(View.GONE);
    }
}
