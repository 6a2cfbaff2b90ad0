/*
 * Robolectric tests cover the alphabet screens: the letter grid with its detail dialog, the
 * Chinese pinyin list that starts a letter page through an intent, and the tones page chosen by
 * GAME_TYPE. Sounds are checked through the SoundPool shadow. Most checks first tell the shadow a
 * raw resource has loaded and only then click the speaker, because the grid test shows a click
 * before that plays nothing. Raw ids are resolved by name at run time.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AlphabetTest {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
    }

    /**
     * getIdentifier returns 0 when no raw resource has that name, so a misspelt sound name yields
     * 0 rather than failing here.
     */
    private static int raw(Activity a, String name) {
        return a.getResources().getIdentifier(name, "raw", a.getPackageName());
    }

    @Test
    public void aTappedLetterShowsItsExampleAndItsSpeakerPlaysItOnceLoaded() {
        // The main menu's alphabet entry stores its quiz key before opening the grid.
        prefs().edit().putString("KEY_QT", "alpq").commit();
        VCMenuAlphabet a = Robolectric.buildActivity(VCMenuAlphabet.class).setup().get();
        GridView grid = a.findViewById(R.id.gridView);
        assertEquals(27, grid.getCount());

        // Position 14 holds Ñ, and its dialog shows the letter pair and the example word niño.
        grid.performItemClick(null, 14, 14);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ñ ñ", ((TextView) dialog.findViewById(R.id.tAlphabet)).getText().toString());
        assertEquals("niño", ((TextView) dialog.findViewById(R.id.tWord)).getText().toString());
        dialog.findViewById(R.id.iSpeak).performClick();
        // A speaker tap before the load notification plays nothing; the same tap afterwards plays
        // alp_nn.
        assertFalse(shadowOf(a.soundPool).wasResourcePlayed(raw(a, "alp_nn")));
        shadowOf(a.soundPool).notifyResourceLoaded(raw(a, "alp_nn"), true);
        dialog.findViewById(R.id.iSpeak).performClick();
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(raw(a, "alp_nn")));
    }

    @Test
    public void theChineseListOpensTheTappedLetterWithItsSound() {
        VCMenuAlphabetZH menu = Robolectric.buildActivity(VCMenuAlphabetZH.class).setup().get();
        ((ListView) menu.findViewById(R.id.listView1)).performItemClick(null, 3, 3);
        Intent open = shadowOf(menu).getNextStartedActivity();
        assertEquals("ZH_PINYIN", prefs().getString("GAME_TYPE", ""));
        assertEquals("D d", open.getStringExtra("ALPHABET"));

        // Building the letter page from the captured intent hands it the same extra the menu set.
        VCAlphabetZH letter = Robolectric.buildActivity(VCAlphabetZH.class, open).setup().get();
        assertEquals("D d", letter.phoneticView1.getText().toString());
        assertEquals("diente", letter.nativeView.getText().toString());
        shadowOf(letter.soundPool).notifyResourceLoaded(raw(letter, "alp_d"), true);
        letter.speakerButton.performClick();
        assertTrue(shadowOf(letter.soundPool).wasResourcePlayed(raw(letter, "alp_d")));
    }

    @Test
    public void theTonesPagePlaysEachToneAndAllFive() {
        // With GAME_TYPE set to ZH_TONES, the page opens as the tones view.
        prefs().edit().putString("GAME_TYPE", "ZH_TONES").commit();
        VCAlphabetZH tones = Robolectric.buildActivity(VCAlphabetZH.class).setup().get();
        assertEquals("mǎ - 马 (horse)", tones.toneText3.getText().toString());
        // After tone button 3 and the speaker, both tones3 and tonesall have played, but tones1
        // has not.
        tones.toneButton3.performClick();
        tones.speakerButton.performClick();
        assertTrue(shadowOf(tones.soundPool).wasResourcePlayed(raw(tones, "tones3")));
        assertTrue(shadowOf(tones.soundPool).wasResourcePlayed(raw(tones, "tonesall")));
        assertFalse(shadowOf(tones.soundPool).wasResourcePlayed(raw(tones, "tones1")));
    }
}
