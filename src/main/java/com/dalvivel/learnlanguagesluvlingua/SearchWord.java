package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.util.AppUtilsKt;
import app.listeners.LangRepository;
import app.listeners.SearchWordSoundListener;
import app.listeners.SearchWordSoundLoadListener;
import app.listeners.SearchWordTextWatcher;
import app.listeners.SearchWordVolumeListener;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * <h1>Lists all of the words available for searching.</h1><br>
 * <br>
 * This activity lists the words of the premium or free word sets,
 * lets the user filter them, show a selected word with its
 * translation, play its sound and add it to the favorites.
 * **/

public class SearchWord extends Activity implements
	View.OnClickListener, AdapterView.OnItemClickListener
{
	public AudioManager audioManager = null;
    public SeekBar volumeBar = null;
	public ImageView backButton;
	public ImageView deleteButton;
	public ImageView listenButton;
	public ImageView favoriteButton;
	public EditText searchBox;
	public TextView wordLabel;
	public String phonetic;
	public String premiumFlag;
	
    // Used by the text filter
    public ArrayAdapter<String> adapter;  
    public ArrayList<String> displayItems;
    
    // Plays the sound of the selected word
    public SoundPool soundPool;
    public int soundId;    
    
    // Sound file name checked for its prefix
    public String currentFile;
    
    // Parts of the selected word kept for display and for the favorites.
    public String soundFile;
    public String englishWord;
    public String keyLangWord;				
    public String appLangWord;
    public String altScriptWord;
    
    // App language and user's key language
	public String appLanguage;
	public String langKey;
    
	// Complete set of words
	public ArrayList<HashMap<String, String>> results;
    
	// Reference to app preferences    
    public SharedPreferences prefs;
    
	// Flag for the user's large layout preference
	public boolean largeText;
    
	// Set to false while the sound of the selected word is loading.
	public boolean audioLoaded;
	
	// Size of the delete, listen and favorite buttons. 
	public int buttonSize;
	
	// For the back icon and volume slider
	public int iconSize;
	
	public boolean showPhonetics;
	
	
@Override
public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);   

	// Retrieve user preference for the key language and formatting option.
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
    langKey = prefs.getString(getString(R.string.sp_keylang), "en");
    largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
    int scriptType = AppUtilsKt.getLanguageScriptType(langKey);
    
   	// Premium either from the string resources or from the preferences.
    premiumFlag = getString(R.string.is_premium);
    // A non-premium build can still be premium through the i_premium preference, which defaults to
    // "no".
    if (premiumFlag.equals("no"))
    	premiumFlag = prefs.getString(getString(R.string.i_premium), "no");
    
    // Retrieve the app language and phonetics setting from the string resources.
    appLanguage = getString(R.string.app_language);
    if (getString(R.string.uses_phonetics).equals("yes"))
    	showPhonetics = true;   
    
	// Language index for menu items
    if (appLanguage.equals("ja"))
    	AppUtilsKt.computeLanguageIndex(3, appLanguage, langKey, showPhonetics, scriptType);
    else
    	AppUtilsKt.computeLanguageIndex(2, appLanguage, langKey, showPhonetics, scriptType);

    if (appLanguage.equals("chs"))
    {
    	// Nothing for now
    }
    
    // Load the search words repository
    if (premiumFlag.equals("yes"))
    {
	    // Korean premium builds use the extended loader. Other premium builds use loadSearchWords
	    // with the same names.
	    if (appLanguage.equals("ko"))
	    {
	    	// Script type 1 selects the "_1" repositories, any other type the "_2" ones.
	    	if (scriptType == 1)
	    	{
	    		String[] resourceNames = {
	    				"zgre_1", "zint_1", "znum_1", "ztra_1", "zsho_1", "zadj_1", "zani_1",
	    	    		"zani_1", "zcou_1", "zfoo_1", "znum_1", "zsch_1", "zeme_1", "zdir_1", "zeme_1", "zsch_1",
	    	    		"ztim_1", "zver_1", "zwor_1", "zwor_1", "zz_mor1"
	    	    };
	    		results = AppUtilsKt.loadSearchWordsExtended(this, resourceNames, false);
	    	}
	    	else 
	    	{
	    		String[] resourceNames = {
		    		"zgre_2", "zint_2", "znum_2", "ztra_2", "zsho_2", "zadj_2", "zani_2",
		    		"zani_2", "zcou_2", "zfoo_2", "znum_2", "zsch_2", "zeme_2", "zdir_2", "zeme_2", "zsch_2",
		    		"ztim_2", "zver_2", "zwor_2", "zwor_2", "zz_mor2"
		    		};
	    		results = AppUtilsKt.loadSearchWordsExtended(this, resourceNames, false);
	    	}	    	
	    }
	    else
	    {
	    	if (scriptType == 1)
	    	{
	    		String[] resourceNames = {
	    				"zgre_1", "zint_1", "znum_1", "ztra_1", "zsho_1", "zadj_1", "zani_1",
	    	    		"zani_1", "zcou_1", "zfoo_1", "znum_1", "zsch_1", "zeme_1", "zdir_1", "zeme_1", "zsch_1",
	    	    		"ztim_1", "zver_1", "zwor_1", "zwor_1", "zz_mor1"
	    	    };
	    		results = AppUtilsKt.loadSearchWords(this, resourceNames, false);
	    	}
	    	else 
	    	{
	    		String[] resourceNames = {
		    		"zgre_2", "zint_2", "znum_2", "ztra_2", "zsho_2", "zadj_2", "zani_2",
		    		"zani_2", "zcou_2", "zfoo_2", "znum_2", "zsch_2", "zeme_2", "zdir_2", "zeme_2", "zsch_2",
		    		"ztim_2", "zver_2", "zwor_2", "zwor_2", "zz_mor2"
		    		};
	    		results = AppUtilsKt.loadSearchWords(this, resourceNames, false);
	    	}
	    }
    }
    else if (   
    	    appLanguage.equals("cs") || 
    		appLanguage.equals("fa") ||
    		appLanguage.equals("sv") ||
    		appLanguage.equals("th") ||
    		appLanguage.equals("vi")
    		)
	{
    	// The free word sets are made up of 12 repositories.
    	String[] resourceNames = (scriptType == 1?
    		(new String[] {
    			"zgre_1", "zint_1", "znum_1", "ztra_1", "zsho_1", "zadj_1", "zani_1",
    			"zani_1", "zcou_1", "zfoo_1", "zeme_1", "zdir_1" }
    		) : (new String[] {
    			"zgre_2", "zint_2", "znum_2", "ztra_2", "zsho_2", "zadj_2", "zani_2",
    			"zani_2", "zcou_2", "zfoo_2", "zeme_2", "zdir_2", }));
    	
        if (scriptType == 1)
    		results = AppUtilsKt.loadFreeSetWords(this, resourceNames);
    	else
    		results = AppUtilsKt.loadFreeSetWords(this, resourceNames);
	}
	else
	{
		// Free word sets.  With script type 1 the words are read here: for each of the
		// 12 repositories, free_set_lengths gives how many elements are read, ten words each.
    	if (scriptType == 1)
    	{
    		String[] resourceNames = {
    		"zgre_1", "zint_1", "znum_1", "ztra_1", "zsho_1", "zadj_1", "zani_1",
    		"zani_1", "zcou_1", "zfoo_1", "zeme_1", "zdir_1"
    		};
    		String[] elementNames = {
    		"greetings1", "greetings2", "greetings3", "greetings4", "greetings5", "interests1",
    		"interests2", "interests3", "interests4", "numbers1", "numbers2", "numbers3", "numbers4",
    		"accommodation1", "essentials1", "essentials2", "indoors1", "indoors2", "clothing3",
    		"clothing4", "adjectives1", "adjectives2", "animals1", "animals2", "body1", "body2",
    		"countries1", "countries2", "food2", "food3", "food4", "food5", "food6", "food7",
    		"emergencies1", "places1", "places2", "places3"
    		};
    		int[] setLengths = getResources().getIntArray(R.array.free_set_lengths);
    		ArrayList<HashMap<String, String>> freeWords = new ArrayList<>();
    		int elementIndex = 0;
    		// Exactly twelve repositories are read. resourceNames and free_set_lengths must both
    		// have at least twelve entries.
    		for (int file = 0; file < 12; file++)
    		{
    			XmlResourceParser xml = getResources()
    				.getXml(getResources().getIdentifier(resourceNames[file], "xml", getPackageName()));
    			try
    			{
    				int eventType = xml.getEventType();
    				if (eventType != XmlPullParser.END_DOCUMENT)
    				{
    					// Each set of this file reads exactly ten elements named
    					// elementNames[elementIndex]. elementIndex carries over from file to file.
    					// The sum of the first twelve free_set_lengths values must not exceed the
    					// 38 element names.
    					for (int set = 0; set < setLengths[file]; set++)
    					{
    						// Read ten matching elements, skipping all other events.
    						for (int entry = 0; entry < 10; entry++)
    						{
    							// getName is only called on a start tag, where it is non-null.
    							if (eventType == XmlPullParser.START_TAG && xml.getName().equals(elementNames[elementIndex]))
    							{
    								HashMap<String, String> word = new HashMap<>();
    								// All attributes of the element become the word map, keyed by
    								// attribute name.
    								for (int a = 0; a < xml.getAttributeCount(); a++)
    									word.put(xml.getAttributeName(a), xml.getAttributeValue(a));
    								freeWords.add(word);
    							}
    							else
    								entry--;
    							eventType = xml.next();
    						}
    						elementIndex++;
    					}
    				}
    			}
    			catch (IOException | XmlPullParserException ex)
    			{
    			}
    			finally
    			{
    				// An IO or parse error ends the current file with the words read so far. The
    				// parser is closed either way.
    				xml.close();
    			}
    		}
        	results = freeWords;
    	}
    	else 
    	{
    		String[] resourceNames = {
    		"zgre_2", "zint_2", "znum_2", "ztra_2", "zsho_2", "zadj_2", "zani_2",
    		"zani_2", "zcou_2", "zfoo_2", "zeme_2", "zdir_2"
    		};
        	results = AppUtilsKt.loadFreeSetWords(this, resourceNames);
    	}
	}

    // Populate the listview representation.
    displayItems = new ArrayList<>();
    // Each row shows "n)  word" with n = index + 1, because the filter changes list positions.
    // onItemClick parses n back to find the word in results.
    for (int i = 0; i < results.size(); i++)
    	displayItems.add((i + 1) + ")  " + results.get(i).get(langKey));

    // Determine screen dimensions
    DisplayMetrics metrics = getResources().getDisplayMetrics();
    int dpWidth = metrics.widthPixels;  
    // The buttons are 15% of the screen width in pixels. For example, 1080 px gives 162, with an
    // icon size of 135.
    buttonSize = (int) (dpWidth * 150 / 1000);
    iconSize = (int) (dpWidth / 8);
    
    // Show the main content window for this activity.
    setContentView(R.layout.list_search);  
    backButton = (ImageView) findViewById(R.id.iGoBack);
    volumeBar = (SeekBar) findViewById(R.id.seekBar);
    deleteButton = (ImageView) findViewById(R.id.iDelete);
    listenButton = (ImageView) findViewById(R.id.iListen);
    favoriteButton = (ImageView) findViewById(R.id.iFavorite);
    searchBox = (EditText) findViewById(R.id.eSearch);
    ListView lvContacts = (ListView) findViewById(R.id.listView1);
    wordLabel = (TextView) findViewById(R.id.tWord);
    
    // Setup the listview itself.  Hide controls related to firing sounds.
    wordLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (largeText? 36 : 28));
    wordLabel.setVisibility(View.INVISIBLE);
    backButton.requestLayout();
	backButton.getLayoutParams().height = iconSize;
	backButton.getLayoutParams().width = iconSize;
	volumeBar.requestLayout();
	volumeBar.getLayoutParams().height = iconSize;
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
	searchBox.getLayoutParams().height = buttonSize;
	
	// Hide certain form elements.
	wordLabel.setVisibility(View.GONE);   
	listenButton.setEnabled(false);
	favoriteButton.setEnabled(false);
	
	// Setup user actions
	backButton.setOnClickListener(this);
	deleteButton.setOnClickListener(this);
	listenButton.setOnClickListener(this);
	favoriteButton.setOnClickListener(this);
	adapter = new ArrayAdapter<String>(this, R.layout.row_search, 
	    	displayItems);
	lvContacts.setAdapter(adapter);
	lvContacts.setOnItemClickListener(this);

	// Setup the search box with a text change listener.
	searchBox.addTextChangedListener(new SearchWordTextWatcher(this));
}


