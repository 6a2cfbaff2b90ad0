/*
 * Drives the bat-words intro and game activities under Robolectric. It advances the main looper in
 * 40 ms steps that stand for frames, and taps the game view with bare touch-down events. One test
 * goes from the intro's buttons through a whole easy game until the lives run out, then resumes
 * the intro to read the high score the game left in preferences. Another places obstacles straight
 * onto the bat to check letter catching, crash cost and pausing. A third compares which buttons
 * start a game in the current and the older intro.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import common.Obstacle;

@RunWith(RobolectricTestRunner.class)
public class BatWordsTest {

    /**
     * Advances simulated time by n frames of 40 ms each; for example, frames(18) runs 720 ms of
     * posted work.
     */
    private static void frames(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40L * n));
    }

    private static void tap(VCBatWordsX game, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, with no matching up event, so the game must react to the press
        // alone.
        game.gameView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    // Starts the game the intro's last step starts, and lets the delayed start-up run.
    private static VCBatWordsX startGame(Intent intent) {
        VCBatWordsX game = Robolectric.buildActivity(VCBatWordsX.class, intent).setup().get();
        // 18 frames (720 ms) gives the game's delayed start-up time to run before the first tap.
        frames(18);
        return game;
    }

    @Test
    public void aGameFromTheIntroSpellsWordsCrashesEndsAndTheIntroKeepsTheHighScore() {
        ActivityController<VCBatWordsIntro> intro = Robolectric.buildActivity(VCBatWordsIntro.class).setup();
        // Three presses of the normal button step through the intro before the easy button is
        // pressed; easy then starts the game with GAME_TYPE 1.
        for (int i = 0; i < 3; i++) {
            intro.get().findViewById(R.id.bNormal).performClick();
        }
        intro.get().findViewById(R.id.bEasy).performClick();
        Intent start = shadowOf(intro.get()).getNextStartedActivity();
        assertEquals(1, start.getIntExtra("GAME_TYPE", 0));
        // The intro is paused and stopped as if the game had covered it, so that
        // restart().resume() later mimics coming back from the game.
        intro.pause().stop();

        VCBatWordsX game = startGame(start);
        // The first tap moves the game from its waiting state into play (state 1).
        tap(game, 100, 100);
        assertEquals(1, game.state);
        int livesAtFirstWord = -1;
        // Capped at 10000 frames (400 s of simulated time) so the test ends even if the game never
        // finishes.
        for (int i = 0; i < 10000 && !game.isFinishing(); i++) {
            frames(1);
            // Records the lives only the first time the first word is complete, and draws one
            // frame onto an offscreen bitmap of screen size to run the drawing code mid-game.
            if (game.wordIndex == 1 && livesAtFirstWord < 0) {
                livesAtFirstWord = game.lives;
                game.gameView.draw(new Canvas(Bitmap.createBitmap(game.screenWidth, game.screenHeight, Bitmap.Config.ARGB_8888)));
            }
        }
        assertTrue(game.isFinishing());
        // At least one crash must have happened before the first word was finished, but not a
        // fatal one.
        assertTrue(livesAtFirstWord > 0 && livesAtFirstWord < game.startLives);
        assertEquals(0, game.lives);
        SharedPreferences prefs = game.prefs;
        // On ending, the game leaves FINISHED, GAME_SCORE and GAME_WORDS in preferences for the
        // intro to read.
        assertTrue(prefs.getBoolean("FINISHED", false));
        assertEquals(game.score, prefs.getInt("GAME_SCORE", -1));
        assertEquals(game.wordIndex, prefs.getInt("GAME_WORDS", -1));

        intro.restart().resume();
        String results = ((TextView) intro.get().findViewById(R.id.tInstructions)).getText().toString();
        assertTrue(results.startsWith("Congratulations!\n\nYou got a new HighScore!!!"));
        // The text must end with "STARS:" followed by exactly ten spaces and the star count.
        assertTrue(results.contains("SCORE:") && results.endsWith("STARS:" + " ".repeat(10) + game.starCount));
        assertEquals(game.score, prefs.getInt(intro.get().getString(R.string.sp_keybq), 0));
        // The intro clears FINISHED once it has shown the results, so a later resume does not
        // report them again.
        assertFalse(prefs.getBoolean("FINISHED", true));
    }

    // Puts obstacle i of the kind on the middle of the bat.
    private static Obstacle onBat(VCBatWordsX game, int i, int kind, char letter) {
        // Reuses an existing obstacle from the list rather than creating one, and overwrites its
        // kind, letter, position and active flag.
        Obstacle o = (Obstacle) game.obstacleList.get(i);
        o.kind = kind;
        o.letter = letter;
        // The obstacle's left edge starts half a cell into the bat and its top centres it on the
        // bat's middle; for example, batY 500, cellSize 40 and size 20 give top 500 + 20 - 10 =
        // 510.
        o.left = game.batX + game.cellSize / 2;
        o.right = o.left + o.size;
        o.top = game.batY + game.cellSize / 2 - o.size / 2;
        o.active = true;
        return o;
    }

    @Test
    public void onlyTheNextLetterIsCaughtACrashCostsOneLifeAndPauseStopsTheGame() {
        VCBatWordsX game = startGame(new Intent().putExtra("GAME_TYPE", 1));
        tap(game, 100, 100);
        frames(1);
        char next = game.currentWordText.charAt(0);

        // A letter one code point past the expected one is never the next letter, so it must pass
        // through uncaught and leave letterIndex at 0.
        Obstacle wrong = onBat(game, 11, Obstacle.LETTER, (char) (next + 1));
        frames(1);
        assertTrue(wrong.active);
        assertEquals(0, game.letterIndex);
        // Deactivated by hand so that slot 11 can be reused for the right letter.
        wrong.active = false;
        Obstacle right = onBat(game, 11, Obstacle.LETTER, next);
        frames(1);
        assertFalse(right.active);
        assertEquals(1, game.letterIndex);
        // One caught letter gives 10 points.
        assertEquals(10, game.score);

        // A block on the bat costs one life, leaving 4.
        onBat(game, 10, Obstacle.BLOCK, ' ');
        frames(1);
        assertEquals(4, game.lives);
        // A second block placed one frame after the first crash costs no life and stays active.
        Obstacle second = onBat(game, 9, Obstacle.BLOCK, ' ');
        frames(1);
        assertEquals(4, game.lives);
        assertTrue(second.active);

        // Tapping the right button's centre pauses the game.
        tap(game, game.rightButtonRect.centerX(), game.rightButtonRect.centerY());
        int batY = game.batY, left = second.left;
        // 50 frames (2 s) while paused; neither the bat nor the obstacle may move.
        frames(50);
        assertTrue(game.paused);
        assertEquals(batY, game.batY);
        assertEquals(left, second.left);
        // A tap on the bat resumes play, after which the obstacle moves left again.
        tap(game, game.batRect.centerX(), game.batRect.centerY());
        frames(1);
        assertFalse(game.paused);
        assertTrue(second.left < left);
    }

    @Test
    public void inTheFreeStateOnlyTheEasyGameStarts() {
        // The program's intro: past the instructions the normal button starts the easy game
        VCBatWordsIntro intro = Robolectric.buildActivity(VCBatWordsIntro.class).setup().get();
        for (int i = 0; i < 4; i++) {
            intro.findViewById(R.id.bNormal).performClick();
        }
        assertEquals(1, shadowOf(intro).getNextStartedActivity().getIntExtra("GAME_TYPE", 0));

        // The older intro: normal and hard offer the purchase, easy starts the game
        BatWIntro old = Robolectric.buildActivity(BatWIntro.class).setup().get();
        for (int i = 0; i < 4; i++) {
            old.findViewById(R.id.bNormal).performClick();
        }
        // Runs posted work so that the purchase dialog is showing before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(old.iapDialog.isShowing());
        assertEquals(old.iapDialog, ShadowDialog.getLatestDialog());
        old.iapDialog.findViewById(R.id.bExit).performClick();
        old.findViewById(R.id.bHard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(old.iapDialog.isShowing());
        // The hard button offers the purchase but starts no activity.
        assertNull(shadowOf(old).getNextStartedActivity());
        old.findViewById(R.id.bEasy).performClick();
        Intent next = shadowOf(old).getNextStartedActivity();
        assertEquals(VCBatWordsX.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("GAME_TYPE", 0));
    }
}
