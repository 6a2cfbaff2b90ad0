/*
 * On click, closes the help dialog of an XMenuAlphabet screen and leaves the screen and its other
 * dialogs as they are.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetDismissClickListener implements View.OnClickListener {
    public final XMenuAlphabet alphabet;
    public XMenuAlphabetDismissClickListener(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View view) {
        alphabet.helpDialog.dismiss();
    }
}
