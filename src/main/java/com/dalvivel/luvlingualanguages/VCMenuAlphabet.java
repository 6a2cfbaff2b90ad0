/*
 * Shows a grid of letters or characters for the app's language, with tap actions, a volume bar, a
 * letter detail dialog and a first-visit instruction dialog. On every resume, loadSettings reads
 * preferences and rebuilds items as a list of string maps from array resources or XML files,
 * chosen by language. setupLayout then computes pixel sizes, picks a layout, colours the window
 * and hands items to the grid adapter. After that a fresh SoundPool is created and the volume bar
 * is wired. Listener objects get this activity plus an integer action code, and reach the private
 * dialog, sound and subscription methods through the static wrappers at the end. onPause releases
 * the pool and closes any open dialog, so each resume rebuilds this state.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import ui.DialogBuilder;

import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import helpers.AlphabetGridAdapter;
import helpers.PurchaseCallback;
import game.SoundLoadListener;
import helpers.VolumeChangeListener;
import helpers.GridItemClickListener;
import helpers.ViewClickListener;
import app.ui.util.AppUtilsKt;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import helpers.AppHelpers;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Uses onResume, not onCreate, as the setup point, so preferences, items, views and the sound pool
 * are rebuilt each time the screen returns to the foreground.
 */
public class VCMenuAlphabet extends Activity {
    public static final int ZERO_INDEX;
    /**
     * Parallel arrays filled by loadSettings for some languages. Index i in each array describes
     * the same entry. The loops run to alphabets.length, so a shorter companion array throws
     * ArrayIndexOutOfBoundsException.
     */
    public String[] alphabets, phonetics, examples, pictures, soundFiles;
    public String[] phonetics2, examples2, exampleSoundFiles, wordPictures;
    public CustomDialog alphabetDialog, instructionDialog;
    public RelativeLayout rootLayout;
    /**
     * soundEnabled is only ever assigned false in this class, so playSound stays silent until code
     * outside this class sets it true.
     */
    public boolean largeLayout, darkMode, soundEnabled, dalvivelFlag;
    /**
     * Raw list of HashMaps whose keys depend on the branch that filled it. For example, the
     * default branch uses alphabet, word, image and audio, while kana uses roomaji, kana and
     * audio. XML-built items use the XML attribute names as keys.
     */
    public ArrayList items;
    public SoundPool soundPool;
    public AudioManager audioManager = null;
    public SeekBar volumeSeekBar = null;
    public SharedPreferences prefs;
    /**
     * Sample id from the latest soundPool.load call. It starts at 0, and playSound treats 0 as
     * nothing loaded.
     */
    public int soundId;
    public String quizType, languageCode, contentType, appLanguage;
    /**
     * Pixel sizes set by computeSizes from the display width and height. They are only valid after
     * computeSizes has run.
     */
    public int smallSize, largeSize, quarterWidth, buttonWidth, fifthWidth;
    public int dismissSize, quarterHeight, fifthHeight, gridItemWidth;
    public int sixthWidth, unusedSizeB, unusedSizeA;

    static {
        ZERO_INDEX = 0;
    }

