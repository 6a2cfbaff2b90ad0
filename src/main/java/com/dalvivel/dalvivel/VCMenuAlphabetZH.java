/*
 * Lists entries from the "alphabet" data in a ListView without dividers, under a title read from
 * the "tones_exp" string. Each onResume reloads preferences and items, rebuilds the layout in
 * light or dark colours, and scrolls back to the position stored under MENU_POS_ALP_ZH. Item
 * clicks and the back button go to listeners that are given this activity.
 */
package com.dalvivel.dalvivel;

import listener.BackClickListener;
import listener.ItemClickListener;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import components.GrammarListAdapter;
import components.EdgeToEdgeHelper;

import java.util.ArrayList;

import data.DataLoader;

public class VCMenuAlphabetZH extends Activity {
    public static final int NONE = 0;
    public int selectedIndex;
    public String languageCode;
    public int menuPosition;
    public ListView listView;
    public SharedPreferences prefs;
    public ArrayList items;
    public RelativeLayout rootLayout;
    public TextView titleView;
    public ImageView backButton;
    public boolean darkMode;

    public final void loadData() {
        getString(R.string.key_string_ui_language);
        this.prefs = getSharedPreferences("prefs_string", 0);
        this.languageCode = this.prefs.getString(getString(R.string.key_string_language), "en");
        this.prefs.getBoolean(getString(R.string.key_boolean_largetext), false);
        this.prefs.getBoolean("DALVIVEL", false);
        this.darkMode = this.prefs.getBoolean(getString(R.string.key_boolean_mode_dark), false);
        // Saved list position; 0 means the list starts at the top.
        this.menuPosition = this.prefs.getInt("MENU_POS_ALP_ZH", 0);
        this.items = DataLoader.loadItems(this, "alphabet");
    }

    public final void setupLayout() {
        getResources().getDisplayMetrics();
        setContentView(R.layout.alphabet_zh);
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        this.backButton = (ImageView) findViewById(R.id.button_back);
        this.titleView = (TextView) findViewById(R.id.textview_title);
        this.listView = (ListView) findViewById(R.id.listview);
        if (this.darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.luv_black));
            getWindow().setStatusBarColor(getResources().getColor(R.color.luv_black));
            this.rootLayout.setBackgroundColor(getResources().getColor(R.color.luv_black));
            this.titleView.setBackgroundResource(R.drawable.rectangle_outline_grey);
            this.titleView.setTextColor(getResources().getColor(R.color.white));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.luv_grey_darkgrey));
            getWindow().setStatusBarColor(getResources().getColor(R.color.luv_grey_darkgrey));
            this.rootLayout.setBackgroundColor(getResources().getColor(R.color.luv_grey));
            this.titleView.setBackgroundResource(R.drawable.rectangle_outline_darkgrey);
            this.titleView.setTextColor(getResources().getColor(R.color.black));
        }
        this.backButton.setOnClickListener(new BackClickListener(5, this));
        // The title string is resolved by name at runtime.
        this.titleView.setText(getString(getResources().getIdentifier("tones_exp", "string", getPackageName())));
        // Zero height plus a null divider removes the separators between rows.
        this.listView.setDividerHeight(0);
        this.listView.setDivider(null);
        this.listView.setAdapter(new GrammarListAdapter(this, this, this.items));
        this.listView.setOnItemClickListener(new ItemClickListener(2, this));
    }

    public final void overrideTransition(boolean enter) {
        if (enter) {
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        } else if (Build.VERSION.SDK_INT >= 34) {
            // Uses the helper's setOpenTransition; only the false path is taken, from onResume, so
            // it runs on SDK 34 and later.
            EdgeToEdgeHelper.setOpenTransition(this);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // SDK 34 and later use the helper's close transition; older versions slide out to the
        // right with no enter animation.
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.setCloseTransition(this);
        } else {
            overridePendingTransition(R.anim.no_transition, R.anim.slide_out_right);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE, requested before onResume sets the content view.
        requestWindowFeature(1);
    }

    @Override
    public final void onResume() {
        super.onResume();
        loadData();
        setupLayout();
        // The selection is restored only after setupLayout has attached the adapter, and it is
        // skipped for 0 because that is already the list's start.
        if (this.menuPosition > 0) {
            this.listView.setSelection(this.menuPosition);
        }
        overrideTransition(false);
    }
}
