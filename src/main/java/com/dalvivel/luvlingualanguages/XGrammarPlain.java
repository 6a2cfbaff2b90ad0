/*
 * Shows one grammar entry chosen by an index passed in the launching intent. The title, rule and
 * example come from three parallel string arrays looked up by resource name and go into the
 * layout's three text views. A dark-mode flag from the "prefs_string" preferences picks the window
 * and background colours. The back key adds a slide animation, and the back image hands its clicks
 * to ClickActionListener.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import listeners.ClickActionListener;

public class XGrammarPlain extends Activity {

    public SharedPreferences prefs;

    public String[] titles;
    public String[] infos;
    public String[] examples;
    public boolean darkMode;
    public TextView tTitle;
    public TextView tInfo;
    public TextView tExample;
    public ImageView iGoBack;
    public ScrollView scrollView;

    public int index;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String setnumber = getString(R.string.set_no);
        SharedPreferences prefs_string = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        this.prefs = prefs_string;
        prefs_string.getString(getString(R.string.sp_keylang), "en");
        getString(R.string.app_language);
        darkMode = this.prefs.getBoolean(getString(R.string.dark_mode), false);

        Bundle extras = getIntent().getExtras();
        // With no extras, index keeps its default of 0, so the first entry is shown.
        if (extras != null) {
            index = extras.getInt(setnumber, 0);

        }
        Resources res = getResources();
        // getIdentifier returns 0 when no array has the name, and getStringArray then throws
        // Resources.NotFoundException.
        titles = res.getStringArray(getResources().getIdentifier("grammar_titles", "array", getPackageName()));
        infos = res.getStringArray(getResources().getIdentifier("grammar_info", "array", getPackageName()));
        examples = res.getStringArray(getResources().getIdentifier("grammar_examples", "array", getPackageName()));

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int ScreenWidth = metrics.widthPixels;
        int ScreenWidth14 = ScreenWidth / 10;

        setContentView(R.layout.z_grammar_view);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        iGoBack = (ImageView) findViewById(R.id.iGoBack);
        tTitle = (TextView) findViewById(R.id.tTitle);
        tInfo = (TextView) findViewById(R.id.tInfo);
        tExample = (TextView) findViewById(R.id.tExample);

        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));

        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));

        }
        // The same index reads all three arrays, so they must stay equal in length and in matching
        // order. An index at or beyond an array's length throws ArrayIndexOutOfBoundsException.
        tTitle.setText(titles[index]);
        tInfo.setText("Rule:" + "\n" + infos[index]);
        tExample.setText("Example:" + "\n" + examples[index]);


        iGoBack.setOnClickListener(new ClickActionListener(7, this));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Called after the superclass has finished the activity, so the slide animations replace
        // the default exit transition.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

}
