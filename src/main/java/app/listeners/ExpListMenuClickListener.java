/*
 * Click listener that forwards every click to ExpListMenu.selectOption with option 2, for the menu
 * it was built with.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;

public class ExpListMenuClickListener implements View.OnClickListener {
    public final ExpListMenu menu;

    public ExpListMenuClickListener(ExpListMenu eA) {
        this.menu = eA;
    }

    public void onClick(View v) {
        ExpListMenu.selectOption(this.menu, 2);
    }
}
