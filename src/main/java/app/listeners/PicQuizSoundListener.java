/*
 * Forwards each sound-pool load completion to PicQuiz.onSoundLoaded for its quiz, passing on none
 * of the pool, sample id or status.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.PicQuiz;

public class PicQuizSoundListener implements SoundPool.OnLoadCompleteListener {

    public final PicQuiz quiz;

    public PicQuizSoundListener(PicQuiz quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        PicQuiz.onSoundLoaded(quiz);
    }
}
