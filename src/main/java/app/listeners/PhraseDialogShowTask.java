/*
 * Runnable that shows the phrase quiz's dialog when run, so showing it can be scheduled as a task.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizPhrase;

public class PhraseDialogShowTask implements Runnable {
    public final XQuizPhrase phrase;

    public PhraseDialogShowTask(XQuizPhrase phrase) {
        this.phrase = phrase;
    }

    @Override
    public void run() {
        phrase.dialog.show();
    }
}
