/*
 * Shows the list of quiz sets for the current alphabet-style quiz type and opens VCAlphabetQuiz
 * for the tapped set. Each onResume first reloads settings and scores from the "prefs_string"
 * preferences through loadMenuItems, then rebuilds the screen in setupViews, so preference changes
 * made while another screen was open appear on return. Scores are read from a per-quiz key, merged
 * into a comma-separated "scores_" entry and turned into MenuItem rows for MenuAdapter. Rows from
 * index 8 on open only when the "DALVIVEL" preference is true; otherwise the purchase status is
 * checked through RevenueCat.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.dalvivel.VCSettings;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;
import i2.MenuAdapter;
import i2.MenuItem;
import helpers.PurchaseCallback;

import java.util.ArrayList;
import java.util.Random;

public class VCAlphabetQuizMenu extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

/**
 * Set names passed to the quiz for every fourth row: set8Ids for hangul and set9Ids for the other
 * non-kanji, non-thai types, where row p uses index (p - 3) / 4.
 */
public final String[] set8Ids = {"SET1", "SET2", "SET3", "SET4", "SET5", "SET6", "SET7", "SET8"};
public final String[] set9Ids = {"SET1", "SET2", "SET3", "SET4", "SET5", "SET6", "SET7", "SET8", "SET9"};
public static final int defaultIndex = 0;

public RelativeLayout rootLayout;
public ImageView goBackButton, settingsButton;
public TextView titleView, topBufferView;
public ListView listView;
public SharedPreferences prefs;
/**
 * Raw list of MenuItem rows filled by loadMenuItems and handed to MenuAdapter; it is rebuilt on
 * every resume.
 */
public ArrayList menuItems;
public String[] quizSets;
public String quizTypeKey, setNoKey, setNameKey, quizType, languageCode, sectionTitle;
public int itemWidth, bufferWidth, bufferHeight, setCount;
public boolean largeLayout, darkMode;

