/*
 * Click listener that forwards each click on its view to XMenuAlphabet.onOptionClicked, for the
 * alphabet menu it was created with.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetCClickListener implements View.OnClickListener {
    public final XMenuAlphabet alphabet;

    public XMenuAlphabetCClickListener(XMenuAlphabet xA4) {
        this.alphabet = xA4;
    }

    public void onClick(View v) {
        XMenuAlphabet.onOptionClicked(this.alphabet);
    }
}
