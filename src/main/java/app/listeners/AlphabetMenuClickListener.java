/*
 * Sends each click on the view it is attached to into XMenuAlphabet.handleClick, passing the menu
 * instance captured at construction; which view was tapped is ignored.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetMenuClickListener implements View.OnClickListener {

    public final XMenuAlphabet alphabet;

    public AlphabetMenuClickListener(XMenuAlphabet alphabetX) {
        this.alphabet = alphabetX;
    }

    @Override
    public void onClick(View v) {
        XMenuAlphabet.handleClick(alphabet);
    }

}
