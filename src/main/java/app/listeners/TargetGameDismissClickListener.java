/*
 * Closes the target game's popup, then loads the next question while questionIndex is below
 * optionCount; once the index reaches optionCount, it sets inGame and triggers back navigation
 * instead.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

public class TargetGameDismissClickListener implements View.OnClickListener {

    public final TargetGame game;

    public TargetGameDismissClickListener(TargetGame game) { this.game = game;}

    @Override
    public void onClick(View view) {
        game.popupDialog.dismiss();
        if (game.questionIndex < game.optionCount)
            game.loadQuestion();
        else {  // game over
            game.inGame = true;
            game.onBackPressed();
        }
    }
}
