/*
 * Sound-load callback that calls QuizIntro.enableNextSpeaker with its intro on every completed
 * load, ignoring sampleId and status, so a failed load triggers it too.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.QuizIntro;

// Notifies QuizIntro each time a sound has finished loading.

public class QuizIntroPlayListener implements SoundPool.OnLoadCompleteListener {

    private final QuizIntro intro;

    public QuizIntroPlayListener(QuizIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        QuizIntro.enableNextSpeaker(intro);
    }
}
