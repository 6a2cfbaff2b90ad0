/*
 * Shows one phrase set either as an expandable phrase list or as a deck of flash cards, chosen by
 * the content type stored in preferences, and records how far the learner got. onCreate reads
 * language and display settings, loads the set's rows from a phrase table picked by app language,
 * and builds parallel lists and maps indexed by phrase that the list adapter or the card view
 * read. onResume builds a fresh SoundPool and loads one sound per phrase that has a raw resource,
 * and onPause releases it, so a null pool marks audio as unavailable. Clicks toggle the
 * transcription setting, flip and move between cards, play audio and add or remove favorites in a
 * local SQLite table. Leaving through back turns scores or the furthest card into a percentage and
 * stores it in preferences only when it beats the saved value for the set.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import shared.SharedDelayedTask;
import helpers.FavoritesStore;
import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import app.ui.util.AppUtilsKt;

import common.ChildClickListener;
import common.ExpandableAdapter;
import common.GroupClickListener;
import common.GroupCollapseListener;
import common.GroupExpandListener;
import common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import helpers.AppHelpers;
import helpers.FavoriteItem;
import helpers.FavoritesDatabaseHelper;
import helpers.VolumeChangeListener;

import game.SoundLoadListener;

import util.StringUtils;

/**
 * Acts as its own click listener: every icon registered in onCreate reports to onClick, which
 * tells them apart by view id. Fields are public, and the activity is passed to listener and
 * helper objects such as GroupClickListener, SoundLoadListener and VolumeChangeListener.
 */
public class VCPhrasesView extends Activity implements View.OnClickListener {

    public RelativeLayout rootLayout;
    public ImageView goBackIcon;
    public ImageView textFormatIcon;
    public TextView cardText;
    public ImageView listenIcon;
    public ImageView saveIcon;
    public ImageView flipIcon;
    public ImageView nextIcon;
    public ImageView backIcon;
    public ExpandableListView listView;
    public ExpandableAdapter adapter;
    /**
     * Checked before the Listen button plays a sound; a live soundPool alone is not enough.
     */
    public boolean audioEnabled;
    public SeekBar volumeBar = null;
    public AudioManager audioManager = null;

    /**
     * Values under key "i" of each phrase row, in set order; an index here matches the same index
     * in phrases, scores and soundIds.
     */
    public ArrayList phraseIds;
    /**
     * Per-phrase scores held as decimal strings; onBackPressed parses and sums them for the
     * phrase-book percentage, so every entry must parse as an int.
     */
    public ArrayList scores;
    public ArrayList<FavoriteItem> savedEntries;
    public ArrayList<HashMap<String, String>> phrases;
    /**
     * Values under key "u" of each phrase row, used as group keys by the expandable list; built
     * only in phrase-book mode.
     */
    public ArrayList phraseKeys;
    /**
     * One "0" per phrase; copied to seed both scores and favoriteList.
     */
    public ArrayList initialScores;

    /**
     * Parallel to phraseIds, "1" where the phrase matches a stored favorite and "0" otherwise;
     * filled by updateSaveIcon in phrase-book mode.
     */
    public ArrayList favoriteList;
    /**
     * Map from phrase key to a one-element list of text; romanTexts and detailTexts have the same
     * shape, and since HashMap.put replaces, two phrases sharing a "u" value keep only the later
     * one's texts.
     */
    public HashMap displayTexts;
    public HashMap romanTexts;
    public HashMap detailTexts;

    public SharedPreferences prefs;

    public String appLanguage;
    public String displayLanguage;
    public String keyLanguage;
    public boolean usesPhonetics;

    /**
     * Persisted under R.string.roman_off; when true, cards and list rows hide the "r"
     * transcription.
     */
    public boolean romanOff = false;
    /**
     * True while the card shows its "u" side; reset to false whenever Back or Next changes the
     * card.
     */
    public boolean flipped;
    /**
     * Mirrors whether the current card is stored as a favorite; set by updateSaveIcon and toggled
     * by the Save button so the next press knows whether to add or remove.
     */
    public boolean isSaved;

    /**
     * Limits the transcription toast dialog to the first toggle in this activity instance.
     */
    public boolean toastShown = false;
    public CustomDialog toastDialog;

