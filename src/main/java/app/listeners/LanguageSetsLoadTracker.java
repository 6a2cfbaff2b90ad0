package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.LanguageSets;

public class LanguageSetsLoadTracker implements SoundPool.OnLoadCompleteListener {

    // Tracks when sound files have loaded
    public final LanguageSets sets;

    public LanguageSetsLoadTracker(LanguageSets sets) {

        this.sets = sets;

    }

    /**
     * status is ignored, so even a failed load raises the count and sets soundLoaded.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

        sets.loadedSoundCount++;

        // Once a sound file is loaded, set the flag
        sets.soundLoaded = true;

    }
}
