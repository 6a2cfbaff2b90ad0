package helpers;

import android.content.Context;
import android.media.AudioManager;
import android.widget.SeekBar;

/**
 * The volume bar of a screen: the progress is the music stream's volume index, set for user and
 * programmatic changes alike, with no system volume panel (flags 0). host and code say whose bar
 * it is.
 */
public class VolumeChangeListener implements SeekBar.OnSeekBarChangeListener {

    public final Object host;
    public final int code;

    public VolumeChangeListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioManager audioManager = (AudioManager) seekBar.getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