    public String setName;
    public int phraseCount;
    /**
     * Zero-based card position; the Back and Next handlers keep it within 0 to phraseCount - 1.
     */
    public int currentIndex;
    /**
     * Highest card reached; flash-card progress is derived from it, so moving back does not lower
     * it.
     */
    public int furthestIndex;
    public boolean lgeLayout;
    public boolean darkMode;

    public SoundPool soundPool = null;
    /**
     * Parallel to phrases; an entry stays 0 when no raw resource matched the phrase's "a" value,
     * and 0 makes playback show a toast instead.
     */
    public int[] soundIds;

    /**
     * Read from preferences key CHECK_COUNT_M; below 6 the click listeners are attached regardless
     * of install source.
     */
    public int checkCount;
    public int iconSize;

    public int reserved;

    public String contentType;
    public String quizType;
    /**
     * Preference key for the comma-separated set scores, e.g. quiz type "PB" gives "SCORES_PB".
     */
    public String scoresKey;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = this.getString(R.string.app_language);
        displayLanguage = this.getString(R.string.display_language);
        usesPhonetics = AppHelpers.parseFlag(this.getString(R.string.uses_phonetics));
        prefs = this.getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // Defaults: key language "en", all display toggles off, and a check count of 0 when
        // nothing is stored.
        keyLanguage = prefs.getString(this.getString(R.string.sp_keylang), "en");
        lgeLayout = prefs.getBoolean(this.getString(R.string.sp_lgelayout), false);
        darkMode = prefs.getBoolean(this.getString(R.string.dark_mode), false);
        romanOff = prefs.getBoolean(this.getString(R.string.roman_off), false);
        checkCount = prefs.getInt("CHECK_COUNT_M", 0);

