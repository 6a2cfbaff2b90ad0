/*
 * Posted task that shows a quiz answer's result on an EasyCourse screen. It marks the answer views
 * as correct or wrong, scores the answer and picks the bunny image. It plays a sound through
 * EasyCourse.onSkipPlaySound, then moves on in one of two ways. It either builds a result dialog
 * and shows it after resultDialogDelayTime, or advances straight to the next task after that same
 * delay.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;
import com.silvermoonapps.luvlingualearnfunspanish.R;

// post answer correct/wrong
public class EasyCourseAnswerTask implements Runnable {

    /**
     * Whether the player's pick was right; it drives both the marks and the score.
     */
    public final boolean correct;
    /**
     * Which option was picked: 1 for the A view, 2 for the B view.
     */
    public final int answerIndex;
    public final EasyCourse course;

    public EasyCourseAnswerTask(EasyCourse easyCourse, boolean correct, int answerIndex) {
        course = easyCourse;
        this.correct = correct;
        this.answerIndex = answerIndex;
    }

    @Override
    public void run() {
        // Phase 2 uses the single answerView; every other phase marks the two-option views
        // ansAView and ansBView.
        if (course.phase == 2) {
            if (correct) {
                course.answerView.setBackgroundResource(R.drawable.a_quiz_correct);
            } else {
                course.answerView.setBackgroundResource(R.drawable.a_quiz_wrong);
            }
            course.answerView.setVisibility(View.VISIBLE);
        } else if (correct && answerIndex == 1) {
            course.ansAView.setBackgroundResource(R.drawable.a_quiz_correct);
            course.ansAView.setVisibility(View.VISIBLE);
        } else if (correct && answerIndex == 2) {
            course.ansBView.setBackgroundResource(R.drawable.a_quiz_correct);
            course.ansAView.setVisibility(View.VISIBLE);
        } else if (correct || answerIndex != 1) {
            course.ansAView.setBackgroundResource(R.drawable.a_quiz_correct);
            course.ansBView.setBackgroundResource(R.drawable.a_quiz_wrong);
            course.ansAView.setVisibility(View.VISIBLE);
        } else {
            course.ansAView.setBackgroundResource(R.drawable.a_quiz_wrong);
            course.ansBView.setBackgroundResource(R.drawable.a_quiz_correct);
            course.ansAView.setVisibility(View.VISIBLE);
        }
        // B is shown in every non-phase-2 case, so both options stay on screen beside their marks.
        if (course.phase != 2) {
            course.ansBView.setVisibility(View.VISIBLE);
        }
        if (correct) {
            course.hintLevel = R.drawable.i_bunnysml;
            // Each correct answer adds 10, so four correct answers raise the score by 40.
            course.score += 10;
            EasyCourse.onSkipPlaySound(course, true);
        } else {
            course.hintLevel = R.drawable.i_bunnysad;
            EasyCourse.onSkipPlaySound(course, false);
        }
        // With showAnswers false, a result dialog is built. Otherwise no dialog appears, and
        // advanceTask runs after the same delay.
        if (!course.showAnswers) {
            View promptsView = course.getLayoutInflater().inflate(R.layout.d_answer, null);
            ImageView piHint = (ImageView) promptsView.findViewById(R.id.iBunny);
            TextView tAnswer = (TextView) promptsView.findViewById(R.id.tAnswer);
            ImageView bDismiss = (ImageView) promptsView.findViewById(R.id.bNext);
            ImageView iPic = (ImageView) promptsView.findViewById(R.id.iPic);
            // The inflated view has no parent yet, so the tileSize square set here applies when
            // the dialog lays the view out.
            iPic.requestLayout();
            iPic.getLayoutParams().height = course.tileSize;
            iPic.getLayoutParams().width = course.tileSize;
            // Finds the picture by the drawable name held in targetRomanized. getIdentifier
            // returns 0 when no drawable has that name, which leaves no background.
            iPic.setBackgroundResource(course.getResources().getIdentifier(course.targetRomanized, "drawable", course.getPackageName()));
            piHint.setImageResource(course.hintLevel);
            // Unit 1 is density-independent pixels: 36 on large layouts and 30 otherwise.
            tAnswer.setTextSize(1, course.largeLayout ? 36 : 30);
            // show phonetics if available
            if (course.usesRomanization) {
                // Three lines of text: the target word, its phonetics, then the English meaning.
                tAnswer.setText(course.targetText + "\n" + course.phoneticText + "\n" + course.targetEnglish);
            } else {
                tAnswer.setText(course.targetText + "\n" + course.targetEnglish);
            }
            bDismiss.requestLayout();
            bDismiss.getLayoutParams().height = course.textWidthSize;
            bDismiss.getLayoutParams().width = course.textWidthSize;
            AlertDialog.Builder builder = new AlertDialog.Builder(course);
            // The dialog is kept on the course so EasyCourseDismissClickListener and
            // EasyCourseShowDialogTask can reach it later.
            course.hintDialog = builder.create();
            // Back and outside taps cannot close it, so only bDismiss ends it, and that listener
            // also calls advanceTask.
            course.hintDialog.setCancelable(false);
            // promptsView is the dialog's only content.
            course.hintDialog.setView(promptsView);
            // A transparent window background lets only the inflated layout's own artwork show.
            course.hintDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            bDismiss.setOnClickListener(new EasyCourseDismissClickListener(course));
            // A Handler built with no arguments uses the calling thread's looper. The dialog
            // appears only after resultDialogDelayTime milliseconds, leaving the answer marks
            // visible first.
            new Handler().postDelayed(new EasyCourseShowDialogTask(course), course.resultDialogDelayTime);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    EasyCourse.advanceTask(course);
                }
            }, course.resultDialogDelayTime);
        }
    }

}
