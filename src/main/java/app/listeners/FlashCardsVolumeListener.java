/*
 * Maps a SeekBar onto the music-stream volume through the VCPhrasesView's audio manager; only
 * progress changes act, and touch start and stop do nothing.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

public class FlashCardsVolumeListener implements SeekBar.OnSeekBarChangeListener 
{
	public final VCPhrasesView cards;
	
	public FlashCardsVolumeListener(VCPhrasesView cards) {
		this.cards = cards;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int p, boolean arg2) {
		// Progress is passed unscaled as the volume index, so the bar's maximum must match the
		// stream's maximum index; flags 0 shows no system volume UI.
		this.cards.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
		        p, 0);
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0) {}
	@Override
	public void onStopTrackingTouch(SeekBar arg0) {}
}
