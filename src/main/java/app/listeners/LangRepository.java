/*
 * Stores language entries in the local SQLite table lang_table and reads them back as LangEntry
 * objects. open must run first: it builds the LangDatabaseHelper and keeps the writable database
 * in the database field, which insertWord, deleteWord and queryAll all use. The inner helper
 * creates the table when the database file is first made. On a version change it drops and
 * recreates the table, discarding the stored rows. queryAll copies six of each row's thirteen
 * columns into LangEntry fields.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.util.AppHelper;

import java.util.ArrayList;

public class LangRepository
{
	public final Context context;
	/**
	 * Null until open runs.
	 */
	public SQLiteDatabase database;
	public LangDatabaseHelper helper;
	public LangRepository (Context context)
	{
		this.context = context;
	}
	
	/**
	 * Writes one row holding all twelve value columns, while row is assigned by AUTOINCREMENT. It
	 * returns the new row id, or -1 if the insert fails; a null argument makes it fail, since
	 * every column is NOT NULL.
	 */
	public long insertWord(String sec, String langId, String isPrem, String extra, String english, String app, String app2, String app3, String rom, String user, String image, String sound)
	{
		ContentValues initialValues = new ContentValues();
		String col_sec_type = "sec_type";
		initialValues.put(col_sec_type, sec);
		String col_lang_id = "lang_id";
		initialValues.put(col_lang_id, langId);
		String col_is_premium = "is_premium";
		initialValues.put(col_is_premium, isPrem);
		String col_extra_info = "extra_info";
		initialValues.put(col_extra_info, extra);
		
		String col_english = "english";
		initialValues.put(col_english, english);
		String col_app_lang = "app_lang";
		initialValues.put(col_app_lang, app);
		String col_app_lang2 = "app_lang2";
		initialValues.put(col_app_lang2, app2);
		String col_app_lang3 = "app_lang3";
		initialValues.put(col_app_lang3, app3);
		
		String col_rom_lang = "rom_lang";
		initialValues.put(col_rom_lang, rom);
		String col_user_lang = "user_lang";
		initialValues.put(col_user_lang, user);
		String col_image_file = "image_file";
		initialValues.put(col_image_file, image);
		String col_sound_file = "sound_file";
		initialValues.put(col_sound_file, sound);
		
		return this.database.insert("lang_table", null, initialValues);
	}
	
	public void deleteWord(String sec, String app)
	{
		String where = "sec_type = ? AND app_lang = ?";
		// Both values are bound as arguments rather than spliced into the SQL; every row matching
		// both sec_type and app_lang is removed, and if none match, nothing is deleted.
		String[] args = new String[] { sec , AppHelper.concat(app, "") };
		this.database.delete("lang_table", where, args);
	}
	
	public LangRepository open() 
	{
    	// Each call creates a new helper and replaces the previous helper and database references.
    	helper = new LangDatabaseHelper(this.context); 
        this.database = helper.getWritableDatabase();
        return this;
    }
    
    public ArrayList<LangEntry> queryAll()
    {    	
    	ArrayList<LangEntry> alL = new ArrayList<>();    	
    	
    	String col_row = "row";
    	String col_sec_type = "sec_type";
    	String col_lang_id = "lang_id";
    	String col_is_premium = "is_premium";
    	String col_extra_info = "extra_info";
    	String col_english = "english";
    	
    	String col_app_lang = "app_lang";
    	String col_app_lang2 = "app_lang2";
    	String col_app_lang3 = "app_lang3";
    	
    	String col_rom_lang = "rom_lang";
    	String col_user_lang = "user_lang";
    	String col_image_file = "image_file";
    	String col_sound_file = "sound_file";
    	
    	String[] cols = new String[] { col_row, col_sec_type, col_lang_id, col_is_premium, col_extra_info,
    			col_english, col_app_lang, col_app_lang2, col_app_lang3, 
    			col_rom_lang, col_user_lang, col_image_file, col_sound_file };    	
		// With no selection, grouping or ordering, every row is returned in whatever order SQLite
		// yields.
		Cursor c = this.database.query("lang_table", cols, null, null, null, null, null);
		
		// An empty table skips the loop and yields an empty list.
		if(c != null && c.getCount() != 0)
		{			
			if (c.moveToFirst())
            {
                do 
                {       
                	LangEntry lE = new LangEntry();
                	
                	// The row id goes into extra; the next five reads fetch columns whose values
                	// are discarded.
                	lE.extra = c.getString(c.getColumnIndex(col_row));
                	c.getString(c.getColumnIndex(col_sec_type)); //secT
                	c.getString(c.getColumnIndex(col_lang_id)); //langI
                	c.getString(c.getColumnIndex(col_is_premium)); //isP
                	c.getString(c.getColumnIndex(col_extra_info)); //extraI
                	c.getString(c.getColumnIndex(col_english)); //eng
                	
                	// app_lang fills name and app_lang2 fills value, while app_lang3 is read and
                	// dropped.
                	lE.name = c.getString(c.getColumnIndex(col_app_lang));
                	lE.value = c.getString(c.getColumnIndex(col_app_lang2));
                	c.getString(c.getColumnIndex(col_app_lang3)); //app3
                	
                	// rom_lang goes to key, user_lang to hint and sound_file to tag, while
                	// image_file is discarded.
                	lE.key = c.getString(c.getColumnIndex(col_rom_lang));
                	lE.hint = c.getString(c.getColumnIndex(col_user_lang));
                	c.getString(c.getColumnIndex(col_image_file)); //pic
                	lE.tag = c.getString(c.getColumnIndex(col_sound_file)); 
                	
                	alL.add(lE);
                } 
                while (c.moveToNext());
            }			
		}
		// The cursor is closed before returning; the entries keep only the strings already read
		// from it.
		c.close();
		
		return alL;
    }

    /**
     * Opens the database file lang_database at schema version 1 with the default cursor factory.
     */
    public class LangDatabaseHelper extends SQLiteOpenHelper
    {    	   
    	public LangDatabaseHelper(Context context) {
            super(context, "lang_database", null, 1);
        }

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the database file is first created; row is the autoincrementing
			// primary key and every other column is TEXT NOT NULL.
			db.execSQL("CREATE TABLE lang_table (row INTEGER PRIMARY KEY AUTOINCREMENT, sec_type TEXT NOT NULL, lang_id TEXT NOT NULL, is_premium TEXT NOT NULL, extra_info TEXT NOT NULL, english TEXT NOT NULL, app_lang TEXT NOT NULL, app_lang2 TEXT NOT NULL, app_lang3 TEXT NOT NULL, rom_lang TEXT NOT NULL, user_lang TEXT NOT NULL, image_file TEXT NOT NULL, sound_file TEXT NOT NULL);");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table and recreates it with the same schema, so
			// existing entries are lost.
			db.execSQL("DROP TABLE IF EXISTS lang_table");
    		db.execSQL("CREATE TABLE lang_table (row INTEGER PRIMARY KEY AUTOINCREMENT, sec_type TEXT NOT NULL, lang_id TEXT NOT NULL, is_premium TEXT NOT NULL, extra_info TEXT NOT NULL, english TEXT NOT NULL, app_lang TEXT NOT NULL, app_lang2 TEXT NOT NULL, app_lang3 TEXT NOT NULL, rom_lang TEXT NOT NULL, user_lang TEXT NOT NULL, image_file TEXT NOT NULL, sound_file TEXT NOT NULL);");
		}
    }
}
