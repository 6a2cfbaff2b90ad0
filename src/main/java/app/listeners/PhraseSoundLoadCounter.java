/*
 * Counts SoundPool load completions for the phrase quiz and sets soundsLoaded when the count
 * reaches four.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizPhrase;

public class PhraseSoundLoadCounter implements SoundPool.OnLoadCompleteListener {
    public final XQuizPhrase phrase;

    public PhraseSoundLoadCounter(XQuizPhrase phrase) {
        this.phrase = phrase;
    }

    @Override public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        phrase.loadedSoundCount++;
        // The equality test fires only on the fourth callback; status is not checked, so failed
        // loads also count.
        if (phrase.loadedSoundCount == 4) phrase.soundsLoaded = true;
    }
}