@Override
public void onResume()
{
    super.onResume();
	
	// Cross-device configuration
	if (android.os.Build.VERSION.SDK_INT < 21)
	{		
		// Maintain for lesser APIs
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new SearchWordSoundListener(this));	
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
		soundPool.setOnLoadCompleteListener(new SearchWordSoundLoadListener(this));
	}    
	
    
	// Reload the sound of the selected word into the new pool.
	if (soundId != 0 && getResources().getIdentifier(soundFile, "raw", getPackageName()) != 0)
	{
		audioLoaded = false;
		soundId = soundPool.load(this,
			getResources().getIdentifier(soundFile, "raw", getPackageName()), 1);
	}
    
    // Show and prepare the volume bar for action.
    setVolumeControlStream(AudioManager.STREAM_MUSIC);   
    // Any failure reading or setting the volume leaves the bar as it is, and the activity
    // continues.
    try
    {
      audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
      volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
      volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
      volumeBar.setOnSeekBarChangeListener(new SearchWordVolumeListener(this));
    } 
    catch (Exception ex) 
    {
      // Do nothing
    }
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
	// The pool is released on every pause. onResume builds a new one.
	if (soundPool != null)
    {
    	soundPool.release();
    	soundPool = null;
    } 
    super.onPause();
}