/* Overridden Lifecycle Methods */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which only happens later from setupViews in
        // onResume.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public final void onResume(){
        super.onResume();
        // loadMenuItems sets quizType, darkMode, largeLayout and menuItems, which setupViews
        // reads, so this order matters.
        loadMenuItems();
        setupViews();
    }

    @Override
    public final void onBackPressed(){
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

/* Helper Methods */
    public final void loadMenuItems() {
        setNoKey = getString(R.string.set_no);
        setNameKey = getString(R.string.setname);
        getString(R.string.app_language);

        //Get Section Data
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // The language code defaults to "0"; checkPurchaseStatus builds a string resource name
        // from it.
        languageCode = prefs.getString(getResources().getString(R.string.sp_keylang), "0");
        quizType = prefs.getString(getString(R.string.key_ct), "alphabet");
        quizTypeKey = prefs.getString(getResources().getString(R.string.key_qt), "alpq");
        largeLayout = prefs.getBoolean(getResources().getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        sectionTitle = prefs.getString(getResources().getString(R.string.section_title), "DalviVel");
        // Newlines in the stored title become spaces before the title is shown in titleView.
        sectionTitle = sectionTitle.replace("\n", " ");

        //getStringArray
        String arrayId = quizType + "_quiz_sets";
        // The string array is found by name, e.g. quizType "thai" looks up the array
        // thai_quiz_sets; its length sets how many rows the menu has.
        int resId = getResources().getIdentifier(arrayId, "array", getPackageName());
        quizSets = getResources().getStringArray(resId);
        setCount = quizSets.length;

        //Create Items
        menuItems = new ArrayList<>();
        // Scores left under the per-quiz key take priority; a value of "0" means none are waiting,
        // so the saved "scores_" entry is read instead.
        String scoreString = prefs.getString(AppUtilsKt.getQuizKey(quizTypeKey), "0");
        if(scoreString.equals("0"))
            scoreString = prefs.getString("scores_" + quizTypeKey, "0");

        ArrayList scoresArr = AppUtilsKt.parseScoreList(setCount, scoreString);
        String formattedScore = "";
        // Joins the parsed scores with commas, e.g. a list of 80, 0 and 45 becomes "80,0,45".
        for(int nameIndex = 0; nameIndex < scoresArr.size(); nameIndex++){
            formattedScore = formattedScore + scoresArr.get(nameIndex);
            if(nameIndex != scoresArr.size() - 1){
                formattedScore = formattedScore + ",";
            }
        }
        // Saves the merged list and resets the per-quiz key to "0", so the same waiting scores are
        // not read again on the next resume; commit writes synchronously before the rows are
        // built.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("scores_" + quizTypeKey, formattedScore);
        editor.putString(AppUtilsKt.getQuizKey(quizTypeKey), "0");
        editor.commit();

        //createMenuItems
        menuItems.clear();
        String[] itemsArr = quizSets;
        String itemType = quizType;
        String thaiAccent;
        ArrayList<MenuItem> localMenuItems = new ArrayList<MenuItem>();
        // Number of parsed scores; rows at or beyond this index show 0%.
        int arePrevoiusScoresSaved = scoresArr.size();

        for(int nameIndex = 0; nameIndex < itemsArr.length; nameIndex++){
            MenuItem menuItem = new MenuItem();
            // Quiz types not named here leave iconName as MenuItem sets it.
            if(itemType.equals("kanji"))
                menuItem.iconName = "mi_kanji";
            else if(itemType.equals("hiragana"))
                menuItem.iconName = "mi_hiragana";
            else if(itemType.equals("katakana"))
                menuItem.iconName = "mi_katakana";
            else if(itemType.equals("hangul") || itemType.equals("thai") || itemType.equals("alphabet"))
                menuItem.iconName = "mi_star";

            // Thai rows cycle three backgrounds (o, p, pp); other types cycle four (p, o, pp, o),
            // e.g. row 5 gets 5 % 4 = 1, the o background.
            if(itemType.equals("thai")){
                thaiAccent = "a_circle_m_o16_sel";
                switch(nameIndex % 3){
                    case 0:
                        thaiAccent = "a_circle_m_o16_sel";
                        break;
                    case 1:
                        thaiAccent = "a_circle_m_p16_sel";
                        break;
                    case 2:
                        thaiAccent = "a_circle_m_pp16_sel";
                        break;
                }
                menuItem.backgroundName = thaiAccent;
            } else {
                thaiAccent = "a_circle_m_p16_sel";
                switch(nameIndex % 4){
                    case 0:
                        thaiAccent = "a_circle_m_p16_sel";
                        break;
                    case 1:
                        thaiAccent = "a_circle_m_o16_sel";
                        break;
                    case 2:
                        thaiAccent = "a_circle_m_pp16_sel";
                        break;
                    case 3:
                        thaiAccent = "a_circle_m_o16_sel";
                        break;
                }
                menuItem.backgroundName = thaiAccent;
            }
            menuItem.title = itemsArr[nameIndex];
            // If the parsed list is shorter than the set list, the extra rows score "0"; e.g. 6
            // scores for 8 sets leaves rows 6 and 7 at 0%.
            if(arePrevoiusScoresSaved <= nameIndex){
                menuItem.scoreText = "0%";
                scoreString = "0";
            } else {
                menuItem.scoreText = scoresArr.get(nameIndex) + "%";
                // This cast needs the parsed list to hold Strings.
                scoreString = (String) scoresArr.get(nameIndex);
            }
            // The same score string goes to setScore and, with a percent sign added, to the
            // displayed text.
            menuItem.setScore(scoreString, "Alphabet");
            localMenuItems.add(menuItem);
        }
        menuItems.addAll(localMenuItems);
    }

    public final void setupViews() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int widthPixels = metrics.widthPixels;
        int heightPixels = metrics.heightPixels;
        // Sizes come from screen pixels: on a 1080 x 2400 screen itemWidth is 180, bufferWidth 108
        // and bufferHeight 5% of 2400, which is 120.
        itemWidth = widthPixels / 6;
        bufferWidth = widthPixels / 10;
        bufferHeight = 5 * heightPixels / 100;

        // The layout is inflated again on every resume, so every view reference and listener below
        // is set again each time.
        setContentView(R.layout.z_alp_quiz_menu);

        rootLayout = findViewById(R.id.rLayout);
        goBackButton = findViewById(R.id.iGoBack);
        settingsButton = findViewById(R.id.iSettings);
        titleView = findViewById(R.id.tTitle);
        topBufferView = findViewById(R.id.tTopBuffer);
        listView = findViewById(R.id.listView1);

        if(darkMode){
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
        }

        // The top spacer is square: the large layout sizes it from 5% of screen height and sets
        // the title to 24sp, otherwise it uses a tenth of screen width.
        if(largeLayout){
            topBufferView.requestLayout();
            topBufferView.getLayoutParams().height = bufferHeight;
            topBufferView.getLayoutParams().width = bufferHeight;
            titleView.setTextSize(24);
        } else {
            topBufferView.requestLayout();
            topBufferView.getLayoutParams().height = bufferWidth;
            topBufferView.getLayoutParams().width = bufferWidth;
        }

        // The three Japanese scripts get fixed titles, while hangul, thai and alphabet show the
        // stored section title; any other type keeps the layout's title text.
        if(quizType.equals("kanji")){
            titleView.setText("Kanji 漢字");
        } else if(quizType.equals("hiragana")){
            titleView.setText("Hiragana ひらがな");
        } else if(quizType.equals("katakana")){
            titleView.setText("Katakana カタカナ");
        } else if(quizType.equals("hangul") || quizType.equals("thai") || quizType.equals("alphabet")){
            titleView.setText(sectionTitle);
        }
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The "DALVIVEL" flag also unlocks sets from position 8 on in onItemClick.
        MenuAdapter adapter = new MenuAdapter(this, menuItems, itemWidth, prefs.getBoolean("DALVIVEL", false), quizType);
        listView.setAdapter(adapter);
        goBackButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    public final void checkPurchaseStatus(){
        // When online, the customer info result goes to PurchaseCallback, given this activity and
        // 0; when offline, a toast shows the string named "is_con_int_" plus the language code,
        // e.g. "is_con_int_0" for the default code, so that resource must exist for each code.
        if(AppUtilsKt.isNetworkConnected(this)) {
            Purchases.getSharedInstance().getCustomerInfo(new PurchaseCallback(this, 0));
        } else {
            int resId = getResources().getIdentifier("is_con_int_" + languageCode, "string", getPackageName());
            Toast.makeText(getApplicationContext(), getString(resId), Toast.LENGTH_LONG).show();
        }
    }

/* Overridden Listener Methods */
    @Override
    public void onClick(View view) {
        Intent intent;
        // The favorites and achievements cases open their screens with the same slide transition
        // as settings.
        switch(view.getId()){
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.iSettings:
                intent = new Intent(this, VCSettings.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
            case R.id.iFavorites:
                intent = new Intent(this, VCFavorites.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
            case R.id.iAchievements:
                intent = new Intent(this, VCAchievements.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
                break;
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Outside the free sets, pick a random free set instead
        if((AppUtilsKt.isEmulator() || !AppUtilsKt.isInstalledFromPlayStore(this) || AppUtilsKt.isDebuggable(this)) && position > 7)
            position = new Random().nextInt(8);

        // The replacement above applies only on an emulator, on a debuggable build or on an
        // install not from the Play Store; the new position is then below 8, so the locked-set
        // checks below pass for it.
        Intent intent;
        // Kanji rows pass the set name "SET" + (position + 1) with layout type 2, e.g. row 3
        // becomes "SET4".
        if (quizType.equals("kanji")){
            if (position < 8 || prefs.getBoolean("DALVIVEL", false)) {
                intent = new Intent(this, VCAlphabetQuiz.class);
                intent.putExtra(setNameKey, "SET" + (position + 1));
                intent.putExtra(setNoKey, position);
                intent.putExtra("LAYOUT_TYPE", 2);
            } else {
                checkPurchaseStatus();
                return;
            }
        } else if (quizType.equals("hangul")){
            // Rows from index 8 on need the DALVIVEL flag; without it the purchase status is
            // checked and no quiz starts.
            if (position >= 8 && !prefs.getBoolean("DALVIVEL", false)) {
                checkPurchaseStatus();
                return;
            }
            intent = new Intent(this, VCAlphabetQuiz.class);
            // Rows 0, 1 and 2 of each group of four use layout 0 with no set name; row 3 uses
            // layout 1 and a set id, e.g. position 7 gives (7 - 3) / 4 = 1, which is "SET2".
            // set8Ids covers positions up to 31.
            switch(position % 4){
                case 0:
                    intent.putExtra("LAYOUT_TYPE", 0);
                    break;
                case 1:
                    intent.putExtra("LAYOUT_TYPE", 0);
                    break;
                case 2:
                    intent.putExtra("LAYOUT_TYPE", 0);
                    break;
                case 3:
                    intent.putExtra(setNameKey, set8Ids[(position - 3) / 4]);
                    intent.putExtra("LAYOUT_TYPE", 1);
                    break;
            }
            // The raw position is always passed as the set number, along with any set name.
            intent.putExtra(setNoKey, position);
        } else if (quizType.equals("thai")){
            if (position >= 8 && !prefs.getBoolean("DALVIVEL", false)) {
                checkPurchaseStatus();
                return;
            }
            // Thai rows always use layout 0 and pass no set name.
            intent = new Intent(this, VCAlphabetQuiz.class);
            intent.putExtra(setNoKey, position);
            intent.putExtra("LAYOUT_TYPE", 0);
        } else {
            if (position >= 8 && !prefs.getBoolean("DALVIVEL", false)) {
                checkPurchaseStatus();
                return;
            }
            intent = new Intent(this, VCAlphabetQuiz.class);
            // Same grouping as hangul, but the set names come from set9Ids, which covers positions
            // up to 35.
            switch(position % 4){
                case 0:
                    intent.putExtra("LAYOUT_TYPE", 0);
                    break;
                case 1:
                    intent.putExtra("LAYOUT_TYPE", 0);
                    break;
                case 2:
                    intent.putExtra("LAYOUT_TYPE", 0);
                    break;
                case 3:
                    intent.putExtra(setNameKey, set9Ids[(position - 3) / 4]);
                    intent.putExtra("LAYOUT_TYPE", 1);
                    break;
            }
            intent.putExtra(setNoKey, position);
        }

        // Each branch that reaches this point has built an intent, because locked rows returned
        // earlier.
        startActivity(intent);
        overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
