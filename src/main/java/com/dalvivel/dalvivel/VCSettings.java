/*
 * Activity for a settings screen that lets the user pick one of 28 values from a button grid,
 * adjust the music stream volume, switch sound and romanization on or off, and reset stored
 * progress and scores. Every setting lives in the private "prefs_string" SharedPreferences file.
 * onCreate reads that file into fields, binds and styles the views, then calls refreshButtonStates
 * and refreshLabels to paint the current choice. onClick is the single listener for every button;
 * each branch edits the file with commit and then updates the affected views.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import helpers.VolumeSeekListener;
import ui.EdgeToEdgeHelper;

import common.AppUtils;

public class VCSettings extends Activity implements View.OnClickListener 
{
	public SharedPreferences prefs;
	public AudioManager audioManager = null;
	public TextView scoreTV, labelText, romLabelText;
	public ImageView decorImage, soundToggleImage, romToggleImage, backButton;
	public String[] valueLabels, valueCodes;
	/**
	 * Filled from buttonIds in onCreate. Index i of this array, buttonIds, valueCodes and
	 * valueLabels all describe the same grid cell, so both string arrays need at least 28 entries
	 * or the loops over gridButtons throw.
	 */
	public final Button[] gridButtons = new Button[28];
	public SeekBar volumeBar = null;
	public ScrollView scrollView;
	public Button resetAllButton, resetJaButton, resetCourseButton;

	/**
	 * The order matters: onClick maps iv1..iv28 to indices 0..27, and onCreate fills gridButtons
	 * in this same order.
	 */
	public final int[] buttonIds = { R.id.iv1, R.id.iv2, R.id.iv3, R.id.iv4, R.id.iv5, R.id.iv6, R.id.iv7, R.id.iv8, R.id.iv9, R.id.iv10, R.id.iv11, R.id.iv12, R.id.iv13, R.id.iv14, R.id.iv15, R.id.iv16, R.id.iv17, R.id.iv18, R.id.iv19, R.id.iv20, R.id.iv21, R.id.iv22, R.id.iv23, R.id.iv24, R.id.iv25, R.id.iv26, R.id.iv27, R.id.iv28 };
	/**
	 * These are preference key names. The romanization keys are filled only when hasRomanization
	 * is true, and the three ja keys only for ja, ko and chs, so otherwise they stay null.
	 */
	public String selectedValue, selectedValueKey, jaScoreKey, jaModeKey, jaLevelKey, courseScoreKey, courseModeKey, courseLevelKey, romEnabledKey, savedRomModeKey, romModeKey, defaultRomModeKey;
	public String language;
	public boolean soundEnabled, hasRomanization, romEnabled, largeText, darkMode;
	/**
	 * Romanization mode numbers that the romanization toggle writes back. When nothing is stored
	 * they default to 0, 1 and 0.
	 */
	public int savedRomMode, romMode, defaultRomMode; 

	/**
	 * Highlights the cell whose code equals selectedValue with border_pressed and gives every
	 * other cell border. If selectedValue matches no code, no cell is highlighted. It dereferences
	 * every cell, so it must run only after onCreate has filled gridButtons.
	 */
	public final void refreshButtonStates() {
		for (int i = 0; i < gridButtons.length; i++) {
			if (selectedValue.equals(valueCodes[i])) {
				gridButtons[i].setBackgroundResource(R.drawable.border_pressed);
			} else {
				gridButtons[i].setBackgroundResource(R.drawable.border);
			}
		}
	}

	/**
	 * Stores the code of the tapped cell under selectedValueKey, then relabels the screen and
	 * re-highlights the grid. commit writes synchronously, so the value is saved before the views
	 * change. For example, index 2 stores valueCodes[2] and highlights gridButtons[2].
	 */
	public final void selectValue(int index) {
		selectedValue = valueCodes[index];
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(selectedValueKey, selectedValue);
		editor.commit();
		refreshLabels();
		refreshButtonStates();
	}

	/**
	 * Looks up each label by a resource name built from the selected code: code "en" resolves
	 * "is_rall_en", "is_rwg_en" and "is_sa_en". getIdentifier returns 0 for a missing name, and
	 * getString(0) then throws. So every code in valueCodes needs all of these strings, plus an
	 * "is_rom_" string when hasRomanization is set.
	 */
	public final void refreshLabels() {
		int id = getResources().getIdentifier("is_rall_" + selectedValue, "string", getPackageName());
		resetAllButton.setText(getString(id));
		id = getResources().getIdentifier("is_rwg_" + selectedValue, "string", getPackageName());
		resetCourseButton.setText(getString(id));
		// The second course reset button reuses the is_rwg_ text with " 2" appended, because id
		// still holds that lookup here.
		if (language.equals("ja") || language.equals("ko") || language.equals("chs")) {
			resetJaButton.setText(getString(id) + " 2");
		}

		id = getResources().getIdentifier("is_sa_" + selectedValue, "string", getPackageName());
		labelText.setText(getString(id));

		if (hasRomanization) {
			id = getResources().getIdentifier("is_rom_" + selectedValue, "string", getPackageName());
			romLabelText.setText(getString(id));
			
			// The toggle image mirrors romEnabled, so calling this after onClick flips the flag
			// keeps the picture in step with it.
			if (romEnabled) {
				romToggleImage.setImageResource(R.drawable.toggleon_t);
			} else {
				romToggleImage.setImageResource(R.drawable.toggleoff_t);
			}

		}
	}

	@Override
	public final void onBackPressed() {
		// super.onBackPressed finishes the activity first; the transition chosen right after still
		// applies to that closing.
		super.onBackPressed();
	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        	EdgeToEdgeHelper.applyBackTransition(this);
        } else {
			overridePendingTransition(R.anim.fade_in, R.anim.slide_right);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call must come before setContentView, because window features cannot be requested
		// once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		language = getString(R.string.language);

		hasRomanization = AppUtils.parseFlag(getString(R.string.hasRomanization));

		courseScoreKey = getString(R.string.s_c_s);
		courseModeKey = getString(R.string.s_c_m);
		courseLevelKey = getString(R.string.s_c_l);
		selectedValueKey = getString(R.string.sel_value);

		valueLabels = getResources().getStringArray(R.array.values_labels);
		valueCodes = getResources().getStringArray(R.array.values);

		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// snd_enabled and rom_enabled name the other screens' sounds_off and roman_off flags, so
		// they are stored inverted.
		soundEnabled = !prefs.getBoolean(getString(R.string.snd_enabled), true);
		largeText = prefs.getBoolean(getString(R.string.large_text), false);

		// Defaults to "en" when nothing has been stored yet.
		selectedValue = prefs.getString(getString(R.string.sel_value), "en");

		romEnabled = !prefs.getBoolean(getString(R.string.rom_enabled), false);
		darkMode = prefs.getBoolean(getString(R.string.prefs_dark), false);
		
		prefs.getBoolean("NOTIFICATIONS_ON", false);

		if (hasRomanization) {
			romEnabledKey = getString(R.string.rom_enabled);
			savedRomModeKey = getString(R.string.rom_saved_mode);
			romModeKey = getString(R.string.rom_mode);
			defaultRomModeKey = getString(R.string.rom_mode_default);
			romEnabled = !prefs.getBoolean(romEnabledKey, false);
			savedRomMode = prefs.getInt(savedRomModeKey, 0);
			romMode = prefs.getInt(romModeKey, 1);
			defaultRomMode = prefs.getInt(defaultRomModeKey, 0);
		}
		
		if (language.equals("ja") || language.equals("ko") || language.equals("chs")) {
			jaScoreKey = getString(R.string.s_ja_s);
			jaModeKey = getString(R.string.s_ja_m);
			jaLevelKey = getString(R.string.s_ja_l);
		}

		// A stored "0" is treated as no choice and replaced by the first code, so one cell starts
		// highlighted.
		if (selectedValue.equals("0")) {
            selectedValue = valueCodes[0];
        } 

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
	
		setContentView(R.layout.activity_valsets);
	
		scrollView = findViewById(R.id.options_menu);
		backButton = findViewById(R.id.back_button);
		volumeBar = findViewById(R.id.options_volbar);
		decorImage = findViewById(R.id.options_logo);
		soundToggleImage = findViewById(R.id.sound_toggle_t);
		romToggleImage = findViewById(R.id.roman_toggle_t);
		scoreTV = findViewById(R.id.options_scores);
		labelText = findViewById(R.id.sound_label_t);
		romLabelText = findViewById(R.id.roman_label_t);

		for (int i = 0; i < buttonIds.length; i++) {
			gridButtons[i] = findViewById(buttonIds[i]);
		}

		resetAllButton = findViewById(R.id.options_a);
		resetCourseButton = findViewById(R.id.options_wg);
		resetJaButton = findViewById(R.id.options_wg2);

		// Dark mode uses jet for the bars and background with light text. Otherwise the bars are
		// midnight, the background is white and the text is dark.
		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.jet));
			getWindow().setStatusBarColor(getResources().getColor(R.color.jet));
			scrollView.setBackgroundColor(getResources().getColor(R.color.jet));
			labelText.setTextColor(getResources().getColor(R.color.text_light));
			romLabelText.setTextColor(getResources().getColor(R.color.text_light));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.midnight));
			getWindow().setStatusBarColor(getResources().getColor(R.color.midnight));
			scrollView.setBackgroundColor(getResources().getColor(R.color.solid_white));
			labelText.setTextColor(getResources().getColor(R.color.text_dark));
			romLabelText.setTextColor(getResources().getColor(R.color.text_dark));
		}

		// Sizes are in dp: 24 for labels and reset buttons and 26 for grid cells. Large text
		// raises these to 30 and 36.
		if (!largeText) {
			resetCourseButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			resetJaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			resetAllButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			romLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			for (int i = 0; i < gridButtons.length; i++) {
				gridButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
			}
		} else {
			resetCourseButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			resetJaButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			resetAllButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			romLabelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
			for (int i = 0; i < gridButtons.length; i++) {
				gridButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
			}
		}

		if (soundEnabled) {
			soundToggleImage.setImageResource(R.drawable.toggleon_t);
		} else {
			soundToggleImage.setImageResource(R.drawable.toggleoff_t);
		}

		// Both refresh calls need the views bound above. refreshLabels also needs language,
		// hasRomanization and romEnabled to be read already.
		refreshButtonStates();

		refreshLabels();

		// The bar spans 0 to the music stream's maximum and starts at its current level. Any
		// exception here is caught, so the rest of onCreate still runs.
		try {
			audioManager = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
			volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
			volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 6));
		} catch (Exception e) {}

		// valueLabels[i] is the visible text of cell i, while valueCodes[i] is the value that gets
		// stored.
		for (int i = 0; i < gridButtons.length; i++) {
			gridButtons[i].setText(valueLabels[i]);
			gridButtons[i].setOnClickListener(this);
		}

		// The logo, the score text, and both toggles with their labels all start hidden.
		decorImage.setVisibility(View.GONE);
		scoreTV.setVisibility(View.GONE);
		soundToggleImage.setVisibility(View.GONE);
		labelText.setVisibility(View.GONE);
		romToggleImage.setVisibility(View.GONE);
		romLabelText.setVisibility(View.GONE);

		backButton.setOnClickListener(this);
		soundToggleImage.setOnClickListener(this);
		romToggleImage.setOnClickListener(this);
		resetCourseButton.setOnClickListener(this);
		resetJaButton.setOnClickListener(this);
		resetAllButton.setOnClickListener(this);

		// The second course reset is shown only for ja, ko and chs. These are the same languages
		// for which onCreate loaded its keys, so the button is never shown with null keys.
		resetJaButton.setVisibility(View.GONE);
		
		if (!hasRomanization) {
			romToggleImage.setVisibility(View.GONE);
			romLabelText.setVisibility(View.GONE);
		}

		if (language.equals("ja") || language.equals("ko") || language.equals("chs")) {
			resetJaButton.setVisibility(View.VISIBLE);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            EdgeToEdgeHelper.applyOpenTransition(this);
        }
	}

	@Override
	public void onClick(View view) {
	
		switch(view.getId()) {
			case (R.id.back_button):
				onBackPressed();
				break;
			case (R.id.sound_toggle_t):
				// Tapping while sound is on shows toggleoff_t and stores true under snd_enabled.
				// Tapping again reverses both.
				if (soundEnabled) {
					soundToggleImage.setImageResource(R.drawable.toggleoff_t);
					soundEnabled = false;
				} else {
					soundToggleImage.setImageResource(R.drawable.toggleon_t);
					soundEnabled = true;
				}

				prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean(getString(R.string.snd_enabled), !soundEnabled);
				editor.commit();
				break;
			case (R.id.roman_toggle_t):
				// Turning romanization off restores the saved mode to defaultRomMode and sets
				// romMode to 1. Turning it on saves mode 2 and sets romMode to 0. defaultRomMode
				// is written back unchanged, so its key exists after the first tap.
				if (romEnabled) {
					romEnabled = false;
					savedRomMode = defaultRomMode;
					romMode = 1;
				} else {
					romEnabled = true;
					savedRomMode = 2;
					romMode = 0;
				}
			
				prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
				editor = prefs.edit();
				editor.putBoolean(romEnabledKey, !romEnabled);
				editor.putInt(savedRomModeKey, savedRomMode);
				editor.putInt(romModeKey, romMode);
				editor.putInt(defaultRomModeKey, defaultRomMode);
				editor.commit();
			
				refreshLabels();
				break;
			// Resets the course entries to mode 0, score 3 and level 3. The button is then marked
			// done and disabled, so it fires once per visit to the screen.
			case (R.id.options_wg):
				prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
				editor = prefs.edit();
				editor.putInt(courseModeKey, 0);
				editor.putInt(courseScoreKey, 3);
				editor.putInt(courseLevelKey, 3);
				editor.commit();
				resetCourseButton.setBackgroundResource(R.drawable.border_done);
				resetCourseButton.setEnabled(false);
				break;
			// The same reset as options_wg, applied to the keys loaded only for ja, ko and chs.
			case (R.id.options_wg2):
				prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
				editor = prefs.edit();
				editor.putInt(jaModeKey, 0);
				editor.putInt(jaScoreKey, 3);
				editor.putInt(jaLevelKey, 3);
				editor.commit();
				resetJaButton.setBackgroundResource(R.drawable.border_done);
				resetJaButton.setEnabled(false);
				break;
			// Every listed score key is set to the string "0" in one edit, so a single commit
			// writes them together. The button is then disabled like the other resets.
			case (R.id.options_a):
				prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
				editor = prefs.edit();
				editor.putString("scores_course", "0");
				editor.putString("scores_easy", "0");
				editor.putString("scores_pb", "0");
				editor.putString("scores_fc", "0");
				editor.putString("scores_mg", "0");
				editor.putString("scores_tg", "0");
				editor.putString("scores_wq1", "0");
				editor.putString("scores_pq1", "0");
				editor.putString("scores_pq2", "0");
				editor.putString("scores_pq3", "0");
				editor.putString("scores_pq4", "0");
				editor.putString("scores_lq1", "0");
				editor.putString("scores_lq2", "0");
				editor.putString("scores_mq1", "0");
				editor.putString("scores_mq2", "0");
				editor.putString("scores_wq2", "0");
				// The set scores the other screens keep under these keys.
				for (String key : new String[] {"scores_mge", "SCORES_COURSE_V3", "SCORES_CI_V3", "SCORES_SW_V3", "SCORES_TG_V3", "SCORES_SQ_V3", "SCORES_WP", "SCORES_PB", "SCORES_FC", "SCORES_LQ", "SCORES_MQ"}) {
					editor.putString(key, "0");
				}
			
				// These keys depend on the language. Languages other than these four get only the
				// shared keys above.
				if (language.equals("en")) {
					editor.putString(getString(R.string.hiraganascore_key), "0");
					editor.putString(getString(R.string.katakanascore_key), "0");
					editor.putString(getString(R.string.mixedscore_key), "0");
					editor.putString(getString(R.string.kanascore_key), "0");
					editor.putString(getString(R.string.kanascoretest_key), "0");
				} else if (language.equals("ja")){
					editor.putString(getString(R.string.jascore_key), "0");
					editor.putString("scores_kanji", "0");
					editor.putString("scores_hiragana", "0");
					editor.putString("scores_katakana", "0");
				} else if (language.equals("ko")) {
					editor.putString("scores_koq", "0");
				} else if (language.equals("th")) {
					editor.putString("scores_thq", "0");
				}

				editor.commit();
				resetAllButton.setBackgroundResource(R.drawable.border_done);
				resetAllButton.setEnabled(false);
				break;
			// Cell ivN maps to index N-1, matching the order of buttonIds.
			case (R.id.iv1):
				selectValue(0);
				break;
			case (R.id.iv2):
				selectValue(1);
				break;
			case (R.id.iv3):
				selectValue(2);
				break;
			case (R.id.iv4):
				selectValue(3);
				break;
			case (R.id.iv5):
				selectValue(4);
				break;
			case (R.id.iv6):
				selectValue(5);
				break;
			case (R.id.iv7):
				selectValue(6);
				break;
			case (R.id.iv8):
				selectValue(7);
				break;
			case (R.id.iv9):
				selectValue(8);
				break;
			case (R.id.iv10):
				selectValue(9);
				break;
			case (R.id.iv11):
				selectValue(10);
				break;
			case (R.id.iv12):
				selectValue(11);
				break;
			case (R.id.iv13):
				selectValue(12);
				break;
			case (R.id.iv14):
				selectValue(13);
				break;
			case (R.id.iv15):
				selectValue(14);
				break;
			case (R.id.iv16):
				selectValue(15);
				break;
			case (R.id.iv17):
				selectValue(16);
				break;
			case (R.id.iv18):
				selectValue(17);
				break;
			case (R.id.iv19):
				selectValue(18);
				break;
			case (R.id.iv20):
				selectValue(19);
				break;
			case (R.id.iv21):
				selectValue(20);
				break;
			case (R.id.iv22):
				selectValue(21);
				break;
			case (R.id.iv23):
				selectValue(22);
				break;
			case (R.id.iv24):
				selectValue(23);
				break;
			case (R.id.iv25):
				selectValue(24);
				break;
			case (R.id.iv26):
				selectValue(25);
				break;
			case (R.id.iv27):
				selectValue(26);
				break;
			case (R.id.iv28):
				selectValue(27);
				break;
		}
	}
}
