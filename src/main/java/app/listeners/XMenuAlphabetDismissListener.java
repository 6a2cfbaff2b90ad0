/*
 * Click listener that closes the alphabet menu's dialog and takes no other action on the menu.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetDismissListener implements View.OnClickListener {
    public final XMenuAlphabet alphabet;

    public XMenuAlphabetDismissListener(XMenuAlphabet mn) {
        this.alphabet = mn;
    }

    public void onClick(View v) {
        this.alphabet.dialog.dismiss();
    }
}
