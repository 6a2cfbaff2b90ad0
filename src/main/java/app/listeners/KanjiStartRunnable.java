package app.listeners;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

/**
 * Posted to resume the kanji quiz through its static nextQuestion method.
 */
public class KanjiStartRunnable implements Runnable {
    public final VCAlphabetQuiz kanjiQuiz;
    public KanjiStartRunnable(VCAlphabetQuiz kanjiQuiz) {
        this.kanjiQuiz = kanjiQuiz;
    }

    @Override
    public void run() {
        VCAlphabetQuiz.nextQuestion(kanjiQuiz);
    }
}
