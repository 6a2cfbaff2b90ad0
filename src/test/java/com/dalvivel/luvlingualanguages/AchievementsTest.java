/*
 * A Robolectric test commits course and memory scores to the shared preferences and then opens the
 * achievements screen, whose setup reads them. It checks the level rows derived from those scores,
 * the arrows that step through levels, the tabs that swap the achievement rows for the statistics
 * rows, and the back icon.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

    /**
     * Reads the text of a TextView inside one of the screen's rows.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void levelsFollowTheStoredScoresAndTheArrowsAndTabsShowTheOthers() {
        // 180 course points and the memory scores 100, 90 and 60 (x 10 each).
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE).edit()
                .putString("SCORES_COURSE_V3", "ani1:100,ani2:80").putString("scores_mg", "100,90,60").commit();
        VCAchievements a = Robolectric.buildActivity(VCAchievements.class).setup().get();
        // Level 2 needs 1500 points: the highest reached is shown, with no points still required.
        assertEquals("Course 2", text(a.courseRow, R.id.tAchievement));
        assertEquals("1800", text(a.courseRow, R.id.tPoints));
        assertEquals(View.INVISIBLE, a.courseRow.findViewById(R.id.tRequirement).getVisibility());
        assertEquals("Memory 2", text(a.memoryRow, R.id.tAchievement));

        // The next arrow shows level 3 with its 3000-point requirement, which is shown because
        // 1800 falls short of it.
        a.courseNextIcon.performClick();
        assertEquals("Course 3", text(a.courseRow, R.id.tAchievement));
        assertEquals("3000", text(a.courseRow, R.id.tRequirement));
        // Three taps back from level 3 end on level 1, so stepping back stops at the first level.
        a.coursePrevIcon.performClick();
        a.coursePrevIcon.performClick();
        a.coursePrevIcon.performClick();
        assertEquals("Course 1", text(a.courseRow, R.id.tAchievement));

        // The statistics tab shows the graph row and hides the course row; the achievements tab
        // shows the course row again.
        a.statsIcon.performClick();
        assertEquals(View.VISIBLE, a.graphRow.getVisibility());
        assertEquals(View.INVISIBLE, a.courseRow.getVisibility());
        // The sapphires row totals 2 for these seeded scores.
        assertEquals("2", text(a.sapphiresRow, R.id.tTotal));
        a.achievementsIcon.performClick();
        assertEquals(View.VISIBLE, a.courseRow.getVisibility());

        // The back icon finishes the activity.
        a.goBackIcon.performClick();
        assertTrue(a.isFinishing());
    }
}
