/*
 * Click handler that dismisses the dialog currently held in the XMenuAlphabet screen's dialog
 * field, read at click time.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetDismissClick implements View.OnClickListener {

    public final XMenuAlphabet alphabet;
    public AlphabetDismissClick(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        alphabet.dialog.dismiss();
    }
}
