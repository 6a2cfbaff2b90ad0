/*
 * When run, shows the alphabet quiz's answer dialog; answerDialog must already be built when this
 * runs.
 */
package app.listeners;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

public class KanjiShowDialogRunnable implements Runnable {
    public final VCAlphabetQuiz kanjiQuiz;
    public KanjiShowDialogRunnable(VCAlphabetQuiz kanjiQuiz) {
        this.kanjiQuiz = kanjiQuiz;
    }

    @Override
    public void run() {
        kanjiQuiz.answerDialog.show();
    }
}
