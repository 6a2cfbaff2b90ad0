/*
 * Click handler that calls XMenuAlphabet.loadAlphabet for its menu with 0 as the second argument.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetLoadClick implements View.OnClickListener {
    public final XMenuAlphabet alphabetMenu;

    public XMenuAlphabetLoadClick(XMenuAlphabet alphabetMenu) {
        this.alphabetMenu = alphabetMenu;
    }

    @Override
    public void onClick(View v) {
        XMenuAlphabet.loadAlphabet(alphabetMenu, 0);
    }
}
