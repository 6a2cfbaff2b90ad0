/*
 * Closes the alphabet menu's premium dialog and opens PrivacyAct with a slide transition.
 * overridePendingTransition comes right after startActivity, since it only affects the transition
 * that call starts.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class XMenuAlphabetPrivacyListener implements View.OnClickListener
{
	public final XMenuAlphabet alphabet;
	
	public XMenuAlphabetPrivacyListener(XMenuAlphabet alphabet) {
		this.alphabet = alphabet;
	}
	
	@Override
	public void onClick(View vao)
	{		
		alphabet.premiumDialog.dismiss();
		alphabet.startActivity(new Intent(alphabet, PrivacyAct.class));
        alphabet.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
	}
}
