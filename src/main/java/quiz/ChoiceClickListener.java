package quiz;

import android.view.View;

import com.dalvivel.dalvivel.XQuizGrammarJA;

/**
 * A dialog button of the grammar quiz. host is the screen; code names the button (XQuizGrammarJA:
 * 0 closes the answer dialog and moves on, 1 leaves the level from the exit dialog, 2 stays).
 */
public class ChoiceClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public ChoiceClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof XQuizGrammarJA) {
            onXQuizGrammarJA((XQuizGrammarJA) host, code);
        }
    }

    private static void onXQuizGrammarJA(XQuizGrammarJA a, int code) {
        switch (code) {
            case 0:
                a.questionDialog.dismiss();
                XQuizGrammarJA.advanceQuiz(a);
                break;
            case 1:
                a.exitDialog.dismiss();
                XQuizGrammarJA.callSuperOnBackPressed(a);
                break;
            case 2:
                a.exitDialog.dismiss();
                break;
        }
    }
}
