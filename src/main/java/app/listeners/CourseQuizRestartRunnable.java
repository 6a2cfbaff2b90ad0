/*
 * Switches the course quiz to mode 3 and redraws its views; mode is set first so it is already 3
 * when showModeViews runs.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizRestartRunnable implements Runnable {

    public final CourseQuiz quiz;

    public CourseQuizRestartRunnable(CourseQuiz quiz) { this.quiz = quiz; }

    @Override
    public void run() {
        quiz.mode = 3;
        quiz.showModeViews();
    }

}
