/*
 * When the attached animation ends, sets the verbs quiz overlay view to GONE, which removes it
 * from layout and from touch handling.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class VerbsHideAnimatorListener extends AnimatorListenerAdapter {
    public final XQuizGrammarVerbs verbsQuiz;

    public VerbsHideAnimatorListener(XQuizGrammarVerbs verbsQuiz) {
        this.verbsQuiz = verbsQuiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        verbsQuiz.overlayView.setVisibility(View.GONE);
    }
}
