/*
 * Plays one round of the falling-words game from the extras the set screen sends, with the content
 * type and quiz key stored in prefs_string first, as the set menu stores them. After the intro
 * dialog is dismissed, three questions are answered, the second one wrongly, and the main looper
 * is advanced past each answer's delay. The game then starts the results screen, and the test
 * checks its list, the score it stores and its replay intent.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The falling-words game on the set screen's extras, played to its results. */
@RunWith(RobolectricTestRunner.class)
public class SkyWordsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    /**
     * Advances the main looper's clock by ms and runs every delayed message due by then, so the
     * game's posted delays complete without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void eachTappedPictureIsMarkedAndTheRoundEndsOnTheResultsOfTheSetWhichReplayIt() {
        prefs.edit().putString("KEY_CT", "SkyWords").putString("KEY_QT", "SW").commit();
        Intent start = new Intent(context, VCSkyWords.class).putExtra("SETNAME", "foo1").putExtra("SET_NO", 1)
                .putExtra("GRAND_TOTAL", 3).putExtra("LEVELNO", 1).putExtra("WORDTYPE", 4);
        VCSkyWords game = Robolectric.buildActivity(VCSkyWords.class, start).setup().get();
        // Each word twice and two once more: 10 + 10 + 2.
        assertEquals(22, game.shuffledSkyWords.size());
        // Dismissing the latest dialog must leave answerEnabled true before any option is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.bDismissI).performClick();
        assertTrue(game.answerEnabled);
        for (int q = 0; q < 3; q++) {
            // Right except the second question.
            int tap = q == 1 ? Integer.parseInt(game.optionOrder.get(0)) : game.correctIndex;
            game.optionViews[tap].performClick();
            assertEquals(q == 1 ? R.drawable.a_quiz_wrong_sw : R.drawable.a_quiz_correct_sw,
                    shadowOf(game.optionViews[tap].getBackground()).getCreatedFromResId());
            idle(1300);
        }
        // One more delay after the last answer lets the game end the round and start the results
        // screen.
        idle(1300);
        Intent results = shadowOf(game).getNextStartedActivity();
        assertEquals(VCAnswersV3.class.getName(), results.getComponent().getClassName());
        // Two of three right gives SCORE 2, and the results screen stores it as a whole
        // percentage: 2 / 3 is 66.67, saved as foo1:66.
        assertEquals(2, results.getIntExtra("SCORE", 0));
        // Both extras join one entry per question with "xz", so index 1 is the second question,
        // the one answered wrongly.
        String[] corrects = results.getStringExtra("ALL_CORRECTS").split("xz"), answers = results.getStringExtra("ALL_ANSWERS").split("xz");
        assertNotEquals(corrects[1], answers[1]);

        VCAnswersV3 screen = Robolectric.buildActivity(VCAnswersV3.class, results).setup().get();
        assertEquals(3, ((ListView) screen.findViewById(R.id.listView)).getCount());
        assertEquals("foo1:66", prefs.getString("SCORES_SW_V3", ""));
        screen.findViewById(R.id.bReplay).performClick();
        Intent replay = shadowOf(screen).getNextStartedActivity();
        assertEquals(VCSkyWords.class.getName(), replay.getComponent().getClassName());
        assertEquals("foo1", replay.getStringExtra("SETNAME"));
        assertEquals(1, replay.getIntExtra("SET_NO", 0));
    }
}
