/*
 * Click handler that closes the quiz's dialog and then starts the quiz through
 * XQuizAlphabet1.startQuiz, so the quiz begins after the dialog is dismissed.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet1;

public class AlphabetQuizDismissClick implements View.OnClickListener {
    public final XQuizAlphabet1 alphabetQuiz;

    public AlphabetQuizDismissClick(XQuizAlphabet1 alphabetQuiz) {
        this.alphabetQuiz = alphabetQuiz;
    }

    @Override
    public void onClick(View v) {
        alphabetQuiz.dialog.dismiss();
        XQuizAlphabet1.startQuiz(alphabetQuiz);
    }
}
