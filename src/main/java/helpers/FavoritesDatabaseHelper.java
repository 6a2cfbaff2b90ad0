package helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens lang_database, the store of the older screens' app.listeners.LangRepository, with the same
 * version and lang_table, so both see the same rows. Favourites are the rows with sec_type
 * "favorites" (FavoritesStore adds and reads them); the screens delete through this.
 */
public class FavoritesDatabaseHelper extends SQLiteOpenHelper {

    public FavoritesDatabaseHelper(Context context) {
        super(context, "lang_database", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE lang_table (row INTEGER PRIMARY KEY AUTOINCREMENT, sec_type TEXT NOT NULL, lang_id TEXT NOT NULL, is_premium TEXT NOT NULL, extra_info TEXT NOT NULL, english TEXT NOT NULL, app_lang TEXT NOT NULL, app_lang2 TEXT NOT NULL, app_lang3 TEXT NOT NULL, rom_lang TEXT NOT NULL, user_lang TEXT NOT NULL, image_file TEXT NOT NULL, sound_file TEXT NOT NULL);");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS lang_table");
        onCreate(db);
    }
}
