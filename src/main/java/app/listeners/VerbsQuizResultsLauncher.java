package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;
import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class VerbsQuizResultsLauncher implements Runnable {

    public final XQuizGrammarVerbs verbs;

    public VerbsQuizResultsLauncher(XQuizGrammarVerbs quizGrammarVerbs) {
        verbs = quizGrammarVerbs;
    }

    /**
     * Sends the results to XGrammarAnswers, with GRAMMAR_TYPE taken from the quiz, and then closes
     * this activity.
     */
    @Override
    public void run() {
        Intent intent = new Intent(verbs, XGrammarAnswers.class);
        intent.putExtra(verbs.getString(R.string.intent_key_score), verbs.score);
        intent.putExtra(verbs.getString(R.string.intent_key_questions), verbs.questions);
        intent.putExtra(verbs.getString(R.string.intent_key_corrects), verbs.corrects);
        intent.putExtra(verbs.getString(R.string.intent_key_answers), verbs.answers);
        intent.putExtra(verbs.extraKey, verbs.extraValue);
        intent.putExtra("GRAMMAR_TYPE", verbs.grammarType);
        intent.putExtra(verbs.getString(R.string.intent_key_quiz_type), "quiz1");
        // The file and set-name extras carry fixed values here, not quiz data.
        intent.putExtra(verbs.getString(R.string.intent_key_xml_file), "no_file");
        intent.putExtra(verbs.getString(R.string.intent_key_set_name), "no_setname");
        verbs.startActivity(intent);
        // The transition must follow startActivity directly to apply to it. finish then removes
        // this quiz from the back stack.
        verbs.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // and dismiss this activity
        verbs.finish();
    }

}
