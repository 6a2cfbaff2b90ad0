/*
 * Shows a grammar reference screen for phrasal verbs, comparatives or superlatives. onCreate reads
 * the topic and title from the intent extras, falling back to phrasal verbs, and loads that
 * topic's item array and example string by resource name. It lists the items through
 * GrammarListAdapter beneath an example text box. Colours follow the night-mode preference, and
 * the back button and title bar are sized to a tenth of the screen width. Back navigation runs an
 * exit animation chosen by API level.
 */
package com.dalvivel.dalvivel;

import listeners.BackClickListener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.TransitionHelper;
import ui.GrammarListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public class XMenuGrammarOther extends Activity {
    public String[] itemArray;
    public String exampleText, grammarType, title;
    public int iconSize;
    public SharedPreferences prefs;
    public RelativeLayout rootLayout;
    public ImageView backButton;
    public TextView titleView, exampleView;
    public ArrayList items;
    public boolean showHints, darkMode;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Both flags default to false when their keys have never been stored.
        prefs = getSharedPreferences("prefs_string",MODE_PRIVATE);
        showHints = prefs.getBoolean(getString(R.string.pref_options_hints),false);
        darkMode = prefs.getBoolean (getString(R.string.pref_night_mode),false);

        //grammar topic and title passed in by the caller
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            grammarType = extras.getString("GRAMMAR_TYPE");
            title = extras.getString("GRAMMAR_TITLE");

        } else {
            grammarType = "phrasalverbs";
            title = "Phrasal Verbs";

        }

        // Each topic reads an array plus a matching example string resource by name; for phrasal
        // verbs the names differ, the array being p_verbs and the string phrasalverb_ex.
        if (grammarType.equals("phrasalverbs")) {
            int idList = this.getResources().getIdentifier("p_verbs", "array", this.getPackageName());
            itemArray = getResources().getStringArray(idList);
            exampleText = getResources().getString(getResources().getIdentifier("phrasalverb_ex", "string", this.getPackageName()));

        } else if (grammarType.equals("comparatives")) {
            int idList = this.getResources().getIdentifier("comparatives", "array", this.getPackageName());
            itemArray = getResources().getStringArray(idList);
            exampleText = getResources().getString(getResources().getIdentifier("comparatives_ex", "string", this.getPackageName()));

        } else if (grammarType.equals("superlatives")) {
            int idList = this.getResources().getIdentifier("superlatives", "array", this.getPackageName());
            itemArray = getResources().getStringArray(idList);
            exampleText = getResources().getString(getResources().getIdentifier("superlatives_ex", "string", this.getPackageName()));
        }

        // One map per item under the "grammar" key, in array order, the same shape the nouns
        // screen builds for its item list.
        items = new ArrayList();
        for (int i = 0; i < itemArray.length; i++) {
            HashMap<String, String> mTableItems = new HashMap<>();
            mTableItems.put("grammar", itemArray[i]);
            items.add(mTableItems);
        }

        //get device dimensions to size images according to the actual device
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // Integer division, so a 1080-pixel-wide screen gives 108-pixel back button and title
        // heights.
        iconSize = screenWidth / 10;

        // set layout and define objects
        setContentView(R.layout.activity_xgrammar_other);
        rootLayout = findViewById(R.id.root_main);
        backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.title_view);
        exampleView = findViewById(R.id.example_view);

        // Beyond the bar, root and title colours, the example box swaps between the hint_view_dark
        // and hint_view_light backgrounds with contrasting text.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.background_dark));
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_dark));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.background_dark));
            titleView.setTextColor(getResources().getColor(R.color.text_light));
            exampleView.setBackgroundResource(R.drawable.hint_view_dark);
            exampleView.setTextColor(getResources().getColor(R.color.text_light));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.background_light));
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_light));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
            titleView.setTextColor(getResources().getColor(R.color.text_dark));
            exampleView.setBackgroundResource(R.drawable.hint_view_light);
            exampleView.setTextColor(getResources().getColor(R.color.text_dark));
        }

        // requestLayout only schedules a layout pass, so the sizes assigned immediately after it
        // still take effect.
        backButton.requestLayout();
        backButton.getLayoutParams().height = iconSize;
        backButton.getLayoutParams().width = iconSize;
        titleView.requestLayout();
        titleView.getLayoutParams().height = iconSize;
        titleView.setText(title);

        // This screen's only list uses the explanationList id; just the divider height is zeroed,
        // and the divider drawable is left as it is.
        ListView itemList = (ListView) findViewById(R.id.explanationList);
        itemList.setDividerHeight(0);
        // The example text is set for every topic, but for phrasal verbs the box is then set to
        // GONE, which also frees its space in the layout, unlike INVISIBLE.
        exampleView.setText(exampleText);

        if (grammarType.equals("phrasalverbs")) {
            exampleView.setVisibility(View.GONE);
        }

        // The adapter receives the list of one-entry maps built above.
        itemList.setAdapter(new GrammarListAdapter(this, this,
                items, 10, false));


        //set the back button's click listener
        backButton.setOnClickListener(new BackClickListener(9, this));

        // From API 34 onward the entering animation is delegated to TransitionHelper; earlier
        // versions use the system default.
        if (Build.VERSION.SDK_INT >= 34) {TransitionHelper.applyEnterTransition(this);}
    }

    @Override
    public final void onBackPressed() {
        // super finishes the activity first, so the transition chosen next applies to this exit;
        // below API 34 it uses the cycle_1 and cycle_4 animations.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.applyExitTransition(this);
        } else {
            overridePendingTransition(R.anim.cycle_1, R.anim.cycle_4);
        }
    }
}
