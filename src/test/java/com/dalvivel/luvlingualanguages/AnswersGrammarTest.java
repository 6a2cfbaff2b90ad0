/*
 * A Robolectric test for the grammar results screen. It stores a five-score history in the
 * "prefs_string" preferences, then starts the screen with a score and three parallel lists of
 * questions, correct answers and given answers, each joined by ",,". It then checks the score
 * dialog, the updated history, the answer rows and the menu button. The history is written before
 * the activity is built, so the screen finds it during setup.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AnswersGrammarTest {

    /**
     * Casts whatever view has the id to TextView. A missing id throws NullPointerException, and a
     * view of another type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void resultsListTheAnswersAndAddTheScoreToTheHistory() {
        Context app = RuntimeEnvironment.getApplication();
        // Five old scores, oldest first. The new score of 50 should push out the oldest one, 10.
        app.getSharedPreferences("prefs_string", 0).edit()
                .putString(app.getString(R.string.sp_fivescores), "10,20,30,40,60").commit();
        // Item i of each ",,"-joined list belongs to question i. Question 0 is answered right
        // (El/El) and question 1 wrong (Los for Las).
        Intent intent = new Intent(app, VCAnswersGrammar.class)
                .putExtra(app.getString(R.string.score), 50)
                .putExtra(app.getString(R.string.all_questions), "___ libro,,___ casas")
                .putExtra(app.getString(R.string.all_corrects), "El,,Las")
                .putExtra(app.getString(R.string.all_answers), "El,,Los");
        ActivityController<VCAnswersGrammar> run = Robolectric.buildActivity(VCAnswersGrammar.class, intent).setup();
        VCAnswersGrammar answers = run.get();

        Dialog score = ShadowDialog.getLatestDialog();
        assertEquals("50%", text(score.getWindow().getDecorView(), R.id.tScore));
        // tScore4 is expected to show 60, the last entry of the history as it stood before this
        // result.
        assertEquals("60%", text(score.getWindow().getDecorView(), R.id.tScore4));
        // Worked case: "10,20,30,40,60" loses its head 10 and gains 50 at the tail, giving
        // "20,30,40,60,50", so the list stays five long.
        assertEquals("20,30,40,60,50", answers.sp.getString(app.getString(R.string.sp_fivescores), ""));
        // Made again, as on a rotation, the screen keeps the history as it stands.
        answers = run.recreate().get();
        score = ShadowDialog.getLatestDialog();
        // Unchanged after the recreate, so setting up again must not append 50 a second time.
        assertEquals("20,30,40,60,50", answers.sp.getString(app.getString(R.string.sp_fivescores), ""));
        score.findViewById(R.id.bExit).performClick();
        assertFalse(score.isShowing());

        ListView list = (ListView) answers.findViewById(R.id.listView);
        // Each row is built fresh from the adapter with a null convertView. Row 0 holds the right
        // answer and row 1 the wrong one.
        View right = list.getAdapter().getView(0, null, list), wrong = list.getAdapter().getView(1, null, list);
        assertEquals("El", text(right, R.id.tUAnswer));
        // When the given answer matches the correct one, the correct-answer view is hidden rather
        // than left empty.
        assertEquals(View.GONE, right.findViewById(R.id.tCAnswer).getVisibility());
        assertEquals("Los", text(wrong, R.id.tUAnswer));
        assertEquals("Las", text(wrong, R.id.tCAnswer));
        assertEquals(View.VISIBLE, wrong.findViewById(R.id.tCAnswer).getVisibility());

        // The menu button must both start the grammar menu and finish this screen.
        answers.findViewById(R.id.bMenu).performClick();
        assertEquals(XMenuGrammar.class.getName(), shadowOf(answers).getNextStartedActivity().getComponent().getClassName());
        assertTrue(answers.isFinishing());
    }
}
