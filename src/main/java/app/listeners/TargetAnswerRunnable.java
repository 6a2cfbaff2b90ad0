/*
 * Runs once a target game answer has been judged. It marks the answer image, updates the score
 * fields and score bar, and schedules the advance through TargetGame.scheduleAdvance. When
 * showAnswers is false it builds a non-cancelable answer dialog sized by dialogIconSize and shows
 * it after game.delay. Otherwise it waits game.delay and then loads the next question or, once
 * questionIndex reaches optionCount, leaves the game.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;
import androidx.appcompat.app.AlertDialog;

// Marks the answer, then either shows the answer popup or moves on after a delay.
public class TargetAnswerRunnable implements Runnable {
    public final TargetGame game;
    public final boolean correct;
    public TargetAnswerRunnable(TargetGame game, boolean correct) {
        this.game = game;
        this.correct = correct;
    }

    @Override
    public void run() {
        if (correct) {
            game.answerImage.setBackgroundResource(R.drawable.a_quiz_correct);
            // wrongCount holds a drawable resource id, not a count; the dialog below shows it as
            // its face image.
            game.wrongCount = R.drawable.i_bunnysml;
            // Each right answer adds 10 points to correctCount.
            game.correctCount = game.correctCount + 10;
            TargetGame.scheduleAdvance(game, true);
        } else {
            game.answerImage.setBackgroundResource(R.drawable.a_quiz_wrong);
            game.wrongCount = R.drawable.i_bunnysad;
            TargetGame.scheduleAdvance(game, false);
        }
        game.answerImage.setVisibility(View.VISIBLE);
        game.updateScoreBar();
        if (!game.showAnswers) {
            LayoutInflater layoutInflater = game.getLayoutInflater();
            @SuppressLint("InflateParams") View dialogLayout = layoutInflater.inflate(R.layout.d_answer, null);
            ImageView fish = dialogLayout.findViewById(R.id.iBunny);
            ImageView answer = dialogLayout.findViewById(R.id.iPic);
            TextView answerText = dialogLayout.findViewById(R.id.tAnswer);
            ImageView buttonOK = dialogLayout.findViewById(R.id.bNext);
            // The text size passed is 42 on large layouts and 30 otherwise, and the returned
            // layout params take dialogIconSize as their height.
            AppHelper.setTextSizeAndGetParams(answerText, 1, game.largeLayout ? 42.0F : 30.0F, answer).height = game.dialogIconSize;
            answer.getLayoutParams().width = game.dialogIconSize;
            fish.setImageResource(game.wrongCount);
            if (game.usesPhonetics) {
                answerText.setText((game.questionText + "\n" + game.phoneticText + "\n" + game.answerText));
            } else {
                answerText.setText((game.questionText + "\n" + game.answerText));
            }
            // targetText must match a drawable resource name; if it does not, getIdentifier
            // returns 0 and the image gets no background picture.
            answer.setBackgroundResource(game.getResources().getIdentifier(game.targetText, "drawable", game.getPackageName()));
            buttonOK.requestLayout();
            buttonOK.getLayoutParams().height = game.dialogIconSize;
            buttonOK.getLayoutParams().width = game.dialogIconSize;
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(game);
            game.popupDialog = dialogBuilder.create();
            // Back presses and taps outside do not close this dialog.
            game.popupDialog.setCancelable(false);
            AlertDialog theDialog = game.popupDialog;
            theDialog.setView(dialogLayout);
            // The object returned by setDialogBackground posts TargetDialogRunnable, which shows
            // the dialog after game.delay milliseconds.
            AppHelper.setDialogBackground(theDialog, android.R.color.transparent).postDelayed(new TargetDialogRunnable(game), game.delay);
            // The post runs no earlier than the next turn of the message loop, so the OK button
            // has its listener before the dialog can show.
            buttonOK.setOnClickListener(new TargetGameDismissClickListener(game));
        } else {
            // new Handler() binds to the current thread's looper, so this branch must run on a
            // thread that has one, such as the main thread.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Example: with optionCount 10, questionIndex 9 loads another question, while
                    // 10 ends the game.
                    if (game.questionIndex < game.optionCount) {
                        game.loadQuestion();
                    } else {
                        // inGame is set before onBackPressed runs, so it is already true inside
                        // that call.
                        game.inGame = true;
                        game.onBackPressed();
                    }
                }
            };
            handler.postDelayed(runnable, game.delay);
        }
    }
}
