package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class XQuizAlphabetRunnable implements Runnable 
{	
	public final XQuizAlphabet2 alphabet;
	
	public XQuizAlphabetRunnable(XQuizAlphabet2 alphabet) {
		this.alphabet = alphabet;
	}

	@Override
	public void run() {
		// Advances to the next question when this runnable is run.
		XQuizAlphabet2.nextQuestion(alphabet);
	}
}