    /**
     * Plays the last loaded sample at full left and right volume, priority 0, no loop and normal
     * rate. Nothing plays if the pool was released in onPause, if soundEnabled is false, or if no
     * sample id was set.
     */
    private void playSound() {
        if (soundPool != null && soundEnabled) {
            if (soundId != 0) {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        }

    }

    /**
     * Builds and shows the detail dialog for items.get(i_value). i_value must be a valid index, or
     * get throws IndexOutOfBoundsException. The item map must carry the keys a, x, p and s, which
     * none of the array-built branches of loadSettings produce, so it depends on XML-built items.
     * A missing p key leaves picture null, and picture.equals then throws NullPointerException.
     */
    private void showAlphabetDialog(int i_value) {
        View dialog_view;
        ImageView iAlphabetPic;
        TextView tAlphabet, tWord;
        ImageView iAlphabetSound;
        String alphabetLetter, alphabetExample, picture, alphabetSound;

        // Cleared before the new sample is loaded so playSound does not replay the previous letter
        // while this one is still loading.
        soundEnabled = false;

        // get the alphabet element from the items and its corresponding information
        alphabetLetter = (String) ((HashMap) items.get(i_value)).get("a");
        alphabetExample = (String) ((HashMap) items.get(i_value)).get("x");
        picture = (String) ((HashMap) items.get(i_value)).get("p");
        alphabetSound = (String) ((HashMap) items.get(i_value)).get("s");

        // load the sound associated with this element if the id exists
        int id = getResources().getIdentifier(alphabetSound, "raw", getPackageName());
        // getIdentifier returns 0 when no raw resource has that name, so a letter without audio
        // keeps the old soundId and loads nothing.
        if (id != 0) {
            if (soundPool != null) {
                // SoundPool.load is asynchronous and returns an id straight away. Completion is
                // reported to the listener set in onResume. Each opened dialog adds another
                // sample, and the pool keeps them until it is released in onPause.
                soundId = soundPool.load(this, getResources().getIdentifier(alphabetSound,
                        "raw", getPackageName()), 1);
            }
        }

        // build dialog with alphabet info
        dialog_view = getLayoutInflater().inflate(R.layout.z_d_alp_en, null);
        // Close icon of the dialog; the listener with action code 1 is attached to it after the
        // dialog is shown.
        ImageView exitCounters = dialog_view.findViewById(R.id.iExit);
        tAlphabet = dialog_view.findViewById(R.id.tAlphabet);
        iAlphabetPic = dialog_view.findViewById(R.id.iPic);
        tWord = dialog_view.findViewById(R.id.tWord);
        iAlphabetSound = dialog_view.findViewById(R.id.iSpeak);

        // set dimensions of text boxes and icons
        if (largeLayout) {
            // The LayoutParams objects are changed in place. The view is not attached yet, so the
            // new sizes take effect when the dialog is laid out after show(). For a 1080 px wide
            // screen, the large layout uses smallSize 324 px and the other layout uses largeSize
            // 432 px.
            tAlphabet.requestLayout();
            tAlphabet.getLayoutParams().width = smallSize;
            iAlphabetPic.requestLayout();
            iAlphabetPic.getLayoutParams().height = smallSize;
            iAlphabetPic.getLayoutParams().width = smallSize;
        } else {
            tAlphabet.requestLayout();
            tAlphabet.getLayoutParams().width = largeSize;
            iAlphabetPic.requestLayout();
            iAlphabetPic.getLayoutParams().height = largeSize;
            iAlphabetPic.getLayoutParams().width = largeSize;
        }
        iAlphabetSound.requestLayout();
        // Square speaker icon a fifth of the screen width, for example 216 px on a 1080 px wide
        // screen.
        iAlphabetSound.getLayoutParams().height = fifthWidth;
        iAlphabetSound.getLayoutParams().width = fifthWidth;

        // set sizes of the text
        if (!largeLayout) {
            // Text sizes are in dp, so they scale with density. The large layout uses 100/50 and
            // the default layout uses 60/36.
            tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
            tWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        } else {
            tAlphabet.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 100);
            tWord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
        }

        // set text to the text boxes
        tAlphabet.setText(alphabetLetter);
        // "no_image" marks entries without a picture. Resource id 0 clears any background. An
        // unknown picture name also yields id 0 from getIdentifier, so it too shows no image.
        if (!picture.equals("no_image")) {
            iAlphabetPic.setBackgroundResource(getResources().getIdentifier(picture, "drawable",
                    getPackageName()));
        } else {
            iAlphabetPic.setBackgroundResource(0);
        }
        tWord.setText(alphabetExample);

        // create the dialog with the alphabet information
        DialogBuilder
                builder = new DialogBuilder(this);
        // Kept in a field so onPause can dismiss it. It is cancelable, so back or an outside tap
        // also closes it, not only the exit icon.
        alphabetDialog = builder.create();
        alphabetDialog.setCancelable(true);
        alphabetDialog.setView(dialog_view);
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alphabetDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alphabetDialog.show();

        // icon repeats the sound
        iAlphabetSound.setOnClickListener(
        new ViewClickListener(this, 0));

        // icon allows to exit the dialog
        exitCounters.setOnClickListener(
                new ViewClickListener(this, 1));

    }

