/*
 * Robolectric tests drive the word-search screen. The first test types a term, idles the main
 * looper so the list settles, taps the single result, and checks three things: the word shown, its
 * sound played once loaded, and the favourite saved to the repository. The second test counts the
 * free word list for the default UI language, then again after committing "ja" under KEY_LANG, so
 * the second activity must be built after that commit.
 */
package com.dalvivel.learnlanguagesluvlingua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.listeners.LangEntry;
import app.listeners.LangRepository;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchWordTest {

    @Test
    public void aFoundWordShowsPlaysAndGoesToTheFavourites() {
        SearchWord screen = Robolectric.buildActivity(SearchWord.class).setup().get();
        ((EditText) screen.findViewById(R.id.eSearch)).setText("dog");
        // Work posted by the text change only runs when the main looper is idled, so the list
        // count is read after this.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = screen.findViewById(R.id.listView1);
        assertEquals(1, list.getCount());
        // Only one row matches "dog", so position 0 is that row; clicking it fills tWord with the
        // English word and its translation, separated by a newline.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("dog\nperro", ((TextView) screen.findViewById(R.id.tWord)).getText().toString());

        int raw = screen.getResources().getIdentifier("s_perro", "raw", screen.getPackageName());
        // The listen button starts disabled; it is enabled once the shadow reports the raw s_perro
        // resource loaded and the looper is idled.
        assertFalse(screen.listenButton.isEnabled());
        shadowOf(screen.soundPool).notifyResourceLoaded(raw, true);
        shadowOf(Looper.getMainLooper()).idle();
        screen.listenButton.performClick();
        assertTrue(shadowOf(screen.soundPool).wasResourcePlayed(raw));

        // After the favourite tap the button is expected disabled, and exactly one entry is
        // stored.
        screen.favoriteButton.performClick();
        assertFalse(screen.favoriteButton.isEnabled());
        // A fresh repository on the same context reads back what the screen stored; the test
        // closes the database it opened.
        LangRepository db = new LangRepository(screen).open();
        ArrayList<LangEntry> favourites = db.queryAll();
        db.database.close();
        assertEquals(1, favourites.size());
        // The favourite is stored under the translated word, not under the English search term.
        assertEquals("perro", favourites.get(0).name);
    }

    @Test
    public void everyUiLanguageGetsTheWholeFreeListOfItsScript() {
        // Latin-script UI languages read free_set_lengths over the _1 files, the others
        // free_set_lengths2 over the _2 files; each square must find its ten words.
        assertEquals(380, Robolectric.buildActivity(SearchWord.class).setup().get().results.size());
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs_string", Context.MODE_PRIVATE)
                .edit().putString("KEY_LANG", "ja").commit();
        // Built after the commit so its setup reads "ja"; rows are numbered as "1)  " with two
        // spaces before the word.
        SearchWord other = Robolectric.buildActivity(SearchWord.class).setup().get();
        assertEquals(340, other.results.size());
        assertEquals("1)  hello", other.displayItems.get(0));
    }
}
