/*
 * Sets the memory game's card image back to bcard4_sml and updates progress. If pairs remain, it
 * unlocks clicks for the next turn, resets flipCount to 0 and redraws the grid; if none remain, it
 * ends the game.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class MemoryGameResetTask implements Runnable {
    public final MemoryGame game;

    public MemoryGameResetTask(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.cardImage.setImageResource(R.drawable.bcard4_sml);
        game.updateProgress();

        if (game.remainingPairs > 0) {
            MemoryGame.setClickEnabled(game, true);
            game.flipCount = 0;
            game.adapter.notifyDataSetChanged();
        } else {
            MemoryGame.finishGame(game);
        }
    }
}
