package game;

import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A delayed step of a game screen; host is the screen, code the step. VCChooseImage: 0 the results
 * open (VCAnswersV3, with the three answer histories), 1 the next round (answers hidden), 2 the
 * answer dialog shows, 3 the answer sound, 4 the toast closes.
 */
public class DelayedTask implements Runnable {

    public final Object host;
    public final int code;

    public DelayedTask(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCChooseImage) {
            onChooseImage((VCChooseImage) host, code);
        }
    }

    private static void onChooseImage(VCChooseImage a, int code) {
        switch (code) {
            case 0:
                DelayedAction.openResults(a, a.promptHistory, a.phoneticHistory, a.answerHistory, a.score, a.setName, a.setNumber,
                        a.grandTotal, a.levelNumber, a.wordType);
                break;
            case 1:
                VCChooseImage.advanceStage(a);
                break;
            case 2:
                a.feedbackDialog.show();
                break;
            case 3:
                if (a.soundPool != null) {
                    a.soundPool.play(a.answeredCorrectly ? a.correctSoundId : a.wrongSoundId, 1, 1, 0, 0, 1);
                }
                break;
            case 4:
                if (a.toastDialog != null && a.toastDialog.isShowing()) {
                    a.toastDialog.dismiss();
                }
                a.dialogShowing = false;
                break;
            default:
                break;
        }
    }
}
