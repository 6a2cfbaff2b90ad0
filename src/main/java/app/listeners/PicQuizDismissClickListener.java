/*
 * Click listener for the picture quiz's answer dialog: it dismisses answerDialog first, then calls
 * PicQuiz.advanceQuiz to move on.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PicQuiz;

// dismiss answer dialog
public class PicQuizDismissClickListener implements View.OnClickListener {

    public final PicQuiz quiz;

    public PicQuizDismissClickListener(PicQuiz picQuiz) {
        quiz = picQuiz;
    }

    @Override
    public void onClick(View v) {
        quiz.answerDialog.dismiss();
        PicQuiz.advanceQuiz(quiz);
    }

}
