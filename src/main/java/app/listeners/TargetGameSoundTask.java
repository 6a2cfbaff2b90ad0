/*
 * Runnable that plays the target game's correct or wrong sound, chosen by the flag given at
 * construction.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

public class TargetGameSoundTask implements Runnable {

    public final TargetGame game;
    public final boolean correct;

    public TargetGameSoundTask(TargetGame game, boolean correct) {
        this.game = game;
        this.correct = correct;
    }

    @Override
    public void run() {
        // Playback needs listenEnabled, a non-null pool and a nonzero sample id; the sound plays
        // at full volume on both channels, once with no loop, at normal rate.
        if (game.listenEnabled) {
            if (game.soundPool != null) {
                if (correct) {
                    if (game.soundCorrect != 0)
                        game.soundPool.play(game.soundCorrect, 1.0f, 1.0f, 0, 0, 1);
                } else {
                    if (game.soundWrong != 0)
                        game.soundPool.play(game.soundWrong, 1.0f, 1.0f, 0, 0, 1);
                }
            }
        }
    }
}
