/*
 * Click handler that dismisses the dialog of the XMenuAlphabet menu it was built with; that dialog
 * must be set before any click.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class MenuDismissListener implements View.OnClickListener {

    public final XMenuAlphabet menu;

    public MenuDismissListener(XMenuAlphabet alphabet) {
        this.menu = alphabet;
    }

    @Override
    public void onClick(View v) {

        menu.dialog.dismiss();

    }
}
