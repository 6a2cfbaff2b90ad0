/*
 * Click handler that runs the VCAnswersGrammar screen's back handling, the same method the system
 * back key triggers.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCAnswersGrammar;

public class GrammarAnswersBackClick implements View.OnClickListener {
    public final VCAnswersGrammar answers;

    public GrammarAnswersBackClick(VCAnswersGrammar answers) {
        this.answers = answers;
    }

    @Override
    public void onClick(View v) {
        answers.onBackPressed();
    }
}
