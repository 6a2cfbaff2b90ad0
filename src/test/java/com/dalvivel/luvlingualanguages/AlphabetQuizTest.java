/*
 * Robolectric tests drive the alphabet quiz menu and the quiz activity. The quiz runs in three
 * layouts chosen by the LAYOUT_TYPE extra (0 listening, 1 word, 2 kanji, as the tests use them),
 * with SET_NO choosing the set. Every answer follows one timed sequence: click a button, advance
 * the looper 1300 ms, dismiss the answer dialog, and after the last question advance 700 ms before
 * reading the result dialog. correctAnswerIndex is a 1-based button index, so the helpers can pick
 * right or wrong answers without knowing the letters. Stored scores are checked in the
 * "prefs_string" shared preferences.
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
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlphabetQuizTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /**
     * Advances the main looper's clock so delayed posts within that span run.
     */
    private static void waitMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Starts the quiz with the set number, layout and set name as intent extras; a null set name
     * is stored as a null extra.
     */
    private static VCAlphabetQuiz start(int setNo, int layoutType, String setName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VCAlphabetQuiz.class)
                .putExtra("SET_NO", setNo).putExtra("LAYOUT_TYPE", layoutType).putExtra("SETNAME", setName);
        return Robolectric.buildActivity(VCAlphabetQuiz.class, intent).setup().get();
    }

    /**
     * Maps a 1-based index to buttons A to D; 0 or anything above 4 throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Button button(VCAlphabetQuiz q, int index) {
        return new Button[]{q.answerButtonA, q.answerButtonB, q.answerButtonC, q.answerButtonD}[index - 1];
    }

    // Answers count questions, the first one wrong, closing each answer dialog; the result shows.
    private static void answer(VCAlphabetQuiz q, int count) {
        for (int i = 0; i < count; i++) {
            // correctAnswerIndex % 4 + 1 always picks a different button: 4 gives 1, 1 gives 2, 3
            // gives 4.
            int pick = i == 0 ? q.correctAnswerIndex % 4 + 1 : q.correctAnswerIndex;
            button(q, pick).performClick();
            waitMs(1300);
            q.answerDialog.findViewById(R.id.bDismissD).performClick();
        }
        // The extra 700 ms lets the result dialog appear after the last answer dialog closes.
        waitMs(700);
    }

    // Pages through the five cards past the last one, which starts the questions, and closes the
    // instructions.
    private static void browse(VCAlphabetQuiz q) {
        for (int i = 0; i < 5; i++) {
            q.nextButton.performClick();
        }
        q.instructionDialog.findViewById(R.id.bDismissI).performClick();
    }

    /**
     * Asserts the result dialog is open before reading its score text.
     */
    private static String resultText(VCAlphabetQuiz q) {
        assertTrue(q.extraDialog.isShowing());
        return ((TextView) q.extraDialog.findViewById(R.id.tScore)).getText().toString();
    }

    @Test
    public void aFreeUserOpensTheFreeSetsAndALockedSetOpensAFreeOne() {
        VCAlphabetQuizMenu menu = Robolectric.buildActivity(VCAlphabetQuizMenu.class).setup().get();
        ListView list = menu.findViewById(R.id.listView1);
        // Twelve sets are listed; position 7 opens the word layout with set name SET2.
        assertEquals(12, list.getCount());

        list.performItemClick(null, 7, 7);
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals(1, open.getIntExtra("LAYOUT_TYPE", -1));
        assertEquals("SET2", open.getStringExtra("SETNAME"));

        // A locked position such as 9 still starts the quiz, on a set numbered below 8.
        list.performItemClick(null, 9, 9);
        assertTrue(shadowOf(menu).getNextStartedActivity().getIntExtra("SET_NO", -1) < 8);
    }

    @Test
    public void theListeningQuizPlaysTheAskedLetterMarksAWrongAnswerAndStoresTheScore() {
        // Twelve zero scores, one per set, so the new score can be found by its position.
        prefs().edit().putString("scores_alpq", "0,0,0,0,0,0,0,0,0,0,0,0").commit();
        VCAlphabetQuiz q = start(2, 0, null);
        q.instructionDialog.findViewById(R.id.bDismissI).performClick();
        // The letter's sound is named alp_ followed by the lower-cased correct answer.
        int letterSound = q.getResources().getIdentifier("alp_" + q.correctAnswer.toLowerCase(), "raw", q.getPackageName());
        shadowOf(q.soundPool).notifyResourceLoaded(letterSound, true);
        q.listenButton.performClick();
        assertTrue(shadowOf(q.soundPool).wasResourcePlayed(letterSound));

        Button wrong = button(q, q.correctAnswerIndex % 4 + 1);
        Button right = button(q, q.correctAnswerIndex);
        wrong.performClick();
        // The wrong pick gets a_square_p and the right one a_square_o, so both buttons are marked
        // after a miss.
        assertEquals(R.drawable.a_square_p, shadowOf(wrong.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.a_square_o, shadowOf(right.getBackground()).getCreatedFromResId());
        waitMs(1300);
        q.answerDialog.findViewById(R.id.bDismissD).performClick();
        for (int i = 1; i < 10; i++) {
            button(q, q.correctAnswerIndex).performClick();
            waitMs(1300);
            q.answerDialog.findViewById(R.id.bDismissD).performClick();
        }
        waitMs(700);
        // One miss in ten gives 90%, stored in the third slot (index 2), matching SET_NO 2.
        assertEquals("90%", resultText(q));
        assertEquals("0,0,90,0,0,0,0,0,0,0,0,0", prefs().getString("scores_alpq", ""));
        // The five-score history ends with the new 90.
        assertEquals("10,20,30,40,90", prefs().getString("SP_FIVESCORES", ""));
    }

    @Test
    public void theWordQuizBrowsesFiveWordsThenAsksFifteenQuestions() {
        VCAlphabetQuiz q = start(3, 1, "SET1");
        // Before browsing, the word layout shows the first word split by a hyphen and whole,
        // joined by a newline.
        assertEquals("a-jo\najo", q.alphabetText2.getText().toString());
        browse(q);
        answer(q, 15);
        // One miss in fifteen: 14 of 15 is 93.3%, shown as 93%.
        assertEquals("93%", resultText(q));
    }

    @Test
    public void aPauseInTheWordQuizKeepsItsAnswersItsSoundsAndItsAnswerDialog() {
        ActivityController<VCAlphabetQuiz> run = Robolectric.buildActivity(VCAlphabetQuiz.class,
                new Intent(RuntimeEnvironment.getApplication(), VCAlphabetQuiz.class)
                        .putExtra("SET_NO", 3).putExtra("LAYOUT_TYPE", 1).putExtra("SETNAME", "SET1")).setup();
        VCAlphabetQuiz q = run.get();
        for (int i = 0; i < 5; i++) {
            q.nextButton.performClick();
        }
        // Left with the instructions open, the quiz shows its answers on return.
        run.pause().resume();
        // The answer buttons are checked right after pause and resume, with the instructions
        // dialog still open.
        assertEquals(View.VISIBLE, q.answerButtonA.getVisibility());
        // The new pool's slots follow the shuffled words, so listen plays the asked word.
        int sound = q.getResources().getIdentifier((String) ((HashMap) q.wordItems.get(q.questionIndex)).get("sf"),
                "raw", q.getPackageName());
        shadowOf(q.soundPool).notifyResourceLoaded(sound, true);
        q.listenButton.performClick();
        assertTrue(shadowOf(q.soundPool).wasResourcePlayed(sound));
        // Left with an answer open, the quiz shows it again, and its button leads on.
        button(q, q.correctAnswerIndex).performClick();
        waitMs(1300);
        run.pause().resume();
        assertTrue(q.answerDialog.isShowing());
        q.answerDialog.findViewById(R.id.bDismissD).performClick();
        // The question before the pause was answered right, so 14 more with one miss still give 14
        // of 15, or 93%.
        answer(q, 14);
        assertEquals("93%", resultText(q));
    }

    @Test
    public void theKanjiQuizBrowsesFiveKanjiThenAsksItsFifteenQuestions() {
        VCAlphabetQuiz q = start(0, 2, "SET1");
        // The kanji layout opens on a card showing 一.
        assertEquals("一", q.kanjiText1.getText().toString());
        browse(q);
        q.hintButton.performClick();
        // After a tap, the hint button's label becomes hintText.
        assertEquals(q.hintText, q.hintButton.getText().toString());
        answer(q, 15);
        assertEquals("93%", resultText(q));
        // bMenu on the result dialog finishes the quiz.
        q.extraDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(q.isFinishing());
    }

    @Test
    public void backDuringAQuizAsksFirstAndOnlyTheMenuButtonLeaves() {
        VCAlphabetQuiz q = start(0, 0, null);
        // Back opens backDialog instead of leaving; bDismissB keeps the quiz running and bMenu
        // finishes it.
        q.onBackPressed();
        q.backDialog.findViewById(R.id.bDismissB).performClick();
        assertFalse(q.isFinishing());
        q.onBackPressed();
        q.backDialog.findViewById(R.id.bMenu).performClick();
        assertTrue(q.isFinishing());
    }
}