@Override
public void onClick(View v)
{
		switch (v.getId()) 
		{
			// Leave the activity
			case R.id.iGoBack:
	    	{
				onBackPressed();
		        break;
	    	}
				
			// Wipe out user changes
			case R.id.iDelete:
	    	{
	            // Clears the selection and search text and disables listening and adding.
	            wordLabel.setText("");
	            searchBox.setText("");
	            wordLabel.setVisibility(View.GONE);
	            listenButton.setEnabled(false);
	            favoriteButton.setEnabled(false);
	    		listenButton.setBackgroundResource(R.drawable.a_circle_g);
	    		favoriteButton.setBackgroundResource(R.drawable.a_circle_g);
		        break;
	    	}
				
			// Play the sound of the selected word once it is loaded
			case R.id.iListen:
				if (audioLoaded)
				{
					// A soundId of 0 means no sound was loaded, so a message is shown instead of
					// playing.
					if (soundId != 0)
						soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
					else
						Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
				}
		        break;
      			
			// Add the current content into the favorites
			case R.id.iFavorite:
	    	{
			    try
			    {
			    	// Parts a word lacks are stored as "no_" placeholders. Japanese stores
			    	// "applang3" in that column, Chinese "no_applang3".
			    	LangRepository dbAccess = new LangRepository(this);
			    	dbAccess.open();
			    	if (appLanguage.equals("ja"))
			    		dbAccess.insertWord("favorites", "no_id", "no", "no_extra", 
			    			englishWord, appLangWord, altScriptWord, "applang3", phonetic, keyLangWord, "no_image", soundFile);
			    	else if (appLanguage.equals("chs"))
			    		dbAccess.insertWord("favorites", "no_id", "no", "no_extra", 
			    			englishWord, appLangWord, altScriptWord, "no_applang3", phonetic, keyLangWord, "no_image", soundFile);	
			    	else
			    	{
				    	if (!showPhonetics)
				    		dbAccess.insertWord("favorites", "no_id", "no", "no_extra", 
				    			englishWord, appLangWord, "no_appLang2", "no_applang3", "no_romlang", keyLangWord, "no_image", soundFile);	
				    	else if (showPhonetics)
				    		dbAccess.insertWord("favorites", "no_id", "no", "no_extra", 
				    			englishWord, appLangWord, "no_appLang2", "no_applang3", phonetic, keyLangWord, "no_image", soundFile);	
			    	}
				    dbAccess.database.close();

				    // Show the user that the word was added.
				    favoriteButton.setBackgroundResource(R.drawable.a_circle_p);
				    favoriteButton.setEnabled(false);
			    }
			    catch (SQLiteException ex)
			    {
			    	ex.printStackTrace();
			    }  
		        break;
	    	}
		}
}


