/*
 * When run, advances the VCAlphabetQuiz by calling its static nextQuestion with the stored quiz,
 * so the step can be posted to run later.
 */
package app.listeners;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

public class XQuizAlphabetRunnable implements Runnable 
{	
	public final VCAlphabetQuiz alphabet;
	
	public XQuizAlphabetRunnable(VCAlphabetQuiz alphabet) {
		this.alphabet = alphabet;
	}

	@Override
	public void run() {
		VCAlphabetQuiz.nextQuestion(alphabet);
	}
}
