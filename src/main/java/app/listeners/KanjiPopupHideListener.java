/*
 * Animator listener that sets the XQuizAlphabetKanji popup view to GONE when its animation ends,
 * so it stays visible while animating.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

public class KanjiPopupHideListener extends AnimatorListenerAdapter {
    public final XQuizAlphabetKanji kanji;

    public KanjiPopupHideListener(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        kanji.popupView.setVisibility(View.GONE);
    }
}
