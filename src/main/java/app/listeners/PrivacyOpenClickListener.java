/*
 * Closes the grid menu's dialog, then opens the privacy screen with a slide-in-from-right
 * transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class PrivacyOpenClickListener implements View.OnClickListener {
    public final QuizGridMenu menu;

    public PrivacyOpenClickListener(QuizGridMenu menu) {
        this.menu = menu;
    }

    @Override public void onClick(View v) {
        menu.menuDialog.dismiss();
        menu.startActivity(new Intent(menu, PrivacyAct.class));
        // overridePendingTransition must follow startActivity to apply to this launch; the current
        // screen slides out left.
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
