/*
 * Presents one unit's phrases, loaded through DataLoader from a phrase book chosen by the active
 * language, either as an expandable list or as one card at a time with reveal, sound, favorite and
 * arrow buttons. onCreate reads preferences and the intent, then fills phrases and phraseIds. In
 * PhraseBook mode it also builds the three maps handed to PhraseAdapter; the card views are looked
 * up only in FlashCards mode, so the card methods must not run in the other mode. onResume builds
 * a SoundPool holding one sound id per phrase, and onPause releases it. Favorites are written and
 * read by position in phrases, and onBackPressed turns progress into a percentage stored for the
 * unit under scoreKey before leaving.
 */
package com.dalvivel.dalvivel;

import data.PhraseDatabase;

import tasks.DelayedAction;

import util.StringUtils;

import X.O_2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import d.g_2;

import core.LangDatabaseHelper;
import core.FavoriteRecord;
import core.GroupClickListener;
import core.GroupExpandListener;
import core.GroupCollapseListener;
import core.ChildClickListener;
import core.SoundLoadListener;
import core.PhraseAdapter;
import core.VolumeSeekListener;
import core.EdgeToEdgeHelper;

import java.util.ArrayList;
import java.util.HashMap;

import loader.DataLoader;

import common.AppUtils;

/**
 * Shows a unit's phrases either as a PhraseBook list or as FlashCards, and saves the
 * progress percentage under SCORES_{setCode} when leaving (see onBackPressed).
 */
public class VCPhrasesView extends Activity implements View.OnClickListener {

    /**
     * Created only in PhraseBook mode; the language button's notifyDataSetChanged call relies on
     * that mode check.
     */
    public PhraseAdapter adapter;
    public ExpandableListView listView;
    public AudioManager audioManager = null;
    public SeekBar volumeBar = null;
    public RelativeLayout rootLayout;
    public SharedPreferences prefs;
    public g_2 dialog;

    /**
     * One map per phrase in unit order. The code reads keys "i" (id matched against favorites),
     * "u", "r", "d", "a" (raw sound resource name), "b" and textKey; every parallel list and array
     * here is indexed by the same position.
     */
    public ArrayList<HashMap<String, String>> phrases;
    /**
     * Starts as a copy of defaultMarks, so every entry is "0"; onBackPressed sums these entries
     * parsed as ints in PhraseBook mode.
     */
    public ArrayList<String> scores;
    public ArrayList<String> phraseKeys;
    public ArrayList<String> phraseIds;
    public ArrayList<FavoriteRecord> favorites;
    /**
     * Rebuilt by refreshFavoriteState in PhraseBook mode: "1" where the phrase id matches a
     * favorite with a non-null secType, otherwise "0".
     */
    public ArrayList<String> progressMarks;
    /**
     * One "0" per phrase, copied to start scores and progressMarks so neither shares this list.
     */
    public ArrayList<String> defaultMarks;

    // Phrase keys -> phrase/translation view lists, all used for the expandable list
    public HashMap<String, ArrayList<String>> groupData;
    public HashMap<String, ArrayList<String>> childData;
    public HashMap<String, ArrayList<String>> secondaryData;

    public String language, textKey, bookName;
    public String scoreKey, setCode, unitId, viewMode;
    public String uiLanguage;

    public boolean hasTranslation;
    public boolean showFavoriteMark;
    public boolean showTranslation;
    public boolean darkTheme;
    /**
     * Set once the language toast dialog is shown, which blocks a second dialog while it stays
     * true.
     */
    public boolean dialogShown;
    public boolean soundEnabled;

    public int phraseCount, checkCount;
    public int buttonSize;
    public int currentIndex;
    /**
     * furthestIndex is the zero-based index of the furthest card reached. onBackPressed uses it
     * plus one as the FlashCards score, so reaching card 5 of 10 (index 4) saves 50.
     */
    public int furthestIndex, pendingCount;

    /**
     * revealed makes updatePhraseText show the "u" field instead of the text; each move to another
     * card clears it.
     */
    public boolean revealed, isFavorite;

    public ImageView soundButton, favoriteButton, revealButton;
    public ImageView previousButton, nextButton, languageButton, backButton;
    public TextView phraseText;

