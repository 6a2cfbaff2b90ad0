package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.DailyWordSoundListener;
import app.listeners.DailyWordSoundLoadListener;
import app.util.AppHelper;

import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * <h1>Shows the word of the day.</h1><br>
 * <br>
 * Opened from the daily-word notification. Shows the word that DWService or the daily-word job
 * stored in the preferences, with its phonetics when it has any, its translation and its picture,
 * and plays its sound.
 * **/

public class DailyWord extends Activity implements View.OnClickListener
{
	public SharedPreferences prefs;
	public ImageView backButton;
	public ImageView pictureView;
	public TextView wordLabel;
	public TextView translationLabel;

	// The listen button, under both names its load listeners use.
	public ImageView playButton;
	public ImageView listenButton;

	// Plays the sound of the word
	public SoundPool soundPool;
	public int soundId;
	public String soundFile;

	// Set once the sound has loaded, by whichever load listener the pool has.
	public boolean soundLoaded;
	public boolean audioLoaded;


@Override
public void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			     WindowManager.LayoutParams.FLAG_FULLSCREEN);

	// The word as the notification stored it
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
	String word = prefs.getString("DAILY_WORD_A", "");
	String phonetics = prefs.getString("DAILY_WORD_P", "defPhonetic");
	String translation = prefs.getString("DAILY_WORD_U", "");
	String picture = prefs.getString("DAILY_PIC", "");
	soundFile = prefs.getString("DAILY_RAW", "");

	setContentView(R.layout.lay_dailyword);
	backButton = (ImageView) findViewById(R.id.iGoBack);
	pictureView = (ImageView) findViewById(R.id.iPic);
	wordLabel = (TextView) findViewById(R.id.tWord);
	translationLabel = (TextView) findViewById(R.id.tText);
	playButton = (ImageView) findViewById(R.id.iListen);
	listenButton = playButton;

	// "defPhonetic" marks a word without phonetics.
	if (phonetics.equals("defPhonetic"))
		wordLabel.setText(word);
	else
		wordLabel.setText(word + "\n" + phonetics);
	translationLabel.setText(translation);
	pictureView.setImageResource(getResources().getIdentifier(picture, "drawable", getPackageName()));

	// Listening waits for the sound to load.
	playButton.setEnabled(false);
	backButton.setOnClickListener(this);
	playButton.setOnClickListener(this);
}


@Override
public void onResume()
{
	super.onResume();
	if (android.os.Build.VERSION.SDK_INT < 21)
	{
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundPool.setOnLoadCompleteListener(new DailyWordSoundListener(this));
	}
	else
	{
		soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 1);
		soundPool.setOnLoadCompleteListener(new DailyWordSoundLoadListener(this));
	}
	setVolumeControlStream(AudioManager.STREAM_MUSIC);

	// A word whose sound file is missing keeps the listen button disabled.
	int rawId = getResources().getIdentifier(soundFile, "raw", getPackageName());
	if (rawId != 0)
		soundId = soundPool.load(this, rawId, 1);
}


@Override
public void onPause()
{
	// onResume builds a new pool and loads the sound again.
	if (soundPool != null)
	{
		soundPool.release();
		soundPool = null;
	}
	super.onPause();
}


@Override
public void onBackPressed()
{
	super.onBackPressed();
	overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
}


@Override
public void onClick(View v)
{
	switch (v.getId())
	{
		case R.id.iGoBack:
			onBackPressed();
			break;

		case R.id.iListen:
			if (soundLoaded || audioLoaded)
				soundPool.play(soundId, 1f, 1f, 0, 0, 1f);
			break;
	}
}
}
