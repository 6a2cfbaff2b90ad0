/*
 * Closes the phrase quiz dialog on click and only then resumes the quiz through
 * XQuizPhrase.continueQuiz.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizPhrase;

public class PhraseDismissClickListener implements View.OnClickListener {

    public final XQuizPhrase quiz;

    public PhraseDismissClickListener(XQuizPhrase quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        quiz.dialog.dismiss();
        XQuizPhrase.continueQuiz(quiz);
    }
}
