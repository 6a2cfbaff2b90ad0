/*
 * Seek bar listener that sets the device volume straight from the bar position as it moves. The
 * touch start and stop callbacks do nothing.
 */
package app.listeners;

import android.widget.SeekBar;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;

// volume change
public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final XMenuAlphabetZH menu;

    public VolumeChangeListener(XMenuAlphabetZH alphabetZH) {
        menu = alphabetZH;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Stream 3 is the music stream. A flags value of 0 changes the volume without showing the
        // system volume panel. The bar's progress is used as the volume index directly.
        menu.audioManager.setStreamVolume(3, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
