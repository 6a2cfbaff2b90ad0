/*
 * Click handler that calls XMenuAlphabet.startLevel with its XMenuAlphabet and the argument 1 on
 * every click of the view it is attached to.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetLevelOneListener implements View.OnClickListener {

    private final XMenuAlphabet alphabet;

    public XMenuAlphabetLevelOneListener(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        XMenuAlphabet.startLevel(alphabet, 1);
    }
}
