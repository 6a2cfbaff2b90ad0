/*
 * Hands the finished drag game's results to the Answers screen and closes the game. The question,
 * target and chosen logs go as extras under keys from string resources, together with the score,
 * the set number and quiz type "drag".
 */
package app.listeners;

import android.content.Intent;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.TargetGame;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class TargetGameLaunchRunnable implements Runnable {
    public final TargetGame game;

    public TargetGameLaunchRunnable(TargetGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        Intent launch = new Intent(game, Answers.class);
        launch.putExtra(game.getString(R.string.intent_key_questions), game.questionLog);
        launch.putExtra(game.getString(R.string.intent_key_corrects), game.targetLog);
        launch.putExtra(game.getString(R.string.intent_key_answers), game.chosenLog);
        launch.putExtra(game.keyQuizType, "drag");
        launch.putExtra(game.keyScore, game.correctCount);
        // The set name and XML file extras get fixed literal strings rather than values from the
        // game.
        launch.putExtra(game.keySetName, "no_setname");
        launch.putExtra(game.keySetNo, game.setNo);
        launch.putExtra(game.keyXmlFile, "no_file");
        game.startActivity(launch);
        game.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        // Finishing after the launch removes the game from the back stack, so Back from Answers
        // does not return to it.
        game.finish();
    }
}
