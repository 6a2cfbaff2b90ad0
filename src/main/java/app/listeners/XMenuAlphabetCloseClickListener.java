/*
 * On click, closes the options dialog of an XMenuAlphabet screen and leaves the screen and its
 * other dialogs as they are.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetCloseClickListener implements View.OnClickListener {
    public final XMenuAlphabet alphabet;
    public XMenuAlphabetCloseClickListener(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        alphabet.optionsDialog.dismiss();
    }
}
