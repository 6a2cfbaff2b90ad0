/*
 * Shows a list of words from bundled tables with their meaning in the app language, shows one
 * word's details, plays its audio and saves it to a local database. onCreate joins two loaded
 * tables into allItems, cutting them to a free or full set, then fills resultItems through
 * refreshResults before building the views. The adapter displays resultItems as the same object,
 * so each refresh clears and refills that list and is followed by notifyDataSetChanged. Picking a
 * row copies its values into the current-word fields, which the save button writes out. The
 * SoundPool exists only between onResume and onPause, so every use checks it for null.
 */
package com.dalvivel.dalvivel;

import database.DatabaseHelper;

import util.StringUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ui.SoundLoadListener;
import ui.VolumeSeekListener;
import ui.WordAdapter;
import ui.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.HashMap;

import data.DataLoader;

import common.AppUtils;

import listeners.TextChangeListener;

/**
 * Fields are public, and this activity instance is handed to the text-change, sound-load and
 * volume listeners created below.
 */
public class VCSearchWord extends Activity implements View.OnClickListener, android.widget.AdapterView.OnItemClickListener {
	public ImageView backButton;
	public ImageView clearButton;
	public ImageView soundButton;
	public ImageView saveButton;
	public EditText searchField;
	public RelativeLayout rootLayout;
	public ListView resultList;
	public TextView infoText;
	public AudioManager audioManager = null;
	public SeekBar volumeBar = null;
	public boolean darkTheme;
	public boolean largeText;
	/**
	 * The sound button plays only while this is true; this class itself only sets it to false, on
	 * each row pick.
	 */
	public boolean soundLoaded;
	/**
	 * True when the language has romanization; rows then carry an "r" value, and the details show
	 * it.
	 */
	public boolean showExtra;
	public String appLanguage;
	public String languageCode;
	/**
	 * Values of the row picked last, written by the save button; they stay null until a row is
	 * picked, which is why save starts disabled.
	 */
	public String currentId, audioName, pronunciation, definition, romanized, translation;
	public SharedPreferences prefs;
	public ArrayList<HashMap<String, String>> resultItems;
	public ArrayList<HashMap<String, String>> allItems;
	public WordAdapter adapter;
	public int buttonSize;
	public boolean fullAccess;
	public SoundPool soundPool;
	/**
	 * Id returned by SoundPool.load for the picked row's audio; the sound button treats 0 as no
	 * sound file.
	 */
	public int soundId;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		languageCode = getString(R.string.language_code);
		showExtra = AppUtils.hasRomanization(getString(R.string.language_index));

		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		appLanguage = prefs.getString(getString(R.string.pref_app_language), "en");
		largeText = prefs.getBoolean(getString(R.string.pref_large_text), false);
		// This reads the same "DALVIVEL" flag as refreshResults, but here the licence check is
		// skipped.
		fullAccess = prefs.getBoolean("DALVIVEL", false);
		darkTheme = prefs.getBoolean(getString(R.string.pref_dark_theme), false);

		// Load data for search
		String modifiedAppLanguage = DataLoader.tableNameFor(appLanguage);
		ArrayList<HashMap<String, String>> resultList1 = DataLoader.loadTable(this, modifiedAppLanguage);
		ArrayList<HashMap<String, String>> wordList = DataLoader.loadTable(this, "z_app_language");
		ArrayList<HashMap<String, String>> lessonList = new ArrayList<>();
		// Joins the two tables on key "i": for each word row, every translation row with the same
		// "i" sets "u" on that word's map and adds it to lessonList. The word row's own map is
		// changed and added, not a copy, so a word matched twice appears twice with the last
		// translation in both, and words with no match are dropped. The map created at the top of
		// each pass is replaced without being used.
		for (int x = 0; x < wordList.size(); x++) {
			String wordCode = wordList.get(x).get("i");
			HashMap<String, String> wordInfo = new HashMap<>();
			for (int y = 0; y < resultList1.size(); y++) {
				if (resultList1.get(y).get("i").equals(wordCode)) {
					wordInfo = wordList.get(x);
					wordInfo.put("u", resultList1.get(y).get(appLanguage));
					lessonList.add(wordInfo);
				}
			}
		}
		allItems = new ArrayList<>();
		// With the access flag, allItems copies the whole joined list. Otherwise it takes the
		// first 400 joined words in order, which requires lessonList to hold at least 400 entries,
		// since get throws past the end.
		if (fullAccess) {
			ArrayList<HashMap<String, String>> lockedList = new ArrayList<>(lessonList);
			allItems = new ArrayList<>(lockedList);
		}
		else
			for (int x = 0; x < 400; x++)
				allItems.add(x, lessonList.get(x));
		resultItems = new ArrayList<>();
		// refreshResults only touches the lists, so it can run before setContentView; the adapter
		// receives the filled resultItems further down.
		refreshResults();

