package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.learnlanguagesluvlingua.XAlphabetZH2;

/**
 * Drives the music stream volume of an XAlphabetZH2 screen from a seek bar.
 */
public class AlphabetZh2VolumeListener implements SeekBar.OnSeekBarChangeListener {
    public final XAlphabetZH2 activity;

    public AlphabetZh2VolumeListener(XAlphabetZH2 activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar s, int p, boolean b) {
        // Progress is used as the volume index as is; flags 0 shows no system panel.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, p, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
