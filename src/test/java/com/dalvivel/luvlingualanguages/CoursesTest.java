/*
 * Plays each course activity to its end through its own views, giving right answers except for one
 * deliberate wrong one, and idles the main looper after each answer so the feedback delays pass.
 * The intent the course starts is then used to build its results activity, whose rows, dialog
 * score and stored score strings are checked. start() resets the section keys and the three-slot
 * score lists in preferences before each course, so the stored percent lands only in the slot of
 * the chosen set number.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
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
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowDialog;

/** Each course played to its end with right and wrong answers, and its results. */
@RunWith(RobolectricTestRunner.class)
public class CoursesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This is the same "prefs_string" file the screens use; each test rewrites the keys it relies
     * on through start().
     */
    private final SharedPreferences prefs = context.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The set screen's extras (the set menu's prefs as it leaves them: content type, quiz key, score list). */
    private Intent start(Class<?> course, String contentType, String quizKey, String set, int setNo) {
        // "0,0,0" gives one slot per set, so after a course exactly one slot changes.
        prefs.edit().putString("KEY_CT", contentType).putString("KEY_QT", quizKey).putBoolean("ANSWERS_OFF", true)
                .putString("scores_course", "0,0,0").putString("scores_easy", "0,0,0").commit();
        // SET_NO picks the score slot: 2 yields "0,0,95" and 1 yields "0,91,0".
        return new Intent(context, course).putExtra("SETNAME", set).putExtra("SET_NO", setNo)
                .putExtra("GRAND_TOTAL", 12).putExtra("LEVELNO", 1).putExtra("WORDTYPE", 4);
    }

    @Test
    public void courseV1PlaysItsFourStagesAndItsResultsListTheAnswersAndStoreTheScore() {
        VCCourseV1 a = Robolectric.buildActivity(VCCourseV1.class, start(VCCourseV1.class, "CourseV1", "course", "pla1", 2))
                .setup().get();
        for (int n = 0; n < 20; n++) {
            // Right except the second question.
            int pick = n == 1 ? a.correctIndex % 3 + 1 : a.correctIndex;
            // The views answered depend on the stage the course is in: four pictures in stage 2,
            // three buttons in stage 3, and another three-button set otherwise.
            View[] choices = a.stage == 2 ? new View[]{a.picture2A, a.picture2B, a.picture2C, a.picture2D}
                    : a.stage == 3 ? new View[]{a.buttonA3, a.buttonB3, a.buttonC3} : new View[]{a.buttonA4, a.buttonB4, a.buttonC4};
            choices[pick - 1].performClick();
            // 3 s per answer lets the feedback run and the next question load.
            idle(3000);
        }
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(VCAnswers.class.getName(), results.getComponent().getClassName());
        // 19 right of 20 at 10 points each gives 190.
        assertEquals(190, results.getIntExtra("SCORE", 0));

        VCAnswers answers = Robolectric.buildActivity(VCAnswers.class, results).setup().get();
        ListView list = answers.findViewById(R.id.listView);
        assertEquals(20, list.getCount());
        View wrongRow = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, wrongRow.findViewById(R.id.iAnswer2).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.iAnswer2).getVisibility());
        // 190 of 200 points stored as 95 in the slot for set number 2.
        assertEquals("0,0,95", prefs.getString("scores_course", ""));
        assertEquals("95%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tScore)).getText().toString());
    }

    @Test
    public void courseV3PlaysPictureWordAndFillInRoundsAndItsResultsStoreTheSetScore() {
        VCCourseV3 a = Robolectric.buildActivity(VCCourseV3.class, start(VCCourseV3.class, "CourseV3", "course", "ani1", 0))
                .setup().get();
        View[] pictures = {a.imageOption1, a.imageOption2, a.imageOption3, a.imageOption4};
        for (int round = 0; round < 9; round++) {
            // Right except round 4 (four pictures).
            int pick = round == 4 ? (a.qRound.answerIndex + 1) % 4 : a.qRound.answerIndex;
            (round < 6 ? pictures : new View[]{a.buttonA, a.buttonB, a.buttonC})[pick].performClick();
            idle(1500);
        }
        for (int question = 0; question < 3; question++) {
            // Tapping the first two options builds a sentence; if their order is wrong, cancel
            // clears it and the reverse order is tapped.
            a.optionButtons[0].performClick();
            a.optionButtons[1].performClick();
            if (!a.currentSentence.equals(a.correctAnswer)) {
                a.cancelButton.performClick();
                a.optionButtons[1].performClick();
                a.optionButtons[0].performClick();
            }
            assertEquals(a.correctAnswer, ((TextView) a.findViewById(R.id.tSentence)).getText().toString());
            a.checkButton.performClick();
            idle(3000);
        }
        Intent results = shadowOf(a).getNextStartedActivity();
        assertEquals(VCAnswersV3.class.getName(), results.getComponent().getClassName());
        // 8 of 9 rounds plus 3 sentences gives 11 right answers.
        assertEquals(11, results.getIntExtra("SCORE", 0));

        VCAnswersV3 answers = Robolectric.buildActivity(VCAnswersV3.class, results).setup().get();
        ListView list = answers.findViewById(R.id.listView);
        assertEquals(12, list.getCount());
        // Entry 9, the first after the nine rounds, is of answer type "3".
        assertEquals("3", ((HashMap) answers.answerList.get(9)).get("atype"));
        assertEquals(View.VISIBLE, list.getAdapter().getView(4, null, list).findViewById(R.id.iAnswer2).getVisibility());
        // 11 of 12 is 91.67 percent, stored as 91 under the set name.
        assertEquals("ani1:91", prefs.getString("SCORES_COURSE_V3", ""));
    }

    @Test
    public void easyCourseTakesDraggedAndTappedAnswersAndShowsItsResult() {
        VCEasyCourse a = Robolectric.buildActivity(VCEasyCourse.class, start(VCEasyCourse.class, "Easy", "easy", "eani1", 1))
                .setup().get();
        for (int trial = 0; trial < 4; trial++) {
            // The picture dropped on the target: right except the first.
            View dragged = trial == 0 ? (a.correctOption == 1 ? a.optionView2 : a.optionView1)
                    : (a.correctOption == 1 ? a.optionView1 : a.optionView2);
            // The drop is identified by the dragged view's tag, carried as the clip description
            // label.
            ClipDescription label = new ClipDescription(dragged.getTag().toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN});
            // ENTERED is sent before DROP, in the order a real drag reaches the target.
            for (int action : new int[]{DragEvent.ACTION_DRAG_ENTERED, DragEvent.ACTION_DROP}) {
                a.targetImage.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setClipDescription(label).build());
            }
            idle(1000);
        }
        idle(1000);
        // Dismissing this dialog moves the course from the drag trials to the tapped questions.
        ShadowDialog.getLatestDialog().findViewById(R.id.bDismissI).performClick();
        for (int question = 0; question < 8; question++) {
            (a.correctOption == 1 ? a.pictureA : a.pictureB).performClick();
            idle(1000);
        }
        idle(1000);
        // 11 right of 12: 110 of 120 points.
        assertEquals("91%", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tScore)).getText().toString());
        // 110 of 120 is 91.67 percent, stored as 91 in slot 1 for set number 1.
        assertEquals("0,91,0", prefs.getString("scores_easy", ""));
        ShadowDialog.getLatestDialog().findViewById(R.id.bExit).performClick();
        assertTrue(a.isFinishing());
    }
}
