/*
 * When run, makes the held grammar quiz load a question through loadQuestion; it keeps no other
 * state.
 */
package app.listeners;

import com.dalvivel.dalvivel.XQuizGrammarJA;

public class GrammarJaRefreshRunnable implements Runnable {
    public final XQuizGrammarJA grammarQuiz;
    public GrammarJaRefreshRunnable(XQuizGrammarJA grammarQuiz) {
        this.grammarQuiz = grammarQuiz;
    }

    @Override
    public void run() {
        grammarQuiz.loadQuestion();
    }
}
