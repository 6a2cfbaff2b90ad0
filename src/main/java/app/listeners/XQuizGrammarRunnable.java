/*
 * Calls XQuizGrammar.showRound for its grammar screen when run, so a round can be shown from a
 * posted or delayed task.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammar;

public class XQuizGrammarRunnable implements Runnable {

    public final XQuizGrammar grammar;

    public XQuizGrammarRunnable(XQuizGrammar grammar) {
        this.grammar = grammar;
    }

    @Override
    public void run() {
        XQuizGrammar.showRound(grammar);
    }
}
