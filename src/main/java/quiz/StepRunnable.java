package quiz;

import com.dalvivel.dalvivel.XQuizGrammarJA;

/**
 * A grammar quiz step run after a delay. host is the screen; code names the step (XQuizGrammarJA:
 * 0 and 1 the next question or sentence once an answer has shown without its dialog, 2 the answer
 * dialog, 3 and 4 the next sentence to build, 5 leaving the finished level, 6 closing the message).
 */
public class StepRunnable implements Runnable {

    public final Object host;
    public final int code;

    public StepRunnable(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof XQuizGrammarJA) {
            onXQuizGrammarJA((XQuizGrammarJA) host, code);
        }
    }

    private static void onXQuizGrammarJA(XQuizGrammarJA a, int code) {
        switch (code) {
            case 0:
            case 1:
                XQuizGrammarJA.advanceQuiz(a);
                break;
            case 2:
                a.questionDialog.show();
                break;
            case 3:
            case 4:
                a.setupWordButtons();
                break;
            case 5:
                XQuizGrammarJA.callSuperOnBackPressed(a);
                break;
            case 6:
                if (a.messageDialog != null && a.messageDialog.isShowing()) {
                    a.messageDialog.dismiss();
                }
                break;
        }
    }
}
