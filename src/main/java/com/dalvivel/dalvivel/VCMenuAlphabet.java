/*
 * Shows a grid of alphabet or kanji entries and opens popups with a character's image, reading,
 * meaning and sound. Each onResume first runs loadData to read preferences and pick the item list.
 * It then runs setupLayout to size views from the screen, choose a layout for the UI language and
 * bind the grid, and then builds a fresh SoundPool and volume bar and may show a lesson hint
 * popup. The item list of string maps is shared by the grid adapter and both popup builders, which
 * read its "a", "s", "p", "x" and other keys by index. onPause releases the pool and dismisses
 * open dialogs, so sound loads are skipped until the next resume.
 */
package com.dalvivel.dalvivel;

import util.StringUtils;

import builder.DialogBuilder;

import listener.ItemClickListener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import dialog.DialogHandle;

import components.ActionClickListener;
import components.SoundLoadListener;
import components.VolumeSeekListener;
import components.AlphabetAdapter;
import components.DetailClickListener;
import components.EdgeToEdgeHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParserException;

import data.DataLoader;

import common.AppUtils;

@SuppressLint({"DiscouragedApi"})
public class VCMenuAlphabet extends Activity {
    public static final int NONE = 0;
    // Grid cell width chosen by computeSizes: a fifth of the screen width with large text,
    // otherwise a quarter.
    public int cellWidth;
    public String languageCode;
    public String alphabetType;
    public SharedPreferences prefs;
    public boolean largeText;
    public String uiLanguage;
    // Raw list of HashMap entries keyed by short string keys; it is replaced on every loadData and
    // stays empty when a Japanese UI has an unknown alphabet type.
    public ArrayList items;
    public SoundPool soundPool;
    public RelativeLayout rootLayout;
    public ImageView languageButton;
    public Button quizButton;
    public boolean showLanguageButton;
    public boolean dalvivelMode;
    public boolean darkMode;
    public int soundId;
    public int secondarySoundId;
    public int menuSoundId;
    public boolean useAltImages;
    public String lessonId;
    public int smallImageSize;
    public int textWidth;
    public int imageSize;
    public int buttonWidth;
    public int topSpacing;
    public GridView gridView;
    public AlphabetAdapter adapter;
    // Holds whichever of the character or detail popup was opened last; each new popup overwrites
    // it, so onPause dismisses only the latest one.
    public DialogHandle dialog;
    public DialogHandle quizDialog;
    // Cleared by showCharacterDialog before a new sample is loaded; playLoadedSound plays only
    // while it is true.
    public boolean soundReady;
    public AudioManager audioManager = null;
    public SeekBar volumeSeekBar = null;
    public int thumbSize;
    public int halfWidth;
    public int rowWidth;
    public int popupImageSize;

    // Persists the flag under QUIZ_ENTERED; onResume shows the lesson hint only while it is false,
    // and onBackPressed clears it before leaving.
    public final void setQuizEntered(boolean entered) {
        StringUtils.saveBoolean(this.prefs, "QUIZ_ENTERED", entered);
    }

