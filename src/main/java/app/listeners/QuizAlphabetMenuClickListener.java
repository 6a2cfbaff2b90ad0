/*
 * Click listener that calls XMenuQuizAlphabet.handleMenuClick with the stored menu and a fixed
 * second argument of 0, whatever view was tapped.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;

public class QuizAlphabetMenuClickListener implements View.OnClickListener {
    public final XMenuQuizAlphabet menu;

    @Override
    public void onClick(View view) {
        XMenuQuizAlphabet.handleMenuClick(menu, 0);
    }

    /**
     * Ctor
     */
    public QuizAlphabetMenuClickListener(XMenuQuizAlphabet menu)
    {
        this.menu = menu;
    }
}
