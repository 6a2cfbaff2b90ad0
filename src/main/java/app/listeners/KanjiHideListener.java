/*
 * Sets the kanji quiz's result view to GONE when the watched animation ends, so it disappears and
 * frees its layout space only after the animation finishes.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

public class KanjiHideListener extends AnimatorListenerAdapter {

    public final XQuizAlphabetKanji quiz;

    public KanjiHideListener(XQuizAlphabetKanji quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        quiz.resultView.setVisibility(View.GONE);
    }
}
