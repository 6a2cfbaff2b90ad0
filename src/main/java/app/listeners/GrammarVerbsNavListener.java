/*
 * Ad callbacks for the verbs quiz. Closing the ad reloads it and navigates back, while a failed
 * load triggers a limited number of reloads, which are counted on the quiz.
 */
package app.listeners;

import app.helpers.AppHelper;
import com.google.android.gms.ads.AdListener;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class GrammarVerbsNavListener extends AdListener {

    public final XQuizGrammarVerbs verbsQuiz;

    public GrammarVerbsNavListener(XQuizGrammarVerbs verbs) {this.verbsQuiz = verbs;}

    @Override
    public void onAdClosed() {
        // The reload is started before onBackPressed leaves the screen.
        AppHelper.reload(verbsQuiz.reloadTarget);
        verbsQuiz.onBackPressed();
    }

    @Override
    public void onAdFailedToLoad(int which_pressed) {

        // Retry at most twice
        if (verbsQuiz.retryCount < 2) {
            verbsQuiz.retryCount++;
            verbsQuiz.loadRetried = true;
            AppHelper.reload(verbsQuiz.reloadTarget);
        }

    }
}
