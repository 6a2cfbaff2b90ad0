/*
 * Adds one to the screen's loadedCount for each sound-pool load completion, as DropPopSoundCounter
 * does.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCSkyWords;

public class DropPopSoundCounter2 implements SoundPool.OnLoadCompleteListener {

    public final VCSkyWords pop;

    public DropPopSoundCounter2(VCSkyWords pop) {
        this.pop = pop;
    }

    /**
     * status is not checked, so a failed load still counts toward the threshold of 2.
     */
    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        pop.loadedCount++;
        // Shares loadedCount with DropPopSoundCounter; the second callback overall sets
        // autoPlayAudio.
        if (pop.loadedCount == 2) pop.autoPlayAudio = true;
    }
}
