/*
 * Click listener that calls XMenuAlphabetZH.selectOption with option 1 for its menu.
 * XMenuAlphabetZHSecondListener does the same with option 2.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;

public class XMenuAlphabetZHFirstListener implements View.OnClickListener {
    public final XMenuAlphabetZH zhMenu;

    public XMenuAlphabetZHFirstListener(XMenuAlphabetZH zMenu) {
        this.zhMenu = zMenu;
    }

    public void onClick(View v) {
        XMenuAlphabetZH.selectOption(this.zhMenu, 1);
    }
}
