/*
 * Counts SoundPool load callbacks for XQuizGrammar and sets soundsReady once the count reaches
 * exactly 4; it enables no buttons.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammar;

public class XQuizGrammarSoundListenerB implements SoundPool.OnLoadCompleteListener
{
	public final XQuizGrammar grammar;
	
	public XQuizGrammarSoundListenerB(XQuizGrammar grammar) {
		this.grammar = grammar;
	}
	
	@Override
	public void onLoadComplete(SoundPool sp, int soundId, int status) 
	{
		grammar.soundsLoaded++; //when 4 are loaded, then we can set to true
		// Only the fourth callback sets the flag; load status is ignored, so failed loads count
		// too.
		if(grammar.soundsLoaded == 4)
		{
			grammar.soundsReady = true;
		}
	}
}
