package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.util.AppUtilsKt;
import app.listeners.BackClickListener;
import app.listeners.QuizIntroPlayListener;
import app.listeners.QuizIntroSoundListener;
import app.listeners.QuizIntroStarter;
import app.listeners.QuizSoundClick;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * <h1>Introduces the words of a quiz set.</h1><br>
 * <br>
 * This class loads the selected word set, using the key language
 * configured by the user and the app language of this instance
 * of the app, and shows each word with its picture and a speaker
 * button.<br>
 * <br>
 * Outside a Play Store install, on an emulator, or when
 * AppUtilsKt.isDebuggable reports true, a set index above 12 is
 * replaced by a random one below 12.<br>
 * <br>
 * The names of the word sets come from the quiz_x array resource.
 * 
 * **/

public class QuizIntro extends Activity
{
	    // Picture, speaker, row and word views of the eight rows
	public ImageView[] picViews = new ImageView[8];   
	public ImageView[] speakerViews = new ImageView[8];
	public RelativeLayout[] rowLayouts = new RelativeLayout[8];
	public TextView[] wordViews = new TextView[8];

	// Number of rows shown.
	public int rowCount = 8;  
		    
	// Index of the word set, passed in through the intent.
	public int setIndex;
	
	// Plays the sound of each word.
	public SoundPool soundPool;
	
	// Words of the selected set.
	public ArrayList<HashMap<String, String>> words;
	
	// Sound identifiers returned by the sound pool for each row.
	public int[] soundIds = new int[8];
	
	// Row identifiers in the quiz_intro layout.
	public int[] rowIds = {
		R.id.r1, R.id.r2, R.id.r3, R.id.r4, R.id.r5,
		R.id.r6, R.id.r7, R.id.r8
	};
	
	// 1/6 screen's worth of width.
	public int smallSize;

	// 1/4 screen's worth of width.
	public int mediumSize;

	// 1/8 screen's worth of width.
	public int iconSize;

	// Tells whether phonetics are displayed along with the words.
	public boolean showPhonetics;

	// Stored count value read from the preferences.
	public String countValue;
	
	// Represents the next speaker button to enable in the list.
	public int nextSpeakerIndex;
	
	// Reference to the app's SharedPreferences space.
	public SharedPreferences prefs;
	
	// The user's choice of key language
	public String langKey; 
	
	// Intent key for the set index.
	public String intentKey;
	
	// The language of this particular version of the app.
	public String appLanguage;
	
	// Flag for the user's large layout preference
	public boolean largeText;
	
	
@Override
public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	// requestWindowFeature must run before setContentView, or the window rejects it.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);   
	intentKey = getString(R.string.intent_key_set_no);
	
	// Retrieve settings for the key language and layout size.
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    langKey = prefs.getString(getString(R.string.sp_keylang), "en");
    largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
    int scriptType = AppUtilsKt.getLanguageScriptType(langKey);
    
    countValue = prefs.getString(getString(R.string.key_ct), "0");
    
    // Retrieve the app's language from the string resources.
    appLanguage = getString(R.string.app_language);
    
    if (getString(R.string.uses_phonetics).equals("yes"))
    	showPhonetics = true;   

	// Which set?
	Bundle extras = getIntent().getExtras();
	if (extras != null)
		setIndex = (int) extras.getInt(intentKey, 0);
	
	// On an emulator, outside a Play Store install, or when isDebuggable is true,
	// a set index above 12 is replaced by a random one below 12.
    String deviceModel = Build.MODEL;
    String deviceName = Build.DEVICE;
    // Only exact, case-sensitive matches of the whole model or device name count as an emulator.
    boolean isEmulator = 
    		deviceModel.equals("virtual") || 
    		deviceModel.equals("virtual machine") || 
    		deviceModel.equals("generic") || 
    		deviceModel.equals("sdk") ||
    		deviceName.equals("virtual") || 
    		deviceName.equals("virtual machine") ||
    		deviceName.equals("generic") || 
    		deviceName.equals("sdk");
    
    boolean keepSetIndex = false;
    if (!isEmulator)
    {
        // Determine if the current installation of the app is from Google Play
        String installer = getPackageManager().getInstallerPackageName(getPackageName());
        // A sideloaded install can report a null installer, so null is checked before startsWith.
        // A null installer counts as not from the Play Store.
        boolean installedFromGooglePlay = (installer != null && installer.startsWith("com.android.vending"));
    	if (installedFromGooglePlay && !AppUtilsKt.isDebuggable(this))
    		keepSetIndex = true;
    }
    // The set index is kept only for a Play Store install on a non-emulator that is not
    // debuggable. Otherwise an index above 12 becomes 0 to 11, because nextInt(12) excludes 12. An
    // index of exactly 12 is never replaced.
    if (!keepSetIndex)
    	if (setIndex > 12)
    		setIndex = new Random().nextInt(12);
    
    // Retrieve the words from the XML list.
    String gameDataDefinition = AppUtilsKt.getGameResourceName(setIndex, scriptType);
    // setIndex must be within the length of quiz_x, or the array lookup throws. The loop below
    // reads words.get(i) for every row, so the parsed set must hold at least rowCount entries.
    words = AppUtilsKt.parseXmlElements(
    	this, 
    	gameDataDefinition, 
    	getResources().getStringArray(R.array.quiz_x)[setIndex]);	

	// Size screen elements relative to the display.
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    int dpWidth = metrics.widthPixels;
    int dpHeight = metrics.heightPixels;
    // All sizes are pixel fractions of the screen width. For example, 1080 px gives small 180,
    // medium 270 and icon 135.
    smallSize = dpWidth / 6; 
    mediumSize = dpWidth / 4;
    int rowHeight = dpHeight / 10;
    iconSize = dpWidth / 8;
    
