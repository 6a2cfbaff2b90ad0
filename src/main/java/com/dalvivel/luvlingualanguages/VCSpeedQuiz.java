/*
 * Runs a timed picture quiz: onCreate loads the words for a level or set, builds 200 questions
 * that each pair a prompt word with its picture and three other pictures, sizes the views from the
 * screen and shows an instructions dialog. Each tap on one of the four pictures goes through
 * onClick to onAnswer, which scores it, plays a sound, shows a +1 or -1 overlay and then calls
 * either nextQuestion or finishGame. finishGame stores the set's best score and a rolling list of
 * the last five scores in SharedPreferences, then leaves through onBackPressed. The sound pool
 * exists only between onResume and onPause, and the dialogShowing and feedbackShown flags stop
 * toasts, the back menu and the overlay from stacking.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import game.SoundLoadListener;
import game.CountdownTimer;
import common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import helpers.AppHelpers;

import util.StringUtils;

public class VCSpeedQuiz extends Activity implements View.OnClickListener
{
	public CountdownTimer timer;
	public RelativeLayout mainLayout;
	
	public TextView topText, scoreText, scoreBkgdText, totalText;
	public TextView timerText, wordText;
	public ImageView pic1, pic2, pic3, pic4, goBackButton, soundsButton, textFormatButton, timerIcon;
	public TextView plusMinusText;
	/**
	 * questions holds the 200 prepared question maps (keys "q", optional "r", imageKey, "w1" to
	 * "w3"); wordList is the shuffled source they are drawn from.
	 */
	public ArrayList<HashMap<String,String>> questions, wordList;
	public HashMap<String,String> currentQuestion;
	public String correctWord;
	/**
	 * correctOption is the picture slot from 1 to 4 that holds the right answer; questionCount is
	 * both the number of answers given and the index of the next question in questions.
	 */
	public int correctOption, questionCount, score; 
	public boolean gameOver, feedbackShown, answeredCorrectly, usesPhonetics, romanOff, 
		soundsOff, isLgeLayout, darkMode, timeUp, soundEnabled;
	public SoundPool soundPool;
	public SharedPreferences prefs;
	public int correctSoundId, wrongSoundId, winSoundId, defeatSoundId, timerSize, rowHeight,
		quarterWidth, smallMargin, mediumMargin, cellWidth, totalWidth, spareSize, difficulty;
	public long totalScore;
	public CustomDialog exitDialog, instructionDialog, toastDialog, backMenuDialog;
	/**
	 * Set while the toast or back-menu dialog is up, so a second tap cannot open another one on
	 * top of it.
	 */
	public boolean dialogShowing;
	public String keyLanguage, appLanguage, baseLanguageKey, englishLanguageKey, imageKey, romLanguageKey, setName;
	public int wordType, levelNo;
	public int bonusPoints;
	
	
	/**
	 * Shows the score-change overlay, which DelayedAction4 code 1 hides again after one second;
	 * while it is visible, further calls are ignored, so quick answers within that second get no
	 * overlay.
	 */
	public final void showPlusMinus(String plusMinus)
	{
		if (!feedbackShown)
		{
			plusMinusText.setText(plusMinus);
			plusMinusText.setVisibility(View.VISIBLE);
			feedbackShown=true;
			Handler handler = new Handler();
			handler.postDelayed(new DelayedAction4(this,1), 1000);
		}
	}

	
	/**
	 * Shows a transient message dialog and schedules DelayedAction4 code 0 to close it after one
	 * second; calls made while dialogShowing is true are dropped rather than queued.
	 */
	public final void showToast(String label)
	{
		if (dialogShowing==false)
		{
			dialogShowing=true;
		    LayoutInflater inflater = getLayoutInflater();
		    View layout = inflater.inflate(R.layout.d_toast, null);
		    TextView text = (TextView) layout.findViewById(R.id.toast_text);
		    text.setText(label);
			DialogBuilder builder = new DialogBuilder(this);
			toastDialog = builder.create();
			toastDialog.setCancelable(false);
			toastDialog.setView(layout);
			toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			SoundPoolFactory.showDialog(toastDialog).postDelayed(new DelayedAction4(this,0), 1000);
		} // if dialogShowing==false
	} // showToast()
	
	
    /**
     * Runnable for delayed UI work, chosen by code: 0 closes the toast and clears dialogShowing, 1
     * hides the +1/-1 overlay and clears feedbackShown, 2 runs the base Activity back action.
     */
    private class DelayedAction4 implements Runnable
    {
		private DelayedAction4(Context context, int code)
    	{ this.code=code; }
    	private int code;
    	@Override
        public void run()
    	{
			switch (code)
			{
			case 0:
				toastDialog.dismiss();
				dialogShowing=false;
				break;
			case 1:
				plusMinusText.setVisibility(View.INVISIBLE);
				feedbackShown = false;
				break;
			case 2:
				// Calls the Activity implementation directly, skipping this class's onBackPressed
				// override, which would otherwise only show the back menu or post this action
				// again.
				VCSpeedQuiz.super.onBackPressed();
				break;
			} // switch (code)
    	} // run()
    } // DelayedAction4
    
    
	/**
	 * Builds text such as "label: " plus the localized on/off word; the on/off string is looked up
	 * by the resource name AppHelpers returns for the key language and flag.
	 */
	public final String buildToggleMessage(String label, boolean isOff)
	{
		return StringUtils.builder(SoundPoolFactory.concat(label, ": "))
				.append(getString(getResources().getIdentifier(AppHelpers.onOffStringName(keyLanguage, isOff), "string", getPackageName()))).toString();
	}
	
	
    /**
     * Click handler for dialog buttons: code 0 closes the instructions, code 1 leaves the quiz
     * through the base back action, code 2 closes the back menu; codes 0 and 2 clear dialogShowing
     * so new dialogs can open.
     */
    private class ButtonClickListener2 implements View.OnClickListener
    {
		private ButtonClickListener2(Context context, int code)
    	{ this.code=code; }
    	private int code;
    	@Override
        public void onClick(View view)
    	{
			switch (code)
			{
			case 0:
				instructionDialog.dismiss();
				dialogShowing=false;
				break;
			case 1:
				VCSpeedQuiz.super.onBackPressed();
				break;
			case 2:
				backMenuDialog.dismiss();
				dialogShowing=false;
				break;
			} // switch (code)
    	} // void onClick() 
    } // ButtonClickListener2
    
    
    /**
     * Records results, computes totalScore and exits. The per-set best score lives in one
     * comma-separated preference; the last five scores live in another, oldest first.
     */
    public final void finishGame()
    {
    	if (score>0)
    	{
     		String km="SCORES_SQ_V3";
    		String currentMaxGameScores = prefs.getString(km, "0");
    		String[] array = currentMaxGameScores.split(",");
    		int maxScoreSetAni1 = AppUtils.getSetScore(setName, array);
    		// Only an improvement on the stored best for this set is saved, and it earns ten bonus
    		// points per point gained, e.g. best 12 and score 15 give extraGameScore 3 and
    		// bonusPoints 30.
    		int extraGameScore=(score-maxScoreSetAni1);
    		if (extraGameScore>0)
    		{
    			bonusPoints=extraGameScore*10;
    			String gameScores = AppUtils.updateSetScore(setName, array, score);
    			SharedPreferences.Editor scoresEditor = prefs.edit();
    			scoresEditor.putString(km, gameScores); 
    			scoresEditor.commit();
    		}
    	}
    	String spfivescores = getString(R.string.sp_fivescores);
    	int lastFiveScores[] = new int[5]; int m=-1;
    	String currentfivescores = prefs.getString(spfivescores, "0,0,0,0,0");
    	String[] array = currentfivescores.split(",");
    	boolean nullTest=true; 
    	// Slots 1 to 4 are the ones that survive the shift below; if all are zero or unparsable
    	// the history counts as empty. Slot 0 is not checked because it is about to be dropped.
    	for (int i=1; i<5; i++)
    		{ int j=0; try { j = Integer.parseInt(array[i]); } catch (NumberFormatException e) { } if (j!=0) { nullTest=false; }}; 
    	if (nullTest)
       	{	// Never been played, so fill in default scores
       		// Slot 4 is filled with the current score below, so a first game stores
       		// "10,20,30,40,score".
       		lastFiveScores[0]=10; lastFiveScores[1]=20; lastFiveScores[2]=30; lastFiveScores[3]=40; 
       	}
        else
        {
    	// Live scores exist, so copy old scores into lastFiveScores
    		for (int k=0; k<4; k++)
        	{ 
    			// Shifts the history one slot left, dropping the oldest entry, e.g. "5,6,7,8,9"
    			// with score 12 becomes "6,7,8,9,12"; an unparsable entry becomes 0.
    			int j=0; m=k+1; try { j = Integer.parseInt(array[m]); } catch (NumberFormatException e) { } lastFiveScores[k]=j; 
    		} // for (int k=0; k<4; k++)
        } // else
    	lastFiveScores[4]=score; 
       	String data = lastFiveScores[0]+","+lastFiveScores[1]+","+lastFiveScores[2]+","+lastFiveScores[3]+","+lastFiveScores[4];
		SharedPreferences.Editor dataEditor = prefs.edit();
		dataEditor.putString(spfivescores, data); 
		dataEditor.commit();
		// Each stored value may be a comma list, which parseInt sums; totalScore is ten times the
		// sum of both totals.
		int speedQScore=parseInt(prefs.getString("scores_sq", "0"));
		int speedQRScore=parseInt(prefs.getString("scores_sqr", "0"));
		int finalGamesScore=speedQScore+speedQRScore;
		totalScore = 10*finalGamesScore;
		// Setting gameOver before onBackPressed makes it take the delayed-exit path instead of
		// showing the back menu; the two buttons are disabled so they cannot start another action
		// during that delay.
		gameOver=true;
		goBackButton.setEnabled(false); soundsButton.setEnabled(false); 
		onBackPressed();
   } // finishGame()

    
    /**
     * Sums the integers in a comma-separated string, skipping any part that does not parse, e.g.
     * "3,x,4" gives 7 and "" gives 0. s must not be null, since contains is called on it.
     */
    public static int parseInt(String s)
    {
      	int pi = 0;
       	if (s.contains(",")) // Integers separated by a comma        	
       	{	String[] a = s.split(",");     	
			for (int i=0; i<a.length; i++) 
			{
				try
				{
					pi = pi + Integer.parseInt(a[i]);
				}
				catch(NumberFormatException nfe)
				{
				};
			}
      	}
 		else
     	{
			try
			{
				pi = pi + Integer.parseInt(s);
			}
			catch(NumberFormatException nfe)
			{
			};
					
     	}
      	return pi;
    } // parseInt()
    
	
	/**
	 * Sets a fixed height and width on a view whose layout params already exist; the layout pass
	 * requested here runs after this method returns on the UI thread, so it uses the new sizes.
	 */
	public static void setTextViewSize(VCSpeedQuiz quiz, TextView textView, int height, int width)
	{
		textView.requestLayout();
		textView.getLayoutParams().height = height;
		textView.getLayoutParams().width = width; 
	} // setTextViewSize()

    
    public static void setImageSize(ImageView imageView, int height, int width)
	{
		imageView.requestLayout();
		imageView.getLayoutParams().height = height;
		imageView.getLayoutParams().width = width;
	} // setImageSize()
	
	
    public static void setTextHeight(TextView textView, int height)
	{
		textView.requestLayout();
		textView.getLayoutParams().height = height;
	} // setTextHeight()
	
	
	/**
	 * Handles one answer: options are disabled first so a second tap cannot score the same
	 * question twice, and nextQuestion enables them again.
	 */
	public final void onAnswer(int option)
	{
		answeredCorrectly=false;
		setOptionsEnabled(false);
		questionCount++;
		if (option==correctOption)
		{
			score++;
			showPlusMinus("+1");
			answeredCorrectly=true;
		}
		else
		{
			// A wrong answer costs a point only while the score is above 10, e.g. 11 drops to 10
			// with "-1" shown, but at 10 the score stays and no overlay appears.
			if (score>10)
			{
				score--;
				showPlusMinus("-1");
			} // if (score>10)
		} // if (option==correctOption)
		// Sound plays only when the user has not muted it, soundEnabled is set, and a pool exists;
		// it is null after onPause.
		if ((soundsOff==false)&&(soundEnabled==true))
		{
			if (soundPool!=null)
			{
				if (answeredCorrectly==true)
				{
					if (correctSoundId!=0)
						soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
				}
				else
				{
					if (wrongSoundId!=0)
						soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);	
				} // if (answeredCorrectly==true) else
			} // if (soundPool!=null)
		} // if (soundsOff==false)
		updateScoreBar();
		// questions has exactly 200 entries, so after the 200th answer questionCount is 200 and
		// the game ends instead of reading past the list.
		if ((questionCount<200)&&(timeUp==false))
			nextQuestion();
		else
		{
			setOptionsEnabled(false);
			if (timer!=null)
				timer.cancel();
			finishGame();
		} // if (questionCount<200)
	} // void onAnswer() 
     
    
	/**
	 * Each argument is a drawable resource name, so the word strings must match picture resource
	 * names exactly.
	 */
	public final void setOptionImages(String s1, String s2, String s3, String s4)
	{
		pic1.setBackgroundResource(getResources().getIdentifier(s1, "drawable", getPackageName()));
		pic2.setBackgroundResource(getResources().getIdentifier(s2, "drawable", getPackageName()));
		pic3.setBackgroundResource(getResources().getIdentifier(s3, "drawable", getPackageName()));
		pic4.setBackgroundResource(getResources().getIdentifier(s4, "drawable", getPackageName()));
	}
	
	
    /**
     * Reads the question at index questionCount. Spaces are removed from the picture words so they
     * can serve as drawable names, e.g. "red apple" becomes "redapple".
     */
    public final void nextQuestion() 
    {
    	currentQuestion = questions.get(questionCount);
		correctWord = stripSpaces(currentQuestion.get(imageKey));
		String wrongWord1 = stripSpaces(currentQuestion.get("w1"));
		String wrongWord2 = stripSpaces(currentQuestion.get("w2"));
		String wrongWord3 = stripSpaces(currentQuestion.get("w3"));
		Random rand = new Random();
		// The correct picture goes to a random slot from 1 to 4 and the wrong words are rotated
		// around it, e.g. option 3 shows w2, w3, correct, w1, keeping the wrong words in cyclic
		// order.
		correctOption = (1 + rand.nextInt(4));
		if (correctOption==1) 
			{ setOptionImages(correctWord, wrongWord1, wrongWord2, wrongWord3); }
		else if (correctOption==2) 
			{ setOptionImages(wrongWord3, correctWord, wrongWord1, wrongWord2); }
		else if (correctOption==3) 
			{ setOptionImages(wrongWord2, wrongWord3, correctWord, wrongWord1); }
		else
			{ setOptionImages(wrongWord1, wrongWord2, wrongWord3, correctWord); }
		showQuestion();
		setOptionsEnabled(true);
    }
    
    
    public final void setOptionsEnabled(boolean onOrOff)
    {
    	pic1.setEnabled(onOrOff); pic2.setEnabled(onOrOff); pic3.setEnabled(onOrOff); pic4.setEnabled(onOrOff); 
	}
	
	
    /**
     * romanOff true shows only the "q" text. Otherwise the "r" line is added under it.
     */
    public final void showQuestion()
   	{
    	// "r" is stored only when usesPhonetics is true, and onCreate forces romanOff to true
    	// without phonetics, so the second line is added only for phonetic languages.
    	if (romanOff)
    		wordText.setText(currentQuestion.get("q"));
    	else
   			wordText.setText(currentQuestion.get("q") + "\n" + currentQuestion.get("r")); 
	} // void showQuestion()
   
   
    /**
     * Removes only the space character; tabs and other whitespace stay. Null input is not handled.
     */
    public static String stripSpaces(String s)
    {   
    	String s2="";  
        for (int i=0; i<s.length(); i++) 
        { 
            if (s.substring(i,i+1).equals(" ")==false)
            {
            	s2=StringUtils.builder(s2).append(s.substring(i,i+1)).toString();
            } 
        }   
        return s2;
    } // stripSpaces()

    
    @Override
	public final void onCreate(Bundle savedInstanceState) 
	{
		// Reads language keys and display preferences before the extras, since the word loading
		// below depends on keyLanguage, usesPhonetics and the chosen level or set.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		appLanguage=getString(R.string.app_language);
		baseLanguageKey=getString(R.string.base_language_key);
		englishLanguageKey=getString(R.string.en_language_key);
		imageKey = getString(R.string.image_key);
		romLanguageKey=getString(R.string.rom_language_key);
		usesPhonetics=AppHelpers.parseFlag(getString(R.string.uses_phonetics));
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE); 
		isLgeLayout=prefs.getBoolean(getString(R.string.sp_lgelayout), false); 
		soundsOff=prefs.getBoolean(getString(R.string.sounds_off), true);
		keyLanguage=prefs.getString(getString(R.string.sp_keylang), englishLanguageKey);
		romanOff=prefs.getBoolean(getString(R.string.roman_off), false);
		darkMode=prefs.getBoolean(getString(R.string.dark_mode), false);
		prefs.getBoolean("DALVIVEL", false);
		difficulty=prefs.getInt("DIFFICULTY_SPEEDQUIZ", 0);
		prefs.getString(getString(R.string.key_ct), "SpeedQuiz");
		prefs.getString(getString(R.string.key_qt), "sq1");
   		// The starting value of romanOff comes from difficulty and phonetics alone: the
   		// romanization line is shown only at difficulty 0 for a phonetic language.
   		if ((difficulty==0)&&(usesPhonetics))
   			romanOff=false;
   		else
   			romanOff=true; 
		Bundle extras = getIntent().getExtras();
		if (extras != null) 
		{
			int totalAdvanceScore = extras.getInt(getString(R.string.grand_total), 0);
			levelNo=extras.getInt(getString(R.string.levelno), 1);
			score=extras.getInt(getString(R.string.score), 0); 
			setName=extras.getString(getString(R.string.setname), "ani1");
			wordType=extras.getInt(getString(R.string.wordtype), 0);
			extras.getInt(getString(R.string.set_no), 0);
		} // if (extras != null) 
		else 
		{
			AppUtils.questionTotal(wordType, difficulty, "SQ");
			levelNo=1; setName="ani1"; wordType=0; 
		} // if (extras != null)... else
		// Mandarin reads from its own word sheet; every other language uses the shared one.
		boolean isMandarin=appLanguage.equals("ma");
		String spreadsheetName="z_games_v3";
		if (isMandarin)
			spreadsheetName="z_games_v3b"; 
    	// Word type 4 loads a named set, all other types load a whole level; the words are then
    	// localized for the key language.
    	if (wordType==4)
    		wordList=AppUtils.localizeWords(this, AppUtils.querySetWords(this, spreadsheetName, setName), keyLanguage, usesPhonetics);
    	else
    		wordList=AppUtils.localizeWords(this, AppUtils.loadLevel(this, spreadsheetName, levelNo), keyLanguage, usesPhonetics);
    	// Builds all 200 questions up front: each round reshuffles wordList and takes entry 0 as
    	// the answer and entries 1 to 3 as distractors, so wordList needs at least four entries.
    	// Words can repeat across questions.
    	questions=new ArrayList<HashMap<String, String>>();
    	for(int i=0; i<200; i++)
    	{		
    		Collections.shuffle(wordList);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("q", wordList.get(0).get(baseLanguageKey));
			if (usesPhonetics)
				map.put("r", wordList.get(0).get(romLanguageKey)); 
			map.put(imageKey, wordList.get(0).get(imageKey));
			// For word type 0 the three distractors are shuffled again before being stored as w1
			// to w3; other types keep the shuffled list order.
			if (wordType==0)
			{
				ArrayList<String> subList=new ArrayList<String>();
				subList.add(wordList.get(1).get(imageKey)); subList.add(wordList.get(2).get(imageKey)); subList.add(wordList.get(3).get(imageKey));
				Collections.shuffle(subList);
				map.put("w1", subList.get(0)); map.put("w2", subList.get(1)); map.put("w3", subList.get(2));
			}
			else
			{
				map.put("w1", wordList.get(1).get(imageKey)); map.put("w2", wordList.get(2).get(imageKey)); map.put("w3", wordList.get(3).get(imageKey));
			} // if (wordType==0)
			questions.add(map);
    	} // for(int i=0; i<200; i++)    	
		// Sizes come from the screen in pixels, e.g. 1080x1920 gives quarterWidth 270, rowHeight
		// 384, smallMargin 96, mediumMargin 192, timerSize 288 and cellWidth 45, so totalWidth is
		// the padding plus 360.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int heightPixels=metrics.heightPixels; int widthPixels=metrics.widthPixels;
		quarterWidth=widthPixels/4;
		rowHeight=heightPixels/5;
		smallMargin=(heightPixels*5)/100; mediumMargin=heightPixels/10;    	    	
		timerSize=(heightPixels*15)/100;
		cellWidth=(widthPixels/3)/8;
		int spareEdge = AppHelpers.barPadding(widthPixels);
		totalWidth=spareEdge+(cellWidth*8);
		setContentView(R.layout.vc_speedquiz);
		mainLayout=(RelativeLayout) findViewById(R.id.rLayout);
		goBackButton=(ImageView) findViewById(R.id.iGoBack);
		soundsButton=(ImageView) findViewById(R.id.iSounds);
		textFormatButton=(ImageView) findViewById(R.id.iTextFormat);
		plusMinusText=(TextView) findViewById(R.id.tPlusMinus);
		topText=(TextView) findViewById(R.id.tTop);
		timerIcon=(ImageView) findViewById(R.id.iTimer);
		timerText=(TextView) findViewById(R.id.tTimer);
		wordText=(TextView) findViewById(R.id.tWord);
		pic1=(ImageView) findViewById(R.id.bPic1);
		pic2=(ImageView) findViewById(R.id.bPic2);
		pic3=(ImageView) findViewById(R.id.bPic3);
		pic4=(ImageView) findViewById(R.id.bPic4);
		pic4=(ImageView) findViewById(R.id.bPic4);
		soundsButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
		if (usesPhonetics) 
		{
			// Arabic and Hindi share one language-change icon; other languages use an icon named
			// after the app language.
			if (appLanguage.equals("ar")||appLanguage.equals("hi"))
				textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
			else
				textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_"+appLanguage, "drawable", getPackageName()));
			textFormatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
		} // if (usesPhonetics) 
		else
		{
			textFormatButton.setVisibility(View.INVISIBLE);
		} // if (usesPhonetics)... else
		wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppHelpers.wordTextSize(isLgeLayout, usesPhonetics, romanOff));
		RelativeLayout scoreBar =(RelativeLayout) findViewById(R.id.rScoreBar);
		scoreText=(TextView) scoreBar.findViewById(R.id.tScoreText);
		totalText=(TextView) scoreBar.findViewById(R.id.tTotal);
		scoreBkgdText=(TextView) scoreBar.findViewById(R.id.tBkgd);
		// The score bar is four pixels wider than totalWidth, which updateScoreBar gives to its
		// background and total texts.
		scoreBar.getLayoutParams().width = totalWidth+4;
		if (isLgeLayout)
			scoreText.setTextSize(32);
		updateScoreBar();
		if (darkMode==true)
		{
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_75)); 
			wordText.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
			wordText.setTextColor(getResources().getColor(R.color.grey_3));
		}
		else
		{
			getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
			getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
			mainLayout.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
			wordText.setBackgroundResource(R.drawable.a_text_wbx); 
			wordText.setTextColor(getResources().getColor(R.color.grey_60));
		} // if dark mode
		if (isLgeLayout)
			setTextHeight(plusMinusText,(int)Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics())));
		plusMinusText.setVisibility(View.INVISIBLE);
		setTextHeight(topText, 16);
		setImageSize(timerIcon, timerSize, timerSize);
		setTextViewSize(this, timerText, timerSize, timerSize); timerText.setText("45"); 
		setTextHeight(wordText, rowHeight);	
		setImageSize(pic1, rowHeight, rowHeight);
		setImageSize(pic2, rowHeight, rowHeight);
		setImageSize(pic3, rowHeight, rowHeight);
		setImageSize(pic4, rowHeight, rowHeight);
		wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppHelpers.wordTextSize(isLgeLayout, usesPhonetics, romanOff)); 
    	// The first question is shown only after all views are found and sized, since nextQuestion
    	// and showQuestion write into them.
    	nextQuestion();
		goBackButton.setOnClickListener(this);
		soundsButton.setOnClickListener(this);
		textFormatButton.setOnClickListener(this);
		pic1.setOnClickListener(this); pic2.setOnClickListener(this); pic3.setOnClickListener(this); pic4.setOnClickListener(this);
		
		// Instructions dialog
		String imageCode=AppHelpers.instructionImageName("SQ", appLanguage);
		String msgCode=AppHelpers.instructionTextName("SQ", keyLanguage);
		LayoutInflater inflater = getLayoutInflater();
		View dialogView = inflater.inflate(R.layout.d_inst_image_text, null);
		RelativeLayout rLayoutI=(RelativeLayout) dialogView.findViewById(R.id.rLayoutI);
		final ImageView instImage = (ImageView) dialogView.findViewById(R.id.iInst);
		TextView instText = (TextView) dialogView.findViewById(R.id.tInst);
        final ImageView bDismiss = (ImageView) dialogView.findViewById(R.id.bDismissI);
        if (darkMode)
        {
        	rLayoutI.setBackgroundResource(R.drawable.a_rt_r16_g75); 
			instText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60); 
			instText.setTextColor(getResources().getColor(R.color.grey_3));
        } // if (darkMode) 
        if (isLgeLayout)
			instText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		instImage.setBackgroundResource(getResources().getIdentifier(imageCode, "drawable", getPackageName()));
		instText.setText(getString(getResources().getIdentifier(msgCode, "string", getPackageName())));
        DialogBuilder builder = new DialogBuilder(this);
		instructionDialog = builder.create();
		instructionDialog.setCancelable(false);
		instructionDialog.setView(dialogView);
		instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
 	    instructionDialog.show(); 
 	    // Dismissing through code 0 clears dialogShowing; the quiz pictures are already active
 	    // behind this dialog.
 	    bDismiss.setOnClickListener(new ButtonClickListener2(this,0));
 	    
	} // onCreate()
    

    @Override
   	public final void onResume() 
    {
       	super.onResume();
       	// A fresh pool is created on every resume because onPause releases it; the four sound ids
       	// are reassigned to match the new pool.
       	soundPool=SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 2);
       	soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 15)); 
       	correctSoundId=soundPool.load(this, R.raw.a_correct, 1);  
       	wrongSoundId=soundPool.load(this, R.raw.a_wrong, 1);
       	winSoundId=soundPool.load(this, R.raw.a_win, 1);  
       	defeatSoundId=soundPool.load(this, R.raw.a_defeat, 1);
     } // onResume()
    

    @Override
  	public void onClick(View view)
  	{
    	switch(view.getId()) 
		{
			case R.id.iGoBack:
				onBackPressed();
				break;				
			case R.id.iSounds:
				// The new mute state is saved, shown on the button and announced by a toast; it
				// takes effect on the next answer.
				soundsOff=!(soundsOff);
				prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
				SoundPoolFactory.putBoolean(prefs, getString(R.string.sounds_off), soundsOff);
				soundsButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
				String gsMessageKey="is_"+"gs"+"_"+keyLanguage;
				String gsMessage=buildToggleMessage(getString(getResources().getIdentifier(gsMessageKey, "string", getPackageName())), soundsOff);
				showToast(gsMessage);
				break;				
			case R.id.iTextFormat:
				// Toggling romanization matters only for phonetic languages; the current prompt is
				// redrawn and the text size recomputed for one or two lines.
				if (usesPhonetics==true)
	   			{
					romanOff=!(romanOff);
					prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
					SoundPoolFactory.putBoolean(prefs, getString(R.string.roman_off), romanOff);
					textFormatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
					String messageKey="is_"+"rom"+"_"+keyLanguage;
					String message=buildToggleMessage(getString(getResources().getIdentifier(messageKey, "string", getPackageName())), romanOff);
					showToast(message);
					showQuestion();
					wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppHelpers.wordTextSize(isLgeLayout, usesPhonetics, romanOff));
	   			} // if (usesPhonetics==true) 
				break;
			// Picture buttons map to option numbers 1 to 4, matching the slots chosen in
			// nextQuestion.
			case R.id.bPic1:
				onAnswer(1); 
				break;
			case R.id.bPic2:
				onAnswer(2); 
				break;
			case R.id.bPic3:
				onAnswer(3); 
				break;	
			case R.id.bPic4:
				onAnswer(4); 
				break;	
		}
    } // void onClick()
    
    
	 @Override
	 public final void onDestroy() 
	 {
		 // Each dialog still showing is closed and the timer cancelled before the activity is
		 // destroyed, so no dialog window or timer outlives it.
		 if (exitDialog!=null && exitDialog.isShowing())
			 exitDialog.dismiss(); 
		 if (instructionDialog!=null && instructionDialog.isShowing())
			 instructionDialog.dismiss(); 
		 if (toastDialog!=null && toastDialog.isShowing())
			 toastDialog.dismiss(); 
		 if (backMenuDialog!=null && backMenuDialog.isShowing())
			 backMenuDialog.dismiss(); 
		 if (timer!=null)
			 timer.cancel(); 
		 super.onDestroy(); 
	 }
	   
	 @Override
    public final void onPause() 
    {
        // Releasing here and nulling the field is what lets onAnswer skip sounds while the
        // activity is in the background.
        if (soundPool!=null) 
      	{
        	soundPool.release(); 
        	soundPool = null; 
      	}
        super.onPause();
    }
    
    
    /**
     * Widths are reapplied on every call along with the score text, so the bar keeps the size
     * computed in onCreate.
     */
    public final void updateScoreBar()
    {
    	scoreBkgdText.setWidth(totalWidth);
    	totalText.setWidth(totalWidth);
    	scoreText.setText(String.valueOf(score));
    } // updateScoreBar()
    
    
    @Override
	public final void onBackPressed()
	{
		// During play, back opens a confirmation menu whose menu button leaves and whose dismiss
		// button returns to the game; a second back press while it is open does nothing.
		if (gameOver==false)
		{
			if (dialogShowing==false) 
			{ 
				dialogShowing=true;
				LayoutInflater inflater = getLayoutInflater();
				View dialogView = inflater.inflate(R.layout.d_back_menu, null);
				RelativeLayout rLayoutB=(RelativeLayout) dialogView.findViewById(R.id.rLayoutB);
		        final ImageView bMenu = (ImageView) dialogView.findViewById(R.id.bMenu);
		        final ImageView bDismiss = (ImageView) dialogView.findViewById(R.id.bDismissB);
		        if (darkMode)
		        	rLayoutB.setBackgroundResource(R.drawable.a_rt_r16_g75); 
				DialogBuilder builder = new DialogBuilder(this);
				backMenuDialog = builder.create();
				backMenuDialog.setCancelable(false);
				backMenuDialog.setView(dialogView);
				backMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				backMenuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		 	    backMenuDialog.show(); 
			    bMenu.setOnClickListener(new ButtonClickListener2(this,1));
			    bDismiss.setOnClickListener(new ButtonClickListener2(this,2));
			} // if (dialogShowing==false)
		} // if (gameOver==false)
		else
		{
			// After the game ends, the real back action runs 600 ms later through DelayedAction4
			// code 2.
			Handler handler = new Handler();
			handler.postDelayed(new DelayedAction4(this,2), 600);
		} // if (gameOver==false)
	} // onBackPressed()
	   
    
}
