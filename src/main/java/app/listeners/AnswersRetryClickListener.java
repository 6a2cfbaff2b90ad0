/*
 * On click, restarts the quiz by passing the answers screen, its nextIndex and a fixed mode value
 * of 2 to Answers.launchQuiz.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;

public class AnswersRetryClickListener implements View.OnClickListener {
    public final Answers answers;
    public AnswersRetryClickListener(Answers answers) {
        this.answers = answers;
    }

    @Override
    public void onClick(View v) {
        Answers.launchQuiz(answers, answers.nextIndex, 2);
    }
}