    public final void loadData() {
        this.uiLanguage = getString(R.string.key_string_ui_language);
        this.showLanguageButton = AppUtils.parseFlag(getString(R.string.key_boolean_systemInfoBool2));
        // Mode 0 opens a private preferences file; onResume reopens the same file before reading
        // the hint counter.
        this.prefs = getSharedPreferences("prefs_string", 0);
        this.languageCode = this.prefs.getString(getString(R.string.key_string_language), "en");
        this.alphabetType = this.prefs.getString(getString(R.string.key_string_alphabetType), "hiragana");
        this.largeText = this.prefs.getBoolean(getString(R.string.key_boolean_largetext), false);
        this.dalvivelMode = this.prefs.getBoolean("DALVIVEL", false);
        this.darkMode = this.prefs.getBoolean(getString(R.string.key_boolean_mode_dark), false);
        this.lessonId = this.prefs.getString(getString(R.string.key_string_lessonId), "0");
        getResources();
        this.items = new ArrayList();
        // Only a Japanese UI branches on alphabet type and language; every other UI language falls
        // through to the shared "alphabet" list below.
        if (this.uiLanguage.equals("ja")) {
            if (this.alphabetType.equals("hiragana")) {
                this.items = DataLoader.loadItems(this, "alphabet_hiragana");
                return;
            } else if (this.alphabetType.equals("katakana")) {
                this.items = DataLoader.loadItems(this, "alphabet_katakana");
                return;
            } else if (this.alphabetType.equals("kanji")) {
                // Kanji lists are grouped by learner language, e.g. "fr" loads kanji_search2 and
                // "pl" loads kanji_search5; "ko", "chs" and "cht" share kanji_search1 with the
                // fallback.
                if (this.languageCode.equals("es") || this.languageCode.equals("fr") || this.languageCode.equals("ru")) {
                    this.items = loadItemsFromXml("kanji_search2");
                    return;
                } else if (this.languageCode.equals("pt") || this.languageCode.equals("it") || this.languageCode.equals("de")) {
                    this.items = loadItemsFromXml("kanji_search3");
                    return;
                } else if (this.languageCode.equals("th") || this.languageCode.equals("vi") || this.languageCode.equals("in")) {
                    this.items = loadItemsFromXml("kanji_search4");
                    return;
                } else if (this.languageCode.equals("pl")) {
                    this.items = loadItemsFromXml("kanji_search5");
                    return;
                } else if (this.languageCode.equals("ko") || this.languageCode.equals("chs") || this.languageCode.equals("cht")) {
                    this.items = loadItemsFromXml("kanji_search1");
                    return;
                } else {
                    // Other languages fall back to the English kanji data
                    this.items = loadItemsFromXml("kanji_search1");
                    // Rewriting the language in memory means the lesson hint text chosen in
                    // onResume is also looked up for "en"; the stored preference itself is not
                    // changed.
                    this.languageCode = "en";
                    return;
                }
            } else {
                // An unknown alphabet type returns with the empty list created above, so the grid
                // shows nothing.
                return;
            }
        }
        this.items = DataLoader.loadItems(this, "alphabet");
    }