    // Show the content for the intro activity.
    setContentView(R.layout.quiz_intro);   
    
    // Measure, resize the form control elements.
    ImageView bGoBack = (ImageView) findViewById(R.id.iGoBack);
    // Layout is deferred until after onCreate, so the sizes assigned below apply when it runs.
    bGoBack.requestLayout();
    bGoBack.getLayoutParams().height = iconSize;
    bGoBack.getLayoutParams().width = iconSize;
    bGoBack.setOnClickListener(new BackClickListener(this));
    
    ImageView bStart = (ImageView) findViewById(R.id.bStart);
    bStart.requestLayout();
    bStart.getLayoutParams().height = iconSize;
    bStart.getLayoutParams().width = iconSize;
    bStart.setOnClickListener(new QuizIntroStarter(this));

	// Fill and size each row.
    for (int i = 0; i < rowCount; i++)
    {
    	// Instantiate generic object
    	rowLayouts[i] = (RelativeLayout) findViewById(rowIds[i]);
    	picViews[i] = (ImageView) rowLayouts[i].findViewById(R.id.iPic);
    	wordViews[i] = (TextView) rowLayouts[i].findViewById(R.id.tWord);
    	speakerViews[i] = (ImageView) rowLayouts[i].findViewById(R.id.bSpeaker);

       	// Word text is 36 dp with the large layout preference, 24 dp otherwise.
       	wordViews[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, (largeText? 36 : 24));
    	// The picture is looked up by the drawable name in "pc". A missing name gives 0, which
    	// leaves the row without a background.
    	picViews[i].setBackgroundResource(getResources().getIdentifier(words.get(i).get("pc"), "drawable", getPackageName()));
       	if (showPhonetics)
       		wordViews[i].setText(
       			words.get(i).get(appLanguage) + "\n" +
       			words.get(i).get("ph") + "\n" +
       			words.get(i).get(langKey));
       	else
    	wordViews[i].setText(
    		words.get(i).get(appLanguage) + "\n" +
    		words.get(i).get(langKey));
    	
    	// Size the picture and speaker
    	picViews[i].requestLayout();
    	picViews[i].getLayoutParams().height = mediumSize;
    	picViews[i].getLayoutParams().width = mediumSize;
    	speakerViews[i].requestLayout();
    	speakerViews[i].getLayoutParams().height = smallSize;
    	speakerViews[i].getLayoutParams().width = smallSize;
    	
    	// Speakers start disabled and are enabled one at a time.
    	speakerViews[i].setEnabled(false);
    	// Each listener gets its row index, so index i plays and tracks row i.
    	speakerViews[i].setOnClickListener(new QuizSoundClick(this, i));
    }	
}


// Enables the next speaker button, or leaves the activity once all
// speakers are enabled.
public static void enableNextSpeaker(QuizIntro thisIntent)
{
	// nextSpeakerIndex runs from 0 to 8. Each call enables one more speaker and highlights it. The
	// call after the eighth speaker leaves the activity.
	if (thisIntent.nextSpeakerIndex < thisIntent.speakerViews.length)
	{
		thisIntent.speakerViews[thisIntent.nextSpeakerIndex].setBackgroundResource(R.drawable.a_square_o_sel);
		thisIntent.speakerViews[thisIntent.nextSpeakerIndex].setEnabled(true);
		thisIntent.nextSpeakerIndex++;
	}
	else
		thisIntent.onBackPressed();
}


@Override
public void onResume()
{
    super.onResume();
	
    // Without a parsed word set there is nothing to load or play, so the activity is left.
    if (words != null)
	{
		// SoundPool.Builder and AudioAttributes only exist from API 21. Older devices use the
		// constructor with STREAM_MUSIC. Each branch registers its own load listener and loads
		// with at most one stream.
		if (android.os.Build.VERSION.SDK_INT < 21)
		{		
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    		soundPool.setOnLoadCompleteListener(new QuizIntroSoundListener(this));
    		loadSounds();
		}
		else
		{
	        AudioAttributes audioAttributes = new AudioAttributes.Builder()
	        .setUsage(AudioAttributes.USAGE_MEDIA)
	        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
	        .build();	
	    
	        // A sound pool playing one stream at a time.
	        soundPool = new SoundPool.Builder()
	        .setMaxStreams(1)
	        .setAudioAttributes(audioAttributes)
	        .build();
			soundPool.setOnLoadCompleteListener(new QuizIntroPlayListener(this));
			loadSounds();
		}   		
	} 
	else
		onBackPressed();
}


// Loads the sound of each row that has a raw resource
public final void loadSounds()
{
 	// A non-empty list still needs at least rowCount entries for get(i). getIdentifier returns 0
 	// when no raw resource has the "sf" name. That row is then not loaded, and its soundIds entry
 	// is left unchanged.
 	for (int i = 0; i < rowCount; i++)
 		if (words.size() > 0)
  			if (this.getResources().getIdentifier(words.get(i).get("sf"), "raw", getPackageName()) != 0)
  				soundIds[i] = soundPool.load(this, 
  					this.getResources().getIdentifier(words.get(i).get("sf"), "raw", getPackageName()), 1);
}


@Override
public void onBackPressed()
{
	super.onBackPressed();
	overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
}


@Override
public void onPause()
{		
	// Reset here so that, after a pause, enabling restarts from the first row.
	nextSpeakerIndex = 0;	
	if (soundPool != null)
    {
    	soundPool.release();
    	soundPool = null;
    } 
    super.onPause();
}
}
