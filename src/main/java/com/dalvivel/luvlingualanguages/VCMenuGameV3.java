/*
 * Shows a RecyclerView menu of sets for the content type stored in shared preferences, with header
 * rows and a saved score on each set. onResume does all the work each time. It loads the
 * preferences, chooses the set resource and score key from the content type, merges and saves the
 * score string, and builds one MenuItem per set row. It then calls setupViews to build the grid
 * and adapter, and finally scrolls back to the saved row. A tapped set row starts VCDemo with that
 * set's details or shows the purchase offer.
 */
package com.dalvivel.luvlingualanguages;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvivel.dalvivel.VCSettings;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;

import common.AppUtils;

import helpers.OfferDialog;

import i2.GridSpanLookup;
import i2.ItemClickListener;
import i2.MenuItem;
import i2.RecyclerMenuAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import helpers.AppHelpers;


public class VCMenuGameV3 extends Activity implements ItemClickListener, View.OnClickListener {
  public GridLayoutManager layoutManager;
  public RelativeLayout rootLayout;
  public ImageView backButton, settingsButton;

  public RecyclerView recyclerView;
  public boolean lgeLayout, dalvivelUser, darkMode; public String appLanguage, languageCode;
  public TextView titleView; public String title; public int columnWidth, buttonSize;
  public SharedPreferences prefs; public String contentType, quizKey; public int menuPos;
  public static final int defaultPosition = 0;

