/*
 * Animator callback that sets the view held in the verbs quiz's fadeOutView to View.GONE. The
 * field is read only when the animation ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class XQuizGrammarVerbsHideListener extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbs;

    public XQuizGrammarVerbsHideListener(XQuizGrammarVerbs b6) {
        this.verbs = b6;
    }
    public void onAnimationEnd(Animator animation) {
    	verbs.fadeOutView.setVisibility(View.GONE);
    }
}
