/*
 * Runnable that hands a finished MultiQuiz's state to the Answers activity. It packs questions,
 * corrects and answers under keys read from string resources, plus four key/value pairs the quiz
 * holds itself. It then starts Answers and finishes the quiz.
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.MultiQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

// Launches the Answers activity with the quiz results and closes the quiz.

public class MultiQuizResultsLauncher  implements Runnable {

    private final MultiQuiz quiz;

    public MultiQuizResultsLauncher(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        Intent nextScreen = new Intent(quiz, Answers.class);
        nextScreen.putExtra(quiz.getString(R.string.intent_key_questions), quiz.questions);
        nextScreen.putExtra(quiz.getString(R.string.intent_key_corrects), quiz.corrects);
        nextScreen.putExtra(quiz.getString(R.string.intent_key_answers), quiz.answers);
        nextScreen.putExtra(quiz.firstKey, quiz.firstValue);
        nextScreen.putExtra(quiz.secondKey, quiz.secondValue);
        nextScreen.putExtra(quiz.thirdKey, quiz.thirdValue);
        nextScreen.putExtra(quiz.fourthKey, quiz.fourthValue);
        quiz.startActivity(nextScreen);
        // The transition must follow startActivity to apply to this switch, and finish() then
        // drops the quiz, so going back from Answers does not return to it.
        quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        quiz.finish();
    }
}
