package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.DropPop;

public class DropPopSoundCounter implements SoundPool.OnLoadCompleteListener {

    public final DropPop pop;

    public DropPopSoundCounter(DropPop pop) {
        this.pop = pop;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        pop.loadedCount++;
        // Two load callbacks mark the sounds ready; DropPopSoundCounter2 adds to the same count.
        if (pop.loadedCount == 2) pop.soundsLoaded = true;
    }
}
