/*
 * Counts sound pool load completions in the game's unusedWidth field and turns listening on when
 * the count reaches 4.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

public class TargetGameSoundLoaded implements SoundPool.OnLoadCompleteListener {
    public final TargetGame game;
    public TargetGameSoundLoaded(TargetGame target) {
        game = target;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int j) {
        //Enable listening once four sounds have loaded
        game.unusedWidth++;
        // The equality check is true only on the step from 3 to 4; any later load leaves it false
        // and changes nothing.
        if (game.unusedWidth == 4) {
            game.listenEnabled = true;
            game.listenButton.setEnabled(true);
        }
    }
}
