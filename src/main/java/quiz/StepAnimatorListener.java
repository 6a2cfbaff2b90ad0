package quiz;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.dalvivel.dalvivel.XQuizGrammarJA;

/**
 * Takes a faded-out view out of the layout when its fade ends. host is the screen; code names the
 * view (XQuizGrammarJA: 0 title, 1 info, 2 start button, 3 question, 4 to 6 the three options).
 */
public class StepAnimatorListener extends AnimatorListenerAdapter {

    public final Object host;
    public final int code;

    public StepAnimatorListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (host instanceof XQuizGrammarJA) {
            onXQuizGrammarJA((XQuizGrammarJA) host, code);
        }
    }

    private static void onXQuizGrammarJA(XQuizGrammarJA a, int code) {
        View[] views = {a.titleView, a.infoView, a.startButton, a.questionView, a.optionOne, a.optionTwo, a.optionThree};
        views[code].setVisibility(View.GONE);
    }
}
