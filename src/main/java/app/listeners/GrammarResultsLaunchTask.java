/*
 * Runnable that ends an XQuizGrammarJA quiz by opening XGrammarAnswers with the quiz's score,
 * questions, corrects and answers, then finishing the quiz activity.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class GrammarResultsLaunchTask implements Runnable {

    public final XQuizGrammarJA quiz;

    public GrammarResultsLaunchTask(XQuizGrammarJA quiz) { this.quiz = quiz; }

    @Override
    public void run() {
        Intent intent = new Intent(quiz, XGrammarAnswers.class);
        // Most extra keys come from string resources, so the receiving screen must read them
        // through the same resources; GRAMMAR_TYPE is a literal key, and quiz.extraKey is whatever
        // key the quiz holds.
        intent.putExtra(quiz.getString(R.string.intent_key_score), quiz.score);
        intent.putExtra(quiz.getString(R.string.intent_key_questions), quiz.questions);
        intent.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.corrects);
        intent.putExtra(quiz.getString(R.string.intent_key_answers), quiz.answers);
        intent.putExtra(quiz.extraKey, quiz.extraValue);
        intent.putExtra("GRAMMAR_TYPE", quiz.grammarType);
        // Fixed literal values fill the quiz-type, xml-file and set-name extras instead of values
        // taken from the quiz.
        intent.putExtra(quiz.getString(R.string.intent_key_quiz_type), "quiz1");
        intent.putExtra(quiz.getString(R.string.intent_key_xml_file), "no_file");
        intent.putExtra(quiz.getString(R.string.intent_key_set_name), "no_setname");
        quiz.startActivity(intent);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing after the start call means back from the answers screen does not return to the
        // completed quiz.
        quiz.finish();
    }
}
