/*
 * Maps a seek bar's position directly onto the device's music-stream volume, through the
 * audioManager held by the alphabet screen.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

public class AlphabetVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final VCMenuAlphabet alphabet;

    public AlphabetVolumeSeekListener(VCMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is used unchanged as the volume index, so the bar's range must match the
        // stream's index range; flag 0 shows no system volume UI.
        alphabet.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override public void onStartTrackingTouch(SeekBar seekBar) {}
    @Override public void onStopTrackingTouch(SeekBar seekBar) {}
}
