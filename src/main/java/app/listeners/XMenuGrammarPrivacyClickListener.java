/*
 * Closes the grammar menu's premium dialog and opens PrivacyAct with a slide transition.
 * overridePendingTransition is called directly after startActivity, because it only affects that
 * pending transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class XMenuGrammarPrivacyClickListener implements View.OnClickListener
{
	public final XMenuGrammarX menu;
	
	public XMenuGrammarPrivacyClickListener(XMenuGrammarX menu) {
		this.menu = menu;
	}

	@Override
	public void onClick(View v) {
		menu.premiumDialog.dismiss();
		menu.startActivity(new Intent(menu, PrivacyAct.class));
        menu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
}
