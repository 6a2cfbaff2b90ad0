/*
 * Runnable that shows the dialog held by the given XQuizAlphabet1 each time it is run.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet1;

public class AlphabetQuizShowRunnable implements Runnable {
    public final XQuizAlphabet1 alphabetDialog;

    public AlphabetQuizShowRunnable(XQuizAlphabet1 alphabetDialog) {
        this.alphabetDialog = alphabetDialog;
    }

    @Override
    public void run() {
        alphabetDialog.dialog.show();
    }
}
