package com.dalvivel.luvlingualanguages;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import shared.ListRowClickListener;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import listeners.ClickActionListener;
import ui.AnswerListAdapter;
import base.BaseActivity;

import app.ui.util.AppUtilsKt;

import java.util.ArrayList;

/**
 * Chinese alphabet list screen. Settings, items and views are rebuilt on every resume, and the
 * list position is restored from preferences.
 */
public class VCMenuAlphabetZH extends BaseActivity {
    public static final int ZERO_INDEX;
    public int auxValue;
    public RelativeLayout rootLayout;
    public ListView listView;
    public TextView explanationView;
    public ArrayList items;
    public boolean darkMode;
    public SharedPreferences prefs;
    public String languageCode;
    public int savedPosition;
    public ImageView goBackButton;

    static {
        ZERO_INDEX = 0;
    }

    public final void setupViews() {
        // determine screen geometry
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int quarterWidth = width / 4;
        int eighthWidth = width / 8;

        // set the view and assign to variables
        setContentView(R.layout.z_zh_alp_list);
        rootLayout = findViewById(R.id.rLayout);
        goBackButton = findViewById(R.id.iGoBack);
        explanationView = findViewById(R.id.tExp);
        listView = findViewById(R.id.listView1);

        // determine if DM is on
        if (darkMode) {
            // set color of status bar and background
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));

            // use alternative dark mode rounded rectangle background for this element
            explanationView.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            explanationView.setTextColor(getResources().getColor(R.color.grey_3));
        } else {

            // set color of status bar and background
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));

            // use white background for the following element
            explanationView.setBackgroundResource(R.drawable.a_rt_r4p8_w98);
            explanationView.setTextColor(getResources().getColor(R.color.grey_60));
        }

        // set click listener
        goBackButton.setOnClickListener(new
                ClickActionListener(4, this));

        // get information of the explanation from the corresponding language
        String explanation;
        // A string named tones_exp must exist, because getString throws when getIdentifier returns
        // 0.
        int tExpKey = getResources().getIdentifier("tones_exp", "string", getPackageName());
        explanation = getString(tExpKey);
        explanationView.setText(explanation);

        // format the listview removing dividers
        listView.setDividerHeight(0);
        listView.setDivider(null);

        // set the list adapter
        AnswerListAdapter adapter = new AnswerListAdapter(this, this, R.layout.z_alp_row_zh,
                items, 8);
        listView.setAdapter(adapter);

        // set the click listener for the listview
        listView.setOnItemClickListener(new ListRowClickListener(this, 2));
    }

    public final void loadSettings() {
        // retrieve the app language
        getString(R.string.app_language);

        // load flags from shared preferences
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
        prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        prefs.getBoolean("DALVIVEL", false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // Defaults to 0, the top of the list, when no position has been stored.
        savedPosition = prefs.getInt("MENU_POS_ALP_ZH", 0);

        // load items
        items = AppUtilsKt.parseXmlItems(this, "alphabet");
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, which only happens later, in onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // loadSettings must come before setupViews, which reads darkMode and items.
        loadSettings();

        // call to instantiate layout
        setupViews();

        // restore the saved list position
        if (savedPosition > 0) {
            listView.setSelection(savedPosition);
        }
    }

}
