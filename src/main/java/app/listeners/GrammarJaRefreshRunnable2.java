/*
 * Works the same as GrammarJaRefreshRunnable when run: it calls loadQuestion on the held grammar
 * quiz and keeps no other state.
 */
package app.listeners;

import com.dalvivel.dalvivel.XQuizGrammarJA;

public class GrammarJaRefreshRunnable2 implements Runnable {
    public final XQuizGrammarJA grammarQuiz;
    public GrammarJaRefreshRunnable2(XQuizGrammarJA grammarQuiz) {
        this.grammarQuiz = grammarQuiz;
    }

    @Override
    public void run() {
        grammarQuiz.loadQuestion();
    }
}
