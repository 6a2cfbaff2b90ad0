/*
 * Animator listener that sets the XQuizAlphabetKanji overlay view to GONE when its animation ends,
 * so it stays visible while animating.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

public class KanjiOverlayHideListener extends AnimatorListenerAdapter {
    public final XQuizAlphabetKanji kanji;

    public KanjiOverlayHideListener(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        kanji.overlayView.setVisibility(View.GONE);
    }
}
