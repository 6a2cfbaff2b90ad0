package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;

public class KanjiDismissClickListener implements View.OnClickListener {
    public final XQuizAlphabetKanji kanjiQuiz;
    public KanjiDismissClickListener(XQuizAlphabetKanji kanjiQuiz) {
        this.kanjiQuiz = kanjiQuiz;
    }

    @Override
    public void onClick(View v) {
        // Closes the answer dialog, then continues the quiz.
        kanjiQuiz.answerDialog.dismiss();
        XQuizAlphabetKanji.continueQuiz(kanjiQuiz);
    }
}
