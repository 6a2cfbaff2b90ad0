/*
 * Runnable that starts the write quiz by calling WriteQuiz.startGame on the stored quiz.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;

public class WriteQuizLoader implements Runnable {
    public final WriteQuiz quiz;
    public WriteQuizLoader(WriteQuiz target) {
        quiz = target;
    }
    @Override
    public void run() {
        WriteQuiz.startGame(quiz);
    }
}
