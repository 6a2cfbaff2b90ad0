package game;

import android.os.CountDownTimer;

import com.dalvivel.luvlingualanguages.VCSpeedQuiz;
import com.dalvivel.luvlingualanguages.VCWordPuzzle;

/**
 * A game's count-down, ticking each second; host is the screen. VCSpeedQuiz: each tick shows the
 * seconds left, and time up ends the game (the best-score sound, a_win, or a_defeat). VCWordPuzzle
 * (code 1): its clock runs on the screen's own tick (DelayedAction 1); time up ends the puzzle
 * unsolved, with the prize of no time left.
 */
public class CountdownTimer extends CountDownTimer {

    public final Object host;
    public final int code;

    public CountdownTimer(Object host, long millis, int code) {
        super(millis, 1000);
        this.host = host;
        this.code = code;
    }

    @Override
    public void onTick(long millisLeft) {
        if (host instanceof VCSpeedQuiz) {
            ((VCSpeedQuiz) host).timerText.setText(String.valueOf(millisLeft / 1000));
        }
    }

    @Override
    public void onFinish() {
        if (host instanceof VCSpeedQuiz) {
            onSpeedQuizTimeUp((VCSpeedQuiz) host);
        }
        if (host instanceof VCWordPuzzle) {
            onWordPuzzleTimeUp((VCWordPuzzle) host);
        }
    }

    private static void onSpeedQuizTimeUp(VCSpeedQuiz a) {
        a.timerText.setText("0");
        a.timeUp = true;
        a.setOptionsEnabled(false);
        a.finishGame();
        if (!a.soundsOff && a.soundEnabled && a.soundPool != null) {
            a.soundPool.play(a.bonusPoints > 0 ? a.winSoundId : a.defeatSoundId, 1, 1, 0, 0, 1);
        }
    }

    private static void onWordPuzzleTimeUp(VCWordPuzzle a) {
        a.solved = true;
        a.handler.removeCallbacks(a.timerRunnable);
        a.remainingMs = 0;
        a.timeText.setText("0:00");
        a.boardLayout.setEnabled(false);
        a.wordGrid.setEnabled(false);
        a.showPrize();
    }
}
