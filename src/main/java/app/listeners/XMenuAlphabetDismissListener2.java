/*
 * Closes the alphabet menu's infoDialog when clicked and does nothing else.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetDismissListener2 implements View.OnClickListener
{
	public final XMenuAlphabet alphabet;
	
	public XMenuAlphabetDismissListener2 (XMenuAlphabet alphabet) {
		this.alphabet = alphabet;
	}
	
	@Override
	public void onClick(View v) {
		alphabet.infoDialog.dismiss();
	}
}
