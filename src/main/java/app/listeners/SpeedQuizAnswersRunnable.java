/*
 * Leaves the speed quiz for the Answers screen, passing the question, correct and selected logs, a
 * quiz type tag, the score and the quiz number.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.SpeedQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class SpeedQuizAnswersRunnable implements Runnable {

    public final SpeedQuiz quiz;

    public SpeedQuizAnswersRunnable(SpeedQuiz quiz) { this.quiz = quiz; }

    @Override
    public void run() {
        Intent quiz_loader = new Intent(quiz, Answers.class);
        quiz_loader.putExtra(quiz.getString(R.string.intent_key_questions), quiz.questionLog);
        quiz_loader.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.correctLog);
        quiz_loader.putExtra(quiz.getString(R.string.intent_key_answers), quiz.selectedLog);
        // The type flags are checked in order and the first true one picks the tag: if type1 and
        // type3 are both true, the tag is "pic1"; if none is true, no type extra is added.
        if (quiz.type1) {
            quiz_loader.putExtra(quiz.intentKeyQuizType, "pic1");
        } else if (quiz.type2) {
            quiz_loader.putExtra(quiz.intentKeyQuizType, "pic2");
        } else if (quiz.type3) {
            quiz_loader.putExtra(quiz.intentKeyQuizType, "pic3");
        } else if (quiz.type4) {
            quiz_loader.putExtra(quiz.intentKeyQuizType, "pic4");
        }
        quiz_loader.putExtra(quiz.intentKeyScore, quiz.score);
        quiz_loader.putExtra(quiz.intentKeySetName, "no_setname");
        quiz_loader.putExtra(quiz.intentKeySetNo, quiz.quizNumber);
        quiz_loader.putExtra(quiz.intentKeyXmlFile, "no_file");
        // The slide transition follows startActivity, and finish drops the speed quiz from the
        // back stack.
        quiz.startActivity(quiz_loader);
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }
}
