/*
 * Animator listener that sets the XQuizGrammarJA overlay view to GONE once its animation ends, so
 * the overlay stays visible for the whole animation.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

public class GrammarJaOverlayHideListener extends AnimatorListenerAdapter {
    public final XQuizGrammarJA grammarJa;

    public GrammarJaOverlayHideListener(XQuizGrammarJA grammarJa) {
        this.grammarJa = grammarJa;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        grammarJa.overlayView.setVisibility(View.GONE);
    }
}
