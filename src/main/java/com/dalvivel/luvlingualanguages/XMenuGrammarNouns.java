/*
 * Shows a grammar screen for nouns or verbs with two lists: one of explanation strings and one of
 * items. Both come from string-array resources picked by the GRAMMAR_TYPE extra. onCreate reads
 * the extras and saved flags, builds the list data, inflates the layout, then sizes and colours
 * the views from the screen metrics and the dark-mode flag before attaching the adapters. The back
 * arrow is handed to ClickActionListener, and the back key finishes with a slide-right animation.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import ui.AnswerListAdapter;
import listeners.ClickActionListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class XMenuGrammarNouns extends Activity {

	public ImageView goBackButton;
	public RelativeLayout rootLayout;
	public TextView titleView;
	public int iconSize, listHeight;
	public String grammarTitle;
	public String[] items;
	public String grammarType;
	public String[] explanations;
	public SharedPreferences pref;
	public boolean darkMode, lgeLayout;
	/**
	 * explanationList holds the raw explanation strings; itemMaps holds one single-entry map per
	 * item.
	 */
	public ArrayList explanationList, itemMaps;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//Get grammar type and title from the intent extras
		Bundle getExtras = getIntent().getExtras();
		// Without extras the screen falls back to the nouns data and title.
		if (getExtras != null) {
			grammarType = getExtras.getString("GRAMMAR_TYPE");
			grammarTitle = getExtras.getString("GRAMMAR_TITLE");
		} else { //If extras is null
			grammarType = "nouns";
			grammarTitle = "Nouns";
		}
		final String appLanguage = getString(R.string.app_language);
		pref = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		//Get user's current language
		String langCor = pref.getString(getString(R.string.sp_keylang), "0");
		//Get layout status
		lgeLayout = pref.getBoolean(getString(R.string.sp_lgelayout), false);
		darkMode = pref.getBoolean(getString(R.string.dark_mode), false);
		// Only "nouns" and "verbs" select arrays, so grammarType must be one of them for
		// explanations and items to be set before the code below uses them.
		if (grammarType.equals("nouns")) {
			// Arrays are found by name at run time, so each named array must exist in this
			// package's resources.
			explanations = getResources().getStringArray(getResources().getIdentifier("nouns_exp", "array", getPackageName()));
			items = getResources().getStringArray(getResources().getIdentifier("nouns", "array", getPackageName()));
		} else if (grammarType.equals("verbs")) {
			explanations = getResources().getStringArray(getResources().getIdentifier("verbs_exp", "array", getPackageName()));
			items = getResources().getStringArray(getResources().getIdentifier("verbs", "array", getPackageName()));
		}
		// Explanations go to their adapter as plain strings, while each item is wrapped in its own
		// map under the key "grammar", keeping array order.
		explanationList = new ArrayList(Arrays.asList(explanations));
		itemMaps = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < items.length; i++) {
			HashMap<String, String> itemMap = new HashMap<String, String>();
			itemMap.put("grammar", items[i]);
			itemMaps.add(itemMap);;
		}

		DisplayMetrics dm = getResources().getDisplayMetrics();
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		// On a 1080 by 1920 screen iconSize is 108 and listHeight is 1920*4 = 7680, then /10 =
		// 768; the multiply runs first because 4/10 alone would be 0.
		iconSize = width / 10;
		listHeight = height * 4/10;
		// The layout must be set before any findViewById call below.
		setContentView(R.layout.z_gram2_en);
		rootLayout = (RelativeLayout) findViewById(R.id.rLayout);
		goBackButton = (ImageView) findViewById(R.id.iGoBack);
		titleView = (TextView) findViewById(R.id.tTitle);
		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
			titleView.setTextColor(getResources().getColor(R.color.grey_3));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
			titleView.setTextColor(getResources().getColor(R.color.grey_60));
		}
		// requestLayout only schedules a layout pass that runs after onCreate returns, so the
		// sizes written to the params just after it still take effect.
		goBackButton.requestLayout();
		goBackButton.getLayoutParams().height = iconSize;
		goBackButton.getLayoutParams().width = iconSize;
		titleView.requestLayout();
		titleView.getLayoutParams().height = iconSize;
		titleView.setText(grammarTitle);
		ListView lView = (ListView) findViewById(R.id.lvList);
		ListView lView2 = (ListView) findViewById(R.id.lvList2);
		lView.requestLayout();
		// Only the first list gets a fixed height of 40% of the screen; the second keeps its size
		// from the layout file.
		lView.getLayoutParams().height = listHeight;
		lView.setDividerHeight(0);
		lView.setDivider(null);
		lView2.setDividerHeight(0);
		lView2.setDivider(null);
		// Both lists share one row layout and differ in data and in the mode number passed last:
		// 10 for explanations, 9 for items.
		ListAdapter adapter = new AnswerListAdapter(this, this, R.layout.z_gram_row3_en, explanationList, 10);
		ListAdapter adapter2 = new AnswerListAdapter(this, this, R.layout.z_gram_row3_en, itemMaps, 9);
		lView.setAdapter(adapter);
		lView2.setAdapter(adapter2);
		//back button
		goBackButton.setOnClickListener(new ClickActionListener(8, this));
	}

	@Override
	public final void onBackPressed() {
		// super.onBackPressed finishes the activity, and the transition set right after replaces
		// the default exit animation for that finish.
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
