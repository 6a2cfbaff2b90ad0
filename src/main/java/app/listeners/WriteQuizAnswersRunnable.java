/*
 * Packs the write quiz's questions, corrects and answers, plus its mode and level under the quiz's
 * own keys, into an Intent for Answers, then replaces the quiz with that screen.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

// Opens the answers screen with the quiz results.
public class WriteQuizAnswersRunnable implements Runnable {
    public final WriteQuiz quiz;
    public WriteQuizAnswersRunnable(WriteQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        Intent i = new Intent(quiz, Answers.class);
        i.putExtra(quiz.getString(R.string.intent_key_questions), quiz.questions);
        i.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.corrects);
        i.putExtra(quiz.getString(R.string.intent_key_answers), quiz.answers);
        i.putExtra(quiz.modeKey, quiz.mode);
        // The set name and file extras get the fixed strings "no_setname" and "no_file", not
        // values from the quiz.
        i.putExtra(quiz.setNameKey, "no_setname");
        i.putExtra(quiz.levelKey, quiz.level);
        i.putExtra(quiz.fileKey, "no_file");
        quiz.startActivity(i);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // finish takes the quiz off the back stack, so back from Answers does not return to it.
        quiz.finish();
    }
}
