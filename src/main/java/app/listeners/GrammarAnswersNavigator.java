/*
 * Click handler on XGrammarAnswers that picks the quiz screen to open from the grammar type. It
 * passes on the same set index and grammar type, then finishes the answers screen with a slide
 * transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammar;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarPVerbs;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;
import com.dalvivel.learnlanguagesluvlingua.XQuizPhrase;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class GrammarAnswersNavigator implements View.OnClickListener {
    public final XGrammarAnswers answers;

    public GrammarAnswersNavigator(XGrammarAnswers answers) {
        this.answers = answers;
    }

    @Override
    public void onClick(View v) {
        Intent in;
        // course_phrases opens XQuizGrammar, phrase_quiz opens XQuizPhrase, and the three tense
        // types open XQuizGrammarVerbs. phrasal_verbs and adjectives open their own screens, and
        // any other value opens XQuizGrammarJA. A null grammarType throws at this first equals.
        if (answers.grammarType.equals("course_phrases")) {
            in = new Intent(answers, XQuizGrammar.class);
        } else if (answers.grammarType.equals("phrase_quiz")) {
            in = new Intent(answers, XQuizPhrase.class);
        } else if (answers.grammarType.equals("simp_pres") || answers.grammarType.equals("simp_past")
                || answers.grammarType.equals("pres_cont")) {
            in = new Intent(answers, XQuizGrammarVerbs.class);
        } else if (answers.grammarType.equals("phrasal_verbs")) {
            in = new Intent(answers, XQuizGrammarPVerbs.class);
        } else if (answers.grammarType.equals("adjectives")) {
            in = new Intent(answers, XQuizGrammarAdj.class);
        } else {
            in = new Intent(answers, XQuizGrammarJA.class);
        }
        in.putExtra(answers.intentKey, answers.setIndex);
        // The grammar type is passed on even though it already chose the screen, so the three
        // tense types that share XQuizGrammarVerbs still arrive distinct.
        in.putExtra("GRAMMAR_TYPE", answers.grammarType);
        answers.startActivity(in);
        answers.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        answers.finish();
    }
}
