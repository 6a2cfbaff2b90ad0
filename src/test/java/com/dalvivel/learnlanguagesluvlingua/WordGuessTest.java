/*
 * Robolectric tests play the word-guessing game by pressing its letter keys, then reading the
 * word, miss-count and score views and the dialogs shown between rounds. Every helper click is
 * followed by idling the main looper so posted UI updates land first. Dialog views are looked up
 * in ShadowDialog's latest dialog, so they must be read right after that dialog opens. One test
 * covers a won word and a game lost after six misses; the other plays past the free levels into
 * the purchase offer.
 */
package com.dalvivel.learnlanguagesluvlingua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WordGuessTest {

    /**
     * For each character in turn, clicks every key whose label equals it; a letter with no key is
     * skipped, and a label found on two keys is clicked twice.
     */
    private static void tap(WordGuess game, String letters) {
        for (char c : letters.toCharArray()) {
            for (int n = 0; n < game.letterGrid.getChildCount(); n++) {
                Button key = (Button) game.letterGrid.getChildAt(n);
                if (key.getText().toString().equals(String.valueOf(c))) {
                    key.performClick();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses bAnswers on the newest dialog to close the round's dialog and continue.
     */
    private static void next() {
        shown(R.id.bAnswers).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shown(int id) {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(id);
    }

    private static String text(WordGuess game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void aWordGuessedCountsATrophyAndSixMissesEndTheGame() {
        WordGuess game = Robolectric.buildActivity(WordGuess.class).setup().get();
        assertEquals("_ _ _", text(game, R.id.tWord));
        // x is not in "sol", so these three taps give two hits and one miss.
        tap(game, "sxo");
        assertEquals("s o _", text(game, R.id.tWord));
        assertEquals("MISSES: 1/6", text(game, R.id.tMisses));
        tap(game, "l");
        // Completing "sol" opens the round dialog, whose tScore shows the guessed word.
        assertEquals("sol", ((TextView) shown(R.id.tScore)).getText().toString());
        next();
        // The won word is counted in the preferences under the key named by sp_keypgw once the
        // dialog is left.
        assertEquals(1, game.prefs.getInt(game.getString(R.string.sp_keypgw), 0));
        assertEquals("WORDS: 1", text(game, R.id.tScore));

        // Only p is in "pan"; x, z, k, q, w and j are six misses, which ends the game and reveals
        // the word.
        tap(game, "pxzkqwj");
        assertEquals("pan", text(game, R.id.tWord));
        // The game-over dialog is checked only after the looper is advanced one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("LEVEL: 1\nWORDS: 1\nGame over!!!", ((TextView) shown(R.id.tScore)).getText().toString());
        next();
        // Leaving game over resets words and misses to zero and starts the next word, "mar".
        assertEquals("WORDS: 0", text(game, R.id.tScore));
        assertEquals("MISSES: 0/6", text(game, R.id.tMisses));
        assertEquals("mar", game.word);
    }

    @Test
    public void levelsPastTheFreeOnesShowTheOfferAndStayClosed() {
        WordGuess game = Robolectric.buildActivity(WordGuess.class).setup().get();
        tap(game, "sol");
        next();
        tap(game, "pan");
        next();
        // Two won words reach level 2 with no offer pending.
        assertEquals("LEVEL: 2", text(game, R.id.tLevel));
        assertFalse(game.waiting);

        // Setting level to bestLevel before the next two words takes play past the free levels.
        game.level = game.bestLevel;
        tap(game, "mar");
        next();
        tap(game, "casa");
        next();
        // After "mar" and "casa", the game waits on a dialog carrying the purchase buttons.
        assertTrue(game.waiting);
        assertNotNull(shown(R.id.bMonthly));
        shown(R.id.bMonthly).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping the monthly plan in the test environment leaves premiumStatus at "no".
        assertEquals("no", game.premiumStatus);
        shown(R.id.bExit).performClick();

        Dialog offer = ShadowDialog.getLatestDialog();
        // With the offer closed, a key tap leaves the four-letter word unrevealed and opens a new
        // dialog, so play stays blocked.
        tap(game, "g");
        assertEquals("_ _ _ _", text(game, R.id.tWord));
        assertTrue(ShadowDialog.getLatestDialog() != offer && ShadowDialog.getLatestDialog().isShowing());
    }
}
