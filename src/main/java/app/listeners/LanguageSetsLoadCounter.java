/*
 * Counts every sound load completion on the language sets screen and sets soundLoaded after the
 * first one, whatever its status.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.LanguageSets;

public class LanguageSetsLoadCounter implements SoundPool.OnLoadCompleteListener {

    public final LanguageSets sets;

    public LanguageSetsLoadCounter(LanguageSets sets) {this.sets = sets;}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        sets.loadedSoundCount++;
        sets.soundLoaded = true;
    }
}