    /**
     * Online, it asks the RevenueCat Purchases singleton for customer info asynchronously and lets
     * PurchaseCallback with action code 2 continue. Offline, it only shows a toast. The toast
     * string name is built from languageCode; for example "es" gives is_con_int_es. If that string
     * is missing, getString(0) throws Resources.NotFoundException.
     */
    private void checkSubscriptionAndQuiz() {

        if (AppUtilsKt.isNetworkConnected(this)) {
            Purchases.getSharedInstance().getCustomerInfo(new PurchaseCallback(this, 2));
        } else {
            int is_key = getResources().getIdentifier("is_con_int_" + languageCode, "string",
                    getPackageName());
            String is_string = getString(is_key);
            Toast.makeText(getApplicationContext(), is_string, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Stores the flag under QUIZ_ENTERED. onResume reads that key to decide whether to show the
     * instruction dialog. prefs must already be set by loadSettings.
     */
    public final void setQuizEntered(boolean bValue) {
        SoundPoolFactory.putBoolean(prefs, "QUIZ_ENTERED", bValue);
    }

    /**
     * items is replaced with a new list on each call, so repeated resumes do not append
     * duplicates. Preference defaults apply when a key is absent: languageCode "en", contentType
     * "hiragana" and quizType "0".
     */
    public final void loadSettings() {
        // retrieve the app language
        appLanguage = getString(R.string.app_language);

        // load flags from shared preferences
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
        contentType = prefs.getString(getString(R.string.key_ct), "hiragana");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        dalvivelFlag = prefs.getBoolean("DALVIVEL", false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        quizType = prefs.getString(getString(R.string.key_qt), "0");

        // load resources and items
        Resources res;
        res = getResources();
        items = new ArrayList();

        // These fifteen app languages take their items from the shared "alphabet" XML parse. The
        // result replaces the empty list created just above.
        if (appLanguage.equals("ar") || (appLanguage.equals("cs")) ||
                (appLanguage.equals("en")) ||
                (appLanguage.equals("fr")) || (appLanguage.equals("de")) ||
                (appLanguage.equals("hi")) || (appLanguage.equals("it")) ||
                (appLanguage.equals("pl")) || (appLanguage.equals("pt")) ||
                (appLanguage.equals("ru")) || (appLanguage.equals("es")) ||
                (appLanguage.equals("sv")) || (appLanguage.equals("tr")) ||
                (appLanguage.equals("uk")) || (appLanguage.equals("vi"))) {

            items = AppUtilsKt.parseXmlItems(this, "alphabet");
        } else if (appLanguage.equals("fa")) {
            // load arrays containing the content
            alphabets = SoundPoolFactory.getStringArray(this, getResources(), "alphabets",
                    "array", res);
            // Persian branch. Example text is two lines joined with a newline: examples "A" and
            // examples2 "B" give "A\nB". soundFiles and exampleSoundFiles are loaded into fields
            // but are not put in the maps.
            phonetics = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_ph",
                    "array", res);
            phonetics2 = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_ph2",
                    "array", res);
            examples = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_ex",
                    "array", res);
            examples2 = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_ex2",
                    "array", res);
            pictures = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_pic",
                    "array", res);
            soundFiles = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_raw",
                    "array", res);
            exampleSoundFiles = SoundPoolFactory.getStringArray(this, getResources(),
                    "alphabet_exraw", "array", res);

