/*
 * Maps each seek bar move straight onto the music stream volume, one progress step per volume
 * index.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.luvlingualanguages.VCAlphabetZH;

/**
 * Drives the music stream volume of a VCAlphabetZH screen from a seek bar.
 */
public class AlphabetZh2VolumeListener implements SeekBar.OnSeekBarChangeListener {
    public final VCAlphabetZH activity;

    public AlphabetZh2VolumeListener(VCAlphabetZH activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar s, int p, boolean b) {
        // Progress is used unchanged as the volume index, so a progress of 5 sets index 5; flags 0
        // keep the system volume panel from showing.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, p, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
