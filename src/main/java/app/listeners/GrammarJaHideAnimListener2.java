/*
 * Hides the Japanese grammar quiz's secondAnimatedView with View.GONE once the animation this
 * listener is attached to ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

public class GrammarJaHideAnimListener2 extends AnimatorListenerAdapter {
    public final XQuizGrammarJA ja;

    public GrammarJaHideAnimListener2(XQuizGrammarJA ja) {
        this.ja = ja;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also releases the view's space in the layout.
        ja.secondAnimatedView.setVisibility(View.GONE);
    }
}
