/*
 * Counts SoundPool load callbacks for XQuizGrammarJA and sets soundsReady when the count reaches
 * exactly 4; no button is enabled here.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

public class XQuizGrammarSoundListener implements SoundPool.OnLoadCompleteListener 
{
	public final XQuizGrammarJA grammar;
	
	public XQuizGrammarSoundListener(XQuizGrammarJA grammar) {
		this.grammar = grammar;
	}
	
	@Override
	public void onLoadComplete(SoundPool sp, int soundId, int status) 
	{
		grammar.soundsLoaded++; //when 4 are loaded, then we can set to true
		// Later callbacks push the count past 4 without acting again, and the status argument is
		// not checked.
		if(grammar.soundsLoaded == 4)
		{
			grammar.soundsReady = true;
		}
	}
}
