/*
 * Runnable that shows the XQuizGrammarPVerbs screen's dialog, so the caller can post the showing
 * for later.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarPVerbs;

public class PVerbsQuizShowRunnable implements Runnable {

    public final XQuizGrammarPVerbs verbs;
    public PVerbsQuizShowRunnable(XQuizGrammarPVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void run() {
        verbs.dialog.show();
    }
}
