package quiz;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * Dialog buttons of the phrase quizzes; the code says which (0 back menu: continue, 1 instructions:
 * close, 2 answer dialog: next question, 3 back menu: leave to the set menu).
 */
public class OptionClickListener2 implements View.OnClickListener {

    public final Object host;
    public final int code;

    public OptionClickListener2(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCMultiQuiz) {
            onMultiQuiz((VCMultiQuiz) host, code);
        }
    }

    private static void onMultiQuiz(VCMultiQuiz quiz, int code) {
        switch (code) {
            case 0:
                quiz.backDialog.dismiss();
                quiz.dialogShowing = false;
                break;
            case 1:
                quiz.instructionDialog.dismiss();
                break;
            case 2:
                quiz.answerDialog.dismiss();
                new DelayedAction2(quiz, 2).run();
                break;
            case 3:
                // Leaves without a score, as the round is not finished.
                quiz.backDialog.dismiss();
                VCMultiQuiz.exitQuiz(quiz);
                quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
        }
    }
}
