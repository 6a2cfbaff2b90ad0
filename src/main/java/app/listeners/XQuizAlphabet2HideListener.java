/*
 * Animator callback that sets the quiz's fadeOutView to View.GONE when the animation ends. The
 * field is read at that moment, so whichever view it then holds drops out of layout.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class XQuizAlphabet2HideListener extends AnimatorListenerAdapter {
    public final XQuizAlphabet2 alphabet;

    public XQuizAlphabet2HideListener(XQuizAlphabet2 a3) {
        this.alphabet = a3;
    }

    public void onAnimationEnd(Animator animation) {
        this.alphabet.fadeOutView.setVisibility(View.GONE);
    }
}
