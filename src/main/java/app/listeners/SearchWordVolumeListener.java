/*
 * Sets the music stream volume from the seek bar's position on every change, whether the change
 * came from the user or from code.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.learnlanguagesluvlingua.SearchWord;

public class SearchWordVolumeListener implements SeekBar.OnSeekBarChangeListener {

    public final SearchWord word;

    public SearchWordVolumeListener(SearchWord word) {
        this.word = word;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // progress is used directly as the volume index, and flags 0 shows no system volume panel.
        word.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
