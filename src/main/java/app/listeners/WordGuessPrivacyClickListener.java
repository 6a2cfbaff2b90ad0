/*
 * Closes the WordGuess premium dialog, then opens PrivacyAct with a slide-in-from-right
 * transition. overridePendingTransition follows startActivity because it only applies to the
 * transition that call just started.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.dalvivel.learnlanguagesluvlingua.WordGuess;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class WordGuessPrivacyClickListener implements View.OnClickListener
{
	public final WordGuess guess;
	
	public WordGuessPrivacyClickListener(WordGuess guess) {
		this.guess = guess;
	}

	@Override
	public void onClick(View v) {
		guess.premiumDialog.dismiss();
		guess.startActivity(new Intent(guess, PrivacyAct.class));
		guess.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
		return;
	}
}
