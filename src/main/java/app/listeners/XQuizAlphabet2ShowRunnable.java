/*
 * Shows the quiz dialog when run, so the show can be posted for later execution.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class XQuizAlphabet2ShowRunnable implements Runnable {

    public final XQuizAlphabet2 alphabet;

    public XQuizAlphabet2ShowRunnable(XQuizAlphabet2 alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void run() {
        alphabet.dialog.show();
    }
}
