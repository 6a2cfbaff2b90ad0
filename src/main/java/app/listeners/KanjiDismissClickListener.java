/*
 * On click, closes the alphabet quiz's answer dialog and then moves on through
 * VCAlphabetQuiz.nextQuestion, in that order.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

public class KanjiDismissClickListener implements View.OnClickListener {
    public final VCAlphabetQuiz kanjiQuiz;
    public KanjiDismissClickListener(VCAlphabetQuiz kanjiQuiz) {
        this.kanjiQuiz = kanjiQuiz;
    }

    @Override
    public void onClick(View v) {
        kanjiQuiz.answerDialog.dismiss();
        VCAlphabetQuiz.nextQuestion(kanjiQuiz);
    }
}
