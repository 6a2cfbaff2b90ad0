/*
 * When run, sets the course quiz to mode 6 and then calls showModeViews, so the views are redrawn
 * for the new mode.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseRestartRunnable implements Runnable {
    public final CourseQuiz quiz;
    public CourseRestartRunnable(CourseQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        quiz.mode = 6;
        quiz.showModeViews();
    }
}
