package androidx.activity;

import com.dalvivel.luvlingualanguages.VCBatWordsX;

/**
 * Delayed task shared by several screens, posted with postDelayed; the case says which one
 * (18 bat words game start-up).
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
    }

    // Starts the game loop, unless the screen already left (onPause stops and finishes it).
    private static void onBatWordsX(VCBatWordsX game) {
        if (!game.isFinishing()) {
            game.started = true;
            game.gameView.start();
        }
    }
}
