/*
 * Seek bar listener that sets the music stream volume from the bar's progress on every change,
 * whether the user or the code moved the bar, through VCSettings' audioManager.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.dalvivel.VCSettings;

public class SettingsVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final VCSettings settings;
    public SettingsVolumeSeekListener(VCSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is passed as the raw volume index; flag 0 shows no system volume panel.
        settings.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                progress,
                0);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {
    }
}
