/*
 * Shows one of two Chinese pronunciation screens, chosen by the "GAME_TYPE" preference. For
 * "ZH_PINYIN" it shows a single entry whose text, image name and sound name come from intent
 * extras. For any other value it shows a fixed lesson on the five tones, with one play button per
 * tone and a speaker button. onCreate reads the preferences, picks a layout, binds that layout's
 * views, colours and sizes them, fills in text and attaches indexed ButtonClickListener3 handlers.
 * onResume builds a fresh SoundPool, loads that mode's sounds and hooks up the volume seek bar;
 * onPause releases the pool.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import base.BaseActivity;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import listeners.ButtonClickListener3;
import helpers.VolumeChangeListener;

/**
 * Each lifecycle method branches on the same gameType string, so a view field bound in one mode
 * stays null in the other and is only touched inside the matching branch.
 */
public class VCAlphabetZH extends BaseActivity {
    /**
     * Views from both layouts share these fields; backButton, speakerButton and seekBar are the
     * only ones bound in both modes.
     */
    public ImageView backButton, speakerButton, toneImage1, toneImage2, toneImage3, toneImage4, toneImage5, toneButton1, toneButton2, toneButton3, toneButton4, toneButton5, picture;
    public ScrollView scrollView;
    public RelativeLayout layout;
    public SeekBar seekBar = null;
    public TextView titleText, toneText1, toneText2, toneText3, toneText4, toneText5, phoneticView1, nativeView, phoneticView2, englishView;
    /**
     * Filled only in pinyin mode from the launching intent's extras. The pinyin screen later uses
     * alphabet, imageName and soundFile without null checks, so it needs an intent that carries
     * these extras.
     */
    public String alphabet, chinese, phonetic, english, soundFile, imageName;
    /**
     * The three sizes are pixel values derived from screen height in onCreate. The sound ids come
     * from SoundPool.load and are set again on every resume, because each pause releases the pool
     * they belong to.
     */
    public int imageSize, toneSize, buttonSize, soundId, allTonesSoundId, tone1SoundId, tone2SoundId, tone3SoundId, tone4SoundId, tone5SoundId;
    public String gameType;
    public boolean darkMode;
    public SharedPreferences prefs;
    public AudioManager audioManager = null;
    public SoundPool soundPool;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which is why
        // this comes ahead of the layout choice below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // Get the theme and game type
        prefs = getSharedPreferences("prefs_string", 0);
        // The key comes from a string resource and defaults to false, so light colours are used
        // when no choice has been saved.
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        // With no saved game type, the default sends the user to the pinyin entry screen.
        gameType = prefs.getString("GAME_TYPE", "ZH_PINYIN");

