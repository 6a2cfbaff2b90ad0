/*
 * On click, opens the first quiz of the grid menu by calling QuizGridMenu.openQuiz with index 0.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;

public class QuizGridFirstClickListener implements View.OnClickListener {
    public final QuizGridMenu menu;
    public QuizGridFirstClickListener(QuizGridMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        QuizGridMenu.openQuiz(menu, 0);
    }
}
