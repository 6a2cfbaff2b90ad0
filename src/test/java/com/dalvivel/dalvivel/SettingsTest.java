/*
 * Checks that VCSettings writes the preferences other screens read (the interface language, the
 * SOUNDS_OFF flag and the score lists) and that it reads DARK_MODE set elsewhere.
 */
package com.dalvivel.dalvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;

import com.dalvivel.luvlingualanguages.VCAchievements;
import com.dalvivel.luvlingualanguages.VCSearchWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

    /**
     * Each call builds a new VCSettings, which reads the stored values afresh.
     */
    private static VCSettings settings() {
        return Robolectric.buildActivity(VCSettings.class).setup().get();
    }

    @Test
    public void theChosenInterfaceLanguageIsTheOneTheOtherScreensRead() {
        VCSettings a = settings();
        // iv3 chooses French; VCSearchWord and a second VCSettings both read fr back.
        a.findViewById(R.id.iv3).performClick();
        assertEquals("fr", prefs.getString("KEY_LANG", ""));
        assertEquals("fr", Robolectric.buildActivity(VCSearchWord.class).setup().get().languageKey);
        assertEquals("fr", settings().selectedValue);
    }

    @Test
    public void theSoundToggleStoresTheOtherScreensSoundsOffFlag() {
        VCSettings a = settings();
        // No preference yet: sounds are off, as the other screens take them.
        assertFalse(a.soundEnabled);
        // The tap stores SOUNDS_OFF false; a second screen then starts with sounds on, and its tap
        // stores true.
        a.soundToggleImage.performClick();
        assertFalse(prefs.getBoolean("SOUNDS_OFF", true));
        assertTrue(settings().soundEnabled);
        settings().soundToggleImage.performClick();
        assertTrue(prefs.getBoolean("SOUNDS_OFF", false));
    }

    @Test
    public void darkModeSetElsewhereDarkensTheScreen() {
        // Set before the screen is built, since the colour is checked right after setup.
        prefs.edit().putBoolean("DARK_MODE", true).commit();
        VCSettings a = settings();
        assertEquals(a.getResources().getColor(R.color.jet), ((ColorDrawable) a.scrollView.getBackground()).getColor());
    }

    @Test
    public void resettingAllScoresClearsThePointsTheAchievementsShow() {
        prefs.edit().putString("SCORES_COURSE_V3", "ani1:100").putString("scores_easy", "90").commit();
        // One course entry at 100 counts 1000 points before the reset.
        assertEquals(1000, Robolectric.buildActivity(VCAchievements.class).setup().get().courseAchievements.get(0).points);
        VCSettings a = settings();
        // The reset disables its own button and zeroes both the course and the easy points.
        a.resetAllButton.performClick();
        assertFalse(a.resetAllButton.isEnabled());
        VCAchievements achievements = Robolectric.buildActivity(VCAchievements.class).setup().get();
        assertEquals(0, achievements.courseAchievements.get(0).points);
        assertEquals(0, achievements.easyAchievements.get(0).points);
    }
}