        // contentType decides the whole screen: "PhraseBook" uses the list layout and text maps,
        // any other value uses the flash-card layout, and card views are looked up only for the
        // exact value "FlashCards".
        contentType = prefs.getString(getString(R.string.key_ct), "PhraseBook");
        quizType = prefs.getString(getString(R.string.key_qt), "PB");
        scoresKey = "SCORES_" + quizType;

        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the set name falls back to "gre1".
            setName = bundle.getString(this.getString(R.string.setname));
            bundle.getInt(this.getString(R.string.set_no));
        } else {
            setName = "gre1";
        }

        // Phrase book table depends on the app language
        String phrasesTableName;
        if (appLanguage.equals("ma")) {
            phrasesTableName = "z_phrasebook3b";
        } else if (appLanguage.equals("pl") || appLanguage.equals("ru")
                || appLanguage.equals("tr") || appLanguage.equals("uk")) {
            phrasesTableName = "z_phrasebook_v1a";
        } else if (appLanguage.equals("cs") || appLanguage.equals("pt") || appLanguage.equals("sv")) {
            phrasesTableName = "z_phrasebook_v3a";
        } else {
            phrasesTableName = "z_phrasebook";
        }
        // Loads the rows for setName from the chosen table, then buildPhrases turns them into one
        // map per phrase for the key and app languages; phraseIds and initialScores follow that
        // order.
        ArrayList phraseRows = AppUtils.querySetWords(this, phrasesTableName, setName);
        phrases = new ArrayList();
        phrases = AppUtils.buildPhrases(this, keyLanguage, appLanguage, phraseRows);

        phraseIds = new ArrayList();
        initialScores = new ArrayList();
        for (int i = 0; i < phrases.size(); i++){
            phraseIds.add(phrases.get(i).get("i"));
            initialScores.add("0");
        }
        phraseCount = phraseIds.size();
        // A separate copy, so changes to scores leave initialScores at all "0", which
        // updateSaveIcon still copies.
        scores = new ArrayList<>(initialScores);

        if (contentType.equals("PhraseBook")) {

            phraseKeys = new ArrayList();
            for (int i = 0; i < phraseCount; i++) {
                phraseKeys.add(phrases.get(i).get("u"));
            }
            displayTexts = new HashMap<>();
            romanTexts = new HashMap<>();
            detailTexts = new HashMap<>();

            // Without phonetics the same one-element list is stored in all three maps, so display,
            // roman and detail text are identical.
            if (!usesPhonetics) {
                for (int i = 0; i < phraseCount; i++) {
                    ArrayList<String> row1 = new ArrayList<>();
                    row1.add((String)phrases.get(i).get(displayLanguage));
                    displayTexts.put(phraseKeys.get(i), row1);
                    romanTexts.put(phraseKeys.get(i), row1);
                    detailTexts.put(phraseKeys.get(i), row1);
                }
            } else if (appLanguage.equals("ja")) {
                for (int i = 0; i < phraseCount; i++) {
                    ArrayList<String> row1 = new ArrayList<>();
                    row1.add((String) phrases.get(i).get(displayLanguage));

                    ArrayList<String> rows2 = new ArrayList<>();
                    rows2.add((String) phrases.get(i).get("r"));
                    ArrayList<String> rows3 = new ArrayList<>();
                    rows3.add((String) phrases.get(i).get("d"));
                    displayTexts.put(phraseKeys.get(i), row1);
                    romanTexts.put(phraseKeys.get(i), rows2);
                    detailTexts.put(phraseKeys.get(i), rows3);
                }
            } else {
                // Other phonetic languages get their own "r" list, while the detail map reuses the
                // display list.
                for (int i = 0; i < phraseCount; i++) {
                    ArrayList<String> row1 = new ArrayList<>();
                    row1.add((String) phrases.get(i).get(displayLanguage));

                    ArrayList<String> rows2 = new ArrayList<>();
                    rows2.add((String) phrases.get(i).get("r"));
                    displayTexts.put(phraseKeys.get(i), row1);
                    romanTexts.put(phraseKeys.get(i), rows2);
                    detailTexts.put(phraseKeys.get(i), row1);
                }
            }
        }  //seJPB

        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int horizontalPadding = screenWidth / 8;
        // Icons are a sixth of the screen width, e.g. a screen 1080 pixels wide gives 180-pixel
        // icons.
        iconSize = screenWidth / 6;

        if (contentType.equals("PhraseBook")) {
            setContentView(R.layout.exp_langsets);
        } else {
            setContentView(R.layout.vc_fcards);
        }
        // These views are looked up in both layouts, so both must contain rLayout, iGoBack,
        // iTextFormat and seekBar.
        rootLayout = findViewById(R.id.rLayout);
        goBackIcon =  findViewById(R.id.iGoBack);
        textFormatIcon =  findViewById(R.id.iTextFormat);
        volumeBar = findViewById(R.id.seekBar);

        if (contentType.equals("FlashCards")) {
            cardText =  findViewById(R.id.tCard);
            listenIcon =  findViewById(R.id.bListen);
            saveIcon =  findViewById(R.id.bSave);
            flipIcon =  findViewById(R.id.bFlipCard);
            nextIcon =  findViewById(R.id.bNext);
            backIcon =  findViewById(R.id.bBack);
        }  //seQFC

        // Dark mode paints both bars and the background grey_75; light mode uses grey_20 bars and
        // a grey_6 background.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
        }

        if (contentType.equals("FlashCards")) {
            if (darkMode) {
                cardText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                cardText.setTextColor(getResources().getColor(R.color.grey_3));
            } else {
                cardText.setBackgroundResource(R.drawable.a_text_wbx);
                cardText.setTextColor(getResources().getColor(R.color.grey_60));
            }
        }

        // getIdentifier returns 0 when no drawable has the name; Arabic and Hindi reuse the chs
        // icon instead of a per-language one.
        if (usesPhonetics) {
            if (appLanguage.equals("ar") || appLanguage.equals("hi")) {
                textFormatIcon.setImageResource(this.getResources().getIdentifier(
                        "mi_changelanguage_chs",
                        "drawable", getPackageName()));
            } else {
                textFormatIcon.setImageResource(this.getResources().getIdentifier(
                        "mi_changelanguage_" + appLanguage,
                        "drawable", getPackageName()));
            }
            // The background reflects the current romanOff state through toggleDrawable, and
            // onClick refreshes it after each toggle.
            textFormatIcon.setBackgroundResource(this.getResources().getIdentifier(
                    AppHelpers.toggleDrawable(romanOff),
                    "drawable", getPackageName()));
        } else {
            // Without phonetics the toggle has nothing to switch, so it gets a grey square and is
            // disabled.
            textFormatIcon.setImageResource(this.getResources().getIdentifier(
                    "mi_changelanguage_chs", "drawable", getPackageName()));
            textFormatIcon.setBackgroundResource(R.drawable.a_square_g);
            textFormatIcon.setEnabled(false);
        }  //seToggleTFIcon

        if (contentType.equals("FlashCards")) {
            setIconSize(flipIcon, iconSize, iconSize);
            setIconSize(listenIcon, iconSize, iconSize);
            setIconSize(saveIcon, iconSize, iconSize);
            setIconSize(nextIcon, iconSize, iconSize);
            setIconSize(backIcon, iconSize, iconSize);
        }  //seQFC

        if (contentType.equals("PhraseBook")) {
            // Dividers are removed; the adapter reads the three text maps keyed by phraseKeys, and
            // each listener gets this activity and the argument 1.
            listView = (ExpandableListView) findViewById(R.id.lvExp);
            listView.setDivider(null);
            listView.setDividerHeight(0);
            adapter = new ExpandableAdapter(
                    this, this, phraseKeys, displayTexts, romanTexts, detailTexts);
            listView.setAdapter(adapter);
            listView.setOnGroupClickListener(new GroupClickListener(this, 1));
            listView.setOnGroupExpandListener(new GroupExpandListener(this, 1));
            listView.setOnGroupCollapseListener(new GroupCollapseListener(this, 1));
            listView.setOnChildClickListener(new ChildClickListener(this, 1));
        } else {
            // Cards start at index 0 face up, so this shows the first phrase.
            updateCardText();
        }  //seSLV

        // Listeners are attached only on a non-emulator device where isInstalledFromPlayStore
        // reports true, or while checkCount is below 6; otherwise the icons are shown but clicks
        // do nothing.
        if ((!AppUtilsKt.isEmulator() && AppUtilsKt.isInstalledFromPlayStore(this)) || checkCount < 6) {
            goBackIcon.setOnClickListener(this);
            textFormatIcon.setOnClickListener(this);
            if (contentType.equals("FlashCards")) {
                flipIcon.setOnClickListener(this);
                listenIcon.setOnClickListener(this);
                saveIcon.setOnClickListener(this);
                nextIcon.setOnClickListener(this);
                backIcon.setOnClickListener(this);
            }
        }  //seSetUpsell

        // Runs in both modes: phrase-book mode fills favoriteList, flash-card mode sets the save
        // icon for card 0.
        updateSaveIcon();
    }  //seOnCreate


    @Override
    public final void onResume() {

        super.onResume();

        // A new pool is built on each resume because onPause releases the previous one; the load
        // listener gets this activity and the argument 12.
        AudioAttributes attributes = SoundPoolFactory.audioAttributes(1, 1);
        soundPool = SoundPoolFactory.createSoundPool(attributes, 1);
        soundPool.setOnLoadCompleteListener(
                new SoundLoadListener(this, 12));

        soundIds = new int[phraseCount];
        // Loads each phrase whose "a" value names a raw resource; the identifier is looked up once
        // to test for 0 and again for the load.
        for(int i = 0; i < phraseCount; i++){
            if (phrases.size() > 0 && getResources().getIdentifier(
                    phrases.get(i).get("a"), "raw", getPackageName()) != 0) {
                soundIds[i] = soundPool.load(this, this.getResources().getIdentifier(
                        phrases.get(i).get("a"), "raw", getPackageName()), 1);
            }
        }

        // Hardware volume keys then adjust the music stream, the same stream the seek bar's
        // maximum and position are read from.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Any exception here is swallowed, so a failure leaves the seek bar unconfigured while the
        // rest of the screen keeps working.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this, 4));
        } catch (Exception ignored){}

    }  //seOnResume

    /**
     * Static form of the Listen action for callers holding the activity: plays at full left and
     * right volume, priority 0, no loop, normal rate. When the pool is null, as after onPause, it
     * leaves the screen through superOnBackPressed with the slide animation, skipping the progress
     * saving in onBackPressed.
     */
    public static void playAudio(VCPhrasesView act, int index) {
        if (act.soundPool != null) {
            // index must be within soundIds; a 0 entry means no sound was loaded for that phrase.
            if (act.soundIds[index] != 0) {
                act.soundPool.play(act.soundIds[index], 1f, 1f, 0, 0, 1f);
            } else {
                Toast.makeText(act.getApplicationContext(), act.getString(R.string.contact_dev),
                        Toast.LENGTH_LONG).show();
            }
        } else {
            act.superOnBackPressed();
            act.overridePendingTransition(
                    R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    @Override
    public final void onPause() {
        // Releasing frees the loaded sounds; the null is what playAudio and the Listen button test
        // for, and onResume builds a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }  //seOnPause

    @Override
    public final void onDestroy() {
        // Dismissing here keeps the toast dialog from outliving the activity when it is still on
        // screen.
        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismiss();
        }
        super.onDestroy();
    }  //seOnDestroy

    @Override
    public final void onBackPressed() {
        int scoreSum;
        // Phrase-book progress is the sum of per-phrase scores. Flash-card progress is the number
        // of cards up to the furthest one reached.
        if (contentType.equals("PhraseBook")) {
            scoreSum = 0;
            for (int i = 0; i < phraseCount; i++) {
                scoreSum = scoreSum + Integer.parseInt((String) scores.get(i));
            }
        } else {
            scoreSum = furthestIndex + 1;
        }
        // This throws ArithmeticException when the set has no phrases. For flash cards, 20 phrases
        // with furthestIndex 5 give 6 * 100 / 20 = 30 percent, and the last card gives 100.
        int progressPercent = (scoreSum * 100) / phraseCount;

        // Nothing is written for zero percent. Otherwise the stored value for this set is
        // compared, e.g. stored 40 and new 30 gives -10 so nothing changes, while new 60 replaces
        // it; commit writes synchronously before the screen closes.
        if (progressPercent > 0) {
            String scoresStr = prefs.getString(scoresKey, "0");
            // The default "0" splits into a single element, so a fresh install still gives
            // getSetScore an array.
            String[] setsCount = scoresStr.split(",");
            int currentSetProgress = (progressPercent - AppUtils.getSetScore(setName, setsCount)) ;
            if (currentSetProgress > 0) {
                String newScores = AppUtils.updateSetScore(setName, setsCount, progressPercent);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(scoresKey, newScores);
                editor.commit();
            }
        }  //seSaveProgress

        // Framework back handling runs only after saving, then the slide animation replaces the
        // default transition.
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    /**
     * Requests a layout pass and writes the icon's layout params directly, so the view must
     * already have params, as views from an inflated layout do.
     */
    public static void setIconSize(ImageView icon, int w, int h) {
        icon.requestLayout();
        icon.getLayoutParams().height = w;
        icon.getLayoutParams().width = h;
    }


    @Override
    public void onClick(View v) {

        // The first switch handles the two icons present in both layouts and returns; only card
        // buttons reach the second switch.
        switch (v.getId()) {

            case R.id.iTextFormat:
                // The new value is saved at once, so the next screen opened reads the same
                // setting.
                romanOff  = !romanOff;
                String prefKey = getString(R.string.roman_off);
                boolean prefValue = romanOff;
                prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
                SoundPoolFactory.putBoolean(prefs, prefKey, prefValue);
                textFormatIcon.setBackgroundResource(this.getResources().getIdentifier(
                        AppHelpers.toggleDrawable(romanOff),
                        "drawable", this.getPackageName()));
                // Builds the toast text as the key language's is_rom_ label, a colon and space,
                // then the on or off string named by onOffStringName.
                String langPr = SoundPoolFactory.concat(getString(this.getResources().
                        getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())), ": ");
                String rom = StringUtils.builder(langPr).append(getString(getResources().
                        getIdentifier(AppHelpers.onOffStringName(keyLanguage, romanOff),
                                "string", getPackageName()))).toString();
                // The dialog is non-cancelable with a transparent window; a SharedDelayedTask with
                // code 21 is posted on its decor view one second after it is shown.
                if (!toastShown) {
                    toastShown = true;
                    LayoutInflater inflater = getLayoutInflater();
                    View layout = inflater.inflate(R.layout.d_toast, null);
                    TextView text = layout.findViewById(R.id.toast_text);
                    text.setText(rom);
                    DialogBuilder builder = new DialogBuilder(this);
                    toastDialog = builder.create();
                    toastDialog.setCancelable(false);
                    toastDialog.setView(layout);
                    toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

                    final View h = SoundPoolFactory.showAndGetDecorView(toastDialog);
                    h.postDelayed(new SharedDelayedTask(21, this), 1000L);
                }  //seToast
                // A flipped card shows no transcription, so only a face-up card is redrawn; in
                // list mode the adapter re-renders its rows with the new setting.
                if (contentType.equals("FlashCards")) {
                    if (!flipped) updateCardText();
                } else {
                    adapter.notifyDataSetChanged();
                }
                return;

            case R.id.iGoBack:
                onBackPressed();
                return;
        }  //seOnClickSwitch

        // Listen, Save and Flip return directly; only Back and Next break out to refresh the
        // navigation buttons.
        switch (v.getId()) {

            case R.id.bListen:
                {
                    if (audioEnabled && soundPool != null) {
                        // A 0 id means the phrase had no sound resource, so a toast with
                        // contact_dev is shown instead.
                        if (soundIds[currentIndex] != 0) {
                            soundPool.play(soundIds[currentIndex],
                                    1, 1, 0, 0, 1);
                        } else {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.contact_dev),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
                return;  //sePlay

            case R.id.bSave:
                {
                    // Toggles between removing and adding the current card; a_circle_p marks it
                    // saved and a_circle_o unsaved.
                    if (isSaved) {
                        removeFavorite(currentIndex);
                        isSaved = false;
                        saveIcon.setBackgroundResource(R.drawable.a_circle_o);
                    } else {
                        addFavorite(currentIndex);
                        isSaved = true;
                        saveIcon.setBackgroundResource(R.drawable.a_circle_p);
                    }
                }
                return;  //seSave

            case R.id.bFlipCard:
                {
                    // Both branches redraw the card; only the side chosen by flipped differs.
                    if (flipped) {
                        flipped = false;
                        updateCardText();
                    } else {
                        flipped = true;
                        updateCardText();
                    }
                }
                return;  //seFlip

            case R.id.bBack:
                {
                    // Stops at the first card; moving always turns the new card face up and
                    // rechecks its favorite state.
                    if (currentIndex > 0) {
                        currentIndex--;
                        flipped = false;
                        updateCardText();
                        updateSaveIcon();
                    }
                }
                break;  //seBack

            case R.id.bNext:
                {
                    if (currentIndex < (phraseCount - 1)) {
                        currentIndex++;
                        flipped = false;
                        updateCardText();
                        updateSaveIcon();
                        // Next moves one card at a time, so adding 1 keeps furthestIndex equal to
                        // the highest index reached, e.g. reaching 3, going back to 1 and forward
                        // to 2 leaves it at 3.
                        if (furthestIndex < currentIndex) {
                            furthestIndex = furthestIndex + 1;
                        }
                    }
                }
                break;  //seNext

            default:
                return;
        }
        updateNavButtons();
    }  //seOnClickSwitch

    /**
     * Stores the phrase's "i", "b", "d", "u" and "a" values with a transcription; without
     * phonetics "x" is passed in place of the "r" value. A SQLite error is printed and nothing is
     * stored.
     */
    public final void addFavorite(int index){
        String romanTranscription = "x";

        if (usesPhonetics){
            romanTranscription = (String) phrases.get(index).get("r");
        }

        try {
            FavoritesStore helper = new FavoritesStore(this);
            helper.open();
            helper.addFavorite(
                    (String) phrases.get(index).get("i"),
                    (String) phrases.get(index).get("b"),
                    (String) phrases.get(index).get("d"),
                    romanTranscription,
                    (String) phrases.get(index).get("u"),
                    (String) phrases.get(index).get("a"));
            helper.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }  //seAddFavorite

    public final void removeFavorite(int index){
        try {
            // Deletes with bound arguments from lang_table where sec_type is "favorites" and
            // lang_id equals the phrase's "i" value; callers update isSaved themselves.
            SQLiteDatabase db = (new FavoritesDatabaseHelper(this)).getWritableDatabase();
            db.delete("lang_table",
                    "sec_type = ? AND lang_id = ?",
                    new String[] {"favorites", "" + (String) phraseIds.get(index)});
            db.close();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
    }  //seRemoveFavorite

    /**
     * Reads every favorite on each call; a SQLite error leaves every phrase, or the current card,
     * marked as not saved.
     */
    public final void updateSaveIcon() {
        savedEntries = new ArrayList<>();
        if (contentType.equals("PhraseBook")) {
            // Starts every phrase at "0", e.g. ids [a, b, c] with a saved favorite for b give
            // ["0", "1", "0"].
            favoriteList = new ArrayList<>(initialScores);
            try {
                FavoritesStore helper = new FavoritesStore(this);
                helper.open();
                savedEntries = helper.getFavorites();
                helper.close();
                for (int i = 0; i < phraseCount; i++) {
                    for (int j = 0; j < savedEntries.size(); j++) {
                        // Entries with a null note are skipped even when their key matches.
                        if (savedEntries.get(j).note != null) {
                            if (((String) phraseIds.get(i)).equals(savedEntries.get(j).phraseKey)){
                                favoriteList.set(i, "1");
                                break;
                            }
                        }
                    }  //seFor
                }  //seFor
            } catch (SQLiteException e) {
                // favorites stay unmarked
            }
        }  //seELT
        else {
            // Shows the card as unsaved first so a failed read leaves it that way, then marks it
            // saved if a favorite's key equals the current card's id.
            saveIcon.setBackgroundResource(R.drawable.a_circle_o);
            isSaved = false;
            try  {
                FavoritesStore helper = new FavoritesStore(this);
                helper.open();
                savedEntries = helper.getFavorites();
                helper.close();
                String id = (String) phraseIds.get(currentIndex);
                for (int i = 0; i < savedEntries.size(); i++) {
                    if (id.equals(savedEntries.get(i).phraseKey)) {
                        saveIcon.setBackgroundResource(R.drawable.a_circle_p);
                        isSaved = true;
                        break;
                    }
                }  //seFor
            } catch (SQLiteException e) {
                // card stays shown as not saved
            }
        }  //seSetPersistentSaveIcon
    }  //seUpdateSaveIcon

    /**
     * Grey marks an unavailable direction: index 0 greys Back, the last index greys Next, and any
     * index between enables both.
     */
    public final void updateNavButtons() {
        if (currentIndex == 0) {
            backIcon.setBackgroundResource(R.drawable.a_circle_g);
        } else if (currentIndex == (phraseCount -1)) {
            backIcon.setBackgroundResource(R.drawable.a_circle_o_sel);
            nextIcon.setBackgroundResource(R.drawable.a_circle_g);
            return;
        } else {
            backIcon.setBackgroundResource(R.drawable.a_circle_o_sel);
        }
        nextIcon.setBackgroundResource(R.drawable.a_circle_o_sel);
    }

    public final void updateCardText() {
        // Flipped shows only the "u" value; face up shows the display text alone when phonetics
        // are off or the transcription is hidden.
        String display = (String) phrases.get(currentIndex).get(displayLanguage);
        if (flipped) {
            cardText.setText((String) phrases.get(currentIndex).get("u"));
        } else {
            if (!usesPhonetics || romanOff) {
                cardText.setText(display);
            } else {
                String rom = (String) phrases.get(currentIndex).get("r");
                // Japanese and chs add the "d" line only when it differs from the display text;
                // when equal a blank line takes its place so the transcription stays third, e.g.
                // display "A", detail "B" and "r" value "C" give "A\nB\nC".
                if (appLanguage.equals("ja")) {
                    if (!romanOff) {
                        String detail = (String) phrases.get(currentIndex).get("d");
                        if (!detail.equals(display)) {
                            cardText.setText(display + "\n" + detail + "\n" + rom);
                        } else {
                            cardText.setText(display + "\n\n" + rom);
                        }
                    } else {
                        cardText.setText(display);
                    }
                } else if (appLanguage.equals("chs")) {
                    if (!romanOff) {
                        String detail = (String) phrases.get(currentIndex).get("d");
                        if (!detail.equals(display)) {
                            cardText.setText(display + "\n" + detail + "\n" + rom);
                        } else {
                            cardText.setText(display + "\n\n" + rom);
                        }
                    } else {
                        cardText.setText(display);
                    }
                } else {
                    // Other phonetic languages show the display text, a blank line, then the
                    // transcription.
                    if (!romanOff) {
                        cardText.setText(display + "\n\n" + rom);
                    } else {
                        cardText.setText(display);
                    }
                }
            }
        }
    }  //seUpdateCardText

    // Leaves the screen without saving progress
    private void superOnBackPressed() {
        // Lets the static playAudio reach the superclass's back handling, which it cannot call
        // through the activity reference.
        super.onBackPressed();
    }

}
