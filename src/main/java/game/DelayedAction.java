package game;

import android.content.Intent;

import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A delayed step of a game screen; host is the screen, code the step. VCCourseV3: 0 the toast
 * closes, 1 the results open, 2 and 3 the next round (answers hidden), 4 and 5 the answer dialog
 * shows, 6 the answer sound.
 */
public class DelayedAction implements Runnable {

    public final Object host;
    public final int code;

    public DelayedAction(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCCourseV3) {
            onCourseV3((VCCourseV3) host, code);
        }
    }

    private static void onCourseV3(VCCourseV3 a, int code) {
        switch (code) {
            case 0:
                if (a.toastDialog != null && a.toastDialog.isShowing()) {
                    a.toastDialog.close();
                }
                a.dialogShowing = false;
                break;
            case 1:
                Intent intent = new Intent(a, VCAnswersV3.class);
                intent.putExtra(a.getString(R.string.all_questions), a.questionLog);
                intent.putExtra(a.getString(R.string.all_corrects), a.imageLog);
                intent.putExtra(a.getString(R.string.all_answers), a.answerLog);
                intent.putExtra(a.getString(R.string.score), a.score);
                intent.putExtra(a.getString(R.string.setname), a.setName);
                intent.putExtra(a.getString(R.string.set_no), a.cellPadding);
                intent.putExtra(a.getString(R.string.grand_total), a.grandTotal);
                intent.putExtra(a.getString(R.string.levelno), a.levelNo);
                intent.putExtra(a.getString(R.string.wordtype), a.wordType);
                a.startActivity(intent);
                a.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                a.finish();
                break;
            case 2:
            case 3:
                VCCourseV3.advanceRound(a);
                break;
            case 4:
            case 5:
                a.answerDialog.show();
                break;
            case 6:
                if (a.soundPool != null) {
                    a.soundPool.play(a.correct ? a.correctSoundId : a.wrongSoundId, 1, 1, 0, 0, 1);
                }
                break;
            default:
                break;
        }
    }
}
