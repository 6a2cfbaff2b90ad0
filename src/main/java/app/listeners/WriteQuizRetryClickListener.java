package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;

public class WriteQuizRetryClickListener implements View.OnClickListener {
    public final WriteQuiz quiz;
    public WriteQuizRetryClickListener(WriteQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        // The result dialog is closed before the quiz goes on.
        quiz.resultDialog.dismiss();
        WriteQuiz.startGame(quiz);
    }
}
