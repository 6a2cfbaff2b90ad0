/*
 * Runnable that moves from an XQuizPhrase to the XGrammarAnswers screen. It passes the score, the
 * question, correct and answer lists and the set index as extras, then finishes the quiz with a
 * slide transition.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlingua.XQuizPhrase;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class GrammarAnswersLauncher implements Runnable {
    public final XQuizPhrase quizPhrase;

    public GrammarAnswersLauncher(XQuizPhrase quizPhrase) {
        this.quizPhrase = quizPhrase;
    }

    @Override
    public void run() {
        Intent in = new Intent(quizPhrase, XGrammarAnswers.class);
        in.putExtra(quizPhrase.getString(R.string.intent_key_score), quizPhrase.score);
        in.putExtra(quizPhrase.getString(R.string.intent_key_questions),
                quizPhrase.questionList);
        in.putExtra(quizPhrase.getString(R.string.intent_key_corrects),
                quizPhrase.correctList);
        in.putExtra(quizPhrase.getString(R.string.intent_key_answers),
                quizPhrase.answerList);
        // The set index goes under the quiz's own intentKey rather than a resource string key.
        in.putExtra(quizPhrase.intentKey, quizPhrase.setIndex);

        // Unlike the other extras, the grammar type uses a literal key, so any reader must use the
        // same "GRAMMAR_TYPE" string.
        in.putExtra("GRAMMAR_TYPE", quizPhrase.grammarType);

        // The quiz type, XML file and set name keys get fixed values here instead of values taken
        // from the quiz.
        in.putExtra(quizPhrase.getString(R.string.intent_key_quiz_type), "quiz1");
        in.putExtra(quizPhrase.getString(R.string.intent_key_xml_file), "no_file");
        in.putExtra(quizPhrase.getString(R.string.intent_key_set_name), "no_setname");
        quizPhrase.startActivity(in);
        quizPhrase.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quizPhrase.finish();
    }
}
