/*
 * Seek bar listener that sets the music stream volume from the bar's progress on every change,
 * whether the user or the code moved the bar, through EasyCourse's audioManager.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseVolumeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final EasyCourse course;
    public EasyCourseVolumeSeekListener(EasyCourse course) {

        this.course = course;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekbar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress is passed as the raw volume index; flag 0 shows no system volume panel.
        course.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                progress,
                0);

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekbar) {

    }
}
