/*
 * Handles the button on the memory game's dialog: it re-enables clicks, then either resets the
 * flip count and refreshes the board, or closes the dialog and finishes the game.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;

public class MemoryGameClickListener implements View.OnClickListener {
    public final MemoryGame game;

    public MemoryGameClickListener(MemoryGame game) {
        this.game = game;
    }

    @Override
    public void onClick(View v) {
        // Clicks are re-enabled before the choice, so both branches leave the board clickable.
        MemoryGame.setClickEnabled(game, true);
        // Equal counts or zero tries left both go to the finishing branch.
        if (game.matchedPairs < game.totalPairs && game.triesLeft > 0) { // pairs still unmatched and tries left: reset the board
            game.flipCount = 0;
            game.dialog.dismiss();
            game.adapter.notifyDataSetChanged();
        }
        else { // otherwise end the game
            game.dialog.dismiss();
            MemoryGame.finishGame(game);
        }
    }
}
