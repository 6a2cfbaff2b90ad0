/*
 * Dismisses the alphabet screen's dialog on click, reading the dialog field at click time rather
 * than at construction.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetDismissListener3 implements View.OnClickListener {

    public final XMenuAlphabet alphabet;

    public XMenuAlphabetDismissListener3(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        alphabet.dialog.dismiss();
    }
}
