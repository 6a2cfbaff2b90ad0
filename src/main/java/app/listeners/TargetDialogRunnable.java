/*
 * When run, shows the target game's popupDialog; the dialog must be created before this fires.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

public class TargetDialogRunnable implements Runnable {
    public final TargetGame game;
    public TargetDialogRunnable(TargetGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.popupDialog.show();
    }
}