        // Only extract the values if we are doing the pinyin alphabet
        if(gameType.equals("ZH_PINYIN")) {
            // With no extras, all six strings keep their null defaults.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                alphabet = extras.getString("ALPHABET");
                chinese = extras.getString("CHINESE");
                phonetic = extras.getString("PHONETIC");
                english = extras.getString("ENGLISH");
                soundFile = extras.getString("SOUND");
                imageName = extras.getString("IMAGE");
            }
        }


        // Determine best size for image and button for view based on phone dimensions
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        // Integer division truncates. On a screen 1920 pixels tall this gives imageSize 480,
        // toneSize 160 and buttonSize 192, and the width is not used for any of them.
        imageSize = height / 4;
        toneSize = height / 12;
        buttonSize = height / 10;

        // Set the view to be shown
        if(gameType.equals("ZH_PINYIN")) {
            setContentView(R.layout.z_zh_alp_view1);
        } else {
            setContentView(R.layout.z_zh_alp_view2);
            int sideMargin = width / 8;
        }

        // These IDs are looked up in whichever layout was just set, so both layouts must define
        // them.
        backButton = findViewById(R.id.iGoBack);
        seekBar = findViewById(R.id.seekBar);
        speakerButton = findViewById(R.id.bSpeaker);

        if(gameType.equals("ZH_PINYIN")) {
            layout = findViewById(R.id.rLayout);
            phoneticView1 = findViewById(R.id.tPhonetic1);
            nativeView = findViewById(R.id.tNative);
            phoneticView2 = findViewById(R.id.tPhonetic2);
            englishView = findViewById(R.id.tEnglish);
            picture = findViewById(R.id.iPic);
        } else {
            scrollView = findViewById(R.id.scrollView);
            toneImage1 = findViewById(R.id.iTone1);
            toneImage2 = findViewById(R.id.iTone2);
            toneImage3 = findViewById(R.id.iTone3);
            toneImage4 = findViewById(R.id.iTone4);
            toneImage5 = findViewById(R.id.iTone5);
            toneButton1 = findViewById(R.id.bTone1);
            toneButton2 = findViewById(R.id.bTone2);
            toneButton3 = findViewById(R.id.bTone3);
            toneButton4 = findViewById(R.id.bTone4);
            toneButton5 = findViewById(R.id.bTone5);
            titleText = findViewById(R.id.tTitle);
            toneText1 = findViewById(R.id.tTone1);
            toneText2 = findViewById(R.id.tTone2);
            toneText3 = findViewById(R.id.tTone3);
            toneText4 = findViewById(R.id.tTone4);
            toneText5 = findViewById(R.id.tTone5);
        }

        // Set the colours
        if(gameType.equals("ZH_PINYIN")) {
            // Light and dark branches touch the same views; only the colour and drawable resources
            // differ.
            if (!darkMode) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
                layout.setBackgroundColor(getResources().getColor(R.color.grey_6));
                phoneticView1.setBackgroundResource(R.drawable.a_rt_r4p8_w98);
                phoneticView1.setTextColor(getResources().getColor(R.color.grey_60));
                nativeView.setTextColor(getResources().getColor(R.color.grey_60));
                phoneticView2.setTextColor(getResources().getColor(R.color.grey_60));
                englishView.setTextColor(getResources().getColor(R.color.grey_60));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
                layout.setBackgroundColor(getResources().getColor(R.color.grey_75));
                phoneticView1.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                phoneticView1.setTextColor(getResources().getColor(R.color.grey_3));
                nativeView.setTextColor(getResources().getColor(R.color.grey_3));
                phoneticView2.setTextColor(getResources().getColor(R.color.grey_3));
                englishView.setTextColor(getResources().getColor(R.color.grey_3));
            }
        } else {
            if (!darkMode) {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_6));
                titleText.setBackgroundResource(R.drawable.a_rt_r4p8_w98);
                titleText.setTextColor(getResources().getColor(R.color.grey_60));
                toneText1.setTextColor(getResources().getColor(R.color.grey_60));
                toneText2.setTextColor(getResources().getColor(R.color.grey_60));
                toneText3.setTextColor(getResources().getColor(R.color.grey_60));
                toneText4.setTextColor(getResources().getColor(R.color.grey_60));
                toneText5.setTextColor(getResources().getColor(R.color.grey_60));
            } else {
                getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
                getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
                scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
                titleText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                titleText.setTextColor(getResources().getColor(R.color.grey_3));
                toneText1.setTextColor(getResources().getColor(R.color.grey_3));
                toneText2.setTextColor(getResources().getColor(R.color.grey_3));
                toneText3.setTextColor(getResources().getColor(R.color.grey_3));
                toneText4.setTextColor(getResources().getColor(R.color.grey_3));
                toneText5.setTextColor(getResources().getColor(R.color.grey_3));
            }
        }

        // Set the sizes
        if(gameType.equals("ZH_PINYIN")) {
            // The layout params are edited in place before the first layout pass, so the new
            // square sizes apply when the views are first measured.
            speakerButton.requestLayout();
            speakerButton.getLayoutParams().height = buttonSize;
            speakerButton.getLayoutParams().width = buttonSize;
            picture.requestLayout();
            picture.getLayoutParams().height = imageSize;
            picture.getLayoutParams().width = imageSize;
        } else {
            // In tone mode the speaker and all five tone buttons share the smaller toneSize
            // square, so they are smaller than the pinyin speaker.
            speakerButton.requestLayout();
            speakerButton.getLayoutParams().height = toneSize;
            speakerButton.getLayoutParams().width = toneSize;
            toneButton1.requestLayout();
            toneButton1.getLayoutParams().height = toneSize;
            toneButton1.getLayoutParams().width = toneSize;
            toneButton2.requestLayout();
            toneButton2.getLayoutParams().height = toneSize;
            toneButton2.getLayoutParams().width = toneSize;
            toneButton3.requestLayout();
            toneButton3.getLayoutParams().height = toneSize;
            toneButton3.getLayoutParams().width = toneSize;
            toneButton4.requestLayout();
            toneButton4.getLayoutParams().height = toneSize;
            toneButton4.getLayoutParams().width = toneSize;
            toneButton5.requestLayout();
            toneButton5.getLayoutParams().height = toneSize;
            toneButton5.getLayoutParams().width = toneSize;
        }

        // Set the text
        if(gameType.equals("ZH_PINYIN")) {
            // Short entries are padded with two spaces on each side to widen their box, so "a"
            // becomes "  a  ". Entries longer than ten characters are shrunk to 36 sp so they fit.
            if(alphabet.length() < 3) {
                phoneticView1.setText("  " + alphabet + "  ");
            } else {
                phoneticView1.setText(alphabet);
            }
            if(alphabet.length() > 10) {
                phoneticView1.setTextSize(36);
            }
            nativeView.setText(chinese);
            phoneticView2.setText(phonetic);
            englishView.setText(english);
            // getIdentifier returns 0 when no drawable has that name, and setBackgroundResource(0)
            // then leaves the picture with no background.
            int picResource = getResources().getIdentifier(imageName, "drawable", getPackageName());
            picture.setBackgroundResource(picResource);
        } else {
            // Set the images
            toneImage1.setBackgroundResource(getResources().getIdentifier("z_tone1", "drawable", getPackageName()));
            toneImage2.setBackgroundResource(getResources().getIdentifier("z_tone2", "drawable", getPackageName()));
            toneImage3.setBackgroundResource(getResources().getIdentifier("z_tone3", "drawable", getPackageName()));
            toneImage4.setBackgroundResource(getResources().getIdentifier("z_tone4", "drawable", getPackageName()));
            toneImage5.setBackgroundResource(getResources().getIdentifier("z_tone5", "drawable", getPackageName()));

            // Set the texts
            titleText.setText("5 tones\n" + "mā má mǎ mà ma");
            toneText1.setText("mā - 妈 (mother)");
            toneText2.setText("má - 蟆 (toad)");
            toneText3.setText("mǎ - 马 (horse)");
            toneText4.setText("mà - 骂 (scold)");
            toneText5.setText("ma - 吗 (questionmark)");
        }

        // Set the listeners
        backButton.setOnClickListener(new ButtonClickListener3(this, 0));
        if(gameType.equals("ZH_PINYIN")) {
            speakerButton.setOnClickListener(new ButtonClickListener3(this, 1));
        } else {
            speakerButton.setOnClickListener(new ButtonClickListener3(this, 2));
            toneButton1.setOnClickListener(new ButtonClickListener3(this, 3));
            toneButton2.setOnClickListener(new ButtonClickListener3(this, 4));
            toneButton3.setOnClickListener(new ButtonClickListener3(this, 5));
            toneButton4.setOnClickListener(new ButtonClickListener3(this, 6));
            toneButton5.setOnClickListener(new ButtonClickListener3(this, 7));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Get the app ready to play sounds
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);

        if(gameType.equals("ZH_PINYIN")) {
            // Load the sound for this letter
            int soundResource = getResources().getIdentifier(soundFile, "raw", getPackageName());
            soundId = soundPool.load(this, soundResource, 1);
        } else {
            // Get all the play sound controls ready
            int allTonesSoundFile = getResources().getIdentifier("tonesall", "raw", getPackageName());
            int tone1SoundFile = getResources().getIdentifier("tones1", "raw", getPackageName());
            int tone2SoundFile = getResources().getIdentifier("tones2", "raw", getPackageName());
            int tone3SoundFile = getResources().getIdentifier("tones3", "raw", getPackageName());
            int tone4SoundFile = getResources().getIdentifier("tones4", "raw", getPackageName());
            int tone5SoundFile = getResources().getIdentifier("tones5", "raw", getPackageName());
            allTonesSoundId = soundPool.load(this, allTonesSoundFile, 1);
            tone1SoundId = soundPool.load(this, tone1SoundFile, 1);
            tone2SoundId = soundPool.load(this, tone2SoundFile, 1);
            tone3SoundId = soundPool.load(this, tone3SoundFile, 1);
            tone4SoundId = soundPool.load(this, tone4SoundFile, 1);
            tone5SoundId = soundPool.load(this, tone5SoundFile, 1);
        }


        // Let the hardware volume keys control the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Get volume controls ready
        try {
            // The seek bar's range is the music stream's maximum volume and its start position is
            // the current volume. If any call here throws, the seek bar is left without its
            // listener and the screen carries on.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            seekBar.setOnSeekBarChangeListener(new VolumeChangeListener(this, 0));
        } catch (Exception e) {
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after the back navigation, so the slide-left and slide-right animations replace the
        // default transition.
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public final void onPause() {
        // Releasing frees every loaded clip, which makes the stored sound ids stale. Clearing the
        // field means only the next onResume's pool will be used.
        if(soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }
}
