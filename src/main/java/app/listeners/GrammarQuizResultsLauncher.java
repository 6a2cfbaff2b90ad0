/*
 * Posted task that ends an XQuizGrammar run by opening XGrammarAnswers. It passes the score,
 * questions, corrects and answers, plus the quiz's own extra key and value. Fixed values mark the
 * run as course_phrases of type quiz1 with no xml file or set name. It then slides to the new
 * screen and finishes the quiz, so Back does not return to it.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammar;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class GrammarQuizResultsLauncher implements Runnable {

    public final XQuizGrammar quiz;

    public GrammarQuizResultsLauncher(XQuizGrammar grammar) {
        quiz = grammar;
    }

    @Override
    public void run() {
        Intent intent = new Intent(quiz, XGrammarAnswers.class);
        intent.putExtra(quiz.getString(R.string.intent_key_score), quiz.score);
        intent.putExtra(quiz.getString(R.string.intent_key_questions), quiz.questions);
        intent.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.corrects);
        intent.putExtra(quiz.getString(R.string.intent_key_answers), quiz.answers);
        // The key and value come from the quiz fields, so this extra passes through unchanged
        // whatever it holds.
        intent.putExtra(quiz.extraKey, quiz.extraValue);
        intent.putExtra("GRAMMAR_TYPE", "course_phrases");
        intent.putExtra(quiz.getString(R.string.intent_key_quiz_type), "quiz1");
        intent.putExtra(quiz.getString(R.string.intent_key_xml_file), "no_file");
        intent.putExtra(quiz.getString(R.string.intent_key_set_name), "no_setname");
        quiz.startActivity(intent);
        // Called right after startActivity, so it replaces the default animation for this
        // transition.
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // and dismiss this activity
        quiz.finish();
    }

}
