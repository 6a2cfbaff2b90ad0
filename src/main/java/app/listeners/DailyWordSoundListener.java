/*
 * When the SoundPool finishes loading, marks the daily word's sound as loaded and enables its play
 * button, whatever load status is reported.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.DailyWord;

public class DailyWordSoundListener implements SoundPool.OnLoadCompleteListener
{
	public final DailyWord word;
	
	public DailyWordSoundListener(DailyWord word) {
		this.word = word;
	}

	@Override
	public void onLoadComplete(SoundPool sp, int soundId, int status) {
		word.soundLoaded = true;
		word.playButton.setEnabled(true);
	}
}
