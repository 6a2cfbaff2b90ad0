/*
 * Counts finished sample loads for a memory game's SoundPool in the game's soundsLoaded field.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;

// Flags the sounds as ready once four samples have loaded.
public class MemoryGameSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final MemoryGame game;
    public MemoryGameSoundLoadListener(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        game.soundsLoaded++;
        // The test is an exact match, so a fifth callback only raises the count to 5; each
        // callback counts whatever its status.
        if (game.soundsLoaded == 4) {
            game.soundsReady = true;
        }
    }
}
