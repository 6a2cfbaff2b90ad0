/*
 * Click handler that closes the dialog held by the XMenuAlphabetZH menu; that dialog must already
 * exist when the view is clicked.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;

public class AlphabetZhMenuDismissListener implements View.OnClickListener {

    public final XMenuAlphabetZH menu;

    public AlphabetZhMenuDismissListener(XMenuAlphabetZH menu) {this.menu = menu;}

    @Override
    public void onClick(View v) {

        menu.dialog.dismiss();

    }
}
