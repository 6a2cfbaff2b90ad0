/*
 * Click listener that only dismisses the quiz's current dialog. It neither records anything nor
 * notifies the quiz.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;

public class WriteQuizDismissListener implements View.OnClickListener {
	public final WriteQuiz quiz;

    public WriteQuizDismissListener(WriteQuiz qu4) {
        this.quiz = qu4;
    }
    public void onClick(View v) {
    	this.quiz.dialog.dismiss();
    }
}
