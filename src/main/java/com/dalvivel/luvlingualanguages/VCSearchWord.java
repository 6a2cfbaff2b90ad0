/*
 * Lets the user browse a word list, open one word's details, hear its audio and save it as a
 * favourite. onCreate joins items parsed from the table chosen by the interface language with
 * items parsed from "z_app_language" on their "i" value, trims the result into allWords, and
 * refreshVisibleWords copies entries into visibleWords, the list the WordListAdapter shows.
 * Tapping a row copies that word's values into fields and loads its sound, and the listen and
 * favourite actions in onClick then read those fields; for that reason both buttons start
 * disabled. The SoundPool exists only between onResume and onPause.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import helpers.FavoritesStore;
import shared.SearchTextWatcher;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;

import common.AppUtils;
import core.WordListAdapter;

import game.SoundLoadListener;

import helpers.VolumeChangeListener;

import java.util.ArrayList;
import java.util.HashMap;

import helpers.AppHelpers;

/**
 * Acts as its own click and row listener, so onClick dispatches on view id. Every field is public,
 * and SearchTextWatcher, SoundLoadListener and VolumeChangeListener are each given this activity.
 */
public class VCSearchWord extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Null before the first onResume and again after each onPause; every use checks for null
     * first.
     */
    public SoundPool soundPool;
    /**
     * 0 means no sound has been loaded yet, which is the value onResume checks before reloading.
     */
    public int soundId;
    public SharedPreferences prefs;

    public EditText searchBox;
    public TextView wordText;

    public ImageView listenButton;
    public ImageView goBackButton;
    public ImageView deleteButton;
    public ImageView favoriteButton;

    public ListView wordList;
    /**
     * The joined words after trimming; the maps inside are the ones taken from the
     * "z_app_language" parse.
     */
    public ArrayList allWords;
    /**
     * This exact list instance is handed to the adapter, so it is emptied and refilled in place,
     * never replaced.
     */
    public ArrayList visibleWords;
    public WordListAdapter wordAdapter;

    public RelativeLayout layout;

    public boolean usesPhonetics;
    public boolean fullWordList;
    /**
     * Gates the listen action; it is set false before every load.
     */
    public boolean canPlay;
    public boolean largeLayout;
    public boolean darkMode;

    public String languageKey;
    /**
     * wordId through audioName below are filled by onItemClick from the tapped row and written by
     * the favourite action.
     */
    public String wordId;
    public String wordRoot;
    public String definition;
    public String translation;
    public String phonetics;
    public String audioName;
    public String appLanguage;

    public int buttonSize;

    public AudioManager myAudioManager = null;
    public SeekBar volumeBar = null;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        int screenWidth;

        appLanguage = getString(R.string.app_language);
        // Decides whether "r" values are copied into visible rows and shown under the definition.
        usesPhonetics = AppHelpers.parseFlag(getString(R.string.uses_phonetics));

        // screen size
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps precision: for 1080 px, 16200 / 100 gives 162 px.
        buttonSize = 15 * screenWidth / 100;
        int halfButton = screenWidth / 8;

        // no title
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // load interface language selected
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        // Defaults to "en" when nothing was saved; the value picks both the master table and the
        // column read from it.
        languageKey = prefs.getString(getString(R.string.sp_keylang), "en");
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // The same "DALVIVEL" flag that refreshVisibleWords reads; true keeps every joined word
        // in allWords.
        fullWordList = prefs.getBoolean("DALVIVEL", false);

        // uses dark mode?
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);

        // get master list for user's preference
        ArrayList masterList = AppUtilsKt.parseXmlItems(this, AppUtils.languageTable(languageKey));

        // get translated word list
        ArrayList appWords = AppUtilsKt.parseXmlItems(this, "z_app_language");

        // For each app word, every master item with an equal "i" adds that app-word map itself,
        // with "u" set to the master item's value under languageKey. The map is reused, not
        // copied, so an id that appears twice in the master list adds the same map twice, both
        // ending with the last match's "u". An app word with no match is dropped. Every master
        // item needs an "i", since equals is called on it.
        ArrayList<HashMap<String, ?>> translations = new ArrayList<>();

        HashMap<String, String> newWord;
        String thisId;
        for (int a = 0; a < appWords.size(); a++) {
            thisId = (String) ((HashMap) appWords.get(a)).get("i");
            newWord = new HashMap<>();
            for (int b = 0; b < masterList.size(); b++) {
                if (((String) ((HashMap) masterList.get(b)).get("i")).equals(thisId)) {
                    newWord = (HashMap) appWords.get(a);
                    newWord.put("u", (String) ((HashMap) masterList.get(b)).get(languageKey));
                    translations.add(newWord);
                }
            }
        }


        allWords = new ArrayList<>();

        // With the flag set every joined word is kept; otherwise exactly the first 400 are kept,
        // so translations must then hold at least 400 entries or get throws
        // IndexOutOfBoundsException.
        if (fullWordList) {
            allWords = new ArrayList<>(translations);
        } else {
            // trim list to send to adaptor
            for (int a = 0; a < 400; a++) {
                // Inserting at index a into a list that already holds a entries simply appends,
                // keeping the order of translations.
                allWords.add(a, translations.get(a));
            }
        }

        visibleWords = new ArrayList<>();

        // Runs before the layout is inflated, which works because it needs only prefs and
        // allWords, both set above.
        refreshVisibleWords();

        // set the content screen
        setContentView(R.layout.vc_search_list);

        // link interface buttons
        layout = (RelativeLayout) findViewById(R.id.rLayout);
        goBackButton = (ImageView) findViewById(R.id.iGoBack);
        volumeBar = (SeekBar) findViewById(R.id.seekBar);
        deleteButton = (ImageView) findViewById(R.id.iDelete);
        listenButton = (ImageView) findViewById(R.id.iListen);
        favoriteButton = (ImageView) findViewById(R.id.iFavorite);
        searchBox = (EditText) findViewById(R.id.eSearch);
        wordText = (TextView) findViewById(R.id.tWord);
        wordList = (ListView) findViewById(R.id.lWordList);

        // In each mode the divider uses the background colour, so rows look separated by a 2 px
        // strip of background.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            layout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            wordText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            wordText.setTextColor(getResources().getColor(R.color.grey_3));
            wordList.setDivider(new ColorDrawable(getResources().getColor(R.color.grey_75)));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            layout.setBackgroundColor(getResources().getColor(R.color.grey_6));
            wordText.setBackgroundResource(R.drawable.a_rt_r8p8_w98);
            wordText.setTextColor(getResources().getColor(R.color.grey_60));
            wordList.setDivider(new ColorDrawable(getResources().getColor(R.color.grey_6)));
        }
        wordList.setDividerHeight(2);

        // set text size
        if (!largeLayout) {
            // 28 dp normally and 36 dp with the large layout.
            wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
        } else {
            wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
        }

        // sets layout
        deleteButton.requestLayout();
        deleteButton.getLayoutParams().height = buttonSize;
        deleteButton.getLayoutParams().width = buttonSize;

        favoriteButton.requestLayout();
        favoriteButton.getLayoutParams().height = buttonSize;
        favoriteButton.getLayoutParams().width = buttonSize;

        listenButton.requestLayout();
        listenButton.getLayoutParams().height = buttonSize;
        listenButton.getLayoutParams().width = buttonSize;

        searchBox.requestLayout();
        // Only the height is set, so the search box keeps its width from the layout.
        searchBox.getLayoutParams().height = buttonSize;

        // limit visibility
        wordText.setVisibility(View.GONE);
        // Listen and favourite stay disabled until a row is tapped, because until then the word
        // fields are null.
        listenButton.setEnabled(false);
        favoriteButton.setEnabled(false);

        // set the onClick listeners for all buttons
        goBackButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        listenButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);

        // show the word list
        wordAdapter = new WordListAdapter(this, visibleWords, largeLayout, darkMode);
        // The adapter gets visibleWords itself, which is why later refreshes only need
        // notifyDataSetChanged.
        wordList.setAdapter(wordAdapter);
        wordList.setOnItemClickListener(this);

        // set the onClick listener for the search box
        searchBox.setOnClickListener(this);
        searchBox.addTextChangedListener(new SearchTextWatcher(this, 2));

    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {

        // reset button state
        listenButton.setBackgroundResource(R.drawable.a_circle_g);
        listenButton.setEnabled(false);

        HashMap theWord;

        // position indexes visibleWords, not allWords; the two differ once rows without a
        // translation are skipped.
        theWord = (HashMap) visibleWords.get(position);
        wordId = (String) theWord.get("i");
        definition = (String) theWord.get("d");
        wordRoot = (String) theWord.get("b");
        translation = (String) theWord.get("u");
        // Example: translation "casa" gives "<br><font color='#999999'>casa</font>"; Html.fromHtml
        // turns each <br> into a line break and colours the translation line.
        String wordTrans = "<br><font color='#999999'>" + translation + "</font>";
        audioName = (String) theWord.get("a");

        // set word text
        phonetics = "";
        if (usesPhonetics) {
            phonetics = (String) theWord.get("r");
            // For "ja" or "chs" the "b" value is shown between the definition and the phonetics;
            // other languages skip it.
            if (appLanguage.equals("ja") || appLanguage.equals("chs")) {
                wordText.setText(Html.fromHtml(wordTrans + "<br>" + definition + "<br>" + wordRoot + "<br>" + phonetics + "<br>"), TextView.BufferType.SPANNABLE);
            } else {
                wordText.setText(Html.fromHtml(wordTrans + "<br>" + definition + "<br>" + phonetics + "<br>"), TextView.BufferType.SPANNABLE);
            }
        } else {
            wordText.setText(Html.fromHtml(wordTrans + "<br>" + definition + "<br>"), TextView.BufferType.SPANNABLE);
        }

        //load audio file
        canPlay = false;
        // getIdentifier returns 0 when no raw resource has that name; in that case, or while the
        // pool is null, nothing is loaded and soundId keeps its previous value.
        if (soundPool != null && (getResources().getIdentifier(audioName, "raw", getPackageName()) != 0)) {
            soundId = soundPool.load(this, getResources().getIdentifier(audioName, "raw", getPackageName()), 1);
        }

        // reset button state
        favoriteButton.setBackgroundResource(R.drawable.a_circle_o);
        // Each newly tapped word re-enables saving with the "o" circle; no check for an earlier
        // save is made here.
        favoriteButton.setEnabled(true);

        // show word area
        wordText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onResume() {
        // initialize sound pool
        super.onResume();
        // A new pool limited to one stream is built on every resume and released in onPause. Sound
        // ids loaded before a pause therefore don't carry over, so the selected word's audio is
        // loaded again.
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 13));
        // Reloads using the current audioName, which may belong to a word tapped while the pool
        // was released.
        if (soundId != 0 && getResources().getIdentifier(audioName, "raw", getPackageName()) != 0) {
            canPlay = false;
            soundId = soundPool.load(this, getResources().getIdentifier(audioName, "raw", getPackageName()), 1);
        }
        // Hardware volume keys then adjust the media stream that the pool plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // volume bar controls the media volume
        try {
            // The bar spans 0 to the stream's maximum and starts at the current level; any
            // exception here is swallowed, leaving the bar unconfigured.
            myAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            volumeBar.setMax(myAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setProgress(myAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            volumeBar.setOnSeekBarChangeListener(new VolumeChangeListener(this, 5));
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onPause() {
        // release sound pool
        if (soundPool != null) {
            soundPool.release();
            // Set to null so onItemClick and the listen action skip the pool until the next
            // resume.
            soundPool = null;
        }

        super.onPause();
    }

    @Override
    public void onClick(View view) {

        FavoritesStore pointDB;
        switch (view.getId()) {

            case R.id.iGoBack:
                this.onBackPressed();
                break;

            case R.id.iDelete:
                // clear word, hide word area and reset button state
                wordText.setText("");
                // Clearing the search box and hiding the word area return the screen to its
                // starting state, except that the favourite circle becomes "g" rather than "o".
                searchBox.setText("");
                wordText.setVisibility(View.GONE);
                listenButton.setEnabled(false);
                favoriteButton.setEnabled(false);
                listenButton.setBackgroundResource(R.drawable.a_circle_g);
                favoriteButton.setBackgroundResource(R.drawable.a_circle_g);
                refreshVisibleWords();
                // Needed because refreshVisibleWords changes the adapter's list in place.
                wordAdapter.notifyDataSetChanged();
                break;

            case R.id.iListen:
                if (canPlay) {
                    if (soundPool != null) {
                        if (soundId != 0) {
                            // Left and right volume 1, priority 0, loop 0 (play once), rate 1
                            // (normal speed).
                            soundPool.play(soundId, 1, 1, 0, 0, 1);
                        } else {
                            // Reached only when loading reported playable but no sound id was ever
                            // set.
                            Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;

            case R.id.iFavorite:
                // On a SQLiteException the button keeps its unsaved look and stays enabled.
                try {
                    pointDB = new FavoritesStore(this);
                    pointDB.open();
                    pointDB.addFavorite(wordId, wordRoot, definition, phonetics, translation, audioName);
                    pointDB.close();
                    // reset button state
                    favoriteButton.setBackgroundResource(R.drawable.a_circle_p);
                    // Stays disabled until another row is tapped, so one tap saves the word once.
                    favoriteButton.setEnabled(false);
                } catch (SQLiteException ignored) {
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new map instead of sharing the allWords map, copying only "i", "u", "a", "b", "d"
     * and, with phonetics, "r". position must be below allWords.size().
     */
    public final void addVisibleWord(int position) {
        HashMap<String, String> newWord = new HashMap<String, String>();
        newWord.put("i", (String) ((HashMap) allWords.get(position)).get("i"));
        newWord.put("u", (String) ((HashMap) allWords.get(position)).get("u"));
        newWord.put("a", (String) ((HashMap) allWords.get(position)).get("a"));
        newWord.put("b", (String) ((HashMap) allWords.get(position)).get("b"));
        newWord.put("d", (String) ((HashMap) allWords.get(position)).get("d"));
        if (usesPhonetics) {
            newWord.put("r", (String) ((HashMap) allWords.get(position)).get("r"));
        }

        // skip words without a translation
        if (newWord.get("u") != null) {
            // Rows without "u" are skipped, so 300 positions with 3 missing translations give 297
            // rows.
            visibleWords.add(newWord);
        }
    }

    public final void refreshVisibleWords() {
        if (visibleWords.size() > 0) {
            // Removing every element equal to one in the list itself empties it while keeping the
            // same instance the adapter holds.
            visibleWords.removeAll(visibleWords);
        }

        // Counts as online when AppUtilsKt.isEmulator is true or the app is not installed from the
        // Play Store. Only a Play Store install, off an emulator, without the "DALVIVEL" flag lists
        // every word in allWords, which is 400 in that case. Every other case lists the first 300, so
        // allWords needs at least 300 entries.
        boolean onlineAccess = AppUtilsKt.isEmulator() || !AppUtilsKt.isInstalledFromPlayStore(this);
        if (!prefs.getBoolean("DALVIVEL", false) && !onlineAccess) {
            for (int a = 0; a < allWords.size(); a++) {
                addVisibleWord(a);
            }
        } else {
            for (int a = 0; a < 300; a++) {
                addVisibleWord(a);
            }
        }
    }

}
