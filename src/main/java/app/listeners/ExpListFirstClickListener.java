/*
 * Forwards any click on its view to ExpListMenu.selectOption with index 0, so the menu's first
 * option is chosen.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;

public class ExpListFirstClickListener implements View.OnClickListener {
    public final ExpListMenu menu;

    public ExpListFirstClickListener(ExpListMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        ExpListMenu.selectOption(menu, 0);
    }
}
