/*
 * Forwards a click to the static XMenuAlphabet.showUpgrade, passing the alphabet menu this
 * listener was built with.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class XMenuAlphabetClickListener implements View.OnClickListener
{
	public final XMenuAlphabet alphabet;
	
	public XMenuAlphabetClickListener(XMenuAlphabet alphabet) {
		this.alphabet = alphabet;
	}
	
	@Override
	public void onClick(View v) {
		XMenuAlphabet.showUpgrade(alphabet);
	}
}
