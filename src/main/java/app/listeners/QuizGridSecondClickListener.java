/*
 * On click, opens the second quiz of the grid menu by calling QuizGridMenu.openQuiz with index 1.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;

public class QuizGridSecondClickListener implements View.OnClickListener {
    public final QuizGridMenu menu;
    public QuizGridSecondClickListener(QuizGridMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        QuizGridMenu.openQuiz(menu, 1);
    }
}
