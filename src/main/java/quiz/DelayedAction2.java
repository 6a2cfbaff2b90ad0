package quiz;

import android.content.SharedPreferences;

import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import common.AppUtils;

/**
 * Delayed steps of the phrase quizzes; the code says which (0 answer sound, 1 toast closes,
 * 2 next question, 3 answer dialog shows, 4 the finished round's score is stored and the quiz
 * leaves).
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
                    quiz.toastDialog.dismissDialog();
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
                saveScore(quiz);
                VCMultiQuiz.exitQuiz(quiz);
                quiz.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
        }
    }

    /**
     * The round's percentage under SCORES_ + the quiz type (MQ or LQ), keyed by set name, where the
     * set menu reads it; a score is kept only when it beats the stored one.
     */
    private static void saveScore(VCMultiQuiz quiz) {
        String key = "SCORES_" + quiz.prefs.getString(quiz.getString(R.string.key_qt), "0");
        String[] entries = quiz.prefs.getString(key, "0").split(",");
        if (quiz.score > AppUtils.getSetScore(quiz.setName, entries)) {
            SharedPreferences.Editor editor = quiz.prefs.edit();
            editor.putString(key, AppUtils.updateSetScore(quiz.setName, entries, quiz.score));
            editor.commit();
        }
    }
}
