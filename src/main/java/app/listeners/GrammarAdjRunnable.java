/*
 * Deferred task that calls the static XQuizGrammarAdj.advance on the quiz it was built with, each
 * time it is run.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;

public class GrammarAdjRunnable implements Runnable {

    public final XQuizGrammarAdj quiz;

    public GrammarAdjRunnable(XQuizGrammarAdj adj) {this.quiz = adj;}

    @Override
    public void run() {
        XQuizGrammarAdj.advance(quiz);
    }
}