  @Override public final void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); requestWindowFeature(Window.FEATURE_NO_TITLE); }
  @Override public final void onResume(){ super.onResume();
    loadPreferences(); //preferences

    // WordPuzzle and CourseV3 have their own set resources. Every other type uses the game sets,
    // with a separate resource for the "ma" build.
    if(contentType.equals("CourseV3"))sets = AppUtils.O(this, "a_course_setsv3", languageCode);
    else if(contentType.equals("WordPuzzle"))sets = AppUtils.O(this, "a_game_setsv3x", languageCode);
    else sets = AppUtils.O(this, appLanguage.equals("ma") ? "a_game_setsv3b" : "a_game_setsv3", languageCode);

    items = new ArrayList<>();
    String key; //correct score key
    // Each content type keeps a separate score string. For example, SkyWords uses "SCORES_SW_V3",
    // and any type not listed, CourseV3 included, uses "SCORES_COURSE_V3".
    if(contentType.equals("ChooseImage")) key = "SCORES_CI_V3";
    else if(contentType.equals("SkyWords")) key = "SCORES_SW_V3";
    else if(contentType.equals("TargetGame")) key = "SCORES_TG_V3";
    else if(contentType.equals("SpeedQuiz")) key = "SCORES_SQ_V3";
    else if(contentType.equals("WordPuzzle")) key = "SCORES_WP";
    else key = "SCORES_COURSE_V3";

    String userScores = prefs.getString(key, "0"); //get user score string
      // The score string is merged against the current sets and saved back before it is parsed, so
      // the saved copy matches what this screen shows.
      userScores = AppUtils.mergeScores(userScores, sets);

      SharedPreferences.Editor editScore = prefs.edit(); //save scores
      editScore.putString(key, userScores);
      editScore.commit();

    // Each comma-separated entry is split on ":", and its second part is the shown score; for
    // example, an entry "x:80" shows as "80%".
    String[] arrScores = userScores.split(",");
    ArrayList<MenuItem> tmpScores = new ArrayList<>(); int scoreCount = arrScores.length; //menuitem temp list
    String unit; if(contentType.equals("SpeedQuiz")||contentType.equals("WordPuzzle")) unit = "";
    else unit = "%";
    for (int x = 0; x < sets.size(); x++) { MenuItem scoring = new MenuItem();
      // "l" and "t" must be numeric, or parseInt throws. "t" is the word type, and the value 9
      // marks a header row.
      scoring.c = Integer.parseInt(sets.get(x).get("l"));
      scoring.h = Integer.parseInt(sets.get(x).get("t"));
      scoring.f = sets.get(x).get("s");
      String check = sets.get(x).get("f");

      int setId = Integer.parseInt(sets.get(x).get("t")); //set menuitem.a and menuitem.b
      if(setId == 9){
        // A header row shows its "u" name between "~" marks, moves "p" into a, and sets b to
        // "a_temp" instead of using a colour circle.
        String header = "~"; scoring.g = header + (sets.get(x).get("u")) + header;
        scoring.a = (sets.get(x).get("p"));
        scoring.b = "a_temp";
      }
      else{
        scoring.b = (sets.get(x).get("p"));
        scoring.g = (sets.get(x).get("u"));
        if(contentType.equals("CourseV3")){
          // CourseV3 colours repeat every 21 rows: 1, 2, 8 and 9 get p16; 3, 4, 17 and 18 get
          // pp16; 10, 11, 15 and 16 get b16; and 0, 5–7, 12–14, 19 and 20 get o16.
          int setColor = x % 21; //goal circle color
          if(setColor == 1||setColor == 2||setColor == 8||setColor == 9) scoring.a = "a_circle_m_p16_sel";
          else if(setColor == 3||setColor == 4||setColor == 17||setColor == 18) scoring.a = "a_circle_m_pp16_sel";
          else if(setColor == 10||setColor == 11||setColor == 15||setColor == 16) scoring.a = "a_circle_m_b16_sel";
          else scoring.a = "a_circle_m_o16_sel";
        }
        else {
          // Other types repeat every 18 rows: 1, 2, 7 and 8 get p16; 3, 4, 15 and 16 get pp16; 9,
          // 10, 13 and 14 get b16; and 0, 5, 6, 11, 12 and 17 get o16.
          int setColor = x % 18; //goal circle color
          if(setColor == 1||setColor == 2||setColor == 7||setColor == 8) scoring.a = "a_circle_m_p16_sel";
          else if(setColor == 3||setColor == 4||setColor == 15||setColor == 16) scoring.a = "a_circle_m_pp16_sel";
          else if(setColor == 9||setColor == 10||setColor == 13||setColor == 14) scoring.a = "a_circle_m_b16_sel";
          else scoring.a = "a_circle_m_o16_sel";
        }
      }

      // Rows beyond the stored scores show "0" plus the unit.
      if(scoreCount <= x){ scoring.e = "0" + unit; scoring.a("0", ""); }
      else{
        String[] subScore = arrScores[x].split(":");
        if(contentType.equals("WordPuzzle")) {
          // WordPuzzle stores seconds, shown as minutes:seconds, so 125 becomes "2:05". A zero
          // time shows "~", while a() still receives the raw seconds.
          int seconds = Integer.parseInt(subScore[1]);
          String sTimer = seconds/60 + ":" + String.format("%02d", seconds%60);
          if(sTimer.equals("0:00")) sTimer = "~";
          scoring.e = sTimer;
          scoring.a(subScore[1], contentType);
        }
        else {
          scoring.e = subScore[1] + unit;
          scoring.a(subScore[1], contentType);
        }
      }
      tmpScores.add(scoring);
    }
    items.addAll(tmpScores);
    setupViews();

    if(menuPos > defaultPosition) {
      // This runs only when a position was saved, and it relies on the layoutManager created in
      // setupViews, so it must follow that call.
      layoutManager.scrollToPositionWithOffset(menuPos, 0);
    }
  }

  public ArrayList<HashMap<String,String>> sets; public ArrayList<MenuItem> items;
  /**
   * The defaults "Course" and "course" apply when nothing is stored, and the saved menu row is
   * keyed by quizKey.
   */
  public final void loadPreferences(){
    appLanguage = getString(R.string.app_language);
    prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
    lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);

    contentType = prefs.getString(getString(R.string.key_ct), "Course");
    quizKey = prefs.getString(getString(R.string.key_qt), "course");
    dalvivelUser = prefs.getBoolean("DALVIVEL", false);
    darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
    title = AppUtils.Y(this, contentType, languageCode);
    menuPos = prefs.getInt("MENU_POS_" + quizKey, defaultPosition);
  }

  public final void setupViews() {
    final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // At 1080 px wide, columns are 270 px, or 216 px in the large layout, and toolbar items are
    // 108 px.
    int deviceWidth = displayMetrics.widthPixels, gridWidth = deviceWidth / 4, columnWidthLge = deviceWidth / 5;
    buttonSize = deviceWidth / 10; //size of toolbar items
    columnWidth = gridWidth; if (lgeLayout) columnWidth = columnWidthLge;

    setContentView(R.layout.vc_setsmenu_v3); //show menu UI
    rootLayout = findViewById(R.id.relLayout);
    backButton = findViewById(R.id.iGoBack);
    settingsButton = findViewById(R.id.iSettings);
    titleView = findViewById(R.id.tTitle);
    recyclerView = findViewById(R.id.recyclerView);

    if (darkMode) {
      getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
      getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
      rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
    } else {
      getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
      getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
      rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
    }

    recyclerView.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6)); //background color
    backButton.setOnClickListener(this); settingsButton.setOnClickListener(this);

    titleView.requestLayout(); titleView.getLayoutParams().height = buttonSize; //set Textview toolbar height
    if (lgeLayout) titleView.setTextSize(24); //set toolbar title size
    titleView.setText(title); int languageCharacter = AppUtilsKt.getLanguageScriptType(languageCode);

    layoutManager = new GridLayoutManager();  //span lookup for recyclerview
    // Column spans per row come from GridSpanLookup.
    layoutManager.setSpanSizeLookup(new GridSpanLookup(this));

    // The "ma" build is always treated as subscribed; other builds pass the stored "DALVIVEL"
    // flag directly.
    if (appLanguage.equals("ma")) dalvivelUser = true; //set dalvivelUser
    recyclerView.setLayoutManager(layoutManager); RecyclerMenuAdapter adapter;
    if (appLanguage.equals("ma")) {
      settingsButton.setVisibility(View.INVISIBLE);
      adapter = new RecyclerMenuAdapter(columnWidth, languageCharacter, AppHelpers.B(appLanguage, contentType), this, items, dalvivelUser, lgeLayout, darkMode);
    } else adapter = new RecyclerMenuAdapter(columnWidth, languageCharacter, AppHelpers.B(appLanguage, contentType), this, items, prefs.getBoolean("DALVIVEL", false), lgeLayout, darkMode);

    adapter.d = this;
    recyclerView.setAdapter(adapter);
  }

  /**
   * Going back uses the reverse of the slide that opened this screen.
   */
  @Override public final void onBackPressed(){ super.onBackPressed(); overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right); } //override defined BACK button
  @Override public void onClick(View v){
    switch(v.getId()){
      case R.id.iGoBack: onBackPressed(); break; //go back
      case R.id.iSettings: startActivity(new Intent(this, VCSettings.class)); overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
  }

  /**
   * A set opens the set screen with what it passes on to the game: the set, its row, its level and
   * word type, and the count of answers a round of that game asks. A header row opens nothing;
   * without full access the sets from the 21st row on show the purchase offer, as their locks say.
   * The row is kept as the position onResume scrolls back to.
   */
  @Override public void onItemClick(View view, int position){
    MenuItem item = items.get(position);
    if(item.h == 9) return;
    if(!dalvivelUser && position >= 20) { new OfferDialog(this, languageCode); return; }
    // The saved value is the tapped row itself, which onResume scrolls to the top with zero
    // offset.
    SharedPreferences.Editor editTemp = prefs.edit(); editTemp.putInt("MENU_POS_" + quizKey, position); editTemp.commit(); //save menu position
    Intent demoAct = new Intent(this, VCDemo.class); demoAct.putExtra(getString(R.string.set_no), position);
    demoAct.putExtra(getString(R.string.setname), item.f); demoAct.putExtra(getString(R.string.levelno), item.c);
    demoAct.putExtra(getString(R.string.wordtype), item.h);
    demoAct.putExtra(getString(R.string.grand_total), AppUtils.questionTotal(item.h, 0, contentType));
    startActivity(demoAct); overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
  }
}
