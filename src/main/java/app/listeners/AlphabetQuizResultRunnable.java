/*
 * Runnable that ends an alphabet quiz on an XQuizAlphabet2 screen by playing a high- or low-score
 * sound and then showing a result dialog with the score, a bunny image and a trophy background.
 * Everything it reads and writes lives on the quiz object, including resultDialog, which the
 * dialog's two buttons dismiss. The menu button leaves the screen. The replay button resets the
 * counters, reshuffles the questions and draws the first question again.
 */
package app.listeners;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.Collections;

public class AlphabetQuizResultRunnable implements Runnable {

    public final XQuizAlphabet2 quiz;
    public AlphabetQuizResultRunnable(XQuizAlphabet2 quiz) {
        this.quiz = quiz;
    }

    @Override
    public void run() {
        // The cut is 50 percent: 49 plays the low-score sound and 50 the high-score one. An id of
        // 0 means that sample is absent, so nothing plays.
        if (!quiz.soundOff) {
            // Sound Effect
            if (quiz.soundPool != null) {
                if (quiz.scorePercent < 50) {
                    if (quiz.lowScoreSoundId != 0) {
                        quiz.soundPool.play(quiz.lowScoreSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                } else {
                    if (quiz.highScoreSoundId != 0) {
                        quiz.soundPool.play(quiz.highScoreSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
            }
        }

        // Inflated with no parent, so the dialog's setView below supplies the container.
        View promptView2 = quiz.getLayoutInflater().inflate(R.layout.d_mquiz2, null);

        ImageView i_Bn = promptView2.findViewById(R.id.iBunny);
        TextView t_Cp = promptView2.findViewById(R.id.tCup);
        TextView t_Sc = promptView2.findViewById(R.id.tScore);
        ImageView b_Ef_qt = promptView2.findViewById(R.id.bMenu);
        ImageView b_Re = promptView2.findViewById(R.id.bReplay);
        Button b_Nx = promptView2.findViewById(R.id.bNextSet);

        // Button images, sizes, visibility
        b_Re.setImageResource(R.drawable.mi_replay);

        // Both icon buttons become squares of quiz.buttonSize by writing straight into their
        // existing layout params.
        b_Ef_qt.requestLayout();
        b_Ef_qt.getLayoutParams().height = quiz.buttonSize; // width and height are equal
        b_Ef_qt.getLayoutParams().width = quiz.buttonSize;

        b_Re.requestLayout();
        b_Re.getLayoutParams().height = quiz.buttonSize;
        b_Re.getLayoutParams().width = quiz.buttonSize;

        // The next-set button is never offered on this result screen; only menu and replay are.
        b_Nx.setVisibility(View.GONE);

        // Bunny

        int smallTextSize;
        // Score text is 42 dp in large-text mode and 36 dp otherwise.
        if (quiz.largeText) {
            smallTextSize = 42;
        } else {
            smallTextSize = 36;
        }
        t_Sc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, smallTextSize);

        // Same threshold as the sound: above 49 shows the smiling bunny, so 50 smiles and 49 is
        // sad.
        if (quiz.scorePercent > 49) {
            i_Bn.setImageResource(R.drawable.i_bunnysml);

        } else {
            i_Bn.setImageResource(R.drawable.i_bunnysad);
        }


        // Display result

        String score_final = quiz.scorePercent +"%";
        String star_result;

        t_Sc.setText(score_final);
        Resources res = quiz.getResources();

        // Trophy picture
        star_result = quiz.trophyImage;

        // The trophy drawable is looked up by its resource name taken from quiz.trophyImage;
        // getIdentifier returns 0 when no drawable has that name.
        int id =
                res.getIdentifier(star_result, "drawable", quiz.getPackageName());

        t_Cp.setBackgroundResource(id);

        // These listeners run after the dialog below is built and stored, so quiz.resultDialog
        // refers to the dialog that is showing.
        b_Ef_qt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                quiz.resultDialog.dismiss();
                quiz.onBackPressed();

            }
        });

        // Replay dismisses the dialog, reshuffles the questions before prepareQuestions, zeroes
        // all score counters, resets the views and picks the Hangul or the standard question view
        // by alphabetName.
        b_Re.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                quiz.resultDialog.dismiss();

                quiz.quizFinished = false;
                // reset statistics variables
                Collections.shuffle(quiz.questions);

                quiz.answeredCount = 0;
                quiz.correctCount = 0;
                quiz.wrongCount = 0;
                quiz.scorePercent = 0;
                quiz.points = 0;

                // redo quiz
                quiz.prepareQuestions();

                quiz.resetViews();

                if (quiz.alphabetName.equals("hangul")) {
                    quiz.showHangulQuestion();

                } else {
                    quiz.showQuestion();
                }

                // The answer view is enabled again so the new round accepts input.
                quiz.answerView.setEnabled(true);
            }
        });


        // Build dialog
        AlertDialog.Builder builder_4 = new AlertDialog.Builder(quiz);
        // Stored on the quiz so that the button listeners above and other code can reach and
        // dismiss this dialog.
        quiz.resultDialog = builder_4.create();
        quiz.resultDialog.setCancelable(false); // prevent dismissal when pressing outside of the dialog
        quiz.resultDialog.setView(promptView2);
        quiz.resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); // allow dialog corners to be seen
        quiz.resultDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        quiz.resultDialog.show();

    }
}
