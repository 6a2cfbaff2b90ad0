/*
 * Posted task that plays the correct or wrong sound effect for an EasyCourse answer. It plays only
 * when listenButtonActive is set, the sound pool exists and the chosen sound ID is nonzero, at
 * full volume on both channels with no loop and normal rate.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

// play sound fx
public class EasyCoursePlaySoundTask implements Runnable {

    public final boolean correct;
    public final EasyCourse course;

    public EasyCoursePlaySoundTask(EasyCourse easyCourse, boolean correct) {
        course = easyCourse;
        this.correct = correct;
    }

    @Override
    public void run() {
        SoundPool soundPool = course.soundPool;
        if (course.listenButtonActive && soundPool != null) {
            int soundId = correct ? course.correctSound : course.wrongSound;
            if (soundId != 0) {
                soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }

}
