/*
 * Shows the user's saved favorites in a list and lets them select one row, then play its bundled
 * sound or delete it from the database. onCreate reads preferences, loads the favorites and builds
 * a parallel selectedFlags list of "true"/"false" strings that the adapter shares. onItemClick
 * records the chosen row's id, position and sound, and onClick acts on that selection. The sound
 * pool is created in onResume and released in onPause, so playback works only between those calls.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import helpers.FavoritesStore;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import helpers.FavoritesAdapter;
import helpers.FavoritesDatabaseHelper;
import helpers.FavoriteItem;
import helpers.VolumeChangeListener;

import game.SoundLoadListener;

import java.util.ArrayList;

public class VCFavorites extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener{

	public RelativeLayout rootLayout;
	public ImageView goBackButton, deleteButton, listenButton;
	public SharedPreferences prefs;
	/**
	 * favorites and selectedFlags are parallel lists: index i of selectedFlags holds "true" or
	 * "false" for favorite i, so any insert or removal must touch both at the same index.
	 */
	public ArrayList favorites, selectedFlags;
	public boolean lgeLayout, darkMode, romanOff;
	public String audioName, keyLanguage, appLanguage, usesPhonetics;
	public SoundPool soundPool;
	/**
	 * soundId 0 means no sound is loaded for the current selection; selectedPosition and rowId
	 * only hold meaningful values once a row has been clicked.
	 */
	public int smallIconSize, soundId, selectedPosition;
	public boolean soundLoaded;
	public long rowId;
	
	public FavoritesAdapter favoritesAdapter;
	public ListView listView;
	

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		appLanguage = getString(R.string.app_language);
		usesPhonetics = getString(R.string.uses_phonetics);
		
		final String IS_Prefs = "prefs_string", sp_keylang = (getString(R.string.sp_keylang)), darkMode_string = getString(R.string.dark_mode), sp_lgelayout = getString(R.string.sp_lgelayout), roman_off= getString(R.string.roman_off), no_favs_is = "is_no_fav_";
		
		prefs = getSharedPreferences(IS_Prefs, MODE_PRIVATE);
		keyLanguage = prefs.getString(sp_keylang, "en");
		darkMode = prefs.getBoolean(darkMode_string, false);
		lgeLayout = prefs.getBoolean(sp_lgelayout, false);
		
		// Apps without phonetics always hide romanization, whatever the stored preference says.
		if (usesPhonetics.equals("yes"))
			romanOff = prefs.getBoolean(roman_off, false);
		else
			romanOff = true;
		
		// If the favorites store cannot be read, both lists start empty, so the screen falls
		// through to the no-favorites message.
		try {
			FavoritesStore db = new FavoritesStore(this);
			db.open();
			favorites = db.getFavorites();
			db.close();
			
			selectedFlags = new ArrayList();
			for (int i=0; i < favorites.size(); i++)
				selectedFlags.add("false");
		}
		catch (SQLiteException e) {
			favorites = new ArrayList();
			selectedFlags = new ArrayList();
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Icon sizes scale with screen width: on a 1080-pixel-wide screen radius is 216 and
		// smallIconSize is 135.
		int ratio = (dm.widthPixels);
		int radius = ratio/5;
		smallIconSize = ratio/8;
		
		setContentView(R.layout.list_favs);
		
		rootLayout = (RelativeLayout)findViewById(R.id.rLayout);
		
		goBackButton= (ImageView)findViewById(R.id.iGoBack);
		volumeSeekBar = (SeekBar) findViewById(R.id.seekBar);
		deleteButton = (ImageView)findViewById(R.id.bDelete);
		listenButton = (ImageView)findViewById(R.id.bListen);
		TextView noFavs = (TextView)findViewById(R.id.tNoFavs);
		listView = (ListView)findViewById(R.id.listView1);
		
		// Delete and listen stay disabled until a row is selected.
		deleteButton.setEnabled(false);
		listenButton.setEnabled(false);
		
		if (lgeLayout) {
			goBackButton.requestLayout();
			goBackButton.getLayoutParams().height = smallIconSize;
			goBackButton.getLayoutParams().width = smallIconSize;
			volumeSeekBar.requestLayout();
			volumeSeekBar.getLayoutParams().height = smallIconSize;
		}
		
		deleteButton.requestLayout();
		deleteButton.getLayoutParams().height = radius;
		deleteButton.getLayoutParams().width = radius;
		listenButton.requestLayout();
		listenButton.getLayoutParams().height = radius;
		listenButton.getLayoutParams().width = radius;
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    initVolumeBar();	
		
		listView.setDividerHeight(0); // Don't show divider between list items
		
		// The adapter and item click listener are set only when there are favorites; with an empty
		// list favoritesAdapter stays null and rows cannot be clicked.
		if (favorites.size() > 0) {
			favoritesAdapter = new FavoritesAdapter(this, favorites, usesPhonetics, romanOff, appLanguage, selectedFlags, darkMode);
			listView.setAdapter(favoritesAdapter);
			listView.setOnItemClickListener(this);

			noFavs.setVisibility(View.INVISIBLE);
		}
		else {
			// The empty-list message is looked up by resource name built from the key language,
			// for example "is_no_fav_en" for the default "en".
			int noFavsRes = getResources().getIdentifier(no_favs_is + keyLanguage, "string", getPackageName());
			noFavs.setText(getString(noFavsRes));

			listView.setVisibility(View.INVISIBLE);
		}	
		
		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
			listView.setBackgroundColor(getResources().getColor(R.color.grey_75));
		}
		else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_7));
			listView.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
			
		}	
		
		deleteButton.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		listenButton.setOnClickListener(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {	
		
		// Listen is greyed out first because the previous soundId no longer matches the newly
		// clicked row.
		listenButton.setBackgroundResource(R.drawable.a_circle_g);
		listenButton.setEnabled(false);
		
		rowId = Long.parseLong(((FavoriteItem) favorites.get(position)).rowId); 
		audioName = ((FavoriteItem) favorites.get(position)).audioName;
		
		soundLoaded = false;
		soundId = 0;
		// A favorite with no matching raw resource keeps soundId at 0, which makes the listen
		// button show the contact-developer toast instead of playing.
		if (getResources().getIdentifier(audioName, "raw", getPackageName()) != 0) {
			soundId = soundPool.load(VCFavorites.this, getResources().getIdentifier (audioName, "raw", getPackageName()), 1);			
		}
		
		selectedPosition = position;
		
		// Every other flag is cleared and this one toggled, so at most one row is marked; clicking
		// the marked row again unmarks it, while the buttons below are enabled in either case.
		String flag = (String) selectedFlags.get(position);
		for (int i = 0; i < selectedFlags.size(); i++)
			if (i != position)
				selectedFlags.set(i, "false");
		if (flag.equals("false"))
			selectedFlags.set(position, "true");
		else
			selectedFlags.set(position, "false");
		
		favoritesAdapter.notifyDataSetChanged();
		
		listenButton.setEnabled(true);
		deleteButton.setEnabled(true);
		listenButton.setBackgroundResource(R.drawable.a_circle_o);
		deleteButton.setBackgroundResource(R.drawable.a_circle_p);
	}

	@Override
	public final void onResume() {	
		super.onResume();

		// The pool lives only between onResume and onPause, so sounds loaded before a pause are
		// gone after it; the selected row's sound is loaded again.
		soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 7));  
		// A nonzero soundId means a row was selected before the pause, so its sound is reloaded
		// into the fresh pool under a new id.
		if (soundId != 0) {
			soundLoaded = false;
			soundId = soundPool.load(VCFavorites.this, getResources().getIdentifier (audioName, "raw", getPackageName()), 1);
		}
		
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		initVolumeBar();
	}
	
	@Override
	public final void onPause() {
		// This pairs with the creation in onResume; the null check covers a pool that was never
		// created.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}	
		super.onPause();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iGoBack:
				onBackPressed();
				break;
			case R.id.bDelete:
				try {
					FavoritesDatabaseHelper db = new FavoritesDatabaseHelper(VCFavorites.this);
					SQLiteDatabase sq_db = db.getWritableDatabase();
					// Deletes the database row whose row column equals the selected item's id,
					// then removes the same index from both parallel lists so they stay aligned
					// with the adapter.
					sq_db.delete("lang_table", "row=" + rowId, null); 
					sq_db.close();
					
					favorites.remove(selectedPosition);
					selectedFlags.remove(selectedPosition);
					favoritesAdapter.notifyDataSetChanged();
				}
				catch (SQLiteException e) {}
				listenButton.setEnabled(false);
				deleteButton.setEnabled(false);
				listenButton.setBackgroundResource(R.drawable.a_circle_g);
				deleteButton.setBackgroundResource(R.drawable.a_circle_g);
				break;
			case R.id.bListen:
				// Playback waits for soundLoaded, which is reset to false whenever a new load
				// starts in onItemClick or onResume; before that, tapping listen does nothing.
				if (soundLoaded) {
					if (soundId != 0)
						soundPool.play(soundId, 1, 1, 0, 0, 1);
					else 
						Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
				} 
				
				break;
			default:
				break;
		}
	}
	
	
    /* //////////////////////////////////////////////////////////////////////////////////////////////////////
    ///////////////////////////////VOLUME BAR/////////////////
    ////////////////////////////////////////////////////////// */

	public AudioManager mAudioManager = null;
    public SeekBar volumeSeekBar = null;
    
    /**
     * Matches the seek bar's range and position to the music stream's maximum and current volume,
     * then attaches the change listener; any exception leaves the bar as it was.
     */
    public final void initVolumeBar() {
       try{
           mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
           
           volumeSeekBar.setMax(mAudioManager
                   .getStreamMaxVolume(AudioManager.STREAM_MUSIC));
           volumeSeekBar.setProgress(mAudioManager
                   .getStreamVolume(AudioManager.STREAM_MUSIC));
           
           volumeSeekBar
                   .setOnSeekBarChangeListener(new VolumeChangeListener(this, 2));
       }catch(Exception e){}
    }
    
    @Override
    public final void onBackPressed() {	
		super.onBackPressed();
		// Adds a slide-in-left, slide-out-right transition to closing the screen, which the
		// on-screen back button also uses.
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
