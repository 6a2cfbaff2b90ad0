/*
 * Closes the list menu's dialog, then opens the privacy screen with a right-to-left slide. The
 * menu activity is not finished, so back returns to it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;
import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class ExpListMenuPrivacyClick implements View.OnClickListener{
    public final ExpListMenu menu;
    public ExpListMenuPrivacyClick(ExpListMenu target) {
        menu = target;
    }
    @Override
    public void onClick(View v) {
        menu.dialog.dismiss();
        Intent intent = new Intent(menu, PrivacyAct.class);
        menu.startActivity(intent);
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