    public SoundPool soundPool;
    /**
     * Parallel to phrases; an entry stays 0 when onResume found no raw resource for that phrase,
     * and both playback paths treat 0 as a missing sound.
     */
    public int[] soundIds;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                // Stops at the last card. furthestIndex only trails currentIndex by at most one,
                // so one increment keeps it equal to the furthest index reached: going 0,1,2, back
                // to 1, then to 2 leaves it at 2.
                if (currentIndex < phraseCount - 1) {
                    currentIndex++;
                    revealed = false;
                    updatePhraseText();
                    refreshFavoriteState();
                    if (furthestIndex < currentIndex) {
                        furthestIndex++;
                    }
                }
                updateNavButtons();
                break;
            case R.id.previousButton:
                if (currentIndex > 0) {
                    currentIndex--;
                    revealed = false;
                    updatePhraseText();
                    refreshFavoriteState();
                }
                updateNavButtons();
                break;
            case R.id.backButton:
                onBackPressed();
                break;
            case R.id.languageButton:
                showTranslation = !showTranslation;
                // Re-fetched before saving; the new value persists across launches because
                // onCreate reads the same key.
                prefs = getSharedPreferences("prefs_string", 0);
                StringUtils.setPrefBoolean(prefs, getString(R.string.SPref_ShowTranslation), showTranslation);
                languageButton.setBackgroundResource(getResources().getIdentifier(AppUtils.languageButtonDrawable(this.showTranslation), "drawable", getPackageName()));
                // Message is the "is_rom_" string for the UI language, then ": ", then the string
                // named by AppUtils.toggleStateStringName for the new state.
                String message = StringUtils.toBuilder(StringUtils.concat(getString(getResources().getIdentifier("is_rom_" + uiLanguage, "string", getPackageName())), ": "))
                        .append(getString(getResources().getIdentifier(AppUtils.toggleStateStringName(uiLanguage, showTranslation), "string", getPackageName())))
                        .toString();
                if (!dialogShown) {
                    dialogShown = true;
                    LayoutInflater inflater = getLayoutInflater();
                    View toastView = inflater.inflate(R.layout.activity_linking_toast, null);
                    ((TextView) toastView.findViewById(R.id.toasetext)).setText(message);
                    dialog = new O_2(this).d();
                    dialog.setCancelable(false);
                    dialog.l(toastView);
                    // Transparent window background so only the inflated toast layout is visible.
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    View decorView = StringUtils.showAndGetDecorView(dialog);
                    // A DelayedAction runs on the dialog's decor view 1000 ms after showing.
                    decorView.postDelayed(new DelayedAction(17, this), 1000L);
                }
                // A revealed card shows the "u" field, which the toggle does not change, so it is
                // redrawn only while hidden; the list mode asks the adapter to redraw every row
                // instead.
                if (viewMode.equals("FlashCards")) {
                    if (!revealed) {
                        updatePhraseText();
                        break;
                    }
                } else {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.soundButton:
                if (soundEnabled && soundPool != null) {
                    // Indexed by currentIndex, which the arrow buttons keep within
                    // 0..phraseCount-1.
                    int soundId = soundIds[this.currentIndex];
                    if (soundId != 0) {
                        soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.vc_SoundError), Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.favoriteButton:
                // The database change and the icon are updated together so isFavorite matches the
                // stored state until the next refreshFavoriteState.
                if (isFavorite) {
                    removeFavorite(currentIndex);
                    isFavorite = false;
                    favoriteButton.setBackgroundResource(R.drawable.ib_favorites_off);
                } else {
                    addFavorite(currentIndex);
                    isFavorite = true;
                    favoriteButton.setBackgroundResource(R.drawable.ib_favorites_on);
                }
                break;
            case R.id.revealButton:
                if (revealed) {
                    revealed = false;
                    updatePhraseText();
                } else {
                    revealed = true;
                    updatePhraseText();
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        language = getString(R.string.ActiveLanguage);
        textKey = getString(R.string.TextInLanguage);
        hasTranslation = AppUtils.isTrue(getString(R.string.HasTranslation_key));
        prefs = getSharedPreferences("prefs_string", 0);
        uiLanguage = prefs.getString(getString(R.string.PREF_UILANGUAGE), "en");
        showFavoriteMark = prefs.getBoolean(getString(R.string.SHOW_FAVORITEMARK_key), false);
        darkTheme = prefs.getBoolean(getString(R.string.DARKTHEME_key), false);
        showTranslation = prefs.getBoolean(getString(R.string.SPref_ShowTranslation), false);
        // Compared with 6 further down when deciding whether button listeners are attached.
        checkCount = prefs.getInt("CHECK_COUNT_M", 0);
        viewMode = prefs.getString(getString(R.string.SPref_ViewMode), "PhraseBook");
        setCode = prefs.getString(getString(R.string.SPref_SetCode), "PB");
        // With the default set code "PB" the key is "SCORES_PB".
        scoreKey = "SCORES_" + setCode;
        // Unit to show, passed by the launching intent
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            unitId = extras.getString(getString(R.string.LLExtra_UnitID));
            // The unit position is read but not stored.
            extras.getInt(getString(R.string.LLExtra_UnitPos));
        } else {
            unitId = "gre1";
        }
        // Picks the phrase book resource by language; for example "pl" gives z_phrasebook_v1a, and
        // an unlisted code such as "fr" gives z_phrasebook.
        if (language.equals("ma")) {
            bookName = "z_phrasebook3b";
        } else if (language.equals("pl") || language.equals("ru") || language.equals("tr") || language.equals("uk")) {
            bookName = "z_phrasebook_v1a";
        } else if (language.equals("cs") || language.equals("pt") || language.equals("sv")) {
            bookName = "z_phrasebook_v3a";
        } else {
            bookName = "z_phrasebook";
        }
        ArrayList<HashMap<String, String>> rawPhrases = DataLoader.loadPhrases(this, bookName, unitId);
        phrases = new ArrayList<>();
        // Replaces the empty list created on the previous line with the localized copy of the raw
        // phrases.
        phrases = DataLoader.localizePhrases(this, rawPhrases, uiLanguage, language);
        phraseIds = new ArrayList<>();
        defaultMarks = new ArrayList<>();
        for (int i = 0; i < phrases.size(); i++) {
            phraseIds.add(phrases.get(i).get("i"));
            defaultMarks.add("0");
        }
        // Equals phrases.size(), since one id is added per phrase.
        phraseCount = phraseIds.size();
        scores = new ArrayList<>(defaultMarks);
        if (viewMode.equals("PhraseBook")) {
            phraseKeys = new ArrayList<>();
            for (int i = 0; i < phraseCount; i++) {
                phraseKeys.add(phrases.get(i).get("u"));
            }
            groupData = new HashMap<>();
            childData = new HashMap<>();
            secondaryData = new HashMap<>();
            // Without a translation all three maps share the phrase text; otherwise the
            // child holds the "r" field, and for ja the secondary map holds the "d" field
            if (!hasTranslation) {
                for (int i = 0; i < phraseCount; i++) {
                    ArrayList<String> group = new ArrayList<>();
                    group.add(phrases.get(i).get(textKey));
                    groupData.put(phraseKeys.get(i), group);
                    childData.put(phraseKeys.get(i), group);
                    secondaryData.put(phraseKeys.get(i), group);
                }
            } else if (language.equals("ja")) {
                for (int i = 0; i < phraseCount; i++) {
                    ArrayList<String> group = new ArrayList<>();
                    group.add(phrases.get(i).get(textKey));
                    ArrayList<String> child = new ArrayList<>();
                    child.add(phrases.get(i).get("r"));
                    ArrayList<String> secondary = new ArrayList<>();
                    secondary.add(phrases.get(i).get("d"));
                    groupData.put(phraseKeys.get(i), group);
                    childData.put(phraseKeys.get(i), child);
                    secondaryData.put(phraseKeys.get(i), secondary);
                }
            } else {
                for (int i = 0; i < phraseCount; i++) {
                    ArrayList<String> group = new ArrayList<>();
                    group.add(phrases.get(i).get(textKey));
                    ArrayList<String> child = new ArrayList<>();
                    child.add(phrases.get(i).get("r"));
                    groupData.put(phraseKeys.get(i), group);
                    childData.put(phraseKeys.get(i), child);
                    secondaryData.put(phraseKeys.get(i), group);
                }
            }
        }
        // A sixth of the screen width; on a 1080 px wide screen the five card buttons become 180
        // px squares.
        buttonSize = getResources().getDisplayMetrics().widthPixels / 6;
        setContentView(viewMode.equals("PhraseBook") ? R.layout.activity_custompb : R.layout.activity_flashcards_toop);
        rootLayout = findViewById(R.id.rootLayoutID);
        backButton = findViewById(R.id.backButton);
        languageButton = findViewById(R.id.languageButton);
        volumeBar = findViewById(R.id.volumeBar);
        // These views exist only in the flash card layout, so they stay null in PhraseBook mode.
        if (viewMode.equals("FlashCards")) {
            phraseText = findViewById(R.id.fc_PhraseText);
            soundButton = findViewById(R.id.soundButton);
            favoriteButton = findViewById(R.id.favoriteButton);
            revealButton = findViewById(R.id.revealButton);
            nextButton = findViewById(R.id.nextButton);
            previousButton = findViewById(R.id.previousButton);
        }
        if (darkTheme) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.white));
            getWindow().setStatusBarColor(getResources().getColor(R.color.white));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.crimson));
        }
        if (viewMode.equals("FlashCards")) {
            if (darkTheme) {
                phraseText.setBackgroundResource(R.drawable.fc_purple);
                phraseText.setTextColor(getResources().getColor(R.color.cardTextDark));
            } else {
                phraseText.setBackgroundResource(R.drawable.fc_red);
                phraseText.setTextColor(getResources().getColor(R.color.cardTextLight));
            }
        }
        if (hasTranslation) {
            // Arabic and Hindi reuse the "chs" icon; other languages use an icon named after their
            // own code.
            languageButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + (language.equals("ar") || language.equals("hi") ? "chs" : language), "drawable", getPackageName()));
            languageButton.setBackgroundResource(getResources().getIdentifier(AppUtils.languageButtonDrawable(this.showTranslation), "drawable", getPackageName()));
        } else {
            languageButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            // Without a translation the toggle has nothing to switch, so the button is disabled.
            languageButton.setBackgroundResource(R.drawable.ib_rom_off);
            languageButton.setEnabled(false);
        }
        if (viewMode.equals("FlashCards")) {
            setViewSize(revealButton, this.buttonSize, this.buttonSize);
            setViewSize(soundButton, this.buttonSize, this.buttonSize);
            setViewSize(favoriteButton, this.buttonSize, this.buttonSize);
            setViewSize(nextButton, this.buttonSize, this.buttonSize);
            setViewSize(previousButton, this.buttonSize, this.buttonSize);
        }
        if (viewMode.equals("PhraseBook")) {
            listView = findViewById(R.id.listViewID);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            adapter = new PhraseAdapter(this, this, phraseKeys, groupData, childData, secondaryData);
            listView.setAdapter(adapter);
            listView.setOnGroupClickListener(new GroupClickListener());
            listView.setOnGroupExpandListener(new GroupExpandListener(this));
            listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
            listView.setOnChildClickListener(new ChildClickListener());
        } else {
            // Draws the first card, since currentIndex starts at 0.
            updatePhraseText();
        }
        boolean allowed = !AppUtils.isBlocked() && AppUtils.isAllowed(this);
        // Listeners are attached when AppUtils allows use or checkCount is below 6; with
        // checkCount 6 and no permission the buttons are left without click handling.
        if (allowed || checkCount < 6) {
            backButton.setOnClickListener(this);
            languageButton.setOnClickListener(this);
            if (viewMode.equals("FlashCards")) {
                revealButton.setOnClickListener(this);
                soundButton.setOnClickListener(this);
                favoriteButton.setOnClickListener(this);
                nextButton.setOnClickListener(this);
                previousButton.setOnClickListener(this);
            }
        }
        // Marks favorites in the list or sets the first card's favorite icon, depending on the
        // mode.
        refreshFavoriteState();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The pool is rebuilt on each resume because onPause releases it.
        AudioAttributes audioAttributes = StringUtils.createAudioAttributes(1, 1);
        soundPool = StringUtils.createSoundPool(audioAttributes, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 12));
        soundIds = new int[phraseCount];
        for (int i = 0; i < phraseCount; i++) {
            // getIdentifier returns 0 for a missing raw resource, leaving that entry of soundIds
            // at 0.
            if (phrases.size() > 0 && getResources().getIdentifier(phrases.get(i).get("a"), "raw", getPackageName()) != 0) {
                soundIds[i] = soundPool.load(this, getResources().getIdentifier(phrases.get(i).get("a"), "raw", getPackageName()), 1);
            }
        }
        // Stream 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys and the seek bar both
        // act on music volume.
        setVolumeControlStream(3);
        try {
            audioManager = (AudioManager) getSystemService("audio");
            volumeBar.setMax(audioManager.getStreamMaxVolume(3));
            volumeBar.setProgress(audioManager.getStreamVolume(3));
            // Any exception here is swallowed, leaving the volume bar without a range or listener.
            volumeBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 4));
        } catch (Exception ex) {
        }
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.applyInsets(this);
        }
    }

    @Override
    public final void onPause() {
        if (soundPool != null) {
            // Nulling the field makes the sound button skip playback until onResume builds a new
            // pool.
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            // Dismissed here so the dialog window does not stay attached after the activity is
            // destroyed.
            dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // PhraseBook sums the scores entries; for example 10 phrases with three entries of "1"
        // give 3, so 30 percent.
        int score = 0;
        if (viewMode.equals("PhraseBook")) {
            for (int i = 0; i < phraseCount; i++) {
                score += Integer.parseInt(scores.get(i));
            }
        } else {
            // FlashCards counts phrases up to the furthest one reached
            score = furthestIndex + 1;
        }
        // Integer division rounds down: 3 cards reached out of 7 gives 300 / 7 = 42.
        int percent = (score * 100) / phraseCount;
        if (percent > 0) {
            String[] scoreParts = prefs.getString(scoreKey, "0").split(",");
            // Writes only when the new percentage is higher than what AppUtils.getScore returns
            // for this unit from the comma-separated stored string, so a worse pass never lowers a
            // saved score.
            if (percent - AppUtils.getScore(unitId, scoreParts) > 0) {
                String newScores = AppUtils.putScore(unitId, scoreParts, percent);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(scoreKey, newScores);
                // commit writes synchronously, so the score is stored before the activity
                // finishes.
                editor.commit();
            }
        }
        super.onBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.applyCloseTransition(this);
        } else {
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    public final void updateNavButtons() {
        // With one card, index 0 is also the last, and this branch sets next to the "on" image.
        if (currentIndex == 0) {
            previousButton.setBackgroundResource(R.drawable.ib_circlearrowback_off);
        } else if (currentIndex == phraseCount - 1) {
            previousButton.setBackgroundResource(R.drawable.ib_circlearrowback_on);
            nextButton.setBackgroundResource(R.drawable.ib_circlearrowback_off);
            return;
        } else {
            previousButton.setBackgroundResource(R.drawable.ib_circlearrowback_on);
        }
        nextButton.setBackgroundResource(R.drawable.ib_circlearrowback_on);
    }

    public final void updatePhraseText() {
        HashMap<String, String> map = phrases.get(currentIndex);
        String original = map.get(textKey);
        if (revealed) {
            phraseText.setText(map.get("u"));
            return;
        }
        // With a translation and the toggle off, the card shows the text and translation;
        // otherwise it shows the text alone.
        if (hasTranslation && !showTranslation) {
            String translation = map.get("r");
            StringBuilder displayText = new StringBuilder();
            if (language.equals("ja")) {
                if (!showTranslation) {
                    String romaji = map.get("d");
                    // When the "d" field equals the text it is left out and a blank line separates
                    // text and translation; for text "A", "d" "B" and translation "C", the card
                    // reads A, B, C on three lines.
                    phraseText.setText(romaji.equals(original) ? displayText.append(original).append("\n\n").append(translation).toString() : displayText.append(original).append("\n").append(romaji).append("\n").append(translation).toString());
                    return;
                }
            } else if (language.equals("chs")) {
                if (!showTranslation) {
                    String romaji = map.get("d");
                    phraseText.setText(romaji.equals(original) ? displayText.append(original).append("\n\n").append(translation).toString() : displayText.append(original).append("\n").append(romaji).append("\n").append(translation).toString());
                    return;
                }
            } else if (!showTranslation) {
                // Other languages show text, a blank line, then the translation.
                phraseText.setText(displayText.append(original).append("\n\n").append(translation).toString());
                return;
            }
        }
        phraseText.setText(original);
    }

    public final void addFavorite(int position) {
        // Without a translation, "x" is stored in place of the "r" field.
        String comment = hasTranslation ? phrases.get(position).get("r") : "x";
        try {
            PhraseDatabase db = new PhraseDatabase(this, 15);
            db.open();
            db.insertFavorite(phrases.get(position).get("i"), phrases.get(position).get("b"), phrases.get(position).get("d"), comment, phrases.get(position).get("u"), phrases.get(position).get("a"));
            db.close();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }

    public final void removeFavorite(int position) {
        try {
            LangDatabaseHelper dbHelper = new LangDatabaseHelper(this, "lang_database", null, 1);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // Deletes the rows whose sec_type is "favorites" and whose lang_id is this phrase's
            // id, the same "i" value addFavorite stores.
            String[] whereArgs = {"" + phraseIds.get(position)};
            db.delete("lang_table", "sec_type = ? AND lang_id = ?", new String[]{"favorites", whereArgs[0]});
            db.close();
        } catch (SQLiteException ex) {
            ex.printStackTrace();
        }
    }

    public final void refreshFavoriteState() {
        favorites = new ArrayList<>();
        // List mode only recomputes progressMarks and returns before touching favoriteButton,
        // which is null in that mode.
        if (viewMode.equals("PhraseBook")) {
            progressMarks = new ArrayList<>(defaultMarks);
            try {
                PhraseDatabase db = new PhraseDatabase(this, 15);
                db.open();
                favorites = db.getFavorites();
                db.close();
                for (int i = 0; i < phraseCount; i++) {
                    for (int j = 0; j < favorites.size(); j++) {
                        if (favorites.get(j).secType != null && phraseIds.get(i).equals(favorites.get(j).phraseId)) {
                            progressMarks.set(i, "1");
                            break;
                        }
                    }
                }
            } catch (SQLiteException ex) {
            }
            return;
        }
        boolean showMark = showFavoriteMark;
        // Reset first, so a phrase missing from favorites, or a database error, leaves the button
        // off.
        favoriteButton.setBackgroundResource(R.drawable.ib_favorites_off);
        isFavorite = false;
        try {
            PhraseDatabase db = new PhraseDatabase(this, 15);
            db.open();
            favorites = db.getFavorites();
            db.close();
            String currentId = phraseIds.get(currentIndex);
            for (int i = 0; i < favorites.size(); i++) {
                // Unlike list mode, this match does not check secType.
                if (currentId.equals(favorites.get(i).phraseId)) {
                    boolean showMarkOn = showFavoriteMark;
                    favoriteButton.setBackgroundResource(R.drawable.ib_favorites_on);
                    isFavorite = true;
                    return;
                }
            }
        } catch (SQLiteException ex) {
        }
    }

    /**
     * Plays the sound at position from the given screen's pool, or shows the sound error toast
     * when that entry is 0.
     */
    public static void playSound(VCPhrasesView view, int position) {
        if (view.soundPool != null) {
            int soundId = view.soundIds[position];
            if (soundId != 0) {
                view.soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                return;
            } else {
                Toast.makeText(view.getApplicationContext(), view.getString(R.string.vc_SoundError), Toast.LENGTH_LONG).show();
                return;
            }
        }

        // With no pool, the screen is left through the parent back handling with the same close
        // transition as onBackPressed, but without saving a score.
        view.callSuperOnBackPressed();
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.applyCloseTransition(view);
        } else {
            view.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    /**
     * Takes height before width; every call here passes buttonSize for both, so the square size is
     * the same either way.
     */
    public static void setViewSize(ImageView imageView, int height, int width) {
        imageView.requestLayout();
        imageView.getLayoutParams().height = height;
        imageView.getLayoutParams().width = width;
    }

    // Leaves the screen without saving the score
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
