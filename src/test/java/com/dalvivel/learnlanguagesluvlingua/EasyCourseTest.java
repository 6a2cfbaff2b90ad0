/*
 * Plays EasyCourse's first set through its three phases with every answer right, and checks the
 * stored score and the result dialog's offer of the next set. It then checks that without a
 * scores_easy list the course finishes at once. Dialogs are closed through their buttons, and
 * delays run by moving the main looper's clock.
 */
package com.dalvivel.learnlanguagesluvlingua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EasyCourseTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Closes the shown dialog through its button with the given id. */
    private static void tapInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        // idle(0) runs the tasks the tap posted for now.
        idle(0);
    }

    /** Drops the option slot's picture on the target, as a drag from that slot does. */
    private static void drop(EasyCourse course, int slot) {
        // The slot number travels as the clip's label; ENTERED comes before DROP, as in a real
        // drag.
        ClipDescription clip = new ClipDescription(String.valueOf(slot), new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN});
        for (int action : new int[] {DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
            course.targetView.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipDescription(clip).build());
        }
    }

    @Test
    public void aSetTaughtThenAnsweredRightScoresFullMarksAndOffersTheNextSet() {
        // Four entries, one per set; the second test shows the course leaves without this list.
        prefs.edit().putString("scores_easy", "0,0,0,0").commit();
        EasyCourse course = Robolectric.buildActivity(EasyCourse.class).setup().get();
        assertEquals("perro", ((TextView) course.findViewById(R.id.tTop)).getText().toString());
        assertEquals("dog", ((TextView) course.findViewById(R.id.tBottom)).getText().toString());
        // Four taps on next teach the set's words; after 1500 ms a dialog's iButton starts phase
        // 2.
        for (int i = 0; i < 4; i++) {
            course.nextButton.performClick();
            idle(300);
        }
        idle(1500);
        tapInDialog(R.id.iButton);
        assertEquals(2, course.phase);

        for (int i = 0; i < 4; i++) {
            // correctAnswer is the right slot, so each of the four drops is right.
            drop(course, course.correctAnswer);
            idle(1800);
            tapInDialog(R.id.bNext);
        }
        idle(1500);
        tapInDialog(R.id.iButton);
        assertEquals(3, course.phase);

        // Phase 3 has eight two-picture questions; correctAnswer 1 means picture A, any other
        // value picture B.
        for (int i = 0; i < 8; i++) {
            (course.correctAnswer == 1 ? course.picAButton : course.picBButton).performClick();
            idle(1800);
            tapInDialog(R.id.bNext);
        }
        idle(1000);
        // Twelve right of twelve gives 100, stored as set 0's entry.
        assertEquals(100, course.scorePercent);
        assertEquals("100,0,0,0", prefs.getString("scores_easy", null));
        // bNextSet names the next set, and tapping it loads set 1 into the same activity.
        View result = ShadowDialog.getLatestDialog().findViewById(R.id.bNextSet);
        assertEquals("Fruit \u2023", ((Button) result).getText().toString());
        result.performClick();
        idle(0);
        assertEquals(1, course.setNo);
        assertEquals("manzana", ((TextView) course.findViewById(R.id.tTop)).getText().toString());
    }

    @Test
    public void withoutTheScoreListOfItsMenuTheCourseLeavesAtOnce() {
        EasyCourse course = Robolectric.buildActivity(EasyCourse.class).setup().get();
        assertTrue(course.finished);
        assertTrue(course.isFinishing());
    }
}
