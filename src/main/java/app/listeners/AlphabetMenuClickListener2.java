/*
 * Click listener that hands every tap on its view to XMenuAlphabet.handleMenuClick, passing the
 * menu stored at construction.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetMenuClickListener2 implements View.OnClickListener {
    public final XMenuAlphabet menu;

    @Override
    public void onClick(View view) {
        XMenuAlphabet.handleMenuClick(menu);
    }

    /**
     * Ctor
     */
    public AlphabetMenuClickListener2(XMenuAlphabet menu)
    {
        this.menu = menu;
    }
}
