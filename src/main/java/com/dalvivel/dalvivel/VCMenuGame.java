/*
 * Shows a grid of quiz sets for the current quiz type and language, each with its stored score,
 * and opens the tapped set in VCDemo. On every resume, loadConfig reads preferences and resource
 * strings, builds the entries list through DataLoader and calls buildItems to turn entries plus
 * saved scores into GameItem rows. setupViews then inflates the layout and hands items to an
 * EasyAdapter or a GameAdapter. The adapter holds the same items list, so selectMode refills that
 * list in place and only needs notifyDataSetChanged. Sets from position 20 on open only when
 * unlocked is set or the language code is "ma"; otherwise a purchase check runs.
 */
package com.dalvivel.dalvivel;

import common.StringUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.revenuecat.purchases.Purchases;

import ui.GameItem;
import ui.EasyAdapter;
import ui.GameAdapter;
import ui.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import data.DataLoader;

import util.AppUtils;

public class VCMenuGame extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public SharedPreferences prefs;

    public RelativeLayout rootLayout;
    public ImageView backButton;
    public ImageView settingsButton;
    public TextView titleView;
    public Button easyModeButton;
    public Button diffModeButton;
    public GameAdapter gameAdapter;
    public GridView gridView;

    /**
     * GameItem rows built by buildItems, one per entry and in the same order, so a grid position
     * indexes both items and entries.
     */
    public ArrayList items;
    /**
     * One HashMap per set with key "s" for the set id and "p" for the picture; the Easy and "ma"
     * paths also fill "u" with a label.
     */
    public ArrayList entries;

    public String languageCode;
    public String language;
    public String quizType;
    public String title;
    /**
     * Preference key under which selectedSet is stored; selectedSet defaults to "pq1" and
     * selectMode changes it to "mge" or "mg".
     */
    public String selectedKeyPref;
    public String selectedSet;

    public int itemWidth;
    public int buttonWidth;
    /**
     * Set in setupViews: 1 or 2 for the ar, hi, pl, ru, tr and uk language codes (1 when Easy), 3
     * for "ma", 0 otherwise; onItemClick uses it to cap which positions can open.
     */
    public int gameType;

    public boolean isTablet;
    public boolean unlocked;
    public boolean darkTheme;
    public boolean showIapPopup;

    /**
     * Number of entries, passed to AppUtils.parseScores in buildItems.
     */
    public int setCount;
    public static final int ZERO = 0;
    /**
     * First visible grid position, saved per set under "MENU_POS_" plus the set id and restored on
     * resume.
     */
    public int savedPosition;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Feature id 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView,
        // which runs later in setupViews.
        requestWindowFeature(1);
    }

    @Override
	public final void onResume() {
		super.onResume();

        // Config and views are rebuilt on every resume, so preference changes made while another
        // activity was in front show up on return.
        loadConfig();
        setupViews();

        // Restoring the scroll position has to follow setupViews, because the grid only has an
        // adapter after it.
        if (savedPosition > 0) {
            gridView.setSelection(savedPosition);
        }

        // The popup flag is cleared after one purchase check, so the check runs once each time the
        // flag is set.
        if (showIapPopup) {
            checkPurchases();
            StringUtils.putBoolean(prefs, "IAP_POPUP_ON", false);
        }

        // With false this does something only on API 34 and up, where it applies the helper's open
        // transition.
        applyTransition(false);
	}

    public final void loadConfig() {
        Resources res = this.getResources();
        languageCode = res.getString(R.string.language_code);
        selectedKeyPref = res.getString(R.string.storing_game_set);

        prefs = this.getSharedPreferences("prefs_string", 0);
        language = prefs.getString(res.getString(R.string.app_language), "en");
        isTablet = prefs.getBoolean(res.getString(R.string.is_tablet), false);
        quizType = prefs.getString(res.getString(R.string.game_quiz_type), "PicQuiz");
        selectedSet = prefs.getString(selectedKeyPref, "pq1");
        showIapPopup = prefs.getBoolean("IAP_POPUP_ON", false);
        unlocked = prefs.getBoolean("DALVIVEL", false);
        darkTheme = prefs.getBoolean(res.getString(R.string.dark_mode), false);
        title = DataLoader.getTitle(this, quizType, language);
        savedPosition = prefs.getInt("MENU_POS_" + selectedSet, 0);

        // quizType is tested before languageCode, so an Easy quiz with code "ma" takes the Easy
        // branch. CourseV1 loads the v1 course sets except under code "th", which loads v4.
        if (quizType.equals("CourseV1")) {
            if (!languageCode.equals("th")) {
                entries = DataLoader.loadSets(this, "a_course_setsv1", language);
            } else {
                entries = DataLoader.loadSets(this, "a_course_setsv4", language);
            }
        } else if (quizType.equals("CourseV4")) {
            entries = DataLoader.loadSets(this, "a_course_setsv4", language);
        } else if (quizType.equals("Easy")) {
            String languageStr = language;
            ArrayList<HashMap<String, String>> gameSets = DataLoader.loadTopics(this, languageStr);
            ArrayList<HashMap<String, String>> entries2 = DataLoader.loadEntries(this, "a_easy_setsv1");
            ArrayList<HashMap<String, String>> easySets = new ArrayList<>();
            for (int index = 0; index < entries2.size(); index++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("s", entries2.get(index).get("s"));
                map.put("p", entries2.get(index).get("p"));
                map.put("f", entries2.get(index).get("f"));
                // The "tn" value is split into a three-character topic key and the rest; for
                // example "abc12" gives key "abc" and suffix "12", and a topic name "Food" yields
                // the label "Food 12". An empty name yields just "12", and with no matching topic
                // "u" stays unset. A "tn" under three characters throws
                // StringIndexOutOfBoundsException.
                String tn = entries2.get(index).get("tn");
                String topicKey = tn.substring(0, 3);
                String suffix = tn.substring(3);
                int index2 = 0;
                while (true) {
                    if (index2 >= gameSets.size()) {
                        break;
                    }
                    if (gameSets.get(index2).get("s").equals(topicKey)) {
                        // The topic map must have a value for the language key; if it does not,
                        // get returns null and length() throws.
                        String topicName = gameSets.get(index2).get(languageStr);
                        if (topicName.length() > 0) {
                            topicName = topicName + " ";
                        }
                        map.put("u", topicName + suffix);
                        break;
                    }
                    index2++;
                }
                easySets.add(map);
            }
            entries = easySets;
        } else if (languageCode.equals("ma")) {
            String languageStr2 = language;
            ArrayList<HashMap<String, String>> gameSets2 = DataLoader.loadTopics(this, languageStr2);
            ArrayList<HashMap<String, String>> entries3 = DataLoader.loadEntries(this, "a_game_setsv1m");
            ArrayList<HashMap<String, String>> pairs = new ArrayList<>();
            for (int index3 = 0; index3 < entries3.size(); index3++) {
                HashMap<String, String> map2 = new HashMap<>();
                // Same labelling as the Easy branch, except the set id "s" itself supplies the
                // topic key and suffix.
                String setKey = entries3.get(index3).get("s");
                map2.put("s", setKey);
                map2.put("p", entries3.get(index3).get("p"));
                String topicKey = setKey.substring(0, 3);
                String suffix = setKey.substring(3);
                int index4 = 0;
                while (true) {
                    if (index4 >= gameSets2.size()) {
                        break;
                    }
                    if (gameSets2.get(index4).get("s").equals(topicKey)) {
                        String topicName = gameSets2.get(index4).get(languageStr2);
                        if (topicName.length() > 0) {
                            topicName = topicName + " ";
                        }
                        map2.put("u", topicName + suffix);
                        break;
                    }
                    index4++;
                }
                pairs.add(map2);
            }
            entries = pairs;
        } else {
            entries = DataLoader.loadSets(this, "a_game_setsv1", language);
        }

        // buildItems reads setCount, entries, selectedSet and prefs, so all of them must be set
        // before this call.
        setCount = entries.size();
        items = new ArrayList();
        buildItems();
    }

    public final void setupViews() {
        // Example for a 1080-pixel-wide screen: cells are 270 wide on a phone or 216 on a tablet,
        // buttonWidth is 108, the mode buttons are 432 wide and the title is 108 high.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int quarter = screenWidth / 4;
        int fifthTab = screenWidth / 5;
        int tenth = screenWidth / 10;
        buttonWidth = tenth;
        itemWidth = quarter;

        if (isTablet) {
            itemWidth = fifthTab;
        }

        // Each resume inflates a fresh view tree, so every view field below is looked up again.
        setContentView(R.layout.qs_mode_game);

        rootLayout = findViewById(R.id.rl_game_mode);
        backButton = findViewById(R.id.iv_back);
        settingsButton = findViewById(R.id.iv_settings);
        titleView = findViewById(R.id.tv_title);
        easyModeButton = findViewById(R.id.btn_e);
        diffModeButton = findViewById(R.id.btn_b);
        gridView = findViewById(R.id.gv_level);

        int bgRes;
        if (darkTheme) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.background));
            getWindow().setStatusBarColor(getResources().getColor(R.color.background));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.background));
            bgRes = R.color.background;
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.bg_white));
            getWindow().setStatusBarColor(getResources().getColor(R.color.bg_white));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_light));
            bgRes = R.color.bg_light;
        }

        gridView.setBackgroundColor(getResources().getColor(bgRes));
        // Layout params are changed right after requestLayout; the new sizes take effect in the
        // layout pass that follows.
        titleView.requestLayout();
        titleView.getLayoutParams().height = buttonWidth;
        easyModeButton.requestLayout();
        easyModeButton.getLayoutParams().width = buttonWidth * 4;
        diffModeButton.requestLayout();
        diffModeButton.getLayoutParams().width = buttonWidth * 4;

        if (isTablet) {
            titleView.setTextSize(24.0f);
        }

        titleView.setText(title);
        int langCode = AppUtils.getLanguageId(language);
        String lc = languageCode;
        if (lc.equals("ar") || lc.equals("hi") || lc.equals("pl") || lc.equals("ru") || lc.equals("tr") || lc.equals("uk")) {
            if (quizType.equals("Easy")) {
                gameType = 1;
            } else {
                gameType = 2;
            }
        } else if (lc.equals("ma")) {
            gameType = 3;
        } else {
            gameType = 0;
        }

        // Code "ma" forces unlocked before the adapters copy the flag, so all cells are built as
        // unlocked.
        if (languageCode.equals("ma")) {
            unlocked = true;
            settingsButton.setVisibility(View.INVISIBLE);
        }

        BaseAdapter adapter;
        if (quizType.equals("Easy")) {
            EasyAdapter easyAdapter = new EasyAdapter();
            easyAdapter.items = items;
            easyAdapter.itemWidth = itemWidth;
            easyAdapter.languageId = langCode;
            easyAdapter.context = this;
            easyAdapter.unlocked = unlocked;
            easyAdapter.isTablet = isTablet;
            easyAdapter.darkTheme = darkTheme;
            adapter = easyAdapter;
        } else {
            // gameAdapter is assigned only here; this is also the only adapter path on which the
            // mode buttons can be shown and wired, so selectMode always finds it set.
            GameAdapter newGameAdapter = new GameAdapter();
            newGameAdapter.items = items;
            newGameAdapter.itemWidth = itemWidth;
            newGameAdapter.languageId = langCode;
            newGameAdapter.context = this;
            newGameAdapter.unlocked = unlocked;
            newGameAdapter.isTablet = isTablet;
            newGameAdapter.gameType = gameType;
            newGameAdapter.quizType = quizType;
            newGameAdapter.darkTheme = darkTheme;
            gameAdapter = newGameAdapter;
            adapter = newGameAdapter;
        }

        gridView.setAdapter(adapter);

        if (languageCode.equals("ma")) {
            settingsButton.setVisibility(View.INVISIBLE);
        }

        gridView.setOnItemClickListener(this);
        backButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);

        // The mode button labels come from strings named "is_easy_" and "is_diff_" plus the
        // language; getIdentifier returns 0 for a missing name, and getString then throws. Only
        // "mge" highlights the easy button; any other set, including the default "pq1", highlights
        // the other one.
        if (quizType.equals("CourseV1") || quizType.equals("Easy") || quizType.equals("WriteQuiz")) {
            easyModeButton.setVisibility(View.GONE);
            diffModeButton.setVisibility(View.GONE);
        } else {
            easyModeButton.setText(getString(getResources().getIdentifier("is_easy_" + language, "string", getPackageName())));
            diffModeButton.setText(getString(getResources().getIdentifier("is_diff_" + language, "string", getPackageName())));
            Button activeMode = selectedSet.equals("mge") ? easyModeButton : diffModeButton;
            activeMode.setBackgroundResource(R.drawable.qs_button_selected);
            easyModeButton.setOnClickListener(this);
            diffModeButton.setOnClickListener(this);
        }
    }

    /**
     * true covers opening another activity and uses overridePendingTransition below API 34. false
     * is used on resume and calls the helper only on API 34 and up. Each call therefore acts on
     * just one side of the version split.
     */
    public final void applyTransition(boolean open) {
        if (open) {
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(R.anim.slide_in_right_vc, R.anim.slide_out_left_vc);
            }
        } else if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.applyOpenTransition(this);
        }
    }

    @Override
    public final void onBackPressed() {
        // The transition is applied after super.onBackPressed has finished the activity, since
        // overridePendingTransition has to follow finish or startActivity.
        super.onBackPressed();

        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.applyCloseTransition(this);
        } else {
            overridePendingTransition(R.anim.slide_in_left_vc, R.anim.slide_out_right_vc);
        }
    }

    @Override
    public void onClick(View view) {
        // btn_b selects mode 2 ("mg") and btn_e selects mode 1 ("mge").
        switch (view.getId()) {
            case R.id.btn_b:
                selectMode(2);
                break;
            case R.id.btn_e:
                selectMode(1);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_settings:
                startActivity(new Intent(this, VCSettings.class));
                applyTransition(true);
                break;
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int clickedPosition, long id) {
        // When any of the checks fails, later sets are swapped for a random one of the first 20
        if ((AppUtils.isDeviceFlagged() || !AppUtils.isInstallVerified(this) || AppUtils.isAppModified(this))
                && clickedPosition > 19) {
            clickedPosition = new Random().nextInt(20);
        }

        // The scroll position is stored before leaving so that onResume can restore it; commit
        // writes synchronously.
        int firstVisible = gridView.getFirstVisiblePosition();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt("MENU_POS_" + selectedSet, firstVisible);
        edit.commit();

        // Examples: position 15 always passes this gate; a locked position 25 starts a purchase
        // check. Once the gate is passed, gameType 1 opens positions up to 200 and gameType 2 up
        // to 123. So an unlocked position 130 with gameType 2 shows "Coming Soon".
        if (unlocked || clickedPosition < 20 || languageCode.equals("ma")) {
            int type = gameType;
            if ((type != 1 || clickedPosition <= 200) && (type != 2 || clickedPosition <= 123)) {
                Intent intent = new Intent(this, VCDemo.class);
                intent.putExtra(getString(R.string.current_set), clickedPosition);
                // items and the grid share positions, so the set id comes from the same index that
                // was clicked.
                intent.putExtra(getString(R.string.set_prefix), ((GameItem) items.get(clickedPosition)).setId);
                startActivity(intent);
                applyTransition(true);
            } else {
                // Duration 1 is Toast.LENGTH_LONG.
                Toast.makeText(getApplicationContext(), "Coming Soon", 1).show();
            }
        } else {
            checkPurchases();
        }
    }

    /**
     * Both buttons are reset before one is highlighted. Entries are not reloaded; only the set key
     * changes, so buildItems re-reads the scores stored for the new set.
     */
    public final void selectMode(int i) {
        easyModeButton.setBackgroundResource(R.drawable.qs_button_bottom);
        diffModeButton.setBackgroundResource(R.drawable.qs_button_bottom);

        if (i == 1) {
            easyModeButton.setBackgroundResource(R.drawable.qs_button_selected);
            selectedSet = "mge";
        } else {
            diffModeButton.setBackgroundResource(R.drawable.qs_button_selected);
            selectedSet = "mg";
        }

        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(selectedKeyPref, selectedSet);
        edit.commit();
        buildItems();
        gameAdapter.notifyDataSetChanged();
    }

    public final void buildItems() {
        // Scores
        String sets = prefs.getString(AppUtils.pendingScoresKey(selectedSet), "0");
        if (sets.equals("0")) {
            sets = prefs.getString("scores_" + selectedSet, "0");
        }

        // Example: parsed values ["80","0","45"] are joined into "80,0,45" below.
        ArrayList finalTimes = AppUtils.parseScores(setCount, sets);
        String saveTimes = "";

        for (int x = 0; x < finalTimes.size(); x++) {
            saveTimes = StringUtils.builder(saveTimes).append((String) finalTimes.get(x)).toString();

            if (x != finalTimes.size() - 1) {
                saveTimes = StringUtils.concat(saveTimes, ",");
            }
        }

        // Writing back the normalized scores and resetting the pending key to "0" merges pending
        // scores only once.
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("scores_" + selectedSet, saveTimes);
        edit.putString(AppUtils.pendingScoresKey(selectedSet), "0");
        edit.commit();

        // Make list
        items.clear();

        ArrayList gameSets = entries;
        String gameQuizType = quizType;
        ArrayList<GameItem> gameItems = new ArrayList<>();
        int timesCount = finalTimes.size();

        for (int q = 0; q < gameSets.size(); q++) {
            GameItem item = new GameItem();

            item.picture = (String) ((HashMap) gameSets.get(q)).get("p");

            // Backgrounds cycle in pairs over eight positions: 0 and 1 take p16, 2 and 3 pp16, 4
            // and 5 b16, 6 and 7 o16. Position 9 gives 1, so it takes p16.
            int i2 = q % 8;
            if (i2 == 0 || i2 == 1) {
                item.background = "a_circle_m_p16_sel";
            } else if (i2 == 2 || i2 == 3) {
                item.background = "a_circle_m_pp16_sel";
            } else if (i2 == 4 || i2 == 5) {
                item.background = "a_circle_m_b16_sel";
            } else if (i2 == 6 || i2 == 7) {
                item.background = "a_circle_m_o16_sel";
            }

            item.setId = (String) ((HashMap) gameSets.get(q)).get("s");
            item.label = (String) ((HashMap) gameSets.get(q)).get("u");

            // SpeedQuiz shows the raw score, while other types append "%", so "75" becomes "75%".
            // Positions beyond the parsed score list show "0" or "0%".
            if (gameQuizType.equals("SpeedQuiz")) {
                if (timesCount <= q) {
                    item.score = "0";
                    item.applyScore("0", gameQuizType);
                } else {
                    item.score = (String) finalTimes.get(q);
                    item.applyScore((String) finalTimes.get(q), gameQuizType);
                }
            } else if (timesCount <= q) {
                item.score = "0%";
                item.applyScore("0", "");
            } else {
                item.score = StringUtils.append(new StringBuilder(), (String) finalTimes.get(q), "%");
                item.applyScore((String) finalTimes.get(q), "");
            }

            gameItems.add(item);
        }

        items.addAll(gameItems);
    }

    public final void checkPurchases() {
        // When offline, a toast shows the "is_con_int_" string for the language. When online,
        // customer info is fetched through the shared Purchases instance and handed to
        // PurchaseCallback with this activity.
        boolean internet = DataLoader.isOnline(this);

        if (internet) {
            Purchases.getSharedInstance().getCustomerInfo(new billing.PurchaseCallback(26, this));
        } else {
            Toast.makeText(getApplicationContext(), getString(getResources().
                    getIdentifier("is_con_int_" + language, "string", getPackageName())), 1).show();
        }
    }
}
