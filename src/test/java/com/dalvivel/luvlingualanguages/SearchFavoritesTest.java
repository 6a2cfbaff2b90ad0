/*
 * Drives the word search and favorites screens under Robolectric and checks them against the
 * favorites database, read back through FavoritesStore. The search test filters the list by typed
 * text, opens a word, plays its sound and saves it. The favorites test seeds two entries, then
 * plays one and deletes it. A third test checks the empty-list message. Sounds are looked up as
 * raw resources by entry name, and each listen click comes only after the shadow sound pool
 * reports that sample loaded.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import helpers.FavoritesStore;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import helpers.FavoriteItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchFavoritesTest {

    /**
     * Opens a new store on the application context, reads every favorite and closes it, so each
     * call sees what the screen has written by then.
     */
    private static ArrayList<FavoriteItem> stored() {
        FavoritesStore db = new FavoritesStore(RuntimeEnvironment.getApplication());
        db.open();
        ArrayList<FavoriteItem> favorites = db.getFavorites();
        db.close();
        return favorites;
    }

    /**
     * Resolves a raw resource id from its entry name; getIdentifier gives 0 for a name it cannot
     * find, and the played check would then fail.
     */
    private static int raw(Activity a, String name) {
        return a.getResources().getIdentifier(name, "raw", a.getPackageName());
    }

    @Test
    public void searchFiltersTheWordsAndATappedWordPlaysAndIsSavedAsFavorite() {
        VCSearchWord a = Robolectric.buildActivity(VCSearchWord.class).setup().get();
        ListView list = a.findViewById(R.id.lWordList);
        // The free state lists the first 300 of the 400 words it keeps.
        assertEquals(300, list.getCount());
        ((EditText) a.findViewById(R.id.eSearch)).setText("gat");
        // Each setText replaces the filter, so "gat" narrows the 300 rows to one match and "xyz"
        // to none.
        assertEquals(1, list.getCount());
        ((EditText) a.findViewById(R.id.eSearch)).setText("xyz");
        assertEquals(0, list.getCount());
        ((EditText) a.findViewById(R.id.eSearch)).setText("DOG");
        // Upper-case "DOG" still finds the word, so the filter ignores case and searches the
        // English side too; the first visible entry's "b" value holds the Spanish text.
        assertEquals("perro", ((HashMap) a.visibleWords.get(0)).get("b"));

        list.performItemClick(null, 0, 0);
        assertTrue(((TextView) a.findViewById(R.id.tWord)).getText().toString().contains("dog"));
        // Listening stays disabled until the pool reports the word's sample loaded on the next
        // line.
        assertFalse(a.listenButton.isEnabled());
        shadowOf(a.soundPool).notifyResourceLoaded(raw(a, "s_perro"), true);
        a.listenButton.performClick();
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(raw(a, "s_perro")));

        a.favoriteButton.performClick();
        assertEquals("perro", stored().get(0).baseText);
        assertEquals("dog", stored().get(0).gloss);
        assertFalse(a.favoriteButton.isEnabled());
    }

    @Test
    public void favoritesListsTheStoredWordsPlaysOneAndRemovesIt() {
        FavoritesStore db = new FavoritesStore(RuntimeEnvironment.getApplication());
        db.open();
        db.addFavorite("121", "perro", "perro", "", "dog", "s_perro");
        db.addFavorite("122", "gato", "gato", "", "cat", "s_gato");
        db.close();
        VCFavorites a = Robolectric.buildActivity(VCFavorites.class).setup().get();
        ListView list = a.findViewById(R.id.listView1);
        assertEquals(2, list.getCount());

        list.performItemClick(null, 1, 1);
        shadowOf(a.soundPool).notifyResourceLoaded(raw(a, "s_gato"), true);
        a.listenButton.performClick();
        assertTrue(shadowOf(a.soundPool).wasResourcePlayed(raw(a, "s_gato")));

        a.deleteButton.performClick();
        assertEquals(1, list.getCount());
        assertEquals(1, stored().size());
        assertEquals("perro", stored().get(0).baseText);
        assertFalse(a.deleteButton.isEnabled());
    }

    @Test
    public void anEmptyFavoritesListSaysSoInTheInterfaceLanguage() {
        VCFavorites a = Robolectric.buildActivity(VCFavorites.class).setup().get();
        assertEquals(a.getString(R.string.is_no_fav_en), ((TextView) a.findViewById(R.id.tNoFavs)).getText().toString());
    }
}
