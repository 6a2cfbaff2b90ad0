/*
 * Animation end callback that sets the verb quiz's secondOverlay to GONE after its animation, so
 * it no longer covers the screen or takes layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class GrammarVerbsHideAnim2 extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbs;
    public GrammarVerbsHideAnim2(XQuizGrammarVerbs target) {
        super();
        verbs = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        verbs.secondOverlay.setVisibility(View.GONE);
    }
}
