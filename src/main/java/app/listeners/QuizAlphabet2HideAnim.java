/*
 * Animation end callback that sets the alphabet quiz's fadeView to GONE after its animation, so it
 * no longer covers the screen or takes layout space.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class QuizAlphabet2HideAnim extends AnimatorListenerAdapter {
    public final XQuizAlphabet2 quiz;
    public QuizAlphabet2HideAnim(XQuizAlphabet2 target) {
        super();
        quiz = target;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.fadeView.setVisibility(View.GONE);
    }
}
