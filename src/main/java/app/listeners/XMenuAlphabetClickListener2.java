/*
 * On click, calls XMenuAlphabet.showPurchaseOptions for the alphabet screen it was built with,
 * passing on nothing from the clicked view.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetClickListener2 implements View.OnClickListener {

    public final XMenuAlphabet alphabet;

    public XMenuAlphabetClickListener2(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        XMenuAlphabet.showPurchaseOptions(alphabet);
    }
}
