/*
 * Drives XQuizGrammarJA under Robolectric, moving the main looper's clock by hand so the quiz's
 * posted delays and dialogs run. One test answers every question right through the option stage
 * and the sentence stage, then checks the stored level entry and five-score list. The other checks
 * what the two toggles store and report, and that with answers off a reply moves on without any
 * dialog.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GrammarQuizJATest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    /**
     * Runs every main-looper task due within ms of simulated time; nothing the quiz posts runs
     * without it.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits for the answer dialog and closes it. */
    private static void closeAnswer() {
        // 1300 ms lets the answer dialog come up before its close button is tapped, and the same
        // again lets the next question load.
        idle(1300);
        ShadowDialog.getLatestDialog().findViewById(R.id.closeButton).performClick();
        idle(1300);
    }

    @Test
    public void aLevelAnsweredRightIsStoredAsFullMarks() {
        // The score list of the levels, as a menu writes it
        prefs.edit().putString("SCORES_GRAMMAR_JA", "0,0,0").commit();
        // setup() runs the lifecycle to resumed; the first level's title is already set before
        // start is tapped.
        ActivityController<XQuizGrammarJA> run = Robolectric.buildActivity(XQuizGrammarJA.class).setup();
        XQuizGrammarJA quiz = run.get();
        assertEquals("Ser: to be", quiz.titleView.getText().toString());
        quiz.startButton.performClick();
        // Twelve option questions; correctOption is 1-based, so minus 1 indexes the right button.
        for (int i = 0; i < 12; i++) {
            Button[] options = {quiz.optionOne, quiz.optionTwo, quiz.optionThree};
            options[quiz.correctOption - 1].performClick();
            if (i == 0) {
                // Left with the answer open, the quiz shows it again on return.
                idle(1300);
                run.pause().resume();
                assertTrue(ShadowDialog.getLatestDialog().isShowing());
            }
            closeAnswer();
        }
        // After the twelve the quiz is on stage 3, where words are tapped into a sentence.
        assertEquals(3, quiz.stage);
        for (int i = 0; i < 6; i++) {
            assertEquals(quiz.expectedAnswer, quiz.correctSentence.replace(" ", ""));
            // Each word goes to the first enabled, visible button with that text, so a repeated
            // word takes another button.
            for (String word : quiz.correctSentence.split(" ")) {
                for (Button b : quiz.wordButtons) {
                    if (b.isEnabled() && b.getVisibility() == View.VISIBLE && b.getText().toString().equals(word)) {
                        b.performClick();
                        break;
                    }
                }
            }
            // answerView holds the tapped words in order, equal to the sentence once trimmed.
            assertEquals(quiz.correctSentence, ((TextView) quiz.findViewById(R.id.answerView)).getText().toString().trim());
            quiz.checkButton.performClick();
            closeAnswer();
        }
        // 180 points after eighteen right answers; the level's entry goes from 0 to 100, and the
        // five-score list ends with 100.
        assertEquals(180, quiz.score);
        assertEquals("100,0,0", prefs.getString("SCORES_GRAMMAR_JA", null));
        assertEquals("10,20,30,40,100", prefs.getString("SP_FIVESCORES", null));
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theTogglesSayWhatTheirFlagsDoAndAnswersOffSkipsTheDialog() {
        XQuizGrammarJA quiz = Robolectric.buildActivity(XQuizGrammarJA.class).setup().get();
        // Sounds start off and answers on.
        assertEquals(R.drawable.toggleoff_t, shadowOf(quiz.hintToggle.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.toggleon_t, shadowOf(quiz.soundToggle.getBackground()).getCreatedFromResId());
        // hintToggle writes SOUNDS_OFF false and shows the new state in a message dialog;
        // soundToggle below writes ANSWERS_OFF.
        quiz.hintToggle.performClick();
        assertFalse(prefs.getBoolean("SOUNDS_OFF", true));
        assertEquals("Game sounds: On", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageView)).getText().toString());
        quiz.soundToggle.performClick();
        assertTrue(prefs.getBoolean("ANSWERS_OFF", false));
        assertEquals("Show answers: Off", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageView)).getText().toString());
        idle(1000);

        quiz.startButton.performClick();
        // Clears the toggle dialogs, so a null latest dialog later shows the answer opened none.
        ShadowDialog.reset();
        // optionOne is right only when correctOption is 1, which decides the sound to expect.
        boolean right = quiz.correctOption == 1;
        quiz.optionOne.performClick();
        idle(200);
        assertTrue(shadowOf(quiz.soundPool).wasResourcePlayed(right ? R.raw.a_6_xylophone_b1_o_ : R.raw.a_8_bs_is));
        idle(1100);
        // With ANSWERS_OFF set no dialog opened, the lock is released and question 1 is up.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(quiz.answerLocked);
        assertEquals(1, quiz.questionIndex);
    }
}
