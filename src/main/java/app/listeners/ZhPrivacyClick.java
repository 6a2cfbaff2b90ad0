/*
 * Click handler that closes the XMenuAlphabetZH screen's dialog, then opens the PrivacyAct screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class ZhPrivacyClick implements View.OnClickListener {

    public final XMenuAlphabetZH zhMenu;
    public ZhPrivacyClick(XMenuAlphabetZH zhMenu) {
        this.zhMenu = zhMenu;
    }

    @Override
    public void onClick(View view) {
        zhMenu.dialog.dismiss();
        // open privacy policy screen
        Intent browserIntent = new Intent(zhMenu, PrivacyAct.class);
        zhMenu.startActivity(browserIntent);
        // Called after startActivity so that this launch slides in from the right instead of using
        // the default transition.
        zhMenu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
