/*
 * When run, continues the held verbs quiz through the static XQuizGrammarVerbs.continueQuiz; it
 * keeps no state of its own.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class VerbsStartRunnable implements Runnable {
    public final XQuizGrammarVerbs verbsQuiz;
    public VerbsStartRunnable(XQuizGrammarVerbs verbsQuiz) {
        this.verbsQuiz = verbsQuiz;
    }

    @Override
    public void run() {
        XQuizGrammarVerbs.continueQuiz(verbsQuiz);
    }
}
