/*
 * Sound pool load callback that hands each finished load to SpeedQuiz.onSoundLoaded. The pool,
 * sample ID and status are not passed along.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.SpeedQuiz;

public class SpeedQuizSoundLoadListener2 implements SoundPool.OnLoadCompleteListener {

    public final SpeedQuiz quiz;

    public SpeedQuizSoundLoadListener2(SpeedQuiz speedQuiz) {
        quiz = speedQuiz;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SpeedQuiz.onSoundLoaded(quiz);
    }

}
