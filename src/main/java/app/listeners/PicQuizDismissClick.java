/*
 * Click handler that dismisses the PicQuiz screen's instructionDialog, read at click time.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PicQuiz;

public class PicQuizDismissClick implements View.OnClickListener {

    public final PicQuiz quiz;
    public PicQuizDismissClick(PicQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View view) {
        quiz.instructionDialog.dismiss();
    }
}
