/*
 * Counts finished sound loads for the memory game and sets soundsReady when the count reaches
 * exactly 4; every callback is counted, whatever its status.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;

public class MemoryGameSoundLoadListener2 implements SoundPool.OnLoadCompleteListener {

    public final MemoryGame game;

    public MemoryGameSoundLoadListener2(MemoryGame game) { this.game = game;}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        game.loadedSoundCount++;
        if (game.loadedSoundCount == 4)
            game.soundsReady = true;
    }
}
