/*
 * Closes the target game's instruction dialog on any click; instructionDialog must be set before
 * this fires.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

public class TargetGameDismiss implements View.OnClickListener {
    public final TargetGame game;
    public TargetGameDismiss(TargetGame target) {
        game = target;
    }
    @Override
    public void onClick(View view) {
        game.instructionDialog.dismiss();
    }
}
