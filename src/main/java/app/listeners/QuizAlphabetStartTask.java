/*
 * Runnable wrapping XQuizAlphabet1.startQuiz, so starting the alphabet quiz can be scheduled as a
 * task.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet1;

public class QuizAlphabetStartTask implements Runnable {
    public final XQuizAlphabet1 quiz;

    public QuizAlphabetStartTask(XQuizAlphabet1 quiz) { this.quiz = quiz; }

    @Override
    public void run() {
        XQuizAlphabet1.startQuiz(quiz);
    }
}
