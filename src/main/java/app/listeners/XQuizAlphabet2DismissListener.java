/*
 * On click, dismisses the quiz dialog and then calls XQuizAlphabet2.restartQuiz, so the restart
 * runs with the dialog already closed.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class XQuizAlphabet2DismissListener implements View.OnClickListener {

    public final XQuizAlphabet2 alphabet;

    public XQuizAlphabet2DismissListener(XQuizAlphabet2 alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        alphabet.dialog.dismiss();
        XQuizAlphabet2.restartQuiz(alphabet);
    }
}
