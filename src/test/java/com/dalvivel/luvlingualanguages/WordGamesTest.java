/*
 * Plays three word games under Robolectric from the same set-screen extras and stored preferences,
 * and checks what each one stores. The choose-image game answers ten rounds with one wrong and
 * then follows its results screen. The speed quiz scores taps until its 45-second clock runs out.
 * The word puzzle is paused with its back menu open and recreated, then solved by drawing touch
 * strokes across each placed word. Timed work runs only when idle advances the main looper, so
 * each answer is followed by a wait longer than the game's delay.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import game.WordPlacement;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Each word game of the set screen played to its end with right and wrong answers, and its result. */
@RunWith(RobolectricTestRunner.class)
public class WordGamesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The set screen's extras, with the set menu's content type and quiz key stored. */
    private Intent start(Class<?> game, String contentType, String quizKey, int wordType) {
        // ANSWERS_OFF and SOUNDS_OFF are stored along with the content type and quiz key, and
        // commit writes them before the activity is built.
        prefs.edit().putString("KEY_CT", contentType).putString("KEY_QT", quizKey).putBoolean("ANSWERS_OFF", true)
                .putBoolean("SOUNDS_OFF", false).commit();
        return new Intent(context, game).putExtra("SETNAME", "ani1").putExtra("SET_NO", 1)
                .putExtra("GRAND_TOTAL", 10).putExtra("LEVELNO", 1).putExtra("WORDTYPE", wordType);
    }

    @Test
    public void chooseImagePlaysPictureAndWordRoundsAndItsResultsStoreTheSetScoreAndReplayIt() {
        VCChooseImage a = Robolectric.buildActivity(VCChooseImage.class, start(VCChooseImage.class, "ChooseImage", "CI", 4))
                .setup().get();
        View[] pictures = {a.optionImage1, a.optionImage2, a.optionImage3, a.optionImage4};
        View[] words = {a.optionButtonA, a.optionButtonB, a.optionButtonC};
        for (int round = 0; round < 10; round++) {
            // Right except round 1 (two pictures).
            int pick = round == 1 ? 1 - a.quizRound.correctIndex : a.quizRound.correctIndex;
            (a.stage == 3 ? words : pictures)[pick].performClick();
            idle(1300);
        }
        idle(1300);
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(VCAnswersV3.class.getName(), results.getComponent().getClassName());
        // Nine of ten right gives SCORE 9, which the results screen stores as 9 / 10 = 90 percent,
        // the ani1:90 checked below.
        assertEquals(9, results.getIntExtra("SCORE", 0));

        VCAnswersV3 answers = Robolectric.buildActivity(VCAnswersV3.class, results).setup().get();
        ListView list = answers.findViewById(R.id.listView);
        assertEquals(10, list.getCount());
        // Row 1, the wrongly answered round, shows the second answer picture; row 8, answered
        // rightly, hides it.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.iAnswer2).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(8, null, list).findViewById(R.id.iAnswer2).getVisibility());
        assertEquals("ani1:90", prefs.getString("SCORES_CI_V3", ""));
        answers.findViewById(R.id.bReplay).performClick();
        Intent replay = shadowOf(answers).getNextStartedActivity();
        assertEquals(VCChooseImage.class.getName(), replay.getComponent().getClassName());
        assertEquals("ani1", replay.getStringExtra("SETNAME"));
        assertEquals(4, replay.getIntExtra("WORDTYPE", 0));
    }

    @Test
    public void speedQuizScoresUntilTimeIsUpAndStoresTheSetScore() {
        VCSpeedQuiz a = Robolectric.buildActivity(VCSpeedQuiz.class, start(VCSpeedQuiz.class, "SpeedQuiz", "sq1", 4))
                .setup().get();
        // The sounds loading starts the 45-second clock.
        shadowOf(a.soundPool).notifyResourceLoaded(R.raw.a_correct, true);
        View[] pictures = {a.pic1, a.pic2, a.pic3, a.pic4};
        // correctOption is 1-based, so correctOption - 1 indexes the right picture and
        // correctOption % 4 the next one along, which is always a different picture; for option 4
        // that is index 0.
        pictures[a.correctOption - 1].performClick();
        pictures[a.correctOption % 4].performClick();
        pictures[a.correctOption - 1].performClick();
        // Right, wrong, right leaves the score at 2, so a wrong tap takes nothing away.
        assertEquals("2", a.scoreText.getText().toString());
        // At 44 s the 45-second clock has not run out; 1.6 s more passes it, the timer shows 0 and
        // the game finishes.
        idle(44000);
        assertFalse(a.isFinishing());
        idle(1600);
        assertEquals("0", a.timerText.getText().toString());
        assertTrue(a.isFinishing());
        assertEquals("ani1:2", prefs.getString("SCORES_SQ_V3", ""));
        // The test never stores SP_FIVESCORES, so 10,20,30,40 come from the game itself, followed
        // by this round's 2.
        assertEquals("10,20,30,40,2", prefs.getString("SP_FIVESCORES", ""));
    }

    /** A finger drawn across the board from the centre of one cell to that of another. */
    private static void swipe(WPLayout board, int fromCell, int toCell) {
        // All three events share one down time; the move and the up land on the target cell's
        // centre, so the board sees one straight stroke.
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            View cell = board.getChildAt(i == 0 ? fromCell : toCell);
            board.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i],
                    cell.getLeft() + cell.getWidth() / 2f, cell.getTop() + cell.getHeight() / 2f, 0));
        }
    }

    /** The cell of the letter at index of a placed word. */
    private static int cellOf(WordPlacement word, int index, int columns) {
        int dir = word.direction;
        // Directions are numbered as traced here: 1, 2 and 8 go up one row per letter and 4 to 6
        // go down; 6 to 8 go left one column and 2 to 4 go right. Direction 3 from row 2, column 5
        // at index 3 gives row 2, column 8, which is cell 28 on a 10-column board.
        int row = word.row + (dir == 1 || dir == 2 || dir == 8 ? -index : dir >= 4 && dir <= 6 ? index : 0);
        int column = word.column + (dir >= 6 ? -index : dir >= 2 && dir <= 4 ? index : 0);
        return row * columns + column;
    }

    @Test
    public void wordPuzzleIsSolvedByDrawingAcrossItsWordsAndShowsItsPrize() throws InterruptedException {
        ActivityController<VCWordPuzzle> run = Robolectric.buildActivity(VCWordPuzzle.class,
                start(VCWordPuzzle.class, "WordPuzzle", "wp", 0)).setup();
        VCWordPuzzle a = run.get();
        // The board is built on a worker thread, then shown.
        for (int i = 0; i < 100 && a.boardLayout.getVisibility() != View.VISIBLE; i++) {
            // Sleeping gives the worker thread time, and idle(0) runs what it has posted back, for
            // at most 100 tries of 20 ms.
            Thread.sleep(20);
            idle(0);
        }
        // Left with the back menu open, the game opens it again on return.
        a.onBackPressed();
        run.pause().resume();
        a.onBackPressed();
        assertTrue(a.menuDialog.isShowing());
        a.menuDialog.findViewById(R.id.bDismissB).performClick();
        // Turned during the game, the board comes back and its clock goes on.
        a = run.recreate().get();
        // Read from the recreated activity, which is a new object; eight words are expected on the
        // board.
        ArrayList<WordPlacement> words = new ArrayList<>(a.solutions);
        assertEquals(8, words.size());
        // A line stopping short of a word is no word.
        swipe(a.boardLayout, cellOf(words.get(0), 0, 10), cellOf(words.get(0), 1, 10));
        assertEquals(0, a.foundWords.size());
        for (WordPlacement word : words) {
            // Each word is drawn from its last letter back to its first, so a reversed stroke must
            // also count as a find.
            swipe(a.boardLayout, cellOf(word, word.word.length() - 1, 10), cellOf(word, 0, 10));
        }
        assertTrue(a.solved);
        idle(600);
        // The score is the whole seconds left on the clock: for example, 245000 ms gives 245,
        // stored as ani1:245 and shown as 4:05.
        int seconds = (int) (a.remainingMs / 1000);
        assertTrue(seconds > 200);
        assertEquals("ani1:" + seconds, prefs.getString("SCORES_WP", ""));
        TextView time = ShadowDialog.getLatestDialog().findViewById(R.id.tTextD);
        assertEquals(seconds / 60 + ":" + String.format("%02d", seconds % 60), time.getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.bDismissD).performClick();
        assertTrue(a.isFinishing());
    }
}