@Override
public void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
	int wordIndex;
	String text;
	String currentChar;
	String number;
	
    listenButton.setBackgroundResource(R.drawable.a_circle_g);
    listenButton.setEnabled(false);
    wordLabel.setVisibility(View.VISIBLE);
    
    // Determine what was actually picked.
    TextView selItem = (TextView) view.findViewById(R.id.text1);
    text = selItem.getText().toString();
    number = "";
    
    // Parse the word index value from the row text
    for (int i = 0; i < text.length(); i++)
    {
		// Characters are collected up to the first ")". For example, "12)  hola" yields "12", then
		// index 11.
		currentChar = text.substring(i, i + 1);
		if (!currentChar.equals(")"))
			number += text.substring(i, i + 1);
		else
			i = text.length();
    }
    
    // Integer.parseInt requires a number before ")".
    wordIndex = Integer.parseInt(number);
    wordIndex -= 1;  // list numbers start at 1
        
    // Keep the parts of the selected word.
	englishWord = results.get(wordIndex).get("en");
	appLangWord = results.get(wordIndex).get(appLanguage);
	keyLangWord = results.get(wordIndex).get(langKey);
    soundFile = results.get(wordIndex).get("sf");
    
    // Characters for japanese
    if (appLanguage.equals("ja"))
    {
    	// Individual sub-condition for transliterations
    	phonetic = results.get(wordIndex).get("ph");
    	altScriptWord = results.get(wordIndex).get("ja2");
    	// The alternate script line is shown only when it differs from the app language word.
    	if (appLangWord.equals(altScriptWord))
    		wordLabel.setText(
    			keyLangWord + "\n" +
    			appLangWord + "\n" +
    			phonetic);       	
    	else
    		wordLabel.setText(
    			keyLangWord + "\n" +
    			appLangWord + "\n" +
    			altScriptWord + "\n" + 
    			phonetic);       	
    }
    else if (appLanguage.equals("chs"))
    {
    	// Individual sub-condition for simplified vs traditional characters
       	phonetic = results.get(wordIndex).get("ph");
    	// Chinese shows the traditional form from "cht" in the same way as the Japanese alternate
    	// script.
    	altScriptWord = results.get(wordIndex).get("cht");
    	if (appLangWord.equals(altScriptWord))
    		wordLabel.setText(
    			keyLangWord + "\n" +
    			appLangWord + "\n" +
    			phonetic);       	
    	else
    		wordLabel.setText(
    			keyLangWord + "\n" +
    			appLangWord + "\n" +
    			altScriptWord + "\n" + 
    			phonetic);       	
    }
    else 
    {
    	// User choice
    	if (!showPhonetics)
    		wordLabel.setText(
    			keyLangWord + "\n" +
    			appLangWord);       	
    	else if (showPhonetics)
    	{
        	// Other languages read "ph" only when phonetics are shown.
        	phonetic = results.get(wordIndex).get("ph");
    		wordLabel.setText(
    			keyLangWord + "\n" +
    			appLangWord + "\n" +
        		phonetic);       			
    	}
    }
	                	    		              
	// Start loading the sound and mark it as not loaded yet.
	if (appLanguage.equals("de") || appLanguage.equals("fr") || appLanguage.equals("it"))
	{
		// For these languages only sound files starting with g_, i_ or fr_ are loaded.
		currentFile = results.get(wordIndex).get("sf");
		// For de, fr and it, only sound names whose prefix is g_, i_ or fr_ are loaded. Other
		// names clear soundId, so iListen shows a message instead of playing.
		if ((currentFile.substring(0, 2).equals("g_") || currentFile.substring(0, 2).equals("i_") ||
			currentFile.substring(0, 3).equals("fr_"))
			&& getResources().getIdentifier(soundFile, "raw", getPackageName()) != 0)
		{
			// audioLoaded is cleared before the load starts. iListen plays only while it is true.
			audioLoaded = false;
			soundId = soundPool.load(this, 
				this.getResources().getIdentifier(soundFile, "raw", getPackageName()), 1);
		}
		else
		{
			soundId = 0;
			audioLoaded = true;
		}
	}
	else if (getResources().getIdentifier(soundFile, "raw", getPackageName()) != 0)
	{
		audioLoaded = false;
		soundId = soundPool.load(this, 
			this.getResources().getIdentifier(soundFile, "raw", getPackageName()), 1);
	}
	// Only for de, fr and it is the listen button enabled here. Other languages keep it disabled,
	// as set at the start of this method.
	if (appLanguage.equals("de") || appLanguage.equals("fr") || appLanguage.equals("it"))
	{
		listenButton.setBackgroundResource(R.drawable.a_circle_o_sel);
		listenButton.setEnabled(true);
	}
	    
    // Enable adding the word to the favorites
	favoriteButton.setBackgroundResource(R.drawable.a_circle_o);
	favoriteButton.setEnabled(true);
}
}
