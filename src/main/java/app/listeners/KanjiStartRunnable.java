package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

/**
 * Posted to resume the kanji quiz through its static continueQuiz method.
 */
public class KanjiStartRunnable implements Runnable {
    public final XQuizAlphabetKanji kanjiQuiz;
    public KanjiStartRunnable(XQuizAlphabetKanji kanjiQuiz) {
        this.kanjiQuiz = kanjiQuiz;
    }

    @Override
    public void run() {
        XQuizAlphabetKanji.continueQuiz(kanjiQuiz);
    }
}
