/*
 * Posted task that builds and shows the WordGuess game-over dialog. It shows the score with a
 * level-based message and the sad bunny, sizes both buttons to buttonSize, and plays the game-over
 * sound unless it is muted. The menu button closes the dialog and opens the menu; the second
 * button closes it and restarts the game.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;
import com.silvermoonapps.luvlingualearnfunspanish.R;

// game over dialog
public class WordGuessDialogTask implements Runnable {

    public final WordGuess guess;

    public WordGuessDialogTask(WordGuess wordGuess) {
        guess = wordGuess;
    }

    @Override
    public void run() {
        View promptsView = guess.getLayoutInflater().inflate(R.layout.d_quiz, null);
        ImageView piHint = (ImageView) promptsView.findViewById(R.id.iBunny);
        TextView tAwason = (TextView) promptsView.findViewById(R.id.tScore);
        ImageView bDismiss = (ImageView) promptsView.findViewById(R.id.bMenu);
        ImageView bAnswers = (ImageView) promptsView.findViewById(R.id.bAnswers);
        // The second button shows the replay image, so it restarts the game rather than showing
        // answers.
        bAnswers.setImageResource(R.drawable.mi_replay);
        bDismiss.requestLayout();
        // The inflated view has no parent yet, so these sizes apply when the dialog lays the view
        // out.
        bDismiss.getLayoutParams().height = guess.buttonSize;
        bDismiss.getLayoutParams().width = guess.buttonSize;
        bAnswers.requestLayout();
        bAnswers.getLayoutParams().height = guess.buttonSize;
        bAnswers.getLayoutParams().width = guess.buttonSize;
        // Looks the string up by name. For example, gameOverLevel 3 gives game_over_3. If no
        // string has that name, getIdentifier returns 0 and getString throws.
        String gameOverText = "\n" + guess.getString(guess.getResources().getIdentifier("game_over_" + guess.gameOverLevel, "string", guess.getPackageName())) + "!!!";
        tAwason.setText(guess.scoreText + gameOverText);
        piHint.setBackgroundResource(R.drawable.i_bunnysad);
        // The menu button closes the dialog, opens the menu, then sets a left-slide transition for
        // returning.
        bDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guess.dialog.dismiss();
                WordGuess.openMenu(guess);
                guess.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        });
        // Replay closes the dialog before restartGame runs, so the new round starts without the
        // dialog on screen.
        bAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guess.dialog.dismiss();
                guess.restartGame();
            }
        });
        WordGuess wordGuess = guess;
        AlertDialog.Builder builder = new AlertDialog.Builder(guess);
        // The dialog is stored on the game so both button listeners above can dismiss it when
        // tapped.
        wordGuess.dialog = builder.create();
        // Not cancelable, so Back and outside taps leave it open, and only the two buttons close
        // it.
        guess.dialog.setCancelable(false);
        // promptsView is the dialog's only content.
        guess.dialog.setView(promptsView);
        guess.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window animation is set before show, so it already applies when the dialog opens.
        guess.dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        guess.dialog.show();
        // Plays only when not muted, the pool exists and the sound ID is nonzero, at full volume,
        // with no loop and normal rate.
        if (!guess.muted && guess.soundPool != null && guess.gameOverSoundId != 0) {
            guess.soundPool.play(guess.gameOverSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }
}
