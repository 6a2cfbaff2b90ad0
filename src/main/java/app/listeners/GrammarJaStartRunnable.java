package app.listeners;

import com.dalvivel.dalvivel.XQuizGrammarJA;

/**
 * Posted to resume the grammar quiz through its static advanceQuiz method.
 */
public class GrammarJaStartRunnable implements Runnable {
    public final XQuizGrammarJA grammarQuiz;
    public GrammarJaStartRunnable(XQuizGrammarJA grammarQuiz) {
        this.grammarQuiz = grammarQuiz;
    }

    @Override
    public void run() {
        XQuizGrammarJA.advanceQuiz(grammarQuiz);
    }
}
