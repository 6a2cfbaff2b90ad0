package helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The favourites store of the screens: open() opens it, addFavorite(...) saves a favourite,
 * getFavorites() reads them all, close() closes it. Favourites are the lang_table rows with
 * sec_type "favorites".
 */
public class FavoritesStore {

    public final Context context;
    public FavoritesDatabaseHelper helper;
    public SQLiteDatabase database;

    public FavoritesStore(Context context) {
        this.context = context;
    }

    public void open() {
        helper = new FavoritesDatabaseHelper(context);
        database = helper.getWritableDatabase();
    }

    public void close() {
        helper.close();
    }

    /**
     * Saves a favourite under the word's or phrase's id. Columns a favourite has no value for hold
     * "x"; every column is NOT NULL, so a null argument makes the insert fail and return -1.
     */
    public long addFavorite(String id, String base, String local, String rom, String gloss, String sound) {
        ContentValues values = new ContentValues();
        values.put("sec_type", "favorites");
        values.put("lang_id", id);
        values.put("is_premium", "x");
        values.put("extra_info", "x");
        values.put("english", "x");
        values.put("app_lang", base);
        values.put("app_lang2", local);
        values.put("app_lang3", "x");
        values.put("rom_lang", rom);
        values.put("user_lang", gloss);
        values.put("image_file", "x");
        values.put("sound_file", sound);
        return database.insert("lang_table", null, values);
    }

    /** The favourites in the order they were saved. */
    public ArrayList<FavoriteItem> getFavorites() {
        ArrayList<FavoriteItem> favorites = new ArrayList<>();
        Cursor c = database.query("lang_table", null, "sec_type = ?", new String[]{"favorites"},
                null, null, "row");
        while (c.moveToNext()) {
            FavoriteItem item = new FavoriteItem();
            item.rowId = c.getString(c.getColumnIndexOrThrow("row"));
            item.note = c.getString(c.getColumnIndexOrThrow("sec_type"));
            item.id = c.getString(c.getColumnIndexOrThrow("lang_id"));
            item.phraseKey = item.id;
            item.baseText = c.getString(c.getColumnIndexOrThrow("app_lang"));
            item.localText = c.getString(c.getColumnIndexOrThrow("app_lang2"));
            item.romanText = c.getString(c.getColumnIndexOrThrow("rom_lang"));
            item.gloss = c.getString(c.getColumnIndexOrThrow("user_lang"));
            item.audioName = c.getString(c.getColumnIndexOrThrow("sound_file"));
            favorites.add(item);
        }
        c.close();
        return favorites;
    }
}
