/*
 * Click handler that closes the dialog held by the XMenuAlphabet it was built with. It does
 * nothing else to that screen.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetMenuDismissClick implements View.OnClickListener {
    public final XMenuAlphabet alphabetMenu;

    public AlphabetMenuDismissClick(XMenuAlphabet alphabetMenu) {
        this.alphabetMenu = alphabetMenu;
    }

    @Override
    public void onClick(View v) {
        // Calls dismiss directly, so the dialog field must already be set when the click arrives.
        alphabetMenu.dialog.dismiss();
    }
}