    // All sizes are integer fractions of the current display; e.g. a 1080x1920 screen gives
    // buttonWidth 486, halfWidth 540, imageSize 432, textWidth 324, thumbSize 216, rowWidth 270,
    // smallImageSize 180, popupImageSize 192 and topSpacing 384.
    public final void computeSizes() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        int widthPixels = displayMetrics.widthPixels;
        this.buttonWidth = (widthPixels * 45) / 100;
        this.halfWidth = widthPixels / 2;
        this.imageSize = (widthPixels * 4) / 10;
        this.textWidth = (widthPixels * 3) / 10;
        this.thumbSize = widthPixels / 5;
        this.rowWidth = widthPixels / 4;
        this.smallImageSize = widthPixels / 6;
        this.popupImageSize = heightPixels / 10;
        this.topSpacing = heightPixels / 5;
        // With largeText the narrower fifth-width cell is used, 216 instead of 270 in the example
        // above.
        if (this.largeText) {
            this.cellWidth = this.thumbSize;
        } else {
            this.cellWidth = this.rowWidth;
        }
    }

    // computeSizes runs first because the quiz buttons below read buttonWidth; the content view is
    // rebuilt on every resume, so every view field is fetched again each time.
    public final void setupLayout() {
        computeSizes();
        if (this.uiLanguage.equals("fa")) {
            setContentView(R.layout.alphabet_fa);
        } else if (this.uiLanguage.equals("ja")) {
            setContentView(R.layout.alphabet_ja);
        } else if (this.uiLanguage.equals("ko")) {
            setContentView(R.layout.alphabet_ko);
        } else if (this.uiLanguage.equals("th")) {
            setContentView(R.layout.alphabet_th);
        } else if (this.uiLanguage.equals("vi")) {
            setContentView(R.layout.alphabet_vi);
        } else {
            setContentView(R.layout.alphabet);
        }
        this.rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
        ImageView backButton = (ImageView) findViewById(R.id.button_back);
        this.volumeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        this.languageButton = (ImageView) findViewById(R.id.button_language);
        if (this.showLanguageButton) {
            // Arabic and Hindi reuse the "chs" language icon; every other UI language looks up a
            // drawable named after its own code.
            if (this.uiLanguage.equals("ar") || this.uiLanguage.equals("hi")) {
                this.languageButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            } else {
                this.languageButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + this.uiLanguage, "drawable", getPackageName()));
            }
            this.languageButton.setBackgroundResource(getResources().getIdentifier(AppUtils.buttonBackground(this.useAltImages), "drawable", getPackageName()));
            this.languageButton.setOnClickListener(new ActionClickListener(this, 8));
        } else {
            // 8 is View.GONE, so the language button takes no space when it is disabled.
            this.languageButton.setVisibility(8);
        }
        if (this.darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.luv_black));
            getWindow().setStatusBarColor(getResources().getColor(R.color.luv_black));
            this.rootLayout.setBackgroundColor(getResources().getColor(R.color.luv_black));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.translucent_white));
            getWindow().setStatusBarColor(getResources().getColor(R.color.translucent_white));
            this.rootLayout.setBackgroundColor(getResources().getColor(R.color.translucent_grey));
        }
        backButton.setOnClickListener(new ActionClickListener(this, 12));
        // Only these four languages fetch a quiz button, so quizButton stays null for the others;
        // the branches below that use it cover only these same languages.
        if (this.uiLanguage.equals("ja") || this.uiLanguage.equals("ko") || this.uiLanguage.equals("th") || this.uiLanguage.equals("vi")) {
            Button button = (Button) findViewById(R.id.button_quiz);
            this.quizButton = button;
            button.requestLayout();
            this.quizButton.getLayoutParams().width = this.buttonWidth;
            this.quizButton.setText("QUIZ ‣");
        }
        if (this.uiLanguage.equals("ja") || this.uiLanguage.equals("ko")) {
            this.quizButton.setOnClickListener(new ActionClickListener(this, 13));
        } else if (this.uiLanguage.equals("th")) {
            Button tonesButton = (Button) findViewById(R.id.button_1_right);
            tonesButton.requestLayout();
            tonesButton.getLayoutParams().width = this.buttonWidth;
            tonesButton.setText("TONES ‣");
            tonesButton.setOnClickListener(new ActionClickListener(this, 14));
            this.quizButton.setOnClickListener(new ActionClickListener(this, 15));
        } else if (this.uiLanguage.equals("vi")) {
            // Vietnamese relabels the quiz button itself to TONES instead of adding a second
            // button.
            this.quizButton.setText("TONES ‣");
            this.quizButton.setOnClickListener(new ActionClickListener(this, 16));
        }
        GridView grid = (GridView) findViewById(R.id.gridview);
        this.gridView = grid;
        // The adapter receives the same list object that the popups index into, so grid positions
        // match item indexes.
        AlphabetAdapter alphabetAdapter = new AlphabetAdapter(this, this.items, this.largeText, this.uiLanguage, this.alphabetType, this.darkMode, this.useAltImages);
        this.adapter = alphabetAdapter;
        grid.setAdapter(alphabetAdapter);
        this.gridView.setOnItemClickListener(new ItemClickListener(1, this));
    }

    // i is a grid position into items. The sample named by the entry's "s" key is loaded only
    // while a SoundPool exists; SoundPool loads asynchronously, so soundReady is cleared first and
    // playLoadedSound stays silent until it is set again.
    public final void showCharacterDialog(int i) {
        this.soundReady = false;
        SoundPool pool = this.soundPool;
        if (pool != null) {
            this.menuSoundId = pool.load(this, getResources().getIdentifier((String) ((HashMap) this.items.get(i)).get("s"), "raw", getPackageName()), 1);
        }
        View popupView = getLayoutInflater().inflate(R.layout.popup_all_characters, (ViewGroup) null);
        ImageView closeButton = (ImageView) popupView.findViewById(R.id.button_close);
        TextView characterText = (TextView) popupView.findViewById(R.id.textview_alphabet);
        ImageView characterImage = (ImageView) popupView.findViewById(R.id.alpImage);
        TextView romajiText = (TextView) popupView.findViewById(R.id.textview_romaji);
        ImageView soundButton = (ImageView) popupView.findViewById(R.id.sound);
        characterText.requestLayout();
        // Both text widths are twice textWidth, e.g. 648 px on a 1080 px wide screen.
        characterText.getLayoutParams().width = this.textWidth * 2;
        romajiText.requestLayout();
        romajiText.getLayoutParams().width = this.textWidth * 2;
        // Normal text uses the larger image (imageSize, 40% of width), and large text uses
        // textWidth (30%).
        if (!this.largeText) {
            characterImage.requestLayout();
            characterImage.getLayoutParams().height = this.imageSize;
            characterImage.getLayoutParams().width = this.imageSize;
        } else {
            characterImage.requestLayout();
            characterImage.getLayoutParams().height = this.textWidth;
            characterImage.getLayoutParams().width = this.textWidth;
        }
        soundButton.requestLayout();
        soundButton.getLayoutParams().height = this.thumbSize;
        soundButton.getLayoutParams().width = this.thumbSize;
        if (!this.largeText) {
            // Unit 1 is dp, so these sizes keep the same physical size across screen densities.
            characterText.setTextSize(1, 60.0f);
            romajiText.setTextSize(1, 36.0f);
        } else {
            characterText.setTextSize(1, 100.0f);
            romajiText.setTextSize(1, 50.0f);
        }
        characterText.setText((CharSequence) ((HashMap) this.items.get(i)).get("a"));
        // An entry whose "p" is "no_image" gets resource 0, which clears the background instead of
        // resolving a drawable.
        characterImage.setBackgroundResource(!((String) ((HashMap) this.items.get(i)).get("p")).equals("no_image") ? getResources().getIdentifier((String) ((HashMap) this.items.get(i)).get("p"), "drawable", getPackageName()) : 0);
        romajiText.setText((CharSequence) ((HashMap) this.items.get(i)).get("x"));
        DialogHandle created = new DialogBuilder(this).create();
        this.dialog = created;
        created.setCancelable(true);
        this.dialog.setContentLayout(popupView);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.show();
        // Listeners are attached after show, each built from this activity and a numeric action
        // code handled by ActionClickListener.
        soundButton.setOnClickListener(new ActionClickListener(this, 17));
        closeButton.setOnClickListener(new ActionClickListener(this, 18));
    }

    // Entries with an empty "a" open nothing. The main sound comes from "s" into soundId. When "x"
    // is non-empty and the UI is not Thai, a second sound from "s2" goes into secondarySoundId.
    // Both loads are skipped when there is no SoundPool.
    public final void showDetailDialog(int i) {
        if (!((String) ((HashMap) this.items.get(i)).get("a")).equals("")) {
            // Katakana entry 48 never gets its main sound loaded.
            if ((!this.alphabetType.equals("katakana") || i != 48) && this.soundPool != null) {
                this.soundId = this.soundPool.load(this, getResources().getIdentifier((String) ((HashMap) this.items.get(i)).get("s"), "raw", getPackageName()), 1);
            }
            if (!((String) ((HashMap) this.items.get(i)).get("x")).equals("") && !this.uiLanguage.equals("th") && this.soundPool != null) {
                this.secondarySoundId = this.soundPool.load(this, getResources().getIdentifier((String) ((HashMap) this.items.get(i)).get("s2"), "raw", getPackageName()), 1);
            }
            View detailView = getLayoutInflater().inflate(R.layout.popup_all_details, (ViewGroup) null);
            RelativeLayout detailRoot = (RelativeLayout) detailView.findViewById(R.id.root_layout);
            ImageView closeButton = (ImageView) detailView.findViewById(R.id.button_close);
            LinearLayout titleLayout = (LinearLayout) detailView.findViewById(R.id.linear_title);
            TextView characterText = (TextView) detailView.findViewById(R.id.textview_alphabet);
            TextView meaningText = (TextView) detailView.findViewById(R.id.textview_meaning);
            ImageView soundButton = (ImageView) detailView.findViewById(R.id.sound);
            ImageView characterImage = (ImageView) detailView.findViewById(R.id.alpImage);
            TextView romajiText = (TextView) detailView.findViewById(R.id.textview_romaji);
            ImageView secondSoundButton = (ImageView) detailView.findViewById(R.id.sound_sec);
            // Dark mode swaps the three backgrounds and makes all three texts white; light mode
            // uses the plain drawables and black text.
            if (this.darkMode) {
                detailRoot.setBackgroundResource(R.drawable.detail_box_dark);
                titleLayout.setBackgroundResource(R.drawable.detail_title_dark);
                romajiText.setBackgroundResource(R.drawable.detail_bottom_dark);
                characterText.setTextColor(getResources().getColor(R.color.white));
                meaningText.setTextColor(getResources().getColor(R.color.white));
                romajiText.setTextColor(getResources().getColor(R.color.white));
            } else {
                detailRoot.setBackgroundResource(R.drawable.detail_box);
                titleLayout.setBackgroundResource(R.drawable.detail_title);
                romajiText.setBackgroundResource(R.drawable.detail_bottom);
                characterText.setTextColor(getResources().getColor(R.color.black));
                meaningText.setTextColor(getResources().getColor(R.color.black));
                romajiText.setTextColor(getResources().getColor(R.color.black));
            }
            titleLayout.requestLayout();
            // Title width is two rowWidths, which is half the screen width.
            titleLayout.getLayoutParams().width = this.rowWidth * 2;
            romajiText.requestLayout();
            romajiText.getLayoutParams().width = this.textWidth * 2;
            if (!this.largeText) {
                characterImage.requestLayout();
                characterImage.getLayoutParams().height = this.imageSize;
                characterImage.getLayoutParams().width = this.imageSize;
            } else {
                characterImage.requestLayout();
                characterImage.getLayoutParams().height = this.textWidth;
                characterImage.getLayoutParams().width = this.textWidth;
            }
            soundButton.requestLayout();
            soundButton.getLayoutParams().height = this.smallImageSize;
            soundButton.getLayoutParams().width = this.smallImageSize;
            secondSoundButton.requestLayout();
            secondSoundButton.getLayoutParams().height = this.smallImageSize;
            secondSoundButton.getLayoutParams().width = this.smallImageSize;
            if (!this.largeText) {
                characterText.setTextSize(1, 80.0f);
                meaningText.setTextSize(1, 24.0f);
                romajiText.setTextSize(1, 24.0f);
            } else {
                characterText.setTextSize(1, 120.0f);
                meaningText.setTextSize(1, 40.0f);
                romajiText.setTextSize(1, 40.0f);
            }
            characterText.setText((CharSequence) ((HashMap) this.items.get(i)).get("a"));
            // Japanese and Thai UIs show only "r"; others show "r2" on the line above "r", each
            // followed by a newline.
            if (this.uiLanguage.equals("ja") || this.uiLanguage.equals("th")) {
                meaningText.setText(((String) ((HashMap) this.items.get(i)).get("r")) + "\n");
            } else {
                meaningText.setText(((String) ((HashMap) this.items.get(i)).get("r2")) + "\n" + ((String) ((HashMap) this.items.get(i)).get("r")) + "\n");
            }
            // Without an "x" reading, the image, the reading text and the second sound button are
            // all removed as GONE.
            if (((String) ((HashMap) this.items.get(i)).get("x")).equals("")) {
                characterImage.setVisibility(8);
                romajiText.setVisibility(8);
                secondSoundButton.setVisibility(8);
            } else if (!this.uiLanguage.equals("th")) {
                characterImage.setBackgroundResource(getResources().getIdentifier((String) ((HashMap) this.items.get(i)).get("p"), "drawable", getPackageName()));
                if (this.uiLanguage.equals("ja")) {
                    romajiText.setText(((String) ((HashMap) this.items.get(i)).get("x")) + "\n" + ((String) ((HashMap) this.items.get(i)).get("xr")).toUpperCase());
                } else {
                    StringUtils.appendAndShow(new StringBuilder().append((String) ((HashMap) this.items.get(i)).get("x")).append("\n"), (String) ((HashMap) this.items.get(i)).get("xr"), romajiText);
                }
            } else {
                // Thai entries may lack a picture ("p" empty). Their reading shows "x", "xr" and
                // "e" in parentheses on three lines, and the second sound button is hidden,
                // matching the skipped "s2" load.
                if (((String) ((HashMap) this.items.get(i)).get("p")).equals("")) {
                    characterImage.setVisibility(8);
                } else {
                    characterImage.setBackgroundResource(getResources().getIdentifier((String) ((HashMap) this.items.get(i)).get("p"), "drawable", getPackageName()));
                }
                romajiText.setText(((String) ((HashMap) this.items.get(i)).get("x")) + "\n" + ((String) ((HashMap) this.items.get(i)).get("xr")) + "\n(" + ((String) ((HashMap) this.items.get(i)).get("e")) + ")");
                secondSoundButton.setVisibility(8);
            }
            this.dialog = new DialogBuilder(this).create();
            this.dialog.setCancelable(true);
            this.dialog.setContentLayout(detailView);
            this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.dialog.show();
            // The first sound button gets the item index so its listener knows which entry it
            // belongs to; the second button gets a listener only when a reading exists.
            soundButton.setOnClickListener(new DetailClickListener(this, i, 2));
            if (!((String) ((HashMap) this.items.get(i)).get("x")).equals("")) {
                secondSoundButton.setOnClickListener(new ActionClickListener(this, 2));
            }
            closeButton.setOnClickListener(new ActionClickListener(this, 3));
        }
    }

    // true applies the fade pair on SDK 33 and below, and false applies the helper's open
    // transition on SDK 34 and above, so each branch does nothing on the other SDK range.
    public final void overrideTransition(boolean enter) {
        if (enter) {
            if (Build.VERSION.SDK_INT < 34) {
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        } else if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.applyOpenTransition(this);
        }
    }

    @Override
    public final void onBackPressed() {
        // Clearing the flag first lets the lesson hint show again the next time this screen
        // resumes, if its counter still allows.
        setQuizEntered(false);
        super.onBackPressed();
        // SDK 34 and later use the helper's close transition; older versions slide out to the
        // right with no enter animation.
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdgeHelper.applyCloseTransition(this);
        } else {
            overridePendingTransition(R.anim.no_transition, R.anim.slide_out_right);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Order matters: setupLayout needs the items and flags from loadData, and a new SoundPool
        // is needed each resume because onPause released the previous one.
        loadData();
        setupLayout();
        // The pool is built for media usage with speech content, and the last argument is 1.
        this.soundPool = StringUtils.createSoundPool(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build(), 1);
        this.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 10));
        // Stream 3 is STREAM_MUSIC, so the hardware volume keys and the seek bar both act on media
        // volume.
        setVolumeControlStream(3);
        // Any exception while wiring the volume bar is swallowed; the bar is then left
        // unconfigured while the rest of the resume continues.
        try {
            this.audioManager = (AudioManager) getSystemService("audio");
            this.volumeSeekBar.setMax(this.audioManager.getStreamMaxVolume(3));
            this.volumeSeekBar.setProgress(this.audioManager.getStreamVolume(3));
            this.volumeSeekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this, 3));
        } catch (Exception ignored) {
        }
        // Show the lesson hint popup at most three times
        if (!this.prefs.getBoolean("QUIZ_ENTERED", false)) {
            SharedPreferences sharedPreferences = getSharedPreferences("prefs_string", 0);
            this.prefs = sharedPreferences;
            String countKey = AppUtils.popupCountKey(this.lessonId);
            int count = this.prefs.getInt(countKey, 0);
            // The counter is stored per lesson key and is raised and committed before the popup is
            // built; e.g. a stored 2 becomes 3 and the hint shows, then the next resume reads 3
            // and skips it.
            if (count < 3) {
                String imageName = AppUtils.popupImageName(this.lessonId, this.uiLanguage);
                // The text name uses languageCode, which loadData may have reset to "en", while
                // the image name uses the UI language.
                String textName = AppUtils.popupTextName(this.lessonId, this.languageCode);
                SharedPreferences.Editor editor = this.prefs.edit();
                editor.putInt(countKey, count + 1);
                editor.commit();
                View popupView = getLayoutInflater().inflate(R.layout.dialog_popup_generic, (ViewGroup) null);
                RelativeLayout popupRoot = (RelativeLayout) popupView.findViewById(R.id.popup_root_layout);
                ImageView popupImage = (ImageView) popupView.findViewById(R.id.popup_generic_image);
                TextView popupText = (TextView) popupView.findViewById(R.id.popup_generic_textview);
                ImageView closeButton = (ImageView) popupView.findViewById(R.id.popup_generic_button_close);
                if (this.darkMode) {
                    popupRoot.setBackgroundResource(R.drawable.detail_box_dark);
                    popupText.setBackgroundResource(R.drawable.popup_text_dark);
                    popupText.setTextColor(getResources().getColor(R.color.white));
                }
                if (this.largeText) {
                    popupText.setTextSize(1, 24.0f);
                }
                popupImage.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
                popupText.setText(getString(getResources().getIdentifier(textName, "string", getPackageName())));
                int closeSize = this.popupImageSize;
                closeButton.requestLayout();
                closeButton.getLayoutParams().height = closeSize;
                closeButton.getLayoutParams().width = closeSize;
                DialogHandle created = new DialogBuilder(this).create();
                this.quizDialog = created;
                // The hint cannot be cancelled, so it closes only through its close button
                // listener.
                created.setCancelable(false);
                this.quizDialog.setContentLayout(popupView);
                this.quizDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                this.quizDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogTheme;
                this.quizDialog.show();
                closeButton.setOnClickListener(new ActionClickListener(this, 11));
            }
        }
        // Always called with false here, so the open transition runs only on SDK 34 and later.
        overrideTransition(false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE; it must be requested before any content view is set, which
        // happens later in onResume.
        requestWindowFeature(1);
    }

    @Override
    public final void onPause() {
        // Releasing and nulling the pool makes the popup methods and playLoadedSound skip sound
        // work until onResume creates a new one.
        SoundPool pool = this.soundPool;
        if (pool != null) {
            pool.release();
            this.soundPool = null;
        }
        Dialog openDialog = this.dialog;
        // Each dialog is dismissed only if it is still showing, so none outlives the paused
        // activity.
        if (openDialog != null && openDialog.isShowing()) {
            this.dialog.dismiss();
        }
        Dialog openQuizDialog = this.quizDialog;
        if (openQuizDialog != null && openQuizDialog.isShowing()) {
            this.quizDialog.dismiss();
        }
        super.onPause();
    }

    // Plays the sample loaded by showCharacterDialog at full volume, priority 0, no loop and
    // normal rate. It plays only when the pool exists, soundReady is set and menuSoundId is
    // non-zero, which is its initial value.
    public static void playLoadedSound(VCMenuAlphabet activity) {
        if (activity.soundPool != null && activity.soundReady && activity.menuSoundId != 0) {
            activity.soundPool.play(activity.menuSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    // Collects the attributes of every <item> element of an XML resource into a map
    public final ArrayList loadItemsFromXml(String name) {
        // The name is resolved at runtime as an xml resource of this package.
        XmlResourceParser xml = getResources().getXml(getResources().getIdentifier(name, "xml", getPackageName()));
        ArrayList arrayList = new ArrayList();
        try {
            // Event 1 is END_DOCUMENT and 2 is START_TAG; each item start tag becomes one map from
            // attribute name to value, e.g. an item with a="A" and p="B" gives {a=A, p=B}.
            for (int eventType = xml.getEventType(); eventType != 1; eventType = xml.next()) {
                if (eventType == 2 && xml.getName().equals("item")) {
                    HashMap hashMap = new HashMap();
                    for (int i = 0; i < xml.getAttributeCount(); i++) {
                        hashMap.put(xml.getAttributeName(i), xml.getAttributeValue(i));
                    }
                    arrayList.add(hashMap);
                }
            }
        } catch (IOException | XmlPullParserException ignored) {
        } catch (Throwable throwable) {
            // Any other throwable still closes the parser before it propagates.
            xml.close();
            throw throwable;
        }
        // Also reached after a swallowed IOException or XmlPullParserException, so a partly read
        // file returns the items collected before the error.
        xml.close();
        return arrayList;
    }
}
