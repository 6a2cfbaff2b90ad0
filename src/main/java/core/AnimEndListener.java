package core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

/**
 * A browse view of the alphabet quiz has faded out: it leaves the layout. The code names the view:
 * 0 alphabetText1, 1 alphabetText2, 2 picDemo, 3 listenDemoButton, 4 previousButton, 5 nextButton,
 * 6 exampleImage, 7 exampleText (layout 1); 8 to 11 kanjiText1 to 4, 12 previousButton,
 * 13 nextButton (layout 2).
 */
public class AnimEndListener extends AnimatorListenerAdapter {

    public final Object host;
    public final int code;

    public AnimEndListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (host instanceof VCAlphabetQuiz) {
            VCAlphabetQuiz a = (VCAlphabetQuiz) host;
            View[] views = {a.alphabetText1, a.alphabetText2, a.picDemo, a.listenDemoButton, a.previousButton,
                    a.nextButton, a.exampleImage, a.exampleText, a.kanjiText1, a.kanjiText2, a.kanjiText3,
                    a.kanjiText4, a.previousButton, a.nextButton};
            views[code].setVisibility(View.GONE);
        }
    }
}
