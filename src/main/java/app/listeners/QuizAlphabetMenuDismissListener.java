/*
 * Click handler that dismisses the dialog of the XMenuQuizAlphabet menu it was built with; that
 * dialog must exist before any click.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;

public class QuizAlphabetMenuDismissListener implements View.OnClickListener {

    public final XMenuQuizAlphabet menu;

    public QuizAlphabetMenuDismissListener(XMenuQuizAlphabet alphabet) {
        this.menu = alphabet;
    }

    @Override
    public void onClick(View v) {

        menu.dialog.dismiss();

    }
}
