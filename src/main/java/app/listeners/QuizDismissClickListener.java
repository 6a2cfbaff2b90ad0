/*
 * Click handler that only dismisses the alphabet quiz's dialog; unlike the phrase version, it does
 * not resume anything afterwards.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet1;

public class QuizDismissClickListener implements View.OnClickListener {

    public final XQuizAlphabet1 quiz;

    public QuizDismissClickListener(XQuizAlphabet1 quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onClick(View v) {
        quiz.dialog.dismiss();
    }
}
