/*
 * Runnable that shows the write quiz's dialog; the dialog must already be created when this runs.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;

public class WriteQuizShowDialog implements Runnable {
    public final WriteQuiz quiz;
    public WriteQuizShowDialog(WriteQuiz target) {
        quiz = target;
    }
    @Override
    public void run() {
        quiz.dialog.show();
    }
}
