package quiz;

import android.content.Intent;

import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * Delayed steps of the phrase quizzes; the code says which (0 answer sound, 1 toast closes,
 * 2 next question, 3 answer dialog shows, 4 the finished round goes to its results screen).
 */
public class DelayedAction2 implements Runnable {

    public final Object host;
    public final int code;

    public DelayedAction2(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCMultiQuiz) {
            onMultiQuiz((VCMultiQuiz) host, code);
        }
    }

    private static void onMultiQuiz(VCMultiQuiz quiz, int code) {
        switch (code) {
            case 0:
                // The pool is gone while the quiz is paused.
                if (quiz.soundPool != null) {
                    quiz.soundPool.play(quiz.answeredCorrectly ? quiz.correctSoundId : quiz.wrongSoundId, 1, 1, 0, 0, 1);
                }
                break;
            case 1:
                if (quiz.toastDialog != null && quiz.toastDialog.isShowing()) {
                    quiz.toastDialog.dismiss();
                }
                quiz.dialogShowing = false;
                break;
            case 2:
                // After the last question the round ends: onBackPressed turns the count into a
                // percentage and posts code 4.
                if (quiz.currentIndex < quiz.items.size()) {
                    quiz.refreshQuestion();
                } else {
                    quiz.quizFinished = true;
                    quiz.onBackPressed();
                }
                break;
            case 3:
                quiz.answerDialog.show();
                break;
            case 4:
                // The round ends on the results screen, which lists the answers and stores the score.
                Intent intent = new Intent(quiz, VCAnswers.class);
                intent.putExtra(quiz.getString(R.string.all_questions), quiz.rightColumnText);
                intent.putExtra(quiz.getString(R.string.all_corrects), quiz.leftColumnText);
                intent.putExtra(quiz.getString(R.string.all_answers), quiz.answerLog);
                intent.putExtra(quiz.getString(R.string.score), quiz.score);
                intent.putExtra(quiz.setNameKey, quiz.setName);
                intent.putExtra(quiz.setNumberKey, quiz.setNumber);
                quiz.startActivity(intent);
                VCMultiQuiz.exitQuiz(quiz);
                quiz.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
        }
    }
}
