/*
 * Animation end callback that sets the verb quiz's firstOverlay to GONE after its animation, so it
 * no longer covers the screen or takes layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class GrammarVerbsHideAnim extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbs;
    public GrammarVerbsHideAnim(XQuizGrammarVerbs target) {
        super();
        verbs = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        verbs.firstOverlay.setVisibility(View.GONE);
    }
}
