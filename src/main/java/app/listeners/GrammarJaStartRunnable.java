package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

/**
 * Posted to resume the grammar quiz through its static continueQuiz method.
 */
public class GrammarJaStartRunnable implements Runnable {
    public final XQuizGrammarJA grammarQuiz;
    public GrammarJaStartRunnable(XQuizGrammarJA grammarQuiz) {
        this.grammarQuiz = grammarQuiz;
    }

    @Override
    public void run() {
        XQuizGrammarJA.continueQuiz(grammarQuiz);
    }
}
