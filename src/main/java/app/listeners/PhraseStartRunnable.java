/*
 * Advances the phrase quiz by calling XQuizPhrase.nextStep with the stored quiz whenever this
 * runnable is run.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizPhrase;

public class PhraseStartRunnable implements Runnable {
    public final XQuizPhrase phrase;

    public PhraseStartRunnable(XQuizPhrase phrase) {
        this.phrase = phrase;
    }

    @Override public void run() {
        XQuizPhrase.nextStep(phrase);
    }
}
