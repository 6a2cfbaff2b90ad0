/*
 * SoundPool load callback that calls SpeedQuiz.onSoundLoaded for every completed load, ignoring
 * the sample id and status.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.SpeedQuiz;

public class SpeedQuizSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SpeedQuiz quiz;

    public SpeedQuizSoundLoadListener(SpeedQuiz quiz) {
        this.quiz = quiz;
    }

    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SpeedQuiz.onSoundLoaded(quiz);
    }
}
