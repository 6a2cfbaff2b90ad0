/*
 * Ties a SeekBar to the music stream volume of the course quiz, updating the volume on every
 * progress change.
 */
package app.listeners;

import android.media.AudioManager;
import android.widget.SeekBar;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class QuizVolumeListener implements SeekBar.OnSeekBarChangeListener {

    public final CourseQuiz quiz;

    public QuizVolumeListener(CourseQuiz quiz) { this.quiz = quiz; }

    /**
     * Progress is passed unscaled as the volume index, so progress 7 sets index 7; flag 0 shows no
     * volume panel.
     */
    @Override
    public void onProgressChanged(SeekBar v, int percent, boolean fromTouch) {
        // Set music stream volume to the SeekBar progress
        quiz.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, percent, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seek) {}

    @Override
    public void onStopTrackingTouch(SeekBar seek) {}

}
