package app.listeners;

import app.helpers.AppHelper;
import c.b.b.a.a.b_2;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class GrammarVerbsNavListener extends b_2 {

    public final XQuizGrammarVerbs verbsQuiz;

    public GrammarVerbsNavListener(XQuizGrammarVerbs verbs) {this.verbsQuiz = verbs;}

    /**
     * Reloads the target before going back, so it is refreshed when the quiz is left.
     */
    @Override
    public void a() {
        AppHelper.reload(verbsQuiz.reloadTarget);
        verbsQuiz.onBackPressed();
    }

    /**
     * which_pressed is ignored. Once retryCount reaches 2, further calls change nothing.
     */
    @Override
    public void b(int which_pressed) {

        // Retry at most twice
        if (verbsQuiz.retryCount < 2) {
            verbsQuiz.retryCount++;
            verbsQuiz.loadRetried = true;
            AppHelper.reload(verbsQuiz.reloadTarget);
        }

    }
}
