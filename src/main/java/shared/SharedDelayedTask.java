package shared;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCBatWordsX;
import com.dalvivel.luvlingualanguages.VCMainActivity;
import com.dalvivel.luvlingualanguages.VCPhrasesView;

/**
 * Delayed task shared by several screens, posted with postDelayed; the case says which one
 * (15 and 17 the results' win or defeat sound, 18 bat words game start-up, 20 the main menu
 * built after the splash, 21 VCPhrasesView's toast closes).
 */
public class SharedDelayedTask implements Runnable {

    public final int caseId;
    public final Object target;

    public SharedDelayedTask(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public void run() {
        if (target instanceof VCBatWordsX) {
            onBatWordsX((VCBatWordsX) target);
        }
        if (target instanceof VCPhrasesView) {
            onPhrasesView((VCPhrasesView) target);
        }
        if (target instanceof VCMainActivity) {
            ((VCMainActivity) target).setupMenu();
        }
        if (target instanceof VCAnswers) {
            VCAnswers a = (VCAnswers) target;
            playResult(a.soundPool, a.scorePercent, a.winSoundId, a.defeatSoundId);
        }
        if (target instanceof VCAnswersV3) {
            VCAnswersV3 a = (VCAnswersV3) target;
            playResult(a.soundPool, a.score, a.winSoundId, a.defeatSoundId);
        }
    }

    // Half the answers or more right is a win.
    private static void playResult(SoundPool soundPool, int percent, int winSoundId, int defeatSoundId) {
        if (soundPool != null) {
            soundPool.play(percent >= 50 ? winSoundId : defeatSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    // Starts the game loop, unless the screen already left (onPause stops and finishes it).
    private static void onBatWordsX(VCBatWordsX game) {
        if (!game.isFinishing()) {
            game.started = true;
            game.gameView.start();
        }
    }

    // The romanisation toast closes a second after it showed; the next toggle may show it again.
    private static void onPhrasesView(VCPhrasesView view) {
        if (view.toastDialog != null && view.toastDialog.isShowing()) {
            view.toastDialog.dismiss();
        }
        view.toastShown = false;
    }
}
