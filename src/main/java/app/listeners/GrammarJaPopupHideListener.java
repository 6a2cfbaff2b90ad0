/*
 * Animator listener that sets the XQuizGrammarJA popup view to GONE once its animation ends, so
 * the popup stays visible for the whole animation.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

public class GrammarJaPopupHideListener extends AnimatorListenerAdapter {
    public final XQuizGrammarJA grammarJa;

    public GrammarJaPopupHideListener(XQuizGrammarJA grammarJa) {
        this.grammarJa = grammarJa;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        grammarJa.popupView.setVisibility(View.GONE);
    }
}
