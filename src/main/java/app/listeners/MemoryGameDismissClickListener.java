/*
 * Click handler that only dismisses the memory game's current dialog and does nothing else.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;

public class MemoryGameDismissClickListener implements View.OnClickListener {

    public final MemoryGame game;

    public MemoryGameDismissClickListener(MemoryGame game) { this.game = game;}

    @Override
    public void onClick(View view) { game.dialog.dismiss(); }
}
