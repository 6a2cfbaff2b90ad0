package game;

import android.animation.ObjectAnimator;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A delayed step of a game screen; host is the screen, code the step. VCSkyWords: 2 the last
 * answer has been marked: back leads on to the results, 3 the next question falls, 4 the toast
 * closes, 5 the results open.
 */
public class DelayedAction3 implements Runnable {

    public final Object host;
    public final int code;

    public DelayedAction3(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCSkyWords) {
            onSkyWords((VCSkyWords) host, code);
        }
    }

    private static void onSkyWords(VCSkyWords a, int code) {
        switch (code) {
            case 2:
                a.onBackPressed();
                break;
            case 3:
                for (ObjectAnimator animator : a.animators) {
                    animator.cancel();
                }
                for (View option : a.optionViews) {
                    option.setVisibility(View.INVISIBLE);
                }
                a.loadQuestion();
                VCSkyWords.animateOptions(a);
                break;
            case 4:
                if (a.messageDialog != null && a.messageDialog.isShowing()) {
                    a.messageDialog.dismiss();
                }
                a.messageShowing = false;
                break;
            case 5:
                DelayedAction.openResults(a, a.allQuestions, a.allCorrects, a.allAnswers, a.score, a.setName,
                        a.getIntent().getIntExtra(a.getString(R.string.set_no), 0), a.grandTotal, a.levelNo, a.wordType);
                break;
            default:
                break;
        }
    }
}
