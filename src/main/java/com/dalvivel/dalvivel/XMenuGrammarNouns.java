/*
 * Shows a grammar reference screen for nouns or verbs. onCreate reads the topic and title from the
 * launching intent's extras, falling back to nouns, and loads the matching explanation and item
 * string arrays by resource name. It fills two lists through GrammarListAdapter. Colours follow
 * the night-mode preference, and the back button, title bar and explanation list are sized from
 * the screen's pixel dimensions. Leaving with back runs a closing animation chosen by API level.
 */
package com.dalvivel.dalvivel;

import listeners.BackClickListener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.TransitionHelper;
import ui.GrammarListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class XMenuGrammarNouns extends Activity {
    public String[] items, explanationArray;
    public String grammarType, title;
    /**
     * Pixel sizes computed from the display metrics in onCreate; both stay zero until then.
     */
    public int listHeight, iconSize;
    public SharedPreferences prefs;
    public RelativeLayout rootLayout;
    public ImageView backButton;
    public TextView titleView;
    public ArrayList exampleItems, explanationList;
    public boolean showHints, darkMode;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the framework rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The caller chooses the topic; with no extras at all the nouns screen is shown.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            grammarType = extras.getString("GRAMMAR_TYPE");
            title = extras.getString("GRAMMAR_TITLE");

        } else {
            grammarType = "nouns";
            title = "Nouns";

        }

        getString(R.string.quiz_welcome);
        prefs = getSharedPreferences("prefs_string",MODE_PRIVATE);
        prefs.getString(getString(R.string.pref_letter), "0");
        showHints = prefs.getBoolean(getString(R.string.pref_options_hints),false);
        darkMode = prefs.getBoolean (getString(R.string.pref_night_mode),false);


        // Array resources are looked up by name at run time, so the nouns topic reads arrays named
        // nouns_exp and nouns from this package.
        if (grammarType.equals("nouns")) {
            int explanationResId = this.getResources().getIdentifier("nouns_exp", "array", this.getPackageName());
            explanationArray = getResources().getStringArray(explanationResId);

            int itemsId = this.getResources().getIdentifier("nouns", "array", this.getPackageName());
            items = getResources().getStringArray(itemsId);

        } else if (grammarType.equals("verbs")) {
            int explanationResId = this.getResources().getIdentifier("verbs_exp", "array", this.getPackageName());
            explanationArray = getResources().getStringArray(explanationResId);

            int itemsId = this.getResources().getIdentifier("verbs", "array", this.getPackageName());
            items = getResources().getStringArray(itemsId);
        }

        // The copy gives a resizable list, since Arrays.asList alone returns a fixed-size view of
        // the array.
        explanationList = new ArrayList<>(Arrays.asList(explanationArray));

        exampleItems = new ArrayList<>();
        // Each item string is wrapped in its own one-entry map under the "grammar" key, keeping
        // array order, while the explanation list stays as plain strings.
        for (int i = 0; i < items.length; i++) {
            HashMap<String, String> exampleItem = new HashMap<>();
            exampleItem.put("grammar", items[i]);
            exampleItems.add(exampleItem);
        }

        //get device dimensions to size images and lists according to the actual device
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // Integer division, so a 1080-pixel-wide screen gives 108-pixel icons.
        iconSize = screenWidth / 10;
        // Multiplying before dividing keeps 4/10 from truncating to zero, so a 2400-pixel-tall
        // screen gives a 960-pixel list.
        listHeight  = screenHeight * 4 / 10;

        // set layout and define objects
        setContentView(R.layout.activity_xgrammar_nouns);
        rootLayout = findViewById(R.id.root_main);
        backButton = findViewById(R.id.back_button);
        titleView = findViewById(R.id.title_view);

        // Night mode paints the bars and root dark with light title text; otherwise the bars use
        // background_light while the root uses background_white.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.background_dark));
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_dark));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.background_dark));
            titleView.setTextColor(getResources().getColor(R.color.text_light));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.background_light));
            getWindow().setStatusBarColor(getResources().getColor(R.color.background_light));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.background_white));
            titleView.setTextColor(getResources().getColor(R.color.text_dark));
        }


        // requestLayout only schedules a pass, so the height and width set right after it are
        // still picked up when layout runs.
        backButton.requestLayout();
        backButton.getLayoutParams().height = iconSize;
        backButton.getLayoutParams().width = iconSize;
        titleView.requestLayout();
        titleView.getLayoutParams().height = iconSize;
        titleView.setText(title);

        ListView explanationListView = findViewById(R.id.explanationList);
        ListView itemList = findViewById(R.id.itemList);

        explanationListView.requestLayout();
        explanationListView.getLayoutParams().height = listHeight;
        // A zero height together with a null divider removes the separators between rows in both
        // lists.
        explanationListView.setDividerHeight(0);
        explanationListView.setDivider(null);
        itemList.setDividerHeight(0);
        itemList.setDivider(null);

        // Both lists use one adapter class, fed plain strings here and the maps built above for
        // the item list.
        explanationListView.setAdapter(new GrammarListAdapter(this, this,
                explanationList, 9,false));
        itemList.setAdapter(new GrammarListAdapter(this, this,
                exampleItems, 8, false));


        //set the back button's click listener
        backButton.setOnClickListener(new BackClickListener(8, this));

        // On API 34 and above the opening animation is handed to TransitionHelper; older versions
        // keep the system default.
        if (Build.VERSION.SDK_INT >= 34) {TransitionHelper.applyOpenTransition(this);}
    }

    @Override
    public final void onBackPressed() {
        // super finishes the activity first, so the transition set next applies to this close;
        // below API 34 it uses the cycle_1 and cycle_4 animations.
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.applyCloseTransition(this);
        } else {
            overridePendingTransition(R.anim.cycle_1, R.anim.cycle_4);
        }
    }
}
