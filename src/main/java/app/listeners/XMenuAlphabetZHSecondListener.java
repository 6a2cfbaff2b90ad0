/*
 * Click listener that calls XMenuAlphabetZH.selectOption with option 2 for its menu.
 * XMenuAlphabetZHFirstListener passes option 1 to the same method.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;

public class XMenuAlphabetZHSecondListener implements View.OnClickListener {
    public final XMenuAlphabetZH zhMenu;

    public XMenuAlphabetZHSecondListener(XMenuAlphabetZH zM2) {
        this.zhMenu = zM2;
    }

    public void onClick(View v) {
        XMenuAlphabetZH.selectOption(this.zhMenu, 2);
    }
}
