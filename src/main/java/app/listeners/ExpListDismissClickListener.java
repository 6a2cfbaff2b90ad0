/*
 * Click handler that dismisses the expandable list menu's current dialog; that dialog field must
 * be set when the click arrives.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;

public class ExpListDismissClickListener implements View.OnClickListener {

    public final ExpListMenu menu;

    public ExpListDismissClickListener(ExpListMenu menu) { this.menu = menu; }

    @Override
    public void onClick(View v) { menu.dialog.dismiss(); }
}
