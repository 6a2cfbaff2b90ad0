/*
 * Closes the answers screen's achievement dialog on any click; achievementDialog must be non-null
 * when this listener runs.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;

public class AnswersDismissClick implements View.OnClickListener {
    public final Answers answers;
    public AnswersDismissClick(Answers target) {
        answers = target;
    }
    @Override
    public void onClick(View view) {
        answers.achievementDialog.dismiss();
    }
}
