/*
 * Covers the launcher, the set menus and the set screen that precedes a game. On first start, the
 * launcher shows a splash, writes default settings and reveals the 23-entry menu grid after 2 s. A
 * menu entry writes its section keys to preferences and opens a set menu. A set menu row opens the
 * set screen, whose last card starts the game for that set. Timed-game scores are checked as
 * minutes and seconds or as plain counts, each with its prize.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalvivel.learnlanguagesluvlingua.MemoryGame;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /**
     * Returns the resource id the view's background was created from, so this works only for
     * backgrounds loaded from a resource.
     */
    private static int drawn(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void theFirstStartShowsTheSplashThenTheMenuOpensEachEntryAndDarkModeStays() {
        VCMainActivity main = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.splashIcon.getVisibility());
        assertEquals(View.INVISIBLE, main.menuGrid.getVisibility());
        // First start records that the splash has run and stores language "en" and a false
        // SP_LGELAYOUT.
        assertTrue(prefs().getBoolean("KEY_SPLASH_LOADED", false));
        assertEquals("en", prefs().getString("KEY_LANG", ""));
        assertFalse(prefs().getBoolean("SP_LGELAYOUT", true));

        // After 2 s of simulated time the splash has given way to the grid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(View.VISIBLE, main.menuGrid.getVisibility());
        assertEquals(23, main.menuGrid.getAdapter().getCount());
        // Entry 7 writes content type, quiz key and section title before starting the set menu,
        // which reads them.
        main.menuGrid.performItemClick(null, 7, 7);
        assertEquals(VCMenuGame.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("MemoryGame", prefs().getString("KEY_CT", ""));
        assertEquals("mg", prefs().getString("KEY_QT", ""));
        assertEquals("Memory game", prefs().getString("SECTION_TITLE", ""));

        main.darkModeButton.performClick();
        assertTrue(prefs().getBoolean("DARK_MODE", false));
        // A fresh launcher reads DARK_MODE and shows the moon icon.
        VCMainActivity again = Robolectric.buildActivity(VCMainActivity.class).setup().get();
        assertEquals(R.drawable.m_moon, shadowOf(again.darkModeButton.getDrawable()).getCreatedFromResId());
        again.darkModeButton.performClick();
        assertFalse(prefs().getBoolean("DARK_MODE", true));
    }

    @Test
    public void aSetMenuOpensTheSetScreenWhoseCardsLeadToTheGameOnTheSetChosen() {
        prefs().edit().putString("KEY_CT", "CourseV3").putString("KEY_QT", "course")
                .putString("SCORES_COURSE_V3", "ani1:75").commit();
        VCMenuGameV3 menu = Robolectric.buildActivity(VCMenuGameV3.class).setup().get();
        // Row 1 is set ani1, and its stored 75 is shown as "75%".
        assertEquals("75%", menu.items.get(1).e);
        menu.onItemClick(null, 0);
        // Row 0 starts nothing.
        assertNull(shadowOf(menu).getNextStartedActivity());
        menu.onItemClick(null, 1);
        Intent set = shadowOf(menu).getNextStartedActivity();
        assertEquals("ani1", set.getStringExtra("SETNAME"));
        assertEquals(4, set.getIntExtra("WORDTYPE", 0));
        assertEquals(12, set.getIntExtra("GRAND_TOTAL", 0));

        VCDemo demo = Robolectric.buildActivity(VCDemo.class, set).setup().get();
        assertEquals("perro", demo.topText.getText().toString());
        demo.favoritesIcon.performClick();
        assertEquals(R.drawable.a_circle_p, drawn(demo.favoritesIcon));
        // Seven next presses run past the set's cards; the last one starts the course and finishes
        // the set screen.
        for (int card = 0; card < 7; card++) {
            demo.nextIcon.performClick();
        }
        Intent game = shadowOf(demo).getNextStartedActivity();
        assertEquals(VCCourseV3.class.getName(), game.getComponent().getClassName());
        assertEquals("ani1", game.getStringExtra("SETNAME"));
        assertEquals(12, game.getIntExtra("GRAND_TOTAL", 0));
        assertTrue(demo.isFinishing());

        // The L games read the set by its place among the quiz sets.
        prefs().edit().putString("KEY_CT", "MemoryGame").putString("KEY_QT", "mg").commit();
        VCMenuGame memory = Robolectric.buildActivity(VCMenuGame.class).setup().get();
        // Grid position 6 becomes set number 6 in INTENT_KEY_SET_NO for the memory game.
        memory.gridView.performItemClick(null, 6, 6);
        demo = Robolectric.buildActivity(VCDemo.class, shadowOf(memory).getNextStartedActivity()).setup().get();
        assertEquals("rojo\nred", demo.wordViews[0].getText().toString());
        demo.nextButton.performClick();
        game = shadowOf(demo).getNextStartedActivity();
        assertEquals(MemoryGame.class.getName(), game.getComponent().getClassName());
        assertEquals(6, game.getIntExtra("INTENT_KEY_SET_NO", 0));
    }

    @Test
    public void theTimedGamesShowTheirScoresAsTimesAndCountsWithTheirPrizes() {
        prefs().edit().putString("KEY_CT", "WordPuzzle").putString("KEY_QT", "WP")
                .putString("SCORES_WP", "ani1:125,foo1:0").commit();
        VCMenuGameV3 menu = Robolectric.buildActivity(VCMenuGameV3.class).setup().get();
        // A time of 125 seconds is shown as minutes:seconds, 2:05.
        assertEquals("2:05", menu.items.get(1).e);
        assertEquals("a_prize_gemgreen", menu.items.get(1).prize);
        // A stored 0 is shown as "~" with the empty prize.
        assertEquals("~", menu.items.get(2).e);
        assertEquals("a_prize_empty100", menu.items.get(2).prize);

        prefs().edit().putString("KEY_CT", "SpeedQuiz").putString("KEY_QT", "sq1")
                .putString("SCORES_SQ_V3", "ani1:12").commit();
        menu = Robolectric.buildActivity(VCMenuGameV3.class).setup().get();
        // SpeedQuiz scores are shown as a plain count rather than a time.
        TextView score = menu.recyclerView.findViewById(R.id.tScore);
        assertEquals("12", score.getText().toString());
        assertEquals("a_prize_gemred", menu.items.get(1).prize);
    }
}
