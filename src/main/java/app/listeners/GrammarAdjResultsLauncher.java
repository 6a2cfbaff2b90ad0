/*
 * Runnable that ends the adjective grammar quiz. It packs the score, question count, corrects and
 * answers into an intent for the grammar answers screen, starts that screen with a slide and
 * finishes the quiz.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class GrammarAdjResultsLauncher implements Runnable {
    public final XQuizGrammarAdj grammarAdj;
    public GrammarAdjResultsLauncher(XQuizGrammarAdj target) {
        grammarAdj = target;
    }
    @Override
    public void run() {
        //Send quiz results, change slides
        Intent i = new Intent(grammarAdj, XGrammarAnswers.class);
        i.putExtra(grammarAdj.getString(R.string.intent_key_score), grammarAdj.score);
        i.putExtra(grammarAdj.getString(R.string.intent_key_questions), grammarAdj.questions);
        i.putExtra(grammarAdj.getString(R.string.intent_key_corrects), grammarAdj.corrects);
        i.putExtra(grammarAdj.getString(R.string.intent_key_answers), grammarAdj.answers);
        // setName goes under the quiz's own setNameKey, while a later extra uses the set name
        // string resource as key; if both keys are equal, the later no_setname value replaces it.
        i.putExtra(grammarAdj.setNameKey, grammarAdj.setName);
        i.putExtra("GRAMMAR_TYPE", grammarAdj.grammarType);
        // The quiz type, xml file and set name extras are fixed strings, not values taken from the
        // quiz.
        i.putExtra(grammarAdj.getString(R.string.intent_key_quiz_type), "quiz1");
        i.putExtra(grammarAdj.getString(R.string.intent_key_xml_file), "no_file");
        i.putExtra(grammarAdj.getString(R.string.intent_key_set_name), "no_setname");
        grammarAdj.startActivity(i);
        grammarAdj.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing removes the quiz, so pressing back from the results does not return to it.
        grammarAdj.finish();
    }
}
