package game;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAnswersV3;
import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.dalvivel.luvlingualanguages.VCWordPuzzle;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Collections;

import util.StringUtils;

/**
 * A delayed step of a game screen; host is the screen, code the step. VCCourseV3: 0 the toast
 * closes, 1 the results open, 2 and 3 the next round (answers hidden), 4 and 5 the answer dialog
 * shows, 6 the answer sound. VCWordPuzzle: 0 the toast closes, 1 the clock's tick (timerRunnable),
 * 2 the puzzle is built (on a worker thread), 3 the answer dialog shows.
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
        if (host instanceof VCWordPuzzle) {
            onWordPuzzle((VCWordPuzzle) host, code);
        }
    }

    private static void onCourseV3(VCCourseV3 a, int code) {
        switch (code) {
            case 0:
                if (a.toastDialog != null && a.toastDialog.isShowing()) {
                    a.toastDialog.dismiss();
                }
                a.dialogShowing = false;
                break;
            case 1:
                openResults(a, a.questionLog, a.imageLog, a.answerLog, a.score, a.setName, a.cellPadding, a.grandTotal, a.levelNo, a.wordType);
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

    /** Opens the set's results (VCAnswersV3) with the round's three histories and closes the game. */
    static void openResults(Activity a, String questions, String corrects, String answers, int score, String setName,
            int setNo, int grandTotal, int levelNo, int wordType) {
        Intent intent = new Intent(a, VCAnswersV3.class);
        intent.putExtra(a.getString(R.string.all_questions), questions);
        intent.putExtra(a.getString(R.string.all_corrects), corrects);
        intent.putExtra(a.getString(R.string.all_answers), answers);
        intent.putExtra(a.getString(R.string.score), score);
        intent.putExtra(a.getString(R.string.setname), setName);
        intent.putExtra(a.getString(R.string.set_no), setNo);
        intent.putExtra(a.getString(R.string.grand_total), grandTotal);
        intent.putExtra(a.getString(R.string.levelno), levelNo);
        intent.putExtra(a.getString(R.string.wordtype), wordType);
        a.startActivity(intent);
        a.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        a.finish();
    }

    private static void onWordPuzzle(VCWordPuzzle a, int code) {
        switch (code) {
            case 0:
                if (a.toastDialog != null && a.toastDialog.isShowing()) {
                    a.toastDialog.dismiss();
                }
                a.dialogShowing = false;
                break;
            case 1:
                // The prize and the set's best score grow with the time left.
                a.remainingMs = Math.max(0, a.timeLimitMs - (SystemClock.uptimeMillis() - a.startTimeMs));
                long seconds = a.remainingMs / 1000;
                a.timeText.setText(seconds / 60 + ":" + String.format("%02d", seconds % 60));
                if (a.remainingMs > 0) {
                    a.handler.postDelayed(a.timerRunnable, 1000);
                }
                break;
            case 2:
                buildPuzzle(a);
                break;
            case 3:
                a.answerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The first 8 shuffled words (12 for a set of two sets), in capitals, are written over the
     * random letters of a new board, each at a random free place and direction (crossing another
     * word only on a letter they share); then the board shows, on the main thread.
     */
    private static void buildPuzzle(final VCWordPuzzle a) {
        int count = Math.min(a.wordType == 0 ? 8 : 12, a.shuffledWords.size());
        a.words = new String[count];
        for (int i = 0; i < count; i++) {
            a.words[i] = a.shuffledWords.get(i).get("b").toUpperCase();
        }
        a.resetBoard();
        ArrayList<int[]> places = new ArrayList<>();
        for (int row = 0; row < a.numRows; row++) {
            for (int column = 0; column < a.numColumns; column++) {
                for (int dir = 1; dir <= 8; dir++) {
                    places.add(new int[]{row, column, dir});
                }
            }
        }
        for (String word : a.words) {
            Collections.shuffle(places);
            for (int[] place : places) {
                if (fits(a, word, place[0], place[1], place[2])) {
                    a.markSolution(new WordPlacement(word, place[0], place[1], place[2]));
                    break;
                }
            }
        }
        a.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a.boardLayout.setOnWordHighlightedListener(a);
                a.refreshBoard();
                a.boardLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    private static boolean fits(VCWordPuzzle a, String word, int row, int column, int dir) {
        for (int i = 0; i < word.length(); i++) {
            if (row < 0 || row >= a.numRows || column < 0 || column >= a.numColumns
                    || a.foundCells[row][column] && a.letterGrid[row][column] != word.charAt(i)) {
                return false;
            }
            row += StringUtils.movesUp(dir) ? -1 : StringUtils.movesDown(dir) ? 1 : 0;
            column += StringUtils.movesLeft(dir) ? -1 : StringUtils.movesRight(dir) ? 1 : 0;
        }
        return true;
    }
}
