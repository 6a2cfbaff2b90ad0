package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;

/**
 * Click handler that hands the press to the activity's back behaviour.
 */
public class GrammarAnswersBackClick implements View.OnClickListener {
    public final XGrammarAnswers answers;

    public GrammarAnswersBackClick(XGrammarAnswers answers) {
        this.answers = answers;
    }

    @Override
    public void onClick(View v) {
        answers.onBackPressed();
    }
}
