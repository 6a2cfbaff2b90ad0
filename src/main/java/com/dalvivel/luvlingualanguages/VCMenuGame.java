/*
 * Shows a grid menu of the game sets for the content type and quiz stored in shared preferences,
 * with each cell showing its saved score. On every resume, loadSets reads the preferences and
 * builds the set rows, merging language tags into set names for some content. loadItems then turns
 * those rows and the saved score string into MenuItem cells, and setupViews rebuilds the layout
 * and adapter from these fields, so the three must run in that order. Tapping a cell saves the
 * scroll position and then starts VCDemo, shows a toast or runs the subscription check. The easy
 * and hard buttons switch the stored quiz selection and reload the scores in place.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvivel.dalvivel.VCSettings;
import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;

import common.AppUtils;

import i2.EasyMenuAdapter;
import i2.GridMenuAdapter;
import i2.MenuItem;

import helpers.PurchaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import util.StringUtils;

public class VCMenuGame extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {
  /**
   * Set rows use short keys: "s" becomes MenuItem.f and is sent to VCDemo as the set name, "p"
   * becomes b and "u" becomes g. items is the same list object the adapter holds, so loadItems
   * refills it rather than replacing it.
   */
  public ArrayList<HashMap<String,String>> sets; public ArrayList<MenuItem> items;
  public RelativeLayout rootLayout;
  public ImageView backButton, settingsButton;
  public Button easyButton, hardButton;

  public GridView gridView; public GridMenuAdapter gridAdapter;
  public boolean lgeLayout, dalvivelUser, darkMode, showIapPopup; public String appLanguage, languageCode;
  public TextView titleView; public String title; public int columnWidth, buttonSize;
  /**
   * menuMode is chosen in setupViews (0 to 3), and onItemClick uses modes 1 and 2 to cap the
   * playable index. menuPos is the first visible grid index saved for the current quiz selection.
   */
  public SharedPreferences prefs; public String contentType, quizSelection, quizKey; public int menuMode, setCount, menuPos;
  public static final int defaultPosition = 0;
  
  /**
   * Preferences are re-read and the whole view is rebuilt on every resume, so changes made on
   * other screens, such as settings, show when the user returns here.
   */
  @Override public final void onResume(){ super.onResume();
    loadSets();
    setupViews();

    // Only a positive saved index is restored, because index 0 is already the grid's starting
    // position.
    if(menuPos > defaultPosition) gridView.setSelection(menuPos);
    // The check runs only while "IAP_POPUP_ON" is true, and the flag is then passed false so later
    // resumes skip it.
    if(showIapPopup){ checkSubscription(); SoundPoolFactory.putBoolean(prefs, "IAP_POPUP_ON", false); }
  }
  public final void loadSets(){
    appLanguage = getString(R.string.app_language);
    quizKey = getString(R.string.key_qt);
    prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
      languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
      lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
      contentType = prefs.getString(getString(R.string.key_ct), "PicQuiz");
      quizSelection = prefs.getString(quizKey, "pq1");
      showIapPopup = prefs.getBoolean("IAP_POPUP_ON", false);
      dalvivelUser = prefs.getBoolean("DALVIVEL", false);
      darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
      title = AppUtils.Y(this, contentType, languageCode);
      // The key includes the quiz selection, so "mge" and "mg" each keep their own scroll
      // position.
      menuPos = prefs.getInt("MENU_POS_" + quizSelection, defaultPosition);

    // CourseV1 and the final fallback take rows from AppUtils.O with names already set for the
    // language. Easy and the "ma" build rebuild each name from a tag row plus a set number.
    if(contentType.equals("CourseV1"))sets = AppUtils.O(this, "a_course_setsv1", languageCode);
    else if(contentType.equals("Easy")) { //combine set names with language tags
      ArrayList<HashMap<String, String>> setx = AppUtils.Q(this, languageCode);
      ArrayList<HashMap<String, String>> sety = AppUtilsKt.parseXmlItems(this, "a_easy_setsv1");
      ArrayList<HashMap<String, String>> combinedSets = new ArrayList<>();

      //combine setx and sety
      for(int i = 0; i < sety.size(); i++){
        HashMap<String, String> map = new HashMap<>();
        map.put("s", sety.get(i).get("s"));
        map.put("p", sety.get(i).get("p"));
        map.put("f", sety.get(i).get("f"));
        // "tn" must have at least three characters. For example, "abc12" gives the prefix "abc",
        // which is matched against the tag rows' "s", and the number "12", so "u" becomes tag + "
        // " + "12", or just "12" when the tag is empty.
        String currentSet = sety.get(i).get("tn");
        String setName = currentSet.substring(0, 3);
        String setNo = currentSet.substring(3);
        for (HashMap<String, String> hashMap : setx){
          if (hashMap.get("s").equals(setName)){
            String languageTag = hashMap.get(languageCode);
            if(languageTag.length() > 0) languageTag += " ";
            map.put("u", languageTag+setNo);
            break;
          }
        }
        // If no tag row matches, the row is still added, but it has no "u" entry.
        combinedSets.add(map);
      }
      sets = combinedSets;
    }
    else if(appLanguage.equals("ma")){ //combine set names with language tags
      ArrayList<HashMap<String, String>> setx = AppUtils.Q(this, languageCode);
      ArrayList<HashMap<String, String>> sety = AppUtilsKt.parseXmlItems(this, "a_game_setsv1m");
      ArrayList<HashMap<String, String>> combinedSets = new ArrayList<>();

      //combine setx and sety
      for(int i = 0; i < sety.size(); i++){
        HashMap<String, String> map = new HashMap<>();
        map.put("s", sety.get(i).get("s"));
        map.put("p", sety.get(i).get("p"));
        // Unlike the Easy branch, this branch splits "s" itself and copies no "f".
        String currentSet = sety.get(i).get("s");
        String setName = currentSet.substring(0, 3);
        String setNo = currentSet.substring(3);
        for (HashMap<String, String> hashMap : setx){
          if (hashMap.get("s").equals(setName)){
            String languageTag = hashMap.get(languageCode);
            if(languageTag.length() > 0) languageTag += " ";
            map.put("u", languageTag+setNo);
            break;
          }
        }
        combinedSets.add(map);
      }
      sets = combinedSets;
    }
    else sets = AppUtils.O(this, "a_game_setsv1", languageCode);

    // setCount tells parseScoreList how many score entries to produce.
    setCount = sets.size();
    items = new ArrayList<>(); loadItems();
  }
  /**
   * Reads the stored scores, writes them back in normalized form, and rebuilds items from sets. It
   * relies on prefs, sets and setCount already being set by loadSets.
   */
  public final void loadItems(){
    //get score
    String scoreMCQ = prefs.getString(AppUtilsKt.getQuizKey(quizSelection), "0");
    // A value under the getQuizKey key takes precedence; only when that value is "0" does the
    // "scores_" key supply the scores.
    if(scoreMCQ.equals("0")) scoreMCQ = prefs.getString("scores_" + quizSelection, "0");

    ArrayList<String> arrScores = AppUtilsKt.parseScoreList(setCount, scoreMCQ);
    String scoreMQ = "";
    // Rejoins the parsed list with commas and no trailing comma, so ["40","75"] becomes "40,75".
    for (int x = 0; x < arrScores.size(); x++) {
      scoreMQ = StringUtils.builder(scoreMQ).append(arrScores.get(x)).toString();
      if(x != arrScores.size() - 1) scoreMQ = SoundPoolFactory.concat(scoreMQ,",");
    }
    // The normalized string is saved under "scores_" and the other key is reset to "0", so the
    // next load reads "scores_" unless a new value arrives under the other key. commit writes
    // synchronously.
    SharedPreferences.Editor editScoreMQ = prefs.edit(); editScoreMQ.putString("scores_" + quizSelection, scoreMQ);
    editScoreMQ.putString(AppUtilsKt.getQuizKey(quizSelection), "0");
    editScoreMQ.commit();

    //setup for MenuItems
    items.clear(); ArrayList<HashMap<String,String>> listSet = sets; String courseName = contentType;
    ArrayList<MenuItem> tmpScores = new ArrayList<>(); int scoreCount = arrScores.size();
    for(int j = 0; j < listSet.size(); j++) {
      MenuItem scoring = new MenuItem(); scoring.b = listSet.get(j).get("p");
      // Colours repeat every eight cells in pairs: indexes 0–1 get p16, 2–3 pp16, 4–5 b16 and 6–7
      // o16, so index 9 (9 % 8 = 1) gets p16.
      int circleColor = j % 8;
      if(circleColor == 0 || circleColor == 1) scoring.a = "a_circle_m_p16_sel";
      else if(circleColor == 2 || circleColor == 3) scoring.a = "a_circle_m_pp16_sel";
      else if(circleColor == 4 || circleColor == 5) scoring.a = "a_circle_m_b16_sel";
      else if(circleColor == 6 || circleColor == 7) scoring.a = "a_circle_m_o16_sel";

      scoring.f =(listSet.get(j).get("s")); scoring.g = (listSet.get(j).get("u"));
      // SpeedQuiz shows the raw score and passes its content type to a(). Other types show the
      // score with "%" and pass an empty type. For example, "75" shows as "75%", and cells beyond
      // the stored scores show "0%".
      if(courseName.equals("SpeedQuiz")){
        if(scoreCount <= j){ scoring.e = "0"; scoring.a("0", courseName); }
        else { scoring.e = arrScores.get(j); scoring.a(arrScores.get(j), courseName); }
      }
      else {
        String score = "0", unit = "%";
        if(scoreCount <= j) scoring.e = score + unit;
        else{ scoring.e = arrScores.get(j) + unit; score = arrScores.get(j); }
        scoring.a(score, "");
      }
      tmpScores.add(scoring);
    }
    items.addAll(tmpScores);
  }
  public final void setupViews(){
    final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Sizes scale with screen width. At 1080 px, columns are 270 px, or 216 px in the large
    // layout, the toolbar height is 108 px, and each difficulty button is 432 px wide.
    int deviceWidth = displayMetrics.widthPixels, gridWidth = deviceWidth / 4, columnWidthLge = deviceWidth / 5;
    buttonSize = deviceWidth / 10; columnWidth = gridWidth; if(lgeLayout) columnWidth = columnWidthLge;

    setContentView(R.layout.grid_course); //main UI
      rootLayout = findViewById(R.id.rLayout);
      backButton = findViewById(R.id.iGoBack);
      settingsButton = findViewById(R.id.iSettings);
      titleView = findViewById(R.id.tTitle);
      easyButton = findViewById(R.id.bEasy);
      hardButton = findViewById(R.id.bHard);
      gridView = findViewById(R.id.gridView);

    if(darkMode){ getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
      getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
      rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75)); }
    else{ getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
      getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
      rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6)); }

    gridView.setBackgroundColor(getResources().getColor(darkMode ? R.color.grey_75 : R.color.grey_6)); //background color
    titleView.requestLayout(); titleView.getLayoutParams().height = buttonSize;
      //set mge and mg widths
    easyButton.requestLayout(); easyButton.getLayoutParams().width = buttonSize * 4;
    hardButton.requestLayout(); hardButton.getLayoutParams().width = buttonSize * 4;

    if(lgeLayout) titleView.setTextSize(24); //adjust settings
    titleView.setText(title); int languageCharacter = AppUtilsKt.getLanguageScriptType(languageCode);

    // Mode 0 covers every app language outside ar, hi, pl, ru, tr and uk. Within those languages,
    // Easy gets 1 and everything else gets 2. The "ma" build then overrides this to 3 and is
    // treated as subscribed.
    if(!appLanguage.equals("ar") && !appLanguage.equals("hi") && !appLanguage.equals("pl") && !appLanguage.equals("ru") && !appLanguage.equals("tr") && !appLanguage.equals("uk")) menuMode = 0;
    else if(contentType.equals("Easy")) menuMode = 1;
    else menuMode = 2;
    if(appLanguage.equals("ma")) { menuMode = 3; dalvivelUser = true; settingsButton.setVisibility(View.INVISIBLE); }

    // Easy uses EasyMenuAdapter and leaves gridAdapter unset. This matters because
    // selectDifficulty refreshes through gridAdapter, and the difficulty buttons are hidden for
    // Easy below.
    BaseAdapter adapter; if(contentType.equals("Easy")){ adapter = new EasyMenuAdapter(this, items, columnWidth, languageCharacter, dalvivelUser, lgeLayout, darkMode); }
    else{ gridAdapter = new GridMenuAdapter(columnWidth, languageCharacter, menuMode, this, contentType, items, dalvivelUser, lgeLayout, darkMode); adapter = gridAdapter; }

    gridView.setAdapter(adapter); if(appLanguage.equals("ma")) settingsButton.setVisibility(View.INVISIBLE); //gridview
    gridView.setOnItemClickListener(this); backButton.setOnClickListener(this); settingsButton.setOnClickListener(this); //listeners

    if(contentType.equals("CourseV1") || contentType.equals("Easy") || contentType.equals("WriteQuiz")){ easyButton.setVisibility(View.GONE); hardButton.setVisibility(View.GONE); } //writequiz dont show mge, mg
    else{ easyButton.setText(getString(getResources().getIdentifier("is_easy_" + languageCode, "string", getPackageName())));
      hardButton.setText(getString(getResources().getIdentifier("is_diff_" + languageCode, "string", getPackageName())));
      // "mge" highlights the easy button; any other selection highlights the hard button.
      if(quizSelection.equals("mge")) easyButton.setBackgroundResource(R.drawable.a_square_o);
      else hardButton.setBackgroundResource(R.drawable.a_square_o);
      easyButton.setOnClickListener(this); hardButton.setOnClickListener(this); } //set mge, mg
  }
  public final void checkSubscription(){
    // When online, the subscription status is fetched through Purchases with PurchaseCallback.
    // When offline, a toast shows the "is_con_int_" string for the language.
    if(AppUtilsKt.isNetworkConnected(this)){ Purchases.getSharedInstance().getCustomerInfo(new PurchaseCallback(this, 4)); }
    else {
      int checkId = getResources().getIdentifier("is_con_int_" + languageCode, "string", getPackageName());
      Toast.makeText(getApplicationContext(),getString(checkId),Toast.LENGTH_LONG).show();
    }
  }
  @Override public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    // On an emulator, on a build not installed from the Play Store, or on a debuggable build, an
    // index above 19 is replaced by a random index from 0 to 19. For example, a tap on 35 opens
    // one of the first twenty sets.
    if(AppUtilsKt.isEmulator() || !AppUtilsKt.isInstalledFromPlayStore(this) || AppUtilsKt.isDebuggable(this)) { if (position > 19) position = new Random().nextInt(20); }
    // The first visible index is saved rather than the tapped one, so onResume restores the same
    // scroll view.
    int firstVisiblePosition = gridView.getFirstVisiblePosition();
    SharedPreferences.Editor editTemp = prefs.edit(); editTemp.putInt("MENU_POS_" + quizSelection, firstVisiblePosition); editTemp.commit(); //save menu position

    // Without a subscription, index 20 and above goes to the purchase check instead of the game,
    // except in the "ma" build, where dalvivelUser is also forced true. After that, menu modes 1
    // and 2 only let sets up to index 200 and 123 start; higher indexes show a toast.
    if(!dalvivelUser && position >= 20 && !appLanguage.equals("ma")) { checkSubscription(); } //if player didnt subscribe
    else if((menuMode == 1 && position > 200) || (menuMode == 2 && position > 123)){ Toast.makeText(getApplicationContext(), "Coming Soon", Toast.LENGTH_LONG).show(); }
    else{ Intent demoAct = new Intent(this, VCDemo.class); demoAct.putExtra(getString(R.string.set_no), position); //start game
      // VCDemo receives the index and the cell's f value, which comes from the set row's "s".
      demoAct.putExtra(getString(R.string.setname), items.get(position).f); startActivity(demoAct); overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left); } //slide animation
  }
  @Override public void onClick(View v){
    switch(v.getId()){
      case R.id.bEasy: selectDifficulty(1); break; //select mge
      case R.id.bHard: selectDifficulty(2); break; //select mg
      case R.id.iGoBack: onBackPressed(); break; //go back
      // The settings case is last, so it needs no break.
      case R.id.iSettings: startActivity(new Intent(this, VCSettings.class)); overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
  }
  /**
   * Choice 1 selects "mge" and any other value selects "mg". The choice is stored under quizKey so
   * the next loadSets reads it, and then loadItems reloads the scores saved for that quiz.
   * gridAdapter must exist, so this works only outside Easy.
   */
  public final void selectDifficulty(int difficulty){ //mge and mg buttons
    easyButton.setBackgroundResource(R.drawable.a_square_bx); hardButton.setBackgroundResource(R.drawable.a_square_bx); //unselect difficulty buttons
    if(difficulty == 1){ easyButton.setBackgroundResource(R.drawable.a_square_o); quizSelection ="mge"; }
    else { hardButton.setBackgroundResource(R.drawable.a_square_o); quizSelection ="mg"; } //mge : mg
    SharedPreferences.Editor editor = prefs.edit(); editor.putString(quizKey, quizSelection); editor.commit(); //save preference
    loadItems(); gridAdapter.notifyDataSetChanged(); //refresh item percentages
  }
  @Override public final void onBackPressed(){ super.onBackPressed(); overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right); } //override defined BACK button
  /**
   * Only the title bar is removed here; the content view is set later in setupViews on each
   * resume.
   */
  @Override public final void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); requestWindowFeature(Window.FEATURE_NO_TITLE); }
}
