/*
 * Hides the Japanese grammar quiz's firstAnimatedView with View.GONE once the animation this
 * listener is attached to ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

public class GrammarJaHideAnimListener extends AnimatorListenerAdapter {
    public final XQuizGrammarJA activity;

    public GrammarJaHideAnimListener(XQuizGrammarJA activity) {
        this.activity = activity;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also releases the view's space in the surrounding layout.
        activity.firstAnimatedView.setVisibility(View.GONE);
    }
}
