/*
 * Runnable that shows the XQuizGrammar screen's dialog, so the caller can post the showing for
 * later.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammar;

public class GrammarQuizShowRunnable implements Runnable {

    public final XQuizGrammar grammar;
    public GrammarQuizShowRunnable(XQuizGrammar grammar) {
        this.grammar = grammar;
    }

    @Override
    public void run() {
        grammar.dialog.show();
    }
}
