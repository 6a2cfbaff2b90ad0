/*
 * Click handler that calls the quiz grid menu's static selectOption with option 2 for this menu
 * instance.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;

public class QuizGridRestartClickListener implements View.OnClickListener {

    public final QuizGridMenu menu;

    public QuizGridRestartClickListener(QuizGridMenu menu) { this.menu = menu; }

    @Override
    public void onClick(View v) { QuizGridMenu.selectOption(menu, 2); }
}
