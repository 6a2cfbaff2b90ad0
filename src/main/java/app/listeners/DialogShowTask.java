/*
 * Runnable that shows the course quiz's answerDialog, which must already be created when this
 * runs.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class DialogShowTask implements Runnable {

    public final CourseQuiz quiz;

    public DialogShowTask(CourseQuiz quiz) { this.quiz = quiz; }

    @Override
    public void run() { quiz.answerDialog.show(); }
}
