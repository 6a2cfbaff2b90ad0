/*
 * When clicked, closes the XQuizAlphabet2 result dialog and then starts the quiz over through
 * restartQuiz.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class XQuizAlphabetDismissListener  implements View.OnClickListener
{
	public final XQuizAlphabet2 alphabet;
	
	public XQuizAlphabetDismissListener(XQuizAlphabet2 alphabet) {
		this.alphabet = alphabet;
	}
	
	@Override
	public void onClick(View v) {
		alphabet.resultDialog.dismiss();
		alphabet.restartQuiz();
	}
}
