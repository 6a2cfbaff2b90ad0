/*
 * Closes the grammar menu's dialog, then opens the privacy screen with a slide-in-from-right,
 * slide-out-to-left transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class PrivacyClickListener implements View.OnClickListener {
    public final XMenuGrammar menu;

    public PrivacyClickListener(XMenuGrammar menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.dialog.dismiss();
        Intent intent = new Intent(menu, PrivacyAct.class);
        menu.startActivity(intent);
        // overridePendingTransition must follow startActivity for these animations to apply to
        // that transition.
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);

    }
}
