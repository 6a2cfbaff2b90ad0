/*
 * SoundPool load callback that calls PicQuiz.onSoundLoaded for every completed load, ignoring the
 * sample id and status.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.PicQuiz;

public class PicQuizSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final PicQuiz quiz;

    public PicQuizSoundLoadListener(PicQuiz quiz) {
        this.quiz = quiz;
    }

    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        PicQuiz.onSoundLoaded(quiz);
    }
}
