/*
 * Posted task that ends an XQuizGrammarPVerbs run by opening XGrammarAnswers. It passes the score,
 * questions, corrects and answers, the quiz's own extra key and value, and its grammarType. Fixed
 * values set quiz type quiz1, xml file no_file_ex and no set name. It then slides to the results
 * and finishes the quiz, so Back does not return to it.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarPVerbs;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class PVerbsQuizResultsLauncher implements Runnable {

    public final XQuizGrammarPVerbs quiz;

    public PVerbsQuizResultsLauncher(XQuizGrammarPVerbs pverbs) {
        quiz = pverbs;
    }

    @Override
    public void run() {
        Intent intent = new Intent(quiz, XGrammarAnswers.class);
        intent.putExtra(quiz.getString(R.string.intent_key_score), quiz.score);
        intent.putExtra(quiz.getString(R.string.intent_key_questions), quiz.questions);
        intent.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.corrects);
        intent.putExtra(quiz.getString(R.string.intent_key_answers), quiz.answers);
        intent.putExtra(quiz.extraKey, quiz.extraValue);
        // Unlike the course phrases launcher, the grammar type comes from the quiz instance rather
        // than a fixed string.
        intent.putExtra("GRAMMAR_TYPE", quiz.grammarType);
        intent.putExtra(quiz.getString(R.string.intent_key_quiz_type), "quiz1");
        intent.putExtra(quiz.getString(R.string.intent_key_xml_file), "no_file_ex");
        intent.putExtra(quiz.getString(R.string.intent_key_set_name), "no_setname");
        quiz.startActivity(intent);
        // Called right after startActivity, so this slide pair replaces the default transition.
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // and dismiss this activity
        quiz.finish();
    }

}
