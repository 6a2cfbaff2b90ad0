package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.DropPop;

public class DropPopSoundCounter2 implements SoundPool.OnLoadCompleteListener {

    public final DropPop pop;

    public DropPopSoundCounter2(DropPop pop) {
        this.pop = pop;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        pop.loadedCount++;
        // Shares loadedCount with DropPopSoundCounter; the second callback overall sets
        // soundsLoaded.
        if (pop.loadedCount == 2) pop.soundsLoaded = true;
    }
}
