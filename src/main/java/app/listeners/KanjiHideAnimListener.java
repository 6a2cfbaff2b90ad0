/*
 * Hides the kanji quiz's firstAnimatedView with View.GONE once the animation this listener is
 * attached to ends.
 */
package app.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

public class KanjiHideAnimListener extends AnimatorListenerAdapter {
    public final XQuizAlphabetKanji kanji;

    public KanjiHideAnimListener(XQuizAlphabetKanji kanji) {
        this.kanji = kanji;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also releases the view's space in the surrounding layout.
        kanji.firstAnimatedView.setVisibility(View.GONE);
    }
}
