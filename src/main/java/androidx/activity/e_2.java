package androidx.activity;

import com.dalvivel.luvlingualanguages.VCBatWordsX;
import com.dalvivel.luvlingualanguages.VCPhrasesView;

/**
 * Delayed task shared by several screens, posted with postDelayed; the case says which one
 * (18 bat words game start-up, 21 VCPhrasesView's toast closes).
 */
public class e_2 implements Runnable {

    public final int caseId;
    public final Object target;

    public e_2(int caseId, Object target) {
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
            view.toastDialog.dismissDialog();
        }
        view.toastShown = false;
    }
}
