/*
 * Click listener that passes its stored XMenuAlphabetZH menu and the constant 0 to
 * XMenuAlphabetZH.handleMenuClick on each tap.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;

public class ZhAlphabetMenuClickListener implements View.OnClickListener {
    public final XMenuAlphabetZH menu;

    @Override
    public void onClick(View view) {
        XMenuAlphabetZH.handleMenuClick(menu, 0);
    }

    /**
     * Ctor
     */
    public ZhAlphabetMenuClickListener(XMenuAlphabetZH zh)
    {
        this.menu = zh;
    }
}
