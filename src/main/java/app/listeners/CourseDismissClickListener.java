/*
 * On click, moves the course quiz on with CourseQuiz.advanceMode and only then closes its answer
 * dialog, so the next step is set up first.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseDismissClickListener implements View.OnClickListener {
    public final CourseQuiz quiz;
    public CourseDismissClickListener(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View arg0) {
        CourseQuiz.advanceMode(quiz);
        quiz.answerDialog.dismiss();
    }
}
