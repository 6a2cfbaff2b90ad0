package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;

public class AnswersBackClick implements View.OnClickListener {
    public final Answers answers;
    public AnswersBackClick(Answers target) {
        answers = target;
    }
    @Override
    public void onClick(View view) {
        // quizType must be non-null; course mode returns through launchQuiz with 0, 0 instead of
        // normal back.
        if (answers.quizType.equals("course")){
            Answers.launchQuiz(answers, 0, 0);
        } else {
            answers.onBackPressed();
        }
    }
}