            // traverse the arrays and add to the items
            for (int i = 0; i < alphabets.length; i++) {
                // create a map to hold the information for each element
                HashMap hashMap = new HashMap();

                // put the information into the hash map
                hashMap.put("alphabet", alphabets[i]);
                hashMap.put("phonetic", phonetics[i]);
                hashMap.put("phonetic2", phonetics2[i]);
                hashMap.put("example", examples[i] + "\n" + examples2[i]);
                hashMap.put("pic", pictures[i]);

                // add the map to the items
                items.add(hashMap);
            }
        } else if (appLanguage.equals("ja")) {
            // Japanese items depend on contentType. Any value other than hiragana, katakana or
            // kanji leaves items empty, so the grid shows nothing.
            if (contentType.equals("hiragana")) {
                // retrieve array with the content
                String[] hiragana_romaji = SoundPoolFactory.getStringArray(this, getResources(),
                        "roomaji", "array", res);
                String[] hiragana = SoundPoolFactory.getStringArray(this, getResources(),
                        "hiragana", "array", res);
                // Hiragana and katakana both read the kana_raw array, so entry i of either script
                // gets the same audio name.
                String[] hiragana_s = SoundPoolFactory.getStringArray(this, getResources(),
                        "kana_raw", "array", res);

                // put contents into the item list
                for (int i = 0; i < hiragana_romaji.length; i++) {
                    // create a map to hold the information for each element
                    HashMap hashMap = new HashMap();
                    hashMap.put("roomaji", hiragana_romaji[i]);
                    hashMap.put("kana", hiragana[i]);
                    hashMap.put("audio", hiragana_s[i]);

                    // adding map to array
                    items.add(hashMap);
                }
            } else if (contentType.equals("katakana")) {
                // load arrays with the katakana content
                String[] katakana_romaji = SoundPoolFactory.getStringArray(this, getResources(),
                        "roomaji_k", "array", res);
                String[] katakana = SoundPoolFactory.getStringArray(this, getResources(),
                        "katakana", "array", res);
                String[] katakana_s = SoundPoolFactory.getStringArray(this, getResources(),
                        "kana_raw", "array", res);

                // put contents into the item list
                for (int i = 0; i < katakana_romaji.length; i++) {
                    // create a map to hold the information for each element
                    HashMap hashMap = new HashMap();
                    hashMap.put("roomaji", katakana_romaji[i]);
                    hashMap.put("kana", katakana[i]);
                    hashMap.put("audio", katakana_s[i]);

                    // adding map to array
                    items.add(hashMap);
                }
            } else if (contentType.equals("kanji")) {
                // The kanji XML file is chosen by the learner's languageCode. ko, chs and cht use
                // kanji_search1, as does every other code. For those other codes, languageCode is
                // also rewritten to "en", and onResume later passes it to instructionTextName.
                if (languageCode.equals("es") || languageCode.equals("fr") || languageCode.equals(
                        "ru")) {
                    items = loadXmlItems("kanji_search2");
                } else if ((languageCode.equals("pt")) || (languageCode.equals("it")) ||
                        (languageCode.equals("de"))) {
                    items = loadXmlItems("kanji_search3");
                } else if ((languageCode.equals("th")) || (languageCode.equals("vi")) ||
                        (languageCode.equals("in"))) {
                    items = loadXmlItems("kanji_search4");
                } else if (languageCode.equals("pl")) {
                    items = loadXmlItems("kanji_search5");
                } else if ((languageCode.equals("ko")) || (languageCode.equals("chs")) ||
                        (languageCode.equals("cht"))) {
                    items = loadXmlItems("kanji_search1");

                } else {
                    items = loadXmlItems("kanji_search1");
                    languageCode = "en";
                }
            }
        } else if (appLanguage.equals("ko")) {

            // load arrays with the content
            alphabets = SoundPoolFactory.getStringArray(this, getResources(), "a_hangul",
                    "array", res);
            // Korean maps: "word" holds the a_phoneticwords entry and "image" holds the a_english
            // entry. The examples array from a_koreanwords is loaded but not put in the maps.
            phonetics = SoundPoolFactory.getStringArray(this, getResources(), "a_phonetics",
                    "array", res);
            examples = SoundPoolFactory.getStringArray(this, getResources(), "a_koreanwords",
                    "array", res);
            examples2 = SoundPoolFactory.getStringArray(this, getResources(), "a_phoneticwords",
                    "array", res);
            wordPictures = SoundPoolFactory.getStringArray(this, getResources(), "a_wordpics",
                    "array", res);
            pictures = SoundPoolFactory.getStringArray(this, getResources(), "a_english",
                    "array", res);
            soundFiles = SoundPoolFactory.getStringArray(this, getResources(), "a_soundfiles",
                    "array", res);

            // traverse the arrays and add to the items
            for (int i = 0; i < alphabets.length; i++) {
                // create a map to hold the information for each element
                HashMap hashMap = new HashMap();

                // put the information into the hash map
                hashMap.put("alphabet", alphabets[i]);
                hashMap.put("alphabet2", phonetics[i]);
                hashMap.put("wordpic", wordPictures[i]);
                hashMap.put("word", examples2[i]);
                hashMap.put("image", pictures[i]);
                hashMap.put("audio", soundFiles[i]);

                // adding map to array
                items.add(hashMap);
            }
        } else if (appLanguage.equals("th")) {
            // Thai branch: each entry pairs a character with its phonetic, example and audio name
            // from four parallel arrays.
            res = getResources();
            alphabets = SoundPoolFactory.getStringArray(this, getResources(), "thai",
                    "array", res);
            res = getResources();
            phonetics = SoundPoolFactory.getStringArray(this, getResources(), "phonetics",
                    "array", res);
            res = getResources();
            examples = SoundPoolFactory.getStringArray(this, getResources(), "sound_ex",
                    "array", res);
            res = getResources();
            soundFiles = SoundPoolFactory.getStringArray(this, getResources(), "raws_examples",
                    "array", res);

            // put contents into the item list
            for (int i = 0; i < alphabets.length; i++) {
                // create a map to hold the information for each element
                HashMap hashMap = new HashMap();
                hashMap.put("phonetic", phonetics[i]);
                hashMap.put("thai", alphabets[i]);
                hashMap.put("example", examples[i]);
                hashMap.put("audio", soundFiles[i]);

                // adding map to array
                items.add(hashMap);
            }
        } else {
            // load arrays with the content
            res = getResources();
            // Fallback branch for any app language not handled above, using the alphabet,
            // alphabet_x, alphabet_p and alphabet_s arrays.
            alphabets = SoundPoolFactory.getStringArray(this, getResources(), "alphabet",
                    "array", res);
            res = getResources();
            examples = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_x",
                    "array", res);
            res = getResources();
            pictures = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_p",
                    "array", res);
            res = getResources();
            soundFiles = SoundPoolFactory.getStringArray(this, getResources(), "alphabet_s",
                    "array", res);

            // put contents into the item list
            for (int i = 0; i < alphabets.length; i++) {
                // create a map to hold the information for each element
                HashMap hashMap = new HashMap();
                hashMap.put("alphabet", alphabets[i]);
                hashMap.put("word", examples[i]);
                hashMap.put("image", pictures[i]);
                hashMap.put("audio", soundFiles[i]);

                // adding map to array
                items.add(hashMap);
            }
        }
    }

    /**
     * Must run after loadSettings, because it reads appLanguage, darkMode, largeLayout and items.
     * computeSizes runs first because buttonWidth is applied to the buttons below. setContentView
     * runs on every resume, replacing the previous view tree.
     */
    public final void setupLayout() {
        // compute buttons and other sizes
        computeSizes();

        // set the layout based on the language
        ImageView goBack;
        if (appLanguage.equals("fa")) {
            setContentView(R.layout.z_alp_grid_fa);
        } else if (appLanguage.equals("ja")) {
            setContentView(R.layout.z_alp_grid_ja);
        } else if (appLanguage.equals("ko")) {
            setContentView(R.layout.z_alp_menu_ko);
        } else if (appLanguage.equals("th")) {
            setContentView(R.layout.z_alp_grid_th);
        } else if (appLanguage.equals("vi")) {
            setContentView(R.layout.z_alp_grid_vi);
        } else {
            setContentView(R.layout.z_alp_menu_en);
        }

        // reference main activity elements and set variables
        GridView gridView;
        rootLayout = findViewById(R.id.rLayout);
        goBack = findViewById(R.id.iGoBack);
        // If the chosen layout has no seekBar id, this is null. The resulting exception in
        // onResume's volume setup is caught and ignored.
        volumeSeekBar = findViewById(R.id.seekBar);

        // set background depending on DM or default mode
        if (darkMode) {
            // Dark mode uses grey for the bars and background; otherwise the bars use blue_x and
            // the background light_blue_300.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
        }

        // set up listeners on clicks
        goBack.setOnClickListener(new
                ViewClickListener(this, 6));

        // Only ja, ko, th and vi layouts get extra buttons, each 45 percent of the screen width,
        // for example 486 px on a 1080 px screen. The vi button has the id bQuiz but is labelled
        // TONES and uses action code 18.
        if ((appLanguage.equals("ja")) || (appLanguage.equals("ko"))) {
            // references button, set width and text
            Button bQuiz = findViewById(R.id.bQuiz);
            bQuiz.requestLayout();
            bQuiz.getLayoutParams().width = buttonWidth;

            // set the quiz button text and click listener
            bQuiz.setText("QUIZ \u2023");
            bQuiz.setOnClickListener(new
                    ViewClickListener(this, 15));
        } else if (appLanguage.equals("th")) {
            Button bTones = findViewById(R.id.bTones);
            Button bQuiz = findViewById(R.id.bQuiz);
            bTones.requestLayout();
            bTones.getLayoutParams().width = buttonWidth;
            bQuiz.requestLayout();
            bQuiz.getLayoutParams().width = buttonWidth;
            bTones.setText("TONES \u2023");
            bQuiz.setText("QUIZ \u2023");

            // set the click listeners of the buttons
            bTones.setOnClickListener(new
                    ViewClickListener(this, 16));
            bQuiz.setOnClickListener(new
                    ViewClickListener(this, 17));
        } else if (appLanguage.equals("vi")) {
            Button bQuiz = findViewById(R.id.bQuiz);
            bQuiz.requestLayout();
            bQuiz.getLayoutParams().width = buttonWidth;
            bQuiz.setText("TONES \u2023");
            bQuiz.setOnClickListener(new
                    ViewClickListener(this, 18));
        }

        // set the adapter for the gridview
        gridView = findViewById(R.id.gridView);
        // The adapter gets the same items list built by loadSettings, so its map keys must match
        // the branch that built them.
        gridView.setAdapter(new AlphabetGridAdapter(this, items,
                largeLayout, appLanguage, contentType, darkMode));

        // set the item click behavior depending on the language
        if (appLanguage.equals("ar") || (appLanguage.equals("cs")) ||
                (appLanguage.equals("fr")) || (appLanguage.equals("de")) ||
                (appLanguage.equals("hi")) || (appLanguage.equals("it")) ||
                (appLanguage.equals("pl")) || (appLanguage.equals("pt")) ||
                (appLanguage.equals("ru")) || (appLanguage.equals("es")) ||
                (appLanguage.equals("sv")) || (appLanguage.equals("tr")) ||
                (appLanguage.equals("uk"))) {
            // The integer picks the tap behaviour. en gets code 5 apart from these thirteen
            // languages, even though both use the XML items. vi also gets its own code 2.
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 4));
        } else if (appLanguage.equals("en")) {
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 5));
        } else if (appLanguage.equals("fa")) {
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 6));
        } else if (appLanguage.equals("ja")) {
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 7));
        } else if (appLanguage.equals("ko")) {
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 0));
        } else if (appLanguage.equals("th")) {
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 1));
        } else if (appLanguage.equals("vi")) {
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 2));
        } else {
            gridView.setOnItemClickListener(new
                    GridItemClickListener(this, 3));
        }
    }

    /**
     * Pull-parses res/xml/<xmlInput> and turns each <item> start tag into a map from attribute
     * name to value, ignoring all other tags. For example, <item a="x" s="y"/> becomes {a=x, s=y}.
     * An unknown file name gives id 0, and getXml throws before the try. Parse errors are
     * swallowed, so the list holds the items read up to the error.
     */
    public final ArrayList loadXmlItems(String xmlInput) {
        // initialize resources and list
        Resources res = getResources();
        int identifier = getResources().getIdentifier(xmlInput, "xml", getPackageName());
        XmlResourceParser parser = res.getXml(identifier);
        ArrayList nodes = new ArrayList();

        try {
            // if still more to parse
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // check for item elements
                if ((eventType == XmlPullParser.START_TAG) && parser.getName().equals("item")) {
                    // instantiate dictionary
                    HashMap nodeDict = new HashMap();

                    // add each attribute
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        nodeDict.put(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }

                    // add the item to the list
                    nodes.add(nodeDict);
                }
                // Advances the parser; without it the loop would never reach END_DOCUMENT.
                eventType = parser.next();
            }
        } catch (IOException | XmlPullParserException ignored) {
        } finally {
            // close the parser when done
            parser.close();
        }

        return nodes;
    }

    /**
     * Uses integer pixel arithmetic, multiplying before dividing. For a 1080x1920 screen:
     * buttonWidth 486, largeSize 432, smallSize 324, quarterWidth 270, fifthWidth 216, sixthWidth
     * 180, quarterHeight 480, fifthHeight 384, dismissSize 192. gridItemWidth is 216 in the large
     * layout, else 270.
     */
    public final void computeSizes() {

        // references the resources and display metrics
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // compute the button width and other sizes based on the screen width or height
        buttonWidth = (width * 45) / 100;
        largeSize = (width * 4) / 10;
        smallSize = (width * 3) / 10;
        quarterWidth = width / 4;
        fifthWidth = width / 5;
        sixthWidth = width / 6;

        // compute sizes based on the height
        int threeTenthsHeight = (height * 3) / 10;
        quarterHeight = height / 4;
        fifthHeight = height / 5;
        dismissSize = height / 10;

        // compute item width
        if (largeLayout) {
            gridItemWidth = fifthWidth;
        } else {
            gridItemWidth = quarterWidth;
        }
    }

    /**
     * Clears QUIZ_ENTERED before leaving, so the next visit may show the instruction dialog again
     * while its counter is below three. The slide animation is set after super.onBackPressed
     * starts finishing the activity.
     */
    @Override
    public final void onBackPressed() {
        setQuizEntered(false);
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    /**
     * requestWindowFeature must come before any setContentView. That holds because the content
     * view is set later, in onResume through setupLayout.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Order matters: loadSettings fills prefs, items and flags; setupLayout uses them and finds
     * volumeSeekBar; the sound and dialog code then uses both.
     */
    @Override
    public final void onResume() {
        super.onResume();
        loadSettings();

        // set up the layout
        setupLayout();

        // initialize sound pool
        AudioAttributes audioAttributes;
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();

        // A new pool is made on every resume because onPause releases the old one and sets the
        // field to null.
        soundPool = SoundPoolFactory.createSoundPool(audioAttributes, 1);

        // listen for loaded sounds
        soundPool.setOnLoadCompleteListener(
                new SoundLoadListener(this, 10));

        // set up sound adjustment seek bar
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The bar maps directly onto the music stream: its max is the stream's maximum index and
        // its progress is the current volume.
        try {
            audioManager = (AudioManager)
                    getSystemService(Context.AUDIO_SERVICE);
            volumeSeekBar.setMax(audioManager.getStreamMaxVolume(
                    AudioManager.STREAM_MUSIC));
            volumeSeekBar.setProgress(audioManager.getStreamVolume(
                    AudioManager.STREAM_MUSIC));
            volumeSeekBar.setOnSeekBarChangeListener(
                    new VolumeChangeListener(this, 3));
        } catch (Exception ignored) {
        }

        // show the instructions while the quiz has not been entered
        if (!prefs.getBoolean("QUIZ_ENTERED", false)) {
            // Reloads the same preference file. The counter key comes from quizType, and the
            // dialog shows while the stored count is below 3. From 0, visits store 1, 2 and 3, so
            // it appears three times and then stops.
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            String quizString = AppHelpers.instructionCountKey(quizType);
            int current = prefs.getInt(quizString, 0);

            if (current < 3) {
                // get the file name
                String img = AppHelpers.instructionImageName(quizType, appLanguage);
                String txt = AppHelpers.instructionTextName(quizType, languageCode);

                // increment the counter and store it
                int inc = current + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(quizString, inc);
                // commit writes synchronously before the dialog is shown. Its boolean result is
                // ignored.
                editor.commit();

                View dialogView = getLayoutInflater().inflate(R.layout.d_inst_image_text,
                        null);
                RelativeLayout background = dialogView.findViewById(R.id.rLayoutI);
                ImageView picture = dialogView.findViewById(R.id.iInst);
                TextView text = dialogView.findViewById(R.id.tInst);
                ImageView ok = dialogView.findViewById(R.id.bDismissI);

                // determine which background to use
                if (darkMode) {
                    // Only dark mode changes the backgrounds and text colour here; otherwise the
                    // layout's own look is kept.
                    background.setBackgroundResource(R.drawable.a_rt_r16_g75);
                    text.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                    text.setTextColor(getResources().getColor(R.color.grey_3));
                }

                // determine if the text is large or not
                if (largeLayout) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                }

                // set the instruction picture and text
                picture.setBackgroundResource(getResources().getIdentifier(img, "drawable",
                        getPackageName()));
                // A missing string name gives id 0, and getString(0) throws
                // Resources.NotFoundException.
                text.setText(getString(getResources().getIdentifier(txt, "string",
                        getPackageName())));

                // adjust the icon size
                int height = dismissSize;
                // Square dismiss icon a tenth of the screen height, for example 192 px on a 1920
                // px tall screen.
                ok.requestLayout();
                ok.getLayoutParams().height = height;
                ok.getLayoutParams().width = height;

                // create the dialog
                DialogBuilder builder;
                builder = new DialogBuilder(this);
                instructionDialog = builder.create();
                // Not cancelable, so only the ok icon with action code 14 closes it; back presses
                // do not.
                instructionDialog.setCancelable(false);
                instructionDialog.setView(dialogView);
                instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

                // show the dialog
                instructionDialog.show();

                // set the listener for the icon
                ok.setOnClickListener(new
                        ViewClickListener(this, 14));
            }
        }
    }

    /**
     * Releases the pool and sets it to null, so the null checks in playSound and
     * showAlphabetDialog skip work until onResume builds a new one. Open dialogs are dismissed so
     * they do not outlive the paused window.
     */
    @Override
    public final void onPause() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        if ((alphabetDialog != null) && alphabetDialog.isShowing()) {
            alphabetDialog.dismiss();
        }
        if ((instructionDialog != null) && instructionDialog.isShowing()) {
            instructionDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Static wrappers give code outside this class a way to call the private methods on a given
     * instance.
     */
    public static void playSound(VCMenuAlphabet alphabet) {
        alphabet.playSound();
    }

    public static void showAlphabetDialog(VCMenuAlphabet alphabet, int i_value) {
        alphabet.showAlphabetDialog(i_value);
    }

    public static void checkSubscriptionAndQuiz(VCMenuAlphabet alphabet) {
        alphabet.checkSubscriptionAndQuiz();
    }
}
