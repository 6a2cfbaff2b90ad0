/*
 * Runnable that shows the owner's dialog when it runs, so the show can be handed to anything that
 * accepts a Runnable.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;

public class QuizGrammarAdjShowRunnable implements Runnable {
    public final XQuizGrammarAdj owner;

    @Override
    public void run() {
        owner.dialog.show();
    }

    /**
     * Ctor
     */
    public QuizGrammarAdjShowRunnable(XQuizGrammarAdj owner)
    {
        this.owner = owner;
    }
}
