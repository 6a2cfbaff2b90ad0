/*
 * Click handler that closes the BatWIntro screen's iapDialog, then opens the PrivacyAct screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;
import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class BatWIntroPrivacyClick implements View.OnClickListener {

    public final BatWIntro intro;
    public BatWIntroPrivacyClick(BatWIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View view) {
        intro.iapDialog.dismiss();
        // open privacy policy screen
        Intent browserIntent = new Intent(intro, PrivacyAct.class);
        intro.startActivity(browserIntent);
        // Called after startActivity so that this launch slides in from the right instead of using
        // the default transition.
        intro.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
