/*
 * Animator callback that removes the quiz's fadeView from layout when the animation it is attached
 * to finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class Alphabet2HideListener extends AnimatorListenerAdapter {

    public final XQuizAlphabet2 quiz;

    public Alphabet2HideListener(XQuizAlphabet2 alphabet) {this.quiz = alphabet;}

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the view's space is freed as well.
        quiz.fadeView.setVisibility(View.GONE);
    }

}
