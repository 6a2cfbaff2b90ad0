package common;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.dalvivel.luvlingualanguages.VCEasyCourse;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * Delayed task posted with the pick it answers; case 1: VCEasyCourse marks the answer, counts 10
 * points for a right one, plays its sound and then moves on to the next question.
 */
public class AnswerMarkTask implements Runnable {

    public final int pick;
    public final int caseId;
    public final Object target;

    public AnswerMarkTask(int pick, int caseId, Object target) {
        this.pick = pick;
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void run() {
        if (caseId == 1 && target instanceof VCEasyCourse) {
            onEasyCourse((VCEasyCourse) target, pick);
        }
    }

    // The drag stage marks the answer beside the target, the picture stage on the picture tapped
    // (and on the right one after a miss).
    private static void onEasyCourse(VCEasyCourse a, int pick) {
        int mark = a.answeredCorrect ? R.drawable.a_quiz_correct : R.drawable.a_quiz_wrong;
        if (a.stageMode == 1) {
            a.answerImage.setBackgroundResource(mark);
            a.answerImage.setVisibility(View.VISIBLE);
        } else {
            ImageView picked = pick == 1 ? a.answerA : a.answerB;
            picked.setBackgroundResource(mark);
            picked.setVisibility(View.VISIBLE);
            ImageView right = a.correctOption == 1 ? a.answerA : a.answerB;
            right.setBackgroundResource(R.drawable.a_quiz_correct);
            right.setVisibility(View.VISIBLE);
        }
        if (a.answeredCorrect) {
            a.score += 10;
        }
        if (!a.soundsOff && a.soundPool != null) {
            a.soundPool.play(a.answeredCorrect ? a.correctSoundId : a.wrongSoundId, 1, 1, 0, 0, 1);
        }
        new Handler().postDelayed(new CourseTask(a, 2), a.resultDelay);
    }
}
