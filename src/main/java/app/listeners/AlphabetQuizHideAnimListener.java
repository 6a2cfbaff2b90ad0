/*
 * Animator callback that hides the XQuizAlphabet2 overlay view once the animation ends, using GONE
 * so the view also stops taking layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class AlphabetQuizHideAnimListener extends AnimatorListenerAdapter {

    public final XQuizAlphabet2 quiz;

    public AlphabetQuizHideAnimListener(XQuizAlphabet2 alphabet2) {
        quiz = alphabet2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.overlayView.setVisibility(View.GONE);
    }

}
