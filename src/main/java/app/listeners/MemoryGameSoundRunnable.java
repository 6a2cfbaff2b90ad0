/*
 * Shows the memory game's dialog, then plays its sound once, provided sound is not skipped, sounds
 * are ready, and a pool with a nonzero sample id exists.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;

public class MemoryGameSoundRunnable implements Runnable {
    public final MemoryGame game;

    public MemoryGameSoundRunnable(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.dialog.show();
        if (!game.skipSound && game.soundsReady) {
            if (game.soundPool != null && game.soundId != 0) {
                // Arguments: left and right volume 1, priority 0, loop 0 (play once), rate 1
                // (normal speed).
                game.soundPool.play(game.soundId, 1, 1, 0, 0, 1);
            }
        }
    }
}
