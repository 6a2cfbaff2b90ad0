package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.PicQuiz;

// show dialog
public class PicQuizShowDialogTask implements Runnable {

    public final PicQuiz quiz;

    public PicQuizShowDialogTask(PicQuiz picQuiz) {
        quiz = picQuiz;
    }

    @Override
    public void run() {
        // Needs quiz.answerDialog to be built before this runs. A null dialog throws.
        quiz.answerDialog.show();
    }

}
