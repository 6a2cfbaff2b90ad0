/*
 * Once the SoundPool reports its load, flags the audio as loaded on the SearchWord, swaps the
 * listen button's background to the a_circle_o_sel drawable and enables the button, ignoring the
 * status argument.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.SearchWord;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class SearchWordSoundListener implements SoundPool.OnLoadCompleteListener
{
	public final SearchWord word;
	
	public SearchWordSoundListener(SearchWord word) {
		this.word = word;
	}
	
	@Override
	public void onLoadComplete(SoundPool arg0, int arg1, int arg2) 
	{
		word.audioLoaded = true;
		word.listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
		word.listenButton.setEnabled(true);
	}
}
