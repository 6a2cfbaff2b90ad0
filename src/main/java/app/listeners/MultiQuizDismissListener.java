/*
 * Closes the quiz's dialog when the attached view is clicked, reading the dialog field at click
 * time.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.MultiQuiz;

public class MultiQuizDismissListener implements View.OnClickListener {

    public final MultiQuiz quiz;

    public MultiQuizDismissListener(MultiQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        quiz.dialog.dismiss();
    }
}
