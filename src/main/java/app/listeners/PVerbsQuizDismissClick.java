/*
 * Click handler that dismisses the XQuizGrammarPVerbs dialog first and then resumes the quiz
 * through XQuizGrammarPVerbs.continueQuiz.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarPVerbs;

public class PVerbsQuizDismissClick implements View.OnClickListener {

    public final XQuizGrammarPVerbs verbs;
    public PVerbsQuizDismissClick(XQuizGrammarPVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onClick(View v) {
        verbs.dialog.dismiss();
        XQuizGrammarPVerbs.continueQuiz(verbs);
    }
}
