/*
 * Seek bar listener that sets the volume of stream 3 (AudioManager.STREAM_MUSIC) to the bar's
 * progress on every change, made by the user or not, with no flags.
 */
package app.listeners;

import android.widget.SeekBar;

import com.dalvivel.luvlingualanguages.VCPhrasesView;

public class LanguageSetsVolumeListener implements SeekBar.OnSeekBarChangeListener {
    public final VCPhrasesView sets;


    public LanguageSetsVolumeListener(VCPhrasesView as2) {
        this.sets = as2;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.sets.audioManager.setStreamVolume(3, progress, 0);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
