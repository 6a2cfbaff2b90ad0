/*
 * Counts finished sound loads for the phrase quiz and sets soundsLoaded when the count reaches
 * exactly 4; every callback counts, whatever its status.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizPhrase;

public class PhraseSoundLoadListener implements SoundPool.OnLoadCompleteListener {

    public final XQuizPhrase phrase;

    public PhraseSoundLoadListener(XQuizPhrase phrase) { this.phrase = phrase;}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        phrase.loadedSoundCount++;
        if (phrase.loadedSoundCount == 4)
            phrase.soundsLoaded = true;
    }
}
