/*
 * Leaves the picture quiz for the Answers screen, passing the prompt, correct and chosen-answer
 * logs, plus the score and set number.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.PicQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class PicQuizAnswersRunnable implements Runnable {

    public final PicQuiz quiz;

    public PicQuizAnswersRunnable(PicQuiz quiz) { this.quiz = quiz; }

    @Override
    public void run() {
        // The keys for the three logs come from string resources, while the score, set number and
        // remaining extras use key fields on the quiz.
        Intent quiz_loader = new Intent(quiz, Answers.class);
        quiz_loader.putExtra(quiz.getString(R.string.intent_key_questions), quiz.promptLog);
        quiz_loader.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.correctLog);
        quiz_loader.putExtra(quiz.getString(R.string.intent_key_answers), quiz.answerLog);
        quiz_loader.putExtra(quiz.scoreKey, quiz.score);
        quiz_loader.putExtra(quiz.setNameKey, "no_setname");
        quiz_loader.putExtra(quiz.intentKeySetNo, quiz.setNo);
        quiz_loader.putExtra(quiz.intentKeyXmlFile, "no_file");
        quiz.startActivity(quiz_loader);
        // The slide transition is applied right after startActivity, and finish removes the quiz,
        // so Back from Answers does not return to it.
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }

}