		// 15 percent of the screen width; multiplying before dividing keeps the integer result
		// exact enough, e.g. 1080 * 15 / 100 = 162 pixels.
		buttonSize = getResources().getDisplayMetrics().widthPixels * 15 / 100;
		setContentView(R.layout.vc_search_word);
		rootLayout = findViewById(R.id.rootLayout);
		backButton = findViewById(R.id.backButton);
		volumeBar = findViewById(R.id.volumeBar);
		clearButton = findViewById(R.id.clearButton);
		soundButton = findViewById(R.id.soundButton);
		saveButton = findViewById(R.id.saveButton);
		searchField = findViewById(R.id.searchField);
		resultList = findViewById(R.id.pickerList);
		infoText = findViewById(R.id.infoText);
		
		if (darkTheme) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.black2));
			getWindow().setStatusBarColor(getResources().getColor(R.color.black2));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.black2));
			infoText.setBackgroundResource(R.drawable.edge_result_dark);
			infoText.setTextColor(getResources().getColor(R.color.gray));
			resultList.setDivider(new ColorDrawable(getResources().getColor(R.color.black2)));
		}
		else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
			getWindow().setStatusBarColor(getResources().getColor(R.color.white));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.light_yellow));
			infoText.setBackgroundResource(R.drawable.edge_result);
			infoText.setTextColor(getResources().getColor(R.color.dark_brown));
			resultList.setDivider(new ColorDrawable(getResources().getColor(R.color.light_yellow)));
		}
		// A 2-pixel divider painted in the background colour, so rows look separated by a gap.
		resultList.setDividerHeight(2);

		// 28 dp normally, 36 dp with the large-text preference.
		if (!largeText) infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		else infoText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
		// Clear, save and sound become buttonSize squares; only the search field's height is set,
		// so it keeps its layout width.
		clearButton.requestLayout();
		clearButton.getLayoutParams().height = buttonSize;
		clearButton.getLayoutParams().width = buttonSize;
		saveButton.requestLayout();
		saveButton.getLayoutParams().height = buttonSize;
		saveButton.getLayoutParams().width = buttonSize;
		soundButton.requestLayout();
		soundButton.getLayoutParams().height = buttonSize;
		soundButton.getLayoutParams().width = buttonSize;
		searchField.requestLayout();
		searchField.getLayoutParams().height = buttonSize;

		// Details stay hidden and sound and save stay off until a row is picked, since the
		// current-word fields are empty before then.
		infoText.setVisibility(View.GONE);
		soundButton.setEnabled(false);
		saveButton.setEnabled(false);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		adapter = new WordAdapter(1);
		adapter.context = this;
		// The adapter holds the same resultItems object, so refreshResults clearing and refilling
		// it changes the shown rows once notifyDataSetChanged runs.
		adapter.items = resultItems;
		adapter.largeText = largeText;
		adapter.darkTheme = darkTheme;
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(this);
		searchField.setOnClickListener(this);
		searchField.addTextChangedListener(new TextChangeListener(4, this));
		if (Build.VERSION.SDK_INT >= 34) EdgeToEdgeHelper.applySearchWindowInsets(this);
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
		// Sound is switched off for every new pick, so the previous word's audio cannot be played
		// for this one.
		soundButton.setBackgroundResource(R.drawable.button_sound_off);
		soundButton.setEnabled(false);
		HashMap<String, String> itemInfo;
		// The position indexes resultItems, the list the adapter draws, so it matches the tapped
		// row while that list is unchanged.
		itemInfo = (HashMap<String, String>) resultItems.get(position);
		currentId = itemInfo.get("i");
		definition = itemInfo.get("d");
		pronunciation = itemInfo.get("b");
		translation = itemInfo.get("u");
		// The detail text is HTML: a leading break, the translation in gray #999999, then the
		// definition. For ja and chs the pronunciation ("b") and romanization follow; for other
		// romanized languages only the romanization; otherwise nothing more. Values go into
		// Html.fromHtml unescaped, so any markup inside them is interpreted.
		String info = "<br><font color='#999999'>" + translation + "</font>";
		audioName = itemInfo.get("a");
		// Reset so that a word without romanization is saved with an empty string rather than the
		// previous word's value.
		romanized = "";
		if (showExtra) {
			romanized = itemInfo.get("r");
			if (languageCode.equals("ja") || languageCode.equals("chs"))
				infoText.setText(Html.fromHtml(info + "<br>" + definition + "<br>" + pronunciation + "<br>" + romanized + "<br>"), TextView.BufferType.SPANNABLE);
			else
				infoText.setText(Html.fromHtml(info + "<br>" + definition + "<br>" + romanized + "<br>"), TextView.BufferType.SPANNABLE);
		}
		else infoText.setText(Html.fromHtml(info + "<br>" + definition + "<br>"), TextView.BufferType.SPANNABLE);
		soundLoaded = false;
		// getIdentifier returns 0 when no raw resource has that name, and the pool is null while
		// paused; in either case no load starts and soundId keeps its previous value.
		if (soundPool != null && getResources().getIdentifier(audioName, "raw", getPackageName()) != 0)
			soundId = soundPool.load(this, getResources().getIdentifier(audioName, "raw", getPackageName()), 1);
		// Each new pick re-enables saving, even after an earlier word was saved.
		saveButton.setBackgroundResource(R.drawable.button_save);
		saveButton.setEnabled(true);
		infoText.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// A new pool on every resume, released in onPause, so sound resources are held only while
		// the screen is active; load completion goes to a listener given this activity.
		soundPool = StringUtils.createSoundPool(StringUtils.createAudioAttributes(1, 1), 1);
		soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 13));
		// Hardware volume keys then adjust the music stream, the same stream the volume bar shows.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		// Volume SeekBar
		try {
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			volumeBar.setMax(maxVolume);
			volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 5));
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.backButton:
				onBackPressed();
				break;
			case R.id.clearButton:
				// Clears the search text and details, turns sound and save off and restores the
				// unfiltered list; notifyDataSetChanged is needed because resultItems changed in
				// place.
				infoText.setText("");
				searchField.setText("");
				infoText.setVisibility(View.GONE);
				soundButton.setEnabled(false);
				saveButton.setEnabled(false);
				soundButton.setBackgroundResource(R.drawable.button_sound_off);
				saveButton.setBackgroundResource(R.drawable.button_save);
				refreshResults();
				adapter.notifyDataSetChanged();
				break;
			case R.id.soundButton:
				// Plays only while soundLoaded is true and the pool exists; with soundId 0 it
				// shows the no_soundfile message as a long toast instead.
				if (soundLoaded && soundPool != null) {
					if (soundId != 0)
						soundPool.play(soundId, 1, 1, 0, 0, 1);
					else
						Toast.makeText(getApplicationContext(), getString(R.string.no_soundfile), Toast.LENGTH_LONG).show();
				}
				break;
			case R.id.saveButton:
				try {
					// Opens the database, stores the picked word's six values and closes it. An
					// SQLiteException is ignored, and the button still switches to its saved look
					// and stays disabled until another row is picked.
					DatabaseHelper db = new DatabaseHelper(this, 15);
					db.open();
					db.addWord(currentId, pronunciation, definition, romanized, translation, audioName);
					db.close();
				} catch (SQLiteException ignored) {
				}
				saveButton.setBackgroundResource(R.drawable.button_save_on);
				saveButton.setEnabled(false);
				break;
		}
	}

	/**
	 * Copies row x of allItems into a new map with keys i, u, a, b and d, plus r when showExtra,
	 * and appends it to resultItems only when "u" is not null. Because it is a copy, later changes
	 * to a result map leave allItems untouched.
	 */
	public final void addResult(int x) {
		String a, b, u, i, tempStr, rom;
		HashMap<String, String> itemInfoRef = new HashMap<>();
		i = allItems.get(x).get("i");
		u = allItems.get(x).get("u");
		a = allItems.get(x).get("a");
		b = allItems.get(x).get("b");
		tempStr = allItems.get(x).get("d");
		itemInfoRef.put("i", i);
		itemInfoRef.put("u", u);
		itemInfoRef.put("a", a);
		itemInfoRef.put("b", b);
		itemInfoRef.put("d", tempStr);
		if (showExtra) {
			rom = allItems.get(x).get("r");
			itemInfoRef.put("r", rom);
		}
		// Filter results
		if (itemInfoRef.get("u") != null) {
			resultItems.add(itemInfoRef);
		}
	}

	public final void refreshResults() {
		// Passing the list to its own removeAll empties it while keeping the same object the
		// adapter holds.
		if (resultItems.size() > 0) resultItems.removeAll(resultItems);
		// The full list needs the purchase flag and a positive license check; otherwise only the first 300 words
		boolean purchased = prefs.getBoolean("DALVIVEL", false);
		// A restriction or a failed licence check overrides the stored flag, so both checks must
		// pass for the full list.
		if (AppUtils.isRestricted() || !AppUtils.isLicensed(this)) purchased = false;
		// Purchased users get every entry in allItems; others get the first 300. For example, with
		// 400 entries loaded without full access, the last 100 stay hidden. This branch requires
		// allItems to hold at least 300 entries.
		if (purchased) for (int x = 0; x < allItems.size(); x++) addResult(x);
		else for (int x = 0; x < 300; x++) addResult(x);
	}

	@Override
	public final void onPause() {
		// Releases and nulls the pool before super.onPause, so row picks and sound clicks after
		// pausing skip audio through their null checks until onResume builds a new pool.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
		}
		super.onPause();
	}

	@Override
	public final void onBackPressed () {
		// super finishes the activity first, so the transition set next applies to this close. API
		// 34 and above use the helper; older versions use the left_in and left_out animations.
		super.onBackPressed();
		if (Build.VERSION.SDK_INT >= 34) EdgeToEdgeHelper.overrideSearchCloseTransition(this);
		else overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
