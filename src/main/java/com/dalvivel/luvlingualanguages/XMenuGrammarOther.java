/*
 * Shows a grammar screen with one list of items and an example text, both chosen by the
 * GRAMMAR_TYPE extra from phrasal verbs, comparatives or superlatives. onCreate reads the
 * dark-mode flag, resolves a string-array and an example string by name, and wraps each item in a
 * map. It then inflates the layout and sizes and colours its views from the screen width and that
 * flag. The back arrow goes to ClickActionListener, and the back key finishes with a slide-right
 * animation.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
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
import java.util.HashMap;

public class XMenuGrammarOther extends Activity {

	public int iconSize;
	public String grammarTitle, grammarType, exampleText;
	public String[] items;
	/**
	 * Holds one map per item with its text under the key "grammar", the shape handed to
	 * AnswerListAdapter.
	 */
	public ArrayList itemMaps;
	public RelativeLayout rootLayout;
	public SharedPreferences pref;
	public boolean darkMode, lgeLayout;
	public ImageView goBackButton;
	public TextView titleView, exampleView;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Missing preference keys give false, so light mode is the default.
		pref = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		lgeLayout = pref.getBoolean(getString(R.string.sp_lgelayout), false);
		darkMode = pref.getBoolean(getString(R.string.dark_mode), false);
		//Get grammar type and title from the intent extras
		Bundle getExtras = getIntent().getExtras();
		// Without extras the screen falls back to phrasal verbs.
		if (getExtras != null) {
			grammarType = getExtras.getString("GRAMMAR_TYPE");
			grammarTitle = getExtras.getString("GRAMMAR_TITLE");
		} else {
			grammarType = "phrasalverbs"; //Default
			grammarTitle = "Phrasal Verbs"; //Default
		}
		// Each of the three types pairs a string-array with an example string, both looked up by
		// name; grammarType must match one of them for items and exampleText to be set before the
		// loop uses items.
		if (grammarType.equals("phrasalverbs")) { // PHRASAL VERBS
			items = getResources().getStringArray(getResources().getIdentifier("p_verbs", "array", getPackageName()));
			exampleText = getResources().getString(getResources().getIdentifier("phrasalverb_ex", "string", getPackageName()));
		} else if (grammarType.equals("comparatives")) { // COMPARATIVES
			items = getResources().getStringArray(getResources().getIdentifier("comparatives", "array", getPackageName()));
			exampleText = getResources().getString(getResources().getIdentifier("comparatives_ex", "string", getPackageName()));
		} else if (grammarType.equals("superlatives")) { //SUPERLATIVES
			items = getResources().getStringArray(getResources().getIdentifier("superlatives", "array", getPackageName()));
			exampleText = getResources().getString(getResources().getIdentifier("superlatives_ex", "string", getPackageName()));
		}
		//make into arraylist
		itemMaps = new ArrayList<HashMap<String, String>>();
		// One map per item, in array order, so list rows follow the resource array.
		for (int i = 0; i < items.length; i++) {
			HashMap<String, String> itemMap = new HashMap<String, String>();
			itemMap.put("grammar", items[i]);
			itemMaps.add(itemMap);;
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		// On a 1080-pixel-wide screen iconSize is 108, used for both sides of the back arrow and
		// for the title's height.
		iconSize = width / 10;
		setContentView(R.layout.z_gram1_en);
		rootLayout = (RelativeLayout) findViewById(R.id.rLayout);
		goBackButton = (ImageView) findViewById(R.id.iGoBack);
		titleView = (TextView) findViewById(R.id.tTitle);
		exampleView = (TextView) findViewById(R.id.tExample);
		// Besides the bar, background and title colours, dark mode also swaps the example box's
		// rounded background drawable and its text colour.
		if (darkMode) {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
			titleView.setTextColor(getResources().getColor(R.color.grey_3));
			exampleView.setBackgroundResource(R.drawable.a_rt_r16p12_g60);
			exampleView.setTextColor(getResources().getColor(R.color.grey_3));
		} else {
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
			rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
			titleView.setTextColor(getResources().getColor(R.color.grey_60));
			exampleView.setBackgroundResource(R.drawable.a_rt_r16p12_w98);
			exampleView.setTextColor(getResources().getColor(R.color.grey_60));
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
		// Only the divider height is zeroed here; the divider drawable itself stays as the layout
		// defines it.
		lView.setDividerHeight(0);
		// The example text is set for every type, but for phrasal verbs the view is then set to
		// GONE, so only comparatives and superlatives show an example.
		exampleView.setText(exampleText);
		if (grammarType.equals("phrasalverbs")) {
			exampleView.setVisibility(View.GONE);
		}
		// This single list passes mode number 11 to the adapter, with the same row layout as the
		// nouns screen.
		ListAdapter adapter = new AnswerListAdapter(this, this, R.layout.z_gram_row3_en, itemMaps, 11);
		lView.setAdapter(adapter);
		//back button
		goBackButton.setOnClickListener(new ClickActionListener(9, this));
	}

	@Override
	public final void onBackPressed() {
		// super.onBackPressed finishes the activity, and the transition set right after replaces
		// the default exit animation for that finish.
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	}
}
