/*
 * Click handler that dismisses the XQuizGrammar dialog first and then resumes the quiz through
 * XQuizGrammar.continueQuiz.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammar;

public class GrammarQuizDismissClick implements View.OnClickListener {

    public final XQuizGrammar grammar;
    public GrammarQuizDismissClick(XQuizGrammar grammar) {
        this.grammar = grammar;
    }

    @Override
    public void onClick(View v) {
        grammar.dialog.dismiss();
        XQuizGrammar.continueQuiz(grammar);
    }
}
