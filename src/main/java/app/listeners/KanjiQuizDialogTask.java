/*
 * Runnable that closes a kanji quiz round: it plays a high- or low-score sound, builds a result
 * dialog from the d_mquiz2 layout, and shows it over the quiz. The dialog's menu button returns to
 * the menu. Its replay button reshuffles the questions, zeroes the round counters and shows the
 * first question again. The new dialog is stored in quiz.resultDialog, which both button handlers
 * dismiss.
 */
package app.listeners;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabetKanji;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.Collections;

public class KanjiQuizDialogTask implements Runnable {

    public final XQuizAlphabetKanji quiz;

    public KanjiQuizDialogTask(XQuizAlphabetKanji quiz) { this.quiz = quiz; }

    @Override
    public void run() {
        // Under 50 plays lowScoreSound and 50 or more plays highScoreSound; muted, a null pool or
        // a sample id of 0 skips playback.
        if (!quiz.muted) {
            if (quiz.soundPool != null) {
                if (quiz.score < 50) {
                    if (quiz.lowScoreSound != 0)
                        quiz.soundPool.play(quiz.lowScoreSound, 1.0f, 1.0f, 0, 0, 1);
                } else {
                    if (quiz.highScoreSound != 0)
                        quiz.soundPool.play(quiz.highScoreSound, 1.0f, 1.0f, 0, 0, 1);
                }
            }
        }
        LayoutInflater inflater = quiz.getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.d_mquiz2, null);
        ImageView iBunny = dialoglayout.findViewById(R.id.iBunny);
        TextView tCup = dialoglayout.findViewById(R.id.tCup);
        TextView tScore = dialoglayout.findViewById(R.id.tScore);
        ImageView bMenu = dialoglayout.findViewById(R.id.bMenu);
        ImageView bReplay = dialoglayout.findViewById(R.id.bReplay);
        Button bNextSet = dialoglayout.findViewById(R.id.bNextSet);
        // The menu and replay icons are sized to a square of quiz.iconSize pixels, and the
        // next-set button is hidden, so this dialog offers only those two choices.
        bReplay.setImageResource(R.drawable.mi_replay);
        bMenu.requestLayout();
        bMenu.getLayoutParams().height = quiz.iconSize;
        bMenu.getLayoutParams().width = quiz.iconSize;
        bReplay.requestLayout();
        bReplay.getLayoutParams().height = quiz.iconSize;
        bReplay.getLayoutParams().width = quiz.iconSize;
        bNextSet.setVisibility(View.GONE);
        // The score text is 36 sp normally and 42 sp when largeText is set.
        if (!quiz.largeText)
            tScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
        else
            tScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 42);
        // For example, a score of 75 picks i_bunnysml, and a score of 30 picks i_bunnysad.
        if (quiz.score > 49)
            iBunny.setImageResource(R.drawable.i_bunnysml);
        else
            iBunny.setImageResource(R.drawable.i_bunnysad);
        // For example, a score of 80 is shown as "80%".
        String scoreText = String.valueOf(quiz.score);
        scoreText = scoreText + "%";
        tScore.setText(scoreText);
        Resources res = quiz.getResources();
        // The cup background is looked up by drawable name at runtime; getIdentifier returns 0
        // when no drawable has that name.
        tCup.setBackgroundResource(res.getIdentifier(quiz.cupDrawableName, "drawable", quiz.getPackageName()));
        bMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu button dismisses the dialog first, then returns to the menu with a
                // slide-to-the-right transition.
                quiz.resultDialog.dismiss();
                XQuizAlphabetKanji.returnToMenu(quiz);
                quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
            }
        });
        bReplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quiz.resultDialog.dismiss();
                // Replay resets all round state before resetQuiz and showQuestion run: finished is
                // cleared, the question list is shuffled in place, and the index, counts, score
                // and streak go back to 0.
                quiz.finished = false;
                Collections.shuffle(quiz.questions);
                quiz.questionIndex = 0;
                quiz.correctCount = 0;
                quiz.wrongCount = 0;
                quiz.score = 0;
                quiz.streakCount = 0;
                quiz.resetQuiz();
                quiz.showQuestion();
            }
        });
        // A new dialog is built on every run and replaces the reference, and the click handlers
        // read quiz.resultDialog only when clicked, so they dismiss this dialog.
        quiz.resultDialog = new AlertDialog.Builder(quiz).create();
        // Not cancelable, so back or an outside tap cannot close it and the user must pick menu or
        // replay.
        quiz.resultDialog.setCancelable(false);
        quiz.resultDialog.setView(dialoglayout);
        // A transparent window background lets the inflated layout supply the whole look, and the
        // window animation comes from dialog_animation.
        quiz.resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        quiz.resultDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        quiz.resultDialog.show();
    }
}
