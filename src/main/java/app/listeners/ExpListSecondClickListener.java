/*
 * Forwards any click on its view to ExpListMenu.selectOption with index 1, so the menu's second
 * option is chosen.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;

public class ExpListSecondClickListener implements View.OnClickListener {
    public final ExpListMenu menu;

    public ExpListSecondClickListener(ExpListMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ExpListMenu.selectOption(menu, 1);
    }
}
