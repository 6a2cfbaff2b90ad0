/*
 * Shows one grammar entry (its title, rule and example), chosen by an integer index in the
 * launching intent's extras. onCreate reads the dark-mode preference and loads three parallel
 * string arrays from resources by name. It then inflates the layout, colours the bars and
 * background, and fills the three text views from that same index. Both the on-screen back button
 * and system back go through onBackPressed, which picks the close animation by API level.
 */
package com.dalvivel.dalvivel;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import helper.TransitionHelper;

public class XGrammarPlain extends Activity {

    public ImageView backButton;
    public TextView titleView, ruleView, exampleView;
    public ScrollView scrollView;
    public String[] titles, infos, examples;
    public int grammarIndex;
    public SharedPreferences prefs;
    public boolean isDarkMode;


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // On API 34 and up the helper sets the transition; below that, overridePendingTransition
        // applies to the finish started by super.onBackPressed().
        if (Build.VERSION.SDK_INT  >= 34) {
            TransitionHelper.overrideCloseTransition(this);
        } else {
            overridePendingTransition(R.anim.animate_open_enter, R.anim.animate_open_exit);
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String ExtradirectSourceAppNameIndex = getString(R.string.direct_xgrammarindex);
        String prefLangCode = getString(R.string.perf_langcode_key);
        String prefDarkMode = getString(R.string.pref_darkmode);

        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        String langCode = prefs.getString(prefLangCode, "en");
        String dark = getString(R.string.dark);
        isDarkMode = prefs.getBoolean(prefDarkMode, false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras, grammarIndex keeps its field default of 0, so the first entry is
            // shown.
            grammarIndex = extras.getInt(ExtradirectSourceAppNameIndex, 0);
        }

        // The three arrays are read with one shared index, so they must keep equal length and
        // matching order.
        titles = getResources().getStringArray(getResources().getIdentifier("grammar_titles", "array", getPackageName()));
        infos = getResources().getStringArray(getResources().getIdentifier("grammar_info", "array", getPackageName()));
        examples = getResources().getStringArray(getResources().getIdentifier("grammar_examples", "array", getPackageName()));

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;

        // The layout must be set before the findViewById calls below can find these views.
        setContentView(R.layout.grammarplain);

        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.backButton);
        titleView = findViewById(R.id.titleView);
        ruleView = findViewById(R.id.ruleView);
        exampleView = findViewById(R.id.exampleView);

        //backgrounds/
        if (isDarkMode) {
            // Dark mode uses mainPageDark for both bars and the scroll background, while light
            // mode uses mainPageLight for the bars but mainPage for the background.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.mainPageDark));
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainPageDark));
            scrollView.setBackgroundColor(getResources().getColor(R.color.mainPageDark));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.mainPageLight));
            getWindow().setStatusBarColor(getResources().getColor(R.color.mainPageLight));
            scrollView.setBackgroundColor(getResources().getColor(R.color.mainPage));
        }

        // grammarIndex must lie in 0 to length minus 1 of every array; for example, index 2 shows
        // titles[2], infos[2] and examples[2].
        titleView.setText(titles[grammarIndex]);
        ruleView.setText("Rule:\n" + infos[grammarIndex]);
        exampleView.setText("Example:\n" + examples[grammarIndex]);

        // Routing the button through onBackPressed gives it the same close transition as system
        // back.
        backButton.setOnClickListener(v -> onBackPressed());

        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.overrideOpenTransition(this);
        }
    }
}
