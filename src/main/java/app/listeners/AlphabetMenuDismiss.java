/*
 * Closes the alphabet menu's dialog on any click; the menu's dialog field must already be set when
 * the listener fires.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetMenuDismiss implements View.OnClickListener {
    public final XMenuAlphabet alphabetMenu;
    public AlphabetMenuDismiss(XMenuAlphabet target) {
        alphabetMenu = target;
    }
    @Override
    public void onClick(View v) {
        alphabetMenu.dialog.dismiss();
    }
}
