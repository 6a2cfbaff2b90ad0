/*
 * Adds one to the screen's shared loadedCount for each sound-pool load completion, without
 * checking status, and turns on autoPlayAudio when the count reaches exactly 2.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCSkyWords;

public class DropPopSoundCounter implements SoundPool.OnLoadCompleteListener {

    public final VCSkyWords pop;

    public DropPopSoundCounter(VCSkyWords pop) {
        this.pop = pop;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        pop.loadedCount++;
        if (pop.loadedCount == 2) pop.autoPlayAudio = true;
    }
}
