package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

/**
 * Shows the prebuilt answer dialog; answerDialog must be set before this runs.
 */
public class KanjiShowDialogRunnable implements Runnable {
    public final XQuizAlphabetKanji kanjiQuiz;
    public KanjiShowDialogRunnable(XQuizAlphabetKanji kanjiQuiz) {
        this.kanjiQuiz = kanjiQuiz;
    }

    @Override
    public void run() {
        kanjiQuiz.answerDialog.show();
    }
}
