/*
 * Shows the results screen after a quiz. The question, correct-answer and user-answer lists arrive
 * as ",,"-joined intent extras and are split into row maps. The raw score becomes a percentage,
 * which is saved to the per-quiz score list, the last-five history and, for target games, the
 * per-set best. Those saved scores then feed an achievement state that is shown in a dialog with a
 * five-bar history graph, while one of five row adapters, chosen by quiz type, draws the answer
 * list. Sounds are loaded in onResume and released in onPause, and launchQuiz is the path for
 * leaving the screen or starting the next quiz.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.listeners.AnswerSoundTask;
import app.listeners.AnswersBackClick;
import app.listeners.AnswersDialogDismissClickListener;
import app.listeners.AnswersDismissClick;
import app.listeners.AnswersPurchaseListener;
import app.listeners.AnswersQuizIntroClickListener;
import app.listeners.AnswersRetryClickListener;
import app.listeners.AnswersStartActivity;
import app.listeners.QuizItemState;
import app.listeners.RateAppClickListener;

import app.ui.util.AppUtilsKt;
import common.AppUtils;

import com.revenuecat.purchases.Purchases;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Nearly all state is filled once in onCreate and later read by launchQuiz through its
 * callingClass argument, and by the listener objects that receive this activity.
 */
public class Answers extends Activity {
   /**
    * Both dialogs are dismissed in onDestroy if still showing; rateAppDialog is only created by
    * launchQuiz for the rate prompt.
    */
   public AlertDialog achievementDialog;
   public AlertDialog rateAppDialog;
   /**
    * Built in onCreate from summed stored scores; its name, subtitle, count, level, unlocked and
    * hasGap fields fill the achievement dialog.
    */
   public QuizItemState achievement;
   
   //States & Preferences
   public boolean soundOff;
   /**
    * Large-layout preference: selects 40 dip row text instead of 30, and a fifth rather than a
    * quarter of the screen width for listIconSize.
    */
   public boolean lgeLayout;
   /**
    * Raw score from the intent; its scale depends on quizType, see the percentage step in
    * onCreate.
    */
   public int score;
   /**
    * Percentage from 0 to 100 derived from score by quiz type; stays 0 for any quiz type none of
    * the branches names.
    */
   public int percent;
   /**
    * Index of the set just played; selects the entry in the comma-separated score lists, the
    * quiz_x name and the base for nextIndex.
    */
   public int setNo;
   public int winSoundId;
   public int defeatSoundId;
   public boolean appRated;
   /**
    * Current percent minus the stored percent for this set; only computed when a stored entry
    * exists.
    */
   public int scoreDiff;
   /**
    * Ten times a positive scoreDiff, otherwise 0; shown as "+N" in the dialog and passed into the
    * achievement state.
    */
   public int bonus;
   /**
    * Position of the following set in the menu, clamped at the last entry; launchQuiz compares it
    * with the free limits and may randomise it.
    */
   public int nextIndex;
   /**
    * Derived from courseType and the app language; launchQuiz allows free users more sets when it
    * is 1 than when it is 0.
    */
   public int courseTypeIndex;
   /**
    * "yes" when either the build resource or the saved purchase flag says "yes"; launchQuiz skips
    * the free limits for it.
    */
   public String premiumValue;
   /**
    * App language resource; decides whether a course has 21 or 20 items.
    */
   public String languageCode;
   /**
    * User language code, default "en"; used as the key into menu maps and as the suffix of
    * localized string names.
    */
   public String langCode;
   /**
    * Comma-separated percentages, one per set, for the current quiz type, as read before this
    * result is merged in.
    */
   public String savedScores;
   /**
    * History of the last five percentages, oldest first, as stored before this result.
    */
   public String fiveScores;
   public String courseType;
   public String fiveScoresKey;
   public String appRatedKey;
   /**
    * Button text for the next set; stays null when no next set is computed.
    */
   public String nextSetLabel;
   public String setName;
   /**
    * Only the value "no_file" gives non-course quizzes a next set and a next-quiz button.
    */
   public String xmlFile;
   public String setNoKey;
   
   //Protocol Keys
   public String setNameKey;
   public String answersOffKey;
   public String soundOffKey;
   public String romanizationKey;
   public String xmlFileKey;
   /**
    * Selects the percentage formula, the score key "scores_"+quizType, the achievement group and
    * the row adapter.
    */
   public String quizType;
   public String appLanguage;
   
   /**
    * One map per answered item with keys question, correct and user_answer; every adapter reads
    * this list directly by position.
    */
   public ArrayList<HashMap<String, String>> rows;
   
   //Sound resources
   public SoundPool soundPool;
   
   //Graph details
   public ImageView [] starImages = new ImageView [5]; 
   public TextView [] percentTexts = new TextView [5];
   public int [] starIds = {R.id.iScore1, R.id.iScore2, R.id.iScore3, R.id.iScore4, R.id.iScore5};    
   public int [] percentIds = {R.id.tScore1, R.id.tScore2, R.id.tScore3, R.id.tScore4, R.id.tScore5};
   public int [] percentages =  new int [5];
   
   //List data
   public String answersString = "";
   public String correctsString = "";
   public String questionsString = "";
   
   //Preferences
   public SharedPreferences prefs;
   
   //Dimensions
   public int bigIconSize;
   public int listIconSize;
   public int smallIconSize;
   public int textRowHeight;
   public int barWidth;
   public int graphOffset;
   public int quarterWidth;
   public int fifthWidth;
   
     
   /**
    * Runs the whole results flow in order: read settings and extras, build rows, compute percent
    * and bonus, persist scores, build the achievement, then lay out the list and show the dialog.
    * Score writes come before the achievement sums because those sums read the stored lists back.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
	   	
   	super.onCreate(savedInstanceState);
   	
   	//Hide Title Bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to come before setContentView, which happens much later here,
		// otherwise the framework throws; the flags make the window fullscreen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,    
				WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		
		//Intent Keys
		setNameKey = this.getString(R.string.intent_key_set_name);
		setNoKey = this.getString(R.string.intent_key_set_no);
		xmlFileKey = this.getString(R.string.intent_key_xml_file);
		
		//Preference Keys
		answersOffKey = this.getString(R.string.sp_key_answers_off);
		soundOffKey = this.getString(R.string.sp_key_sound_off);
		romanizationKey = this.getString(R.string.sp_keyro);
	    		
		//Retrieve Preferences
		appLanguage = this.getString(R.string.app_language);
		// Every setting and score in this screen is read from and written to the private
		// "prefs_string" file.
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
		soundOff = prefs.getBoolean(soundOffKey, false);
		langCode = prefs.getString(getString(R.string.sp_keylang), "en");
		lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		// Default "0" matches none of the quiz type branches, so percent stays 0 and no adapter is
		// set.
		quizType = prefs.getString(getString(R.string.key_qt), "0");
		languageCode = this.getString(R.string.app_language);		
		
		//Other configuration settings
		premiumValue = this.getString(R.string.is_premium);
		// A build-level "no" is overridden by the saved purchase flag, so either source can make
		// the user premium.
		String fp = prefs.getString(getString(R.string.i_premium), "no");
		if (premiumValue.equals("no"))
			premiumValue = fp;
		
		//Preferences Keys
		fiveScoresKey = this.getString(R.string.sp_fivescores);
		appRatedKey = this.getString(R.string.sp_apprated);
	
		//Retrieve Preferences
		fiveScores = prefs.getString(fiveScoresKey, "0,0,0,0,0");
		courseType = prefs.getString(getString(R.string.key_ct), "0");
		appRated = prefs.getBoolean(appRatedKey, false);
		
		//Retrieve Quiz Results
		Bundle info = getIntent().getExtras();
		if (info != null) {
			questionsString = info.getString(getString(R.string.intent_key_questions));
			correctsString = info.getString(getString(R.string.intent_key_corrects));
			answersString = info.getString(getString(R.string.intent_key_answers));
			score = info.getInt(getString(R.string.intent_key_score));
			setName = info.getString(setNameKey);
			setNo = info.getInt(setNoKey);
			xmlFile = info.getString(xmlFileKey);
		}
		
		// courseType "TargetGame" is also checked below for the per-set best score.
		courseTypeIndex = AppUtilsKt.getCourseTypeIndex(courseType, appLanguage);
    	
		//Populate List
    	String [] quesArray =  questionsString.split(",,");
    	String [] corrArray =  correctsString.split(",,");
    	String [] ansArray =  answersString.split(",,");
		
    	// Course quizzes have 21 items for these eight app languages and 20 otherwise; the course
    	// loop reads exactly that many entries from each split array, so the extras must carry at
    	// least that many.
    	int numberOfItems;
		if (languageCode.equals("en") || languageCode.equals("chs") || languageCode.equals("fr") || languageCode.equals("de") ||
				languageCode.equals("it") || languageCode.equals("ja") || languageCode.equals("ko") || languageCode.equals("es"))
		   numberOfItems = 21;
	    else	   
		   numberOfItems = 20;
	
		rows = new ArrayList<HashMap<String, String>>();
		if (quizType.equals("course")) {  	
	        for (int i = 0; i < numberOfItems; i++) {       
	            final HashMap<String, String> map = new HashMap<String, String>();
	            map.put("question", (quesArray[i]  != null ? quesArray[i] : " "));                     
	            map.put("correct", (corrArray[i]  != null ? corrArray[i] : " "));   
	            map.put("user_answer", (ansArray[i]  != null ? ansArray[i] : " "));   
	            rows.add(map);
	       }
		}           
		else {
	        // Other quiz types take one row per question; the corrects and answers arrays are
	        // indexed in step and need at least as many entries.
	        for (int i = 0; i < quesArray.length; i++) {  
	            final HashMap<String, String> map = new HashMap<String, String>();
	            map.put("question", quesArray[i]);                    
	            map.put("correct", corrArray[i]);   
	            map.put("user_answer", ansArray[i]);   
	            rows.add(map);
	       }
		}
		//Compute Next Available Quiz
		if (quizType.equals("course")) { 	
			// Each parsed menu entry is a map read by langCode for the label of the next set.
			ArrayList <HashMap <String, String>> level_text_array = AppUtilsKt.parseXmlItems(this, "menu_course_sets");
	    	// Next index is setNo plus one, clamped: with 10 entries setNo 4 gives 5, while setNo
	    	// 9 stays 9 so the last set offers itself again. The label gets a triangular bullet
	    	// appended.
	    	nextIndex = setNo < level_text_array.size() -1 ? setNo + 1 : setNo;
			nextSetLabel = level_text_array.get(nextIndex).get(langCode) + " \u2023";
		}
		else if (xmlFile.equals("no_file")) {
			// Non-course sets only get a next set when launched with "no_file"; otherwise
			// nextIndex stays 0 and nextSetLabel null, and the button is hidden below.
			ArrayList <HashMap <String, String>> set_text_array = AppUtilsKt.parseXmlItems(this, "menu_quiz_sets");
	    	nextIndex = setNo < set_text_array.size() -1 ? setNo + 1 : setNo;
			nextSetLabel = set_text_array.get(nextIndex).get(langCode)+ " \u2023";
		}    		
		// Stored list for this quiz type, read before merging; "0" when nothing has been saved.
		savedScores = prefs.getString("scores_"+quizType,"0");
		
		//Calculate Percentage Score
		if (quizType.equals("course")) {		
			// Integer division throughout: a 21-item course scores out of 210 (105 gives 50) and a
			// 20-item course out of 200; tg, wq1 and the pq quizzes score out of 80 (60 gives 75);
			// mq, lq, wq2, mg and mge already report a percentage.
			if (languageCode.equals("en") || languageCode.equals("chs") || languageCode.equals("fr") || languageCode.equals("de") ||
					languageCode.equals("it") || languageCode.equals("ja") || languageCode.equals("ko") || languageCode.equals("es"))
				percent = score * 100/210; 
		    else	   
		    	percent = score * 100/200;	 
				
		}
		else if (quizType.equals("tg") || quizType.equals("wq1") || quizType.equals("pq1") || quizType.equals("pq2") ||
				quizType.equals("pq3") || quizType.equals("pq4"))			
		   percent = score * 100/80;
		
		else if (quizType.equals("mq1") || quizType.equals("mq2") || quizType.equals("lq1") || 
				quizType.equals("lq2") || quizType.equals("wq2") || quizType.equals("mg") || quizType.equals("mge"))	
		   percent = score;
		
		//Compute Difference Between New And Old Percentage Scores; 
		if (percent > 0 && savedScores.length() > 0) {
			// Compared only when percent is above 0 and the list has an entry at setNo; otherwise
			// scoreDiff and bonus stay 0.
			String [] listArray = savedScores.split(",");
			if (listArray.length > setNo) {
				final String sValue = listArray[setNo];
				int oldValue = 0;
				try {
	    				   oldValue = Integer.parseInt(sValue);
	    			   }catch (NumberFormatException nfe) {};		
	    		// An unparsable stored entry counts as 0. Example: stored 40 and new 75 give
	    		// scoreDiff 35 and bonus 350; a lower new score gives a negative scoreDiff and no
	    		// bonus.
	    		scoreDiff = percent - oldValue;
	    			   
	    		if (scoreDiff > 0)
	    		   bonus = scoreDiff * 10;	
			}
		       
		}
				
		//Update Score List      
		String list = AppUtilsKt.updateScoreList(savedScores, percent, setNo);
		
		//Update Score In Shared Preferences
		prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
	  	// The merged list is committed under "scores_"+quizType; the achievement sums further down
	  	// read this key back, so they include this result.
	  	SharedPreferences.Editor ed = prefs.edit();   		 
    	ed.putString("scores_"+quizType, list);
    	// A Target game also keeps its best under the name of its set in quiz_x, where the set menu
    	// and the achievements read it.
    	if (courseType.equals("TargetGame")) {
    		// The set's name is the quiz_x entry at setNo; the stored best for that name is
    		// replaced only when this percent is higher, so a weaker run never lowers it.
    		String targetSet = getResources().getStringArray(R.array.quiz_x)[setNo];
    		String[] setScores = prefs.getString("SCORES_TG_V3", "0").split(",");
    		if (percent > AppUtils.getSetScore(targetSet, setScores))
    			ed.putString("SCORES_TG_V3", AppUtils.updateSetScore(targetSet, setScores, percent));
    	}
    	// One synchronous commit persists both score keys before anything else reads them.
    	ed.commit();

    	//Update List Of Last Five Scores	    	
	    String [] bestFiveScores = fiveScores.split(",");
	       	   
	    // Entries 1 to 4 all zero, as in the default, mean no real history, so the graph is seeded
	    // with 10, 20, 30 and 40. Otherwise the window shifts left, e.g. "50,60,70,80,90" with
	    // percent 65 becomes "60,70,80,90,65". Entry 0 is never carried over, and the string must
	    // hold at least five entries.
	    if (parseIntOrZero(bestFiveScores[1]) == 0 && parseIntOrZero(bestFiveScores[2]) == 0 && parseIntOrZero(bestFiveScores[3]) == 0 &&
	    		parseIntOrZero(bestFiveScores[4]) == 0) {
     		   percentages[0] = 10;
     		   percentages[1] = 20;
     		   percentages[2] = 30;
     		   percentages[3] = 40;
	       }
     	   else {
     		   // Slots 0 to 3 take stored entries 1 to 4; a non-numeric entry becomes 0.
     		   for (int i = 0; i < 4; i++) {  
     			   int x;
     			   try {
     		          x = Integer.parseInt(bestFiveScores[i+1]);
     			   }
     			   catch (NumberFormatException nfe) { x = 0; };
     			   percentages[i] = x;
     		   }
     	   }
	       // The newest percentage always goes in the last slot, which is the rightmost bar.
	       percentages[4] = percent;
	     	     	
		   // Seed values are saved along with the result, so they remain in later graphs until
		   // shifted out.
		   String bfScores = percentages[0]+","+percentages[1]+","+percentages[2]+","+percentages[3]+","+percentages[4];
		   
		   //Update List Of Last Five Scores In Shared Preferences
			SharedPreferences.Editor edf = prefs.edit();   		 
        	edf.putString(this.fiveScoresKey, bfScores);
        	edf.commit();	
	    	
        //Detirmine If Achievement Has Been Reached
			if (quizType.equals("course") || quizType.equals("tg")) {
			//Course Quiz Achievement	   		 
			//Populate Arrays With Appropriate Quiz Achievement Titles, Achievement Images And Achievement Work Points
    		String [] types = {"course", "tg"}; 
    		// Arrays are found by name, e.g. achievement_course, achievement_images_course and
    		// achievement_pt_req_course; if one is missing, getIdentifier returns 0 and the array
    		// lookup throws.
    		String [] achievement_names = getResources().getStringArray(getResources().getIdentifier("achievement_"+quizType, "array", getPackageName())); 
    		String [] achievement_images = getResources().getStringArray(getResources().getIdentifier("achievement_images_"+quizType, "array", getPackageName()));
    		int [] achievement_points = getResources().getIntArray(getResources().getIdentifier("achievement_pt_req_"+quizType, "array", getPackageName()));	
    		
    		// The enclosing condition guarantees quizType is one of the two types, so the loop
    		// always finds a match and sets achievement.
    		for (int p = 0; p < 2; p++) {
    			if (types[p].equals(quizType)) {
    				String qKey = "scores_"+types[p];
    				// Points are ten per stored percentage point over all sets of this type:
    				// "50,75,0" sums to 125 and gives 1250.
    				int ptsWon = sumScores(prefs.getString(qKey,"0")) * 10;
    				
    				// The points are passed twice, together with the bonus and the three parallel
    				// name, image and requirement arrays.
    				achievement = new QuizItemState(ptsWon, ptsWon, bonus, achievement_names, achievement_images, achievement_points, false, 0);
    				break;
    			}
    		}
    	}		
		else {
			//Total Achievement 
			String [] types = {"scores_wq1", "scores_pq1", "scores_pq2", "scores_pq3", "scores_pq4", "scores_lq1", "scores_lq2", "scores_mq1", "scores_mq2", "scores_wq2"};	    		   
    		// Every other quiz type counts toward the total achievement: the ten lists named in
    		// types are summed and multiplied by ten, so 300 percentage points across them give
    		// 3000. Course and tg scores are not part of this total.
    		String [] achievement_names = getResources().getStringArray(R.array.achievement_total);
    		String [] achievement_images = getResources().getStringArray(R.array.achievement_images_total);	  
			int [] achievement_points = getResources().getIntArray(R.array.achievement_pt_req_total);
			int ptsWon = 0;
			for (int a = 0; a < 10; a++) {
				ptsWon += sumScores(prefs.getString(types[a],"0"));
			}		
			ptsWon *= 10;
    			
			achievement = new QuizItemState(ptsWon, ptsWon, bonus, achievement_names, achievement_images, achievement_points, false, 0);
		}	
		
		// Sizes are fractions of the screen in pixels; at 1080 by 1920 this gives bigIconSize 384,
		// smallIconSize 192, textRowHeight 96, barWidth 135, graphOffset 67, quarterWidth 270 and
		// fifthWidth 216.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;
		int quarterHeight = screenHeight/4;
	    bigIconSize = screenHeight/5;
	    smallIconSize = screenHeight/10;
	    textRowHeight = screenHeight*5/100;
	    barWidth = screenWidth/8;
	    graphOffset = screenWidth/16;
		int oneEighthWidth = screenWidth/32;
		quarterWidth = screenWidth/4;
		fifthWidth = screenWidth/5;
		
		// listIconSize sizes the two buttons of the rate dialog built in launchQuiz.
		if (lgeLayout)
			listIconSize = fifthWidth;
		else
			listIconSize = quarterWidth;
	     
	    //Dynamically Set Content And Display Quiz Results  Screen
		setContentView(R.layout.list_answers);
		ImageView iMenu = (ImageView) findViewById(R.id.bMenu);
		ImageView iReplay = (ImageView) findViewById(R.id.bReplay); 
		Button bNextQuiz = (Button) findViewById(R.id.bNextSet);
		// Sizes are written straight into the existing LayoutParams, and requestLayout schedules a
		// layout pass so the new values are applied.
		iMenu.requestLayout();
		iMenu.getLayoutParams().height = smallIconSize;
		iMenu.getLayoutParams().width = smallIconSize;	
		iReplay.requestLayout();
		iReplay.getLayoutParams().height = smallIconSize;
		iReplay.getLayoutParams().width = smallIconSize;		
		bNextQuiz.requestLayout();
		bNextQuiz.getLayoutParams().height = smallIconSize;
		// nextSetLabel may be null here; in that case the branches below hide the button.
		bNextQuiz.setText(nextSetLabel);
		
	    //Click Listener For Back Button
		iMenu.setOnClickListener(new AnswersBackClick(this));
		
		//Click Listener For Replay Button		
		iReplay.setOnClickListener(new AnswersStartActivity(this));
		
		//Click Listener For Next Quiz Button 
		if (quizType.equals("course")) {
    		// Course mode unlocks the next level at 50 percent or more: 49 hides the button and 50
    		// shows it.
    		if (percent <= 49)
    			bNextQuiz.setVisibility(View.GONE);		
    		else
    		   bNextQuiz.setOnClickListener(new AnswersRetryClickListener(this));
    	}
    	else {
    		// Non-course quizzes need both a "no_file" set and more than 49 percent for the
    		// next-quiz button.
    		if (xmlFile.equals("no_file")) {
    			if (percent > 49) {
    				// Store installs of release builds outside an emulator keep the computed
    				// index. Any other install replaces a nextIndex above 12 with a random index
    				// from 0 to 11. The listener is attached in both cases.
    				if (!AppUtilsKt.isEmulator() && AppUtilsKt.isInstalledFromPlayStore(this) && !AppUtilsKt.isDebuggable(this)) {
    	    			 //Do Nothing...
    	    		   }
    	    		   else if (nextIndex > 12) {
    	    			   Random randomGenerator = new Random();
    	    			   int q_int = randomGenerator.nextInt(12);
    	    			   nextIndex = q_int;
    	    		   }
    				bNextQuiz.setOnClickListener(new AnswersQuizIntroClickListener(this));
    			}
    	  		else
    			   bNextQuiz.setVisibility(View.GONE);
    		}
    		else
    			bNextQuiz.setVisibility(View.GONE);
    	}
		    
		//Dynamically Populate List Items
		ListView listView = (ListView) findViewById(R.id.listView1); 	 	
	 	// Both calls together remove the separators; the adapters tell rows apart by alternating
	 	// background colours instead.
	 	listView.setDivider(null);
	 	listView.setDividerHeight(0);
		   
	 	// The adapter is chosen by quizType, and all of them bind the same rows list; a type
	 	// outside these lists gets no adapter and the list stays empty.
	 	ArrayAdapter<HashMap<String, String>> adapter = null;
	 	if (quizType.equals("course")) {
    		adapter = new AnswersCAdapter(this, R.layout.row_answers_c, rows);
	   	    listView.setAdapter(adapter);
    	}
	 	else if (quizType.equals("mq1") || quizType.equals("mq2") || quizType.equals("lq1") || quizType.equals("lq2") || quizType.equals("wq2") || quizType.equals("mg") || quizType.equals("mge")) {
	 		// Text rows: question, the user's answer and, when wrong, the correct answer.
	 		adapter = new AnswersRowAdapter(this, R.layout.row_answers, rows);
	 	    listView.setAdapter(adapter);
	 	}
	 	else if (quizType.equals("tg") || quizType.equals("pq1") || quizType.equals("pq3") | quizType.equals("pq4")) {
	 		// Text question with picture answers whose drawable names are the lower-cased answer
	 		// strings.
	 		adapter = new Answers2Adapter(this, R.layout.row_answers2, rows);
	 	    listView.setAdapter(adapter);
	 	}
	 	else if (quizType.equals("wq1") || quizType.equals("pq2")) {
	 		// Picture question named by the lower-cased question string, with text answers.
	 		adapter = new Answers3Adapter(this, R.layout.row_answers3, rows);
	 	   listView.setAdapter(adapter);
	 	}
	 	else if (quizType.equals("quiz4")) {
	 		// Text rows plus an optional picture named by each row's "image" value.
	 		adapter = new Answers4Adapter(this, R.layout.row_answers4, rows);
	 	   listView.setAdapter(adapter);
	 	}
	   
	    //Schedule The Next Purchase Verification
   		final long twelve_days = 1036800000;
   		long memory_time = prefs.getLong("SAVED_TIME", 0);
   		Date date = new Date(System.currentTimeMillis());
   		long current_time = date.getTime();
   		String ip = prefs.getString(getString(R.string.i_premium), "no");
   		
   		// The first run, with no SAVED_TIME yet, only stores a due time twelve days ahead without
   		// checking purchases. Later, once that time has passed and the saved premium flag is
   		// "yes", purchases are checked again and the due time moves on. The test uses the stored
   		// flag, not premiumValue, so a premium build without a stored "yes" is never checked
   		// again.
   		if (memory_time == 0 || (current_time > memory_time && ip.equals("yes"))) {
   			// AnswersPurchaseListener receives this activity and handles the purchaser info
   			// result.
   			if (memory_time != 0) {
   				//Verify Purchases
				Purchases.getSharedInstance().getPurchaserInfo(new AnswersPurchaseListener(this));
   			}
   			memory_time = current_time + twelve_days;
   			
   			SharedPreferences.Editor en = prefs.edit();   		 
  	    	en.putLong("SAVED_TIME", memory_time);
  	    	en.commit();
   		}
	   
	    //Play Sound
	    if (!soundOff) {
	    	// The Handler is tied to the main thread's looper, so AnswerSoundTask runs there 400
	    	// ms later, after onResume has created soundPool and started loading winSoundId and
	    	// defeatSoundId.
	    	Handler mHandler = new Handler();
	         mHandler.postDelayed(new AnswerSoundTask(this), 400);
	    }
	    
	    //Dynamically Set Content For Achievement Dialog      
		LayoutInflater inflater = getLayoutInflater();
		// Inflated without a parent because the AlertDialog provides the container through
		// setView.
		View dialogue = inflater.inflate(R.layout.d_achievement, null);
		
		ImageView bExit = (ImageView) dialogue.findViewById(R.id.bExit);
		
		TextView tAchievementText = (TextView) dialogue.findViewById(R.id.tAchievementText);
	   	ImageView iAchievement = (ImageView) dialogue.findViewById(R.id.iAchievement);
	   	TextView tAchievementLabel = (TextView) dialogue.findViewById(R.id.tAchievementLabel);
	   	
	   	TextView tLevel = (TextView) dialogue.findViewById(R.id.tLevel);
	   	ImageView iLevel = (ImageView) dialogue.findViewById(R.id.iLevelIcon);
	    ImageView iLevelInc = (ImageView) dialogue.findViewById(R.id.iLevelInc);
	    TextView tPoints = (TextView) dialogue.findViewById(R.id.tPoints);
	   	ImageView iPoints = (ImageView) dialogue.findViewById(R.id.iPointsIcon);
	   	TextView tPointsInc = (TextView) dialogue.findViewById(R.id.tPointsInc);
	   
	   	TextView tScore = (TextView) dialogue.findViewById(R.id.tScore);
	   	ImageView iScore = (ImageView) dialogue.findViewById(R.id.iScoreIcon);
	   	ImageView iScorePrize = (ImageView) dialogue.findViewById(R.id.iScorePrize);
	   	
	   	RelativeLayout rGraph = (RelativeLayout) dialogue.findViewById(R.id.rGraph);
	   	ImageView iGraphY = (ImageView) rGraph.findViewById(R.id.iGraphY); 	
	   	ImageView iGraphX = (ImageView) rGraph.findViewById(R.id.iGraphX); 
	   	
	   	// Every element of the dialog is sized from the screen-based dimensions computed above, so
	   	// it scales with the device.
	   	iAchievement.requestLayout();
	    iAchievement.getLayoutParams().height = bigIconSize;
		iAchievement.getLayoutParams().width = bigIconSize;	
		
		tAchievementLabel.requestLayout();
		tAchievementLabel.getLayoutParams().height = textRowHeight;
		tLevel.requestLayout();
	    tLevel.getLayoutParams().height = textRowHeight;
	    tLevel.getLayoutParams().width = quarterWidth;
	    iLevel.requestLayout();
	    iLevel.getLayoutParams().height = textRowHeight;
	    iLevel.getLayoutParams().width = textRowHeight;
	    iLevelInc.requestLayout();
	    iLevelInc.getLayoutParams().height = textRowHeight;
	    iLevelInc.getLayoutParams().width = textRowHeight;
		tPoints.requestLayout();
		tPoints.getLayoutParams().height = textRowHeight;
		tPoints.getLayoutParams().width = quarterWidth;
		iPoints.requestLayout();
		iPoints.getLayoutParams().height = textRowHeight;
		iPoints.getLayoutParams().width = textRowHeight;
		tPointsInc.requestLayout();
		tPointsInc.getLayoutParams().height = textRowHeight;
		tScore.requestLayout();
		tScore.getLayoutParams().height = textRowHeight;
		tScore.getLayoutParams().width = quarterWidth;
		iScore.requestLayout();
		iScore.getLayoutParams().height = textRowHeight;
		iScore.getLayoutParams().width = textRowHeight;
		iScorePrize.requestLayout();
		iScorePrize.getLayoutParams().height = textRowHeight;
		iScorePrize.getLayoutParams().width = textRowHeight;
	    
	    // An unlocked achievement shows a localized message built from the congratulations_ and
	    // new_achievement_ strings for langCode; otherwise the message row shrinks to 16 pixels.
	    if (achievement.unlocked == true) {
	    	String congrats = getString(getResources().getIdentifier("congratulations_"+langCode, "string",  getPackageName()));
	    	String ach = getString(getResources().getIdentifier("new_achievement_"+langCode, "string",  getPackageName()));
	    	String message = congrats+"\n"+ach;
	    	tAchievementText.setText(message);
	    }
	    else {
	    	tAchievementText.requestLayout();
	    	tAchievementText.getLayoutParams().height = 16;
	    }
	   	
	    // achievement.subtitle holds a drawable name that is resolved at runtime.
	    iAchievement.setImageResource(getResources().getIdentifier(achievement.subtitle, "drawable", getPackageName()));
	    tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
	    tAchievementLabel.setText(achievement.name);
	   	tLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
	   	// tLevel shows achievement.count and tPoints below shows achievement.level.
	   	tLevel.setText(String.valueOf(achievement.count));
	     
	   	// The increase marker appears only when the achievement state reports hasGap; otherwise
	   	// the view keeps its layout background.
	   	if (achievement.hasGap) 
	   		iLevelInc.setBackgroundResource(getResources().getIdentifier("a_increase","drawable",  getPackageName()));
	        
	    tPoints.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
	    tPoints.setText(String.valueOf(achievement.level));
	    tPointsInc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
	    // Set only when this run beat the stored score for the set; otherwise tPointsInc keeps
	    // whatever the layout defines.
	    if (bonus > 0)
	    	tPointsInc.setText("+"+bonus);
	    tScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
	    String p = percent+"%";
	    tScore.setText(p);
	    
	    //Set Prize Image
	    String imageName = AppUtilsKt.getPrizeImageName(percent);	      
		// The prize drawable name is chosen from percent by a helper and resolved by name.
		iScorePrize.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
	   
		//Set Graph
		iGraphY.requestLayout();
		// The y axis is as tall as a 100 percent bar plus graphOffset; the x axis spans five bars
		// plus its own 8-pixel thickness.
		iGraphY.getLayoutParams().height = bigIconSize + graphOffset;
		iGraphY.getLayoutParams().width = 8;	
		
		iGraphX.requestLayout();
		iGraphX.getLayoutParams().height = 8;
		iGraphX.getLayoutParams().width = 5 * barWidth + 8;	
		
	   	//Set Percentage Stars
	   	for (int i = 0; i < starIds.length; i++) {        	
    		 // Each bar's height is its percentage of bigIconSize: 65 percent at 384 pixels gives
    		 // 249. Its label shows the same value followed by a percent sign.
    		 starImages[i] = (ImageView) rGraph.findViewById(starIds[i]);    	
    		 percentTexts[i] = (TextView) rGraph.findViewById(percentIds[i]);   	
    		 //Resize Star Images
    		 starImages[i].requestLayout();
    		 starImages[i].getLayoutParams().height = percentages[i] * bigIconSize/100;
    		 starImages[i].getLayoutParams().width = barWidth;
    		 //Set Sixe Of Text
    		 percentTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
    		 //Set Text
    		 String val = percentages[i] + "%";
    		 percentTexts[i].setText(val);
    	}

        // Create the AlertDialog object
		achievementDialog = new AlertDialog.Builder(this).create();
		// Cancelable, so back or a tap outside closes it as well as bExit; the transparent window
		// background lets the inflated layout's own shape show.
		achievementDialog.setCancelable(true);     
		achievementDialog.setView(dialogue);       
		achievementDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		//Specific Alert Dialog Animation
		achievementDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        // Shown immediately over the answer list; the exit listener can be attached afterwards
        // because the view already exists.
        achievementDialog.show();
		
       	//Click Listener For Exit Button 		
		bExit.setOnClickListener(new AnswersDismissClick(this));
		
	}
  
   /**
    * Builds a new two-stream SoundPool on every resume because onPause releases the previous one.
    * Devices before Lollipop use the legacy constructor; later ones use the builder with media
    * usage attributes.
    */
   @Override
    public void onResume() {
    	super.onResume();
    	
       if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
           //for older api versions.
            soundPool = new SoundPool(2,AudioManager.STREAM_MUSIC ,0);
            loadSounds();
       }
       else {
           AudioAttributes audioAttrib = new AudioAttributes.Builder()
                   .setUsage(AudioAttributes.USAGE_MEDIA)
                   .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                   .build();
           soundPool = new SoundPool.Builder().setAudioAttributes(audioAttrib).setMaxStreams(2).build();
           loadSounds();
       }
    }
	
   //Back Navigation Without The Slide Transition
   public static void superBackPressed(Answers callingClass) {
	   // Static entry for other classes: navigates back through Activity.onBackPressed directly,
	   // skipping this class's override and its slide animation.
	   callingClass.callSuperBackPressed();
   }
	
   /**
    * Adds up the integers of a comma-separated score list, counting unparsable entries as 0:
    * "50,x,25" gives 75, "80" gives 80 and an empty string gives 0.
    */
   public final int sumScores(String snglScrs) {
		//Sum Course Scores
		int totalScore = 0;
		if (snglScrs.contains(",")) {
		  String [] listArray = snglScrs.split(",");
		  for (int j = 0; j < listArray.length; j++) {   			
			  final String sValue = listArray[j];
			  int oldValue = 0;
			   try {
				     oldValue = Integer.parseInt(sValue);
  			   }catch (NumberFormatException nfe) {};	
	    		   
	    	   totalScore += oldValue;
		   }
	   } 
	   else { 
		  // A string without commas is parsed as a single value.
		  final String sValue = snglScrs;
		  int oldValue = 0;
		  try {
			  oldValue = Integer.parseInt(sValue);
		  } catch (NumberFormatException nfe) {};
		  
		  totalScore += oldValue;
	   }
		
		return totalScore;
	}
   
   /**
    * Needs soundPool to be assigned first; the returned IDs are what playback uses, and they are
    * replaced on each resume with IDs from the new pool.
    */
   public final void loadSounds() {
	    winSoundId = soundPool.load(this, R.raw.a_win, 1); 
	    defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1); 
	   }
   
	/**
	 * Null and non-numeric text both give 0, because Integer.parseInt throws NumberFormatException
	 * for either.
	 */
	public final int parseIntOrZero(String param) {
	   int x;  
	   try {
	         x = Integer.parseInt(param);
		   }
		catch (NumberFormatException nfe) { x = 0; }
	    return x;
	}
	   
	/**
	 * Leaves with a slide-in-from-left transition; launchQuiz calls this for qtype 0 and after a
	 * blocked launch.
	 */
	@Override
	public void onBackPressed() {
	   super.onBackPressed();     
	   overridePendingTransition(R.anim.slidein_left,R.anim.slideout_right);
	}
	
	/**
	 * Showing dialogs are dismissed first so their windows do not outlive the activity.
	 */
	@Override
	public void onDestroy() {
		if (achievementDialog != null && achievementDialog.isShowing())
			achievementDialog.dismiss();
		if (rateAppDialog != null && rateAppDialog.isShowing())
			rateAppDialog.dismiss(); 
		super.onDestroy();
	}
	
	/**
	 * Releases the pool on every pause; soundPool stays released until the next onResume builds a
	 * new one, so it must not be played in between.
	 */
	@Override
	public void onPause() {
		if (soundPool != null)
			soundPool.release();
		super.onPause();
	}
	
	// ************************************************* Quiz List Row Adapters ***************************************************
	public class Answers4Adapter extends ArrayAdapter<HashMap<String, String>> {
		   /**
		    * Holder of the row being bound; reassigned on every getView call, either from a fresh
		    * inflation or from the recycled row's tag.
		    */
		   public Holder4 holder = null;
		   
		   /**
		    * View-holder binding: a new row is inflated and its child views cached in its tag
		    * once, and recycled rows reuse that tag. Both answer branches set every visibility,
		    * because a recycled row may still show the state of another position.
		    */
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {  
			   View row=convertView;
			   if(row==null) {
				   LayoutInflater inflater=(LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		           row=inflater.inflate(R.layout.row_answers4, null);
		           holder = new Holder4();
		           
		           holder.rowLayout = (RelativeLayout) row.findViewById(R.id.rLayout);
		           holder.questionText = (TextView) row.findViewById(R.id.tQuestion);
		           holder.pic = (ImageView) row.findViewById(R.id.iPic);
		           holder.userAnswerIcon = (ImageView) row.findViewById(R.id.iUAnswer);	
		           holder.userAnswerText = (TextView) row.findViewById(R.id.tUAnswer);		
		           holder.correctAnswerIcon = (ImageView) row.findViewById(R.id.iCAnswer);	
		           holder.correctAnswerText = (TextView) row.findViewById(R.id.tCAnswer);	
		           
		           // Text size is fixed when the row is created, so it stays in place across
		           // recycling.
		           float size = lgeLayout ? 40 : 30;
		           holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           holder.userAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           holder.correctAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           
		           row.setTag(holder);
		       }
		       else {
		            holder = (Holder4) row.getTag();
		         }
			   	  
			   // Even positions get the first of two background colours and odd positions the
			   // second, giving striped rows.
			   if (position % 2 == 0) {
				   holder.rowLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
			   }
			   else {
					holder.rowLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
			    }
	        	   			   
               String question = rows.get(position).get("question");
               String correct = rows.get(position).get("correct");
               String answer = rows.get(position).get("user_answer");
               // "orange" maps to the drawable orangefruit, any other non-null value is used as a
               // drawable name directly, and a missing key leaves the picture as it was.
               String image = rows.get(position).get("image");
               if ("orange".equals(image))
            	   holder.pic.setBackgroundResource(getResources().getIdentifier("orangefruit", "drawable",  getPackageName()));
               else if (image != null)
                    holder.pic.setBackgroundResource(getResources().getIdentifier(image, "drawable",  getPackageName()));
              
               holder.questionText.setText(question);
               // A right answer shows one line with the correct icon and hides the second line; a
               // wrong one shows the user's answer with the wrong icon and adds the correct answer
               // below.
               if (answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);
	               
	               holder.userAnswerText.setText(correct);
	               
	               holder.correctAnswerIcon.setVisibility(View.GONE);
	               holder.correctAnswerText.setVisibility(View.GONE);
	            }
	           else if (!answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_wrong);
	               
	               holder.userAnswerText.setText(answer);
	               
	               holder.correctAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);  
	               
	               holder.correctAnswerText.setText(correct);
	               
	               holder.correctAnswerIcon.setVisibility(View.VISIBLE);
	               holder.correctAnswerText.setVisibility(View.VISIBLE);  
	           }	       	           
		       return row;
		 }
		   
		/**
		 * The rows list is handed to ArrayAdapter, so the item count follows rows.size(), while
		 * getView reads rows directly by position.
		 */
		public Answers4Adapter(Context context, int textViewResourceId, ArrayList<HashMap<String, String>> objects) {
		   super(context, textViewResourceId, objects);
		}
		
		/**
		 * Cached child views of one row_answers4 row, stored in the row's tag.
		 */
		public class Holder4 {
			public RelativeLayout rowLayout; 	      	  
			public ImageView userAnswerIcon;
			public ImageView correctAnswerIcon;
			public ImageView pic;
			public TextView questionText;
			public TextView userAnswerText;
			public TextView correctAnswerText;
		}
		
	}
	
	public class Answers3Adapter extends ArrayAdapter<HashMap<String, String>> {
		   /**
		    * Same recycling pattern as the other adapters; reassigned on each getView.
		    */
		   public Holder3 holder = null;
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {  
			   View row=convertView;
			   if(row==null) {
				   LayoutInflater inflater=(LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		           row=inflater.inflate(R.layout.row_answers3, null);
		           holder = new Holder3();
		           
		           holder.rowLayout = (RelativeLayout) row.findViewById(R.id.rLayout);
		           holder.questionPic = (ImageView) row.findViewById(R.id.iQuestion2);
		           holder.userAnswerIcon = (ImageView) row.findViewById(R.id.iUAnswer);	
		           holder.userAnswerText = (TextView) row.findViewById(R.id.tUAnswer);		
		           holder.correctAnswerIcon = (ImageView) row.findViewById(R.id.iCAnswer);		
		           holder.correctAnswerText = (TextView) row.findViewById(R.id.tCAnswer);	
		           
		           // Only the two answer texts are resized because this row shows the question as
		           // a picture.
		           float size = lgeLayout ? 40 : 30;
		           holder.userAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           holder.correctAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           
		           row.setTag(holder);
		       }
		       else {
		            holder = (Holder3) row.getTag();
		         }
			   	  
			   if (position % 2 == 0) {
				   holder.rowLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
			   }
			   else {
					holder.rowLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
			    }
	        	   			   
               String question = rows.get(position).get("question");
               String correct = rows.get(position).get("correct");
               String answer = rows.get(position).get("user_answer");
               // The lower-cased question string names the drawable shown as the question; the
               // question text itself is not displayed.
               holder.questionPic.setBackgroundResource(getResources().getIdentifier(question.toLowerCase(), "drawable",  getPackageName()));
 
               // The second line with the correct answer appears only for a wrong answer and is
               // GONE otherwise, so right answers take less height.
               if (answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);
	               
	               holder.userAnswerText.setText(correct);
	               
	               holder.correctAnswerIcon.setVisibility(View.GONE);
	               holder.correctAnswerText.setVisibility(View.GONE);
	            }
	           else if (!answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_wrong);
	               
	               holder.userAnswerText.setText(answer);
	               
	               holder.correctAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);  
	               
	               holder.correctAnswerText.setText(correct);
	               
	               holder.correctAnswerIcon.setVisibility(View.VISIBLE);
	               holder.correctAnswerText.setVisibility(View.VISIBLE);  
	           }	       	           
		       return row;
		 }
		   
		public Answers3Adapter(Context context, int textViewResourceId, ArrayList<HashMap<String, String>> objects) {
		   super(context, textViewResourceId, objects);
		}
		
		public class Holder3 {
			public RelativeLayout rowLayout; 	      	  
			public ImageView questionPic;
			public ImageView userAnswerIcon;
			public ImageView correctAnswerIcon;
			public TextView userAnswerText;
			public TextView correctAnswerText;
		}
		
	}
	
	public class Answers2Adapter extends ArrayAdapter<HashMap<String, String>> {
		   /**
		    * Same recycling pattern as the other adapters; reassigned on each getView.
		    */
		   public Holder2 holder = null;
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {  
			   View row=convertView;
			   if(row==null) {
				   LayoutInflater inflater=(LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		           row=inflater.inflate(R.layout.row_answers2, null);
		           holder = new Holder2();
		           
		           holder.rowLayout = (RelativeLayout) row.findViewById(R.id.rLayout);
		           holder.questionText = (TextView) row.findViewById(R.id.tQuestion);
		           holder.userAnswerIcon = (ImageView) row.findViewById(R.id.iUAnswer);	
		           holder.userAnswerPic = (ImageView) row.findViewById(R.id.iUAnswer2);		
		           holder.correctAnswerIcon = (ImageView) row.findViewById(R.id.iCAnswer);		
		           holder.correctAnswerPic = (ImageView) row.findViewById(R.id.iCAnswer2);	
		           
		           // Only the question is text in this row; both answers are pictures.
		           float size = lgeLayout ? 40 : 30;
		           holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);	
		          
		           row.setTag(holder);
		       }
		       else {
		            holder = (Holder2) row.getTag();
		         }
			   	  
			   if (position % 2 == 0) {
				   holder.rowLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
			   }
			   else {
					holder.rowLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
			    }
	        	   			   
               String question = rows.get(position).get("question");
               String correct = rows.get(position).get("correct");
               String answer = rows.get(position).get("user_answer");
               holder.questionText.setText(question);
               // Answer pictures are drawables named by the lower-cased answer strings. INVISIBLE
               // rather than GONE keeps the space of the correct-answer column, so every row has
               // the same layout.
               if (answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);
	               
	               holder.userAnswerPic.setBackgroundResource(getResources().getIdentifier(correct.toLowerCase(), "drawable",  getPackageName()));
	               
	               holder.correctAnswerIcon.setVisibility(View.INVISIBLE);
	               holder.correctAnswerPic.setVisibility(View.INVISIBLE);
	            }
	           else if (!answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_wrong);
	               holder.userAnswerPic.setBackgroundResource(getResources().getIdentifier(answer.toLowerCase(), "drawable",  getPackageName()));
	               
	               holder.correctAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);  
	               holder.correctAnswerPic.setBackgroundResource(getResources().getIdentifier(correct.toLowerCase(), "drawable",  getPackageName()));
	               
	               holder.correctAnswerIcon.setVisibility(View.VISIBLE);
	               holder.correctAnswerPic.setVisibility(View.VISIBLE);  
	           }	       	           
		       return row;
		 }
		   
		public Answers2Adapter(Context context, int textViewResourceId, ArrayList<HashMap<String, String>> objects) {
		   super(context, textViewResourceId, objects);
		}
		
		public class Holder2 {
			public RelativeLayout rowLayout; 	      	  
			public TextView questionText;
			public ImageView userAnswerIcon;
			public ImageView userAnswerPic;
			public ImageView correctAnswerIcon;
			public ImageView correctAnswerPic;
		}
		
	}
	
	public class AnswersRowAdapter extends ArrayAdapter<HashMap<String, String>> {
		   /**
		    * Same recycling pattern as the other adapters; reassigned on each getView.
		    */
		   public Holder1 holder = null;
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {  
			   View row=convertView;
			   if(row==null) {
				   LayoutInflater inflater=(LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				   row=inflater.inflate(R.layout.row_answers, null);
		           holder = new Holder1();
		           
		           holder.rowLayout = (RelativeLayout) row.findViewById(R.id.rLayout);
		           holder.questionText = (TextView) row.findViewById(R.id.tQuestion);
		           holder.userAnswerIcon = (ImageView) row.findViewById(R.id.iUAnswer);	
		           holder.userAnswerText = (TextView) row.findViewById(R.id.tUAnswer);		
		           holder.correctAnswerIcon = (ImageView) row.findViewById(R.id.iCAnswer);	
		           holder.correctAnswerText = (TextView) row.findViewById(R.id.tCAnswer);	
		           
		           // Question and both answer texts share one size, chosen by lgeLayout.
		           float size = lgeLayout ? 40 : 30;
		           holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);	
		           holder.userAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           holder.correctAnswerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           
		           row.setTag(holder);
		       }
		       else {
		            holder = (Holder1) row.getTag();
		         }
			   	  
			   if (position % 2 == 0) {
				   holder.rowLayout.setBackgroundColor(Color.parseColor("#03d5fb"));
			   }
			   else {
					holder.rowLayout.setBackgroundColor(Color.parseColor("#31a0ff"));
			    }
	        	   			   
               String question = rows.get(position).get("question");
               String correct = rows.get(position).get("correct");
               String answer = rows.get(position).get("user_answer");
               holder.questionText.setText(question);
               // A right answer hides the second line; a wrong one shows the user's answer with
               // the wrong icon and the correct answer beneath it.
               if (answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);
	               
	               holder.userAnswerText.setText(correct);
	               
	               holder.correctAnswerIcon.setVisibility(View.GONE);
	               holder.correctAnswerText.setVisibility(View.GONE);
	            }
	           else if (!answer.equals(correct)) {
	               holder.userAnswerIcon.setBackgroundResource(R.drawable.a_icon_wrong);
	               
	               holder.userAnswerText.setText(answer);
	               
	               holder.correctAnswerIcon.setBackgroundResource(R.drawable.a_icon_correct);  
	               
	               holder.correctAnswerText.setText(correct);
	               
	               holder.correctAnswerIcon.setVisibility(View.VISIBLE);
	               holder.correctAnswerText.setVisibility(View.VISIBLE);  
	           }	       	           
		       return row;
		 }
		   
		public AnswersRowAdapter(Context context, int textViewResourceId, ArrayList<HashMap<String, String>> objects) {
		   super(context, textViewResourceId, objects);
		}
		
		public class Holder1 {
			public RelativeLayout rowLayout; 	      	  
			public ImageView userAnswerIcon;
			public ImageView correctAnswerIcon;
			public TextView questionText;
			public TextView userAnswerText;
			public TextView correctAnswerText;
		}
		
	}
	
	public class AnswersCAdapter extends ArrayAdapter<HashMap<String, String>> {
		   /**
		    * Same recycling pattern as the other adapters; reassigned on each getView.
		    */
		   public HolderC holder = null;
		   
		   @Override
		   public View getView(int position, View convertView, ViewGroup parent) {  
			   View row=convertView;
			   if(row==null) {
				   LayoutInflater inflater=(LayoutInflater)Answers.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		           row=inflater.inflate(R.layout.row_answers_c, null);
		           holder = new HolderC();
		           
		           holder.rowLayout = (RelativeLayout) row.findViewById(R.id.rLayout);
		           holder.questionText = (TextView) row.findViewById(R.id.tQuestion);
		           holder.questionPic = (ImageView) row.findViewById(R.id.iQuestion);	
		           holder.answerIcon1 = (ImageView) row.findViewById(R.id.iconA1);	
		           holder.answerIcon2 = (ImageView) row.findViewById(R.id.iconA2);	
		           holder.answerIcon3 = (ImageView) row.findViewById(R.id.iconA3);	
		           holder.answerIcon4 = (ImageView) row.findViewById(R.id.iconA4);	
		           holder.answerIcon5 = (ImageView) row.findViewById(R.id.iconA5);	
		           holder.answerIcon6 = (ImageView) row.findViewById(R.id.iconA6);		
		           holder.answerPic1 = (ImageView) row.findViewById(R.id.iAnswer);	
		           holder.answerPic2 = (ImageView) row.findViewById(R.id.iAnswer2);	
		           holder.answerText1 = (TextView) row.findViewById(R.id.tAnswer);
		           holder.answerText2 = (TextView) row.findViewById(R.id.tAnswer2);
		           holder.answerText3 = (TextView) row.findViewById(R.id.tAnswer3);
		           holder.answerText4 = (TextView) row.findViewById(R.id.tAnswer4);	
		           
		           // Every text view in the row gets the same size, chosen by lgeLayout.
		           float size = lgeLayout ? 40 : 30;
		           holder.questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);	
		           holder.answerText1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           holder.answerText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
		           holder.answerText3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);	
		           holder.answerText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);	
		           
		           row.setTag(holder);
		       }
		       else {
		            holder = (HolderC) row.getTag();
		         }
			   	  
			   // Course rows use their own pair of alternating colours.
			   if (position % 2 == 0) {
				   holder.rowLayout.setBackgroundColor(Color.parseColor("#4FC3F7"));
			   }
			   else {
					holder.rowLayout.setBackgroundColor(Color.parseColor("#03A9F4"));
			    }
	        	   			   
               String question = rows.get(position).get("question");
               String correct = rows.get(position).get("correct");
               String answer = rows.get(position).get("user_answer");
    	   	   
    	   	   // Row position picks the display form: 0 to 7 show picture answers under a text
    	   	   // question, 8 to 11 a picture question with text answers, and 12 onward a text
    	   	   // question with text answers in a third pair of views. Each branch hides the views
    	   	   // the others use, because recycled rows can move between ranges.
    	   	   if (position < 8) { 
	    	   	   holder.questionPic.setVisibility(View.INVISIBLE);
	    	   	   holder.questionText.setText(question);
	    	   	   
	    	   	   holder.answerIcon1.setVisibility(View.VISIBLE);
	    	   	   holder.answerPic1.setVisibility(View.VISIBLE);
	    	   	   
	    	   	   holder.answerIcon3.setVisibility(View.GONE);
	    	   		holder.answerIcon4.setVisibility(View.GONE);
	    	   		holder.answerText1.setVisibility(View.GONE);
	    	   		holder.answerText2.setVisibility(View.GONE);
	    	   		
	    	   		holder.answerIcon5.setVisibility(View.GONE);
			        holder.answerIcon6.setVisibility(View.GONE);
			        holder.answerText3.setVisibility(View.GONE);
			        holder.answerText4.setVisibility(View.GONE);	    	   		
	    	   			        
		           // Drawable names are used exactly as stored here, without lower-casing.
		           if (answer.equals(correct)) {
		        	   holder.answerIcon1.setBackgroundResource(R.drawable.a_icon_correct);
		        	   holder.answerPic1.setBackgroundResource(getResources().getIdentifier(correct, "drawable",  getPackageName()));
		        	   
		        
			           // Only the user's picture remains when the answer is right; a wrong answer
			           // shows both pictures side by side.
			           holder.answerIcon2.setVisibility(View.GONE);
			           holder.answerPic2.setVisibility(View.GONE);
		           }
		           else if (!answer.equals(correct)) {
		        	   holder.answerIcon1.setBackgroundResource(R.drawable.a_icon_wrong);
		               holder.answerIcon2.setBackgroundResource(R.drawable.a_icon_correct);  
		               holder.answerPic1.setBackgroundResource(getResources().getIdentifier(answer, "drawable",  getPackageName()));
		               holder.answerPic2.setBackgroundResource(getResources().getIdentifier(correct, "drawable",  getPackageName()));
		               
		               holder.answerIcon2.setVisibility(View.VISIBLE);
		               holder.answerPic2.setVisibility(View.VISIBLE); 
		           }	
    	   	   }
    	   	   else if (position < 12) {
    	   		   // Text is cleared because the picture carries the question in this range.
    	   		   holder.questionText.setText("");
    	   		   
    	   		   holder.questionPic.setVisibility(View.VISIBLE);
	    	   	   holder.questionPic.setBackgroundResource(getResources().getIdentifier(question, "drawable",  getPackageName()));
	    	   	   
	    	   	   holder.answerIcon1.setVisibility(View.GONE);
		           holder.answerIcon2.setVisibility(View.GONE);
			       holder.answerPic1.setVisibility(View.GONE);
			       holder.answerPic2.setVisibility(View.GONE);
			       
		           holder.answerText1.setVisibility(View.VISIBLE);
		           holder.answerIcon3.setVisibility(View.VISIBLE);
		           
		           holder.answerIcon5.setVisibility(View.GONE);
		           holder.answerIcon6.setVisibility(View.GONE);
			       holder.answerText3.setVisibility(View.GONE);
			       holder.answerText4.setVisibility(View.GONE);	  
    	   		   
    	   		   // The answer pair icon3 and text1 shows the user's answer; icon4 and text2
    	   		   // appear only when it was wrong.
    	   		   if (answer.equals(correct)) {
    	   			   holder.answerIcon3.setBackgroundResource(R.drawable.a_icon_correct);
    	   			   holder.answerText1.setText(correct);  
		        	   
		        
			           holder.answerIcon4.setVisibility(View.GONE);
			           holder.answerText2.setVisibility(View.GONE);
			       }
			       else if (!answer.equals(correct)) {
			    	   holder.answerIcon3.setBackgroundResource(R.drawable.a_icon_wrong);
			    	   holder.answerIcon4.setBackgroundResource(R.drawable.a_icon_correct); 	
			    	   holder.answerText1.setText(answer);
			    	   holder.answerText2.setText(correct);
			               
			    	   holder.answerIcon4.setVisibility(View.VISIBLE);
			           holder.answerText2.setVisibility(View.VISIBLE); 
			       }	 
    	  		      		  	   		   
    	   	   }
	    	   else {
	    		   // Positions from 12 on use the icon5, icon6, text3 and text4 pair and hide both
	    		   // other sets.
	    		   holder.questionPic.setVisibility(View.INVISIBLE);
	    	   	   holder.questionText.setText(question);
	    	   	   
	    	   	   holder.answerIcon1.setVisibility(View.GONE);
	    	   	   holder.answerIcon2.setVisibility(View.GONE);
	    	   	   holder.answerPic1.setVisibility(View.GONE);
	    	   		holder.answerPic2.setVisibility(View.GONE);
	    	   	   holder.answerIcon3.setVisibility(View.GONE);
	    	   		holder.answerIcon4.setVisibility(View.GONE);
	    	   		holder.answerText1.setVisibility(View.GONE);
	    	   		holder.answerText2.setVisibility(View.GONE);
	    	   		
	    	   		holder.answerIcon5.setVisibility(View.VISIBLE);
			        holder.answerText3.setVisibility(View.VISIBLE);
			        
	    	   		if (answer.equals(correct)) {
	    	   			holder.answerIcon5.setBackgroundResource(R.drawable.a_icon_correct );
	    	   			
	    	   			holder.answerText3.setText(correct);  
		        	   
		        
			           holder.answerIcon6.setVisibility(View.GONE);
			           holder.answerText4.setVisibility(View.GONE);
			       }
			       else if (!answer.equals(correct)) {
			    	   holder.answerIcon5.setBackgroundResource(R.drawable.a_icon_wrong);
			    	   holder.answerIcon6.setBackgroundResource(R.drawable.a_icon_correct); 
			    	   
			    	   holder.answerText3.setText(answer);
			    	   holder.answerText4.setText(correct);
			               
			    	   holder.answerIcon6.setVisibility(View.VISIBLE);
			           holder.answerText4.setVisibility(View.VISIBLE);  
			       }	 
	    	   	   
	    	   } 
		       	           
		       return row;
		 }
		   
		public AnswersCAdapter(Context context, int textViewResourceId, ArrayList<HashMap<String, String>> objects) {
		   super(context, textViewResourceId, objects);
		}
		
		/**
		 * Three answer view sets: icon1 and icon2 with pic1 and pic2, icon3 and icon4 with text1
		 * and text2, and icon5 and icon6 with text3 and text4, one set for each position range.
		 */
		public class HolderC {
			public RelativeLayout rowLayout; 	      	  
			public ImageView questionPic;
			public ImageView answerIcon1;
			public ImageView answerIcon2;
			public ImageView answerIcon3;
			public ImageView answerIcon4;
			public ImageView answerIcon5;
			public ImageView answerIcon6;
			public ImageView answerPic1;
			public ImageView answerPic2;
			public TextView questionText;
			public TextView answerText1;
			public TextView answerText2;
			public TextView answerText3;
			public TextView answerText4;
		}
		
	}
	
	/**
	 * Sets 2 and 29 first show a rate prompt until appRated is true, and nothing else happens in
	 * that call. Otherwise qtype 0 goes back, 1 always starts the next quiz, and 2 starts it for
	 * premium users or within the free range. Any other value counts as not allowed, which leads
	 * to the upgrade flag.
	 */
	public static void launchQuiz(Answers callingClass, int length, int qtype) {
		if ((callingClass.setNo == 2 || callingClass.setNo == 29) && callingClass.appRated == false) {
			String d_rateapp_string = "d_rateapp_"+callingClass.langCode;
			// The prompt text is looked up by name as d_rateapp_ followed by langCode.
			int titleIdentifier = callingClass.getResources().getIdentifier(d_rateapp_string, "string", callingClass.getPackageName());
	    	String rateString = callingClass.getString(titleIdentifier);

			LayoutInflater inflater=(LayoutInflater)callingClass.getLayoutInflater();
			View dialogue = inflater.inflate(R.layout.d_quiz, null);	  

			ImageView iBunny = (ImageView) dialogue.findViewById(R.id.iBunny);
			TextView tScore = (TextView) dialogue.findViewById(R.id.tScore);	   	
			ImageView bMenu = (ImageView) dialogue.findViewById(R.id.bMenu);		
			ImageView bAnswers = (ImageView) dialogue.findViewById(R.id.bAnswers);

			// Reuses the d_quiz layout: the picture is hidden, tScore carries the prompt, and both
			// buttons take listIconSize.
			iBunny.setVisibility(View.INVISIBLE);		
			tScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
			bMenu.requestLayout();
			bMenu.getLayoutParams().height = callingClass.listIconSize;
			bMenu.getLayoutParams().width = callingClass.listIconSize;		
			bAnswers.requestLayout();
			bAnswers.getLayoutParams().height = callingClass.listIconSize;
			bAnswers.getLayoutParams().width = callingClass.listIconSize;

			tScore.setText(rateString);

			// Create the AlertDialog object
			callingClass.rateAppDialog = new AlertDialog.Builder(callingClass).create();
			// Not cancelable, so it closes only through one of its two buttons.
			callingClass.rateAppDialog.setCancelable(false);     
			callingClass.rateAppDialog.setView(dialogue);       
			callingClass.rateAppDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			//Specific Alert Dialog Animation
			callingClass.rateAppDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
			callingClass.rateAppDialog.show();

			//Click Listener For Back Button 
			bMenu.setOnClickListener(new AnswersDialogDismissClickListener(callingClass));

			//Click Listener For Answers Button 
			bAnswers.setOnClickListener(new RateAppClickListener(callingClass));
		}
		else {
			// quizAllowed is assigned on every path that continues past qtype 0.
			boolean quizAllowed;
			if (qtype == 0) {
				callingClass.onBackPressed();
				return;
			}
			else if (qtype == 1) {
				quizAllowed = true;
			}
			else if (qtype == 2) {
				if (!callingClass.premiumValue.equals("yes")) {
					int nxtIndex = callingClass.nextIndex;
					// Free limits are nextIndex below 15 when courseTypeIndex is 0 and below 50
					// when it is 1; any other index blocks non-premium users. Example: a free user
					// of type 0 with nextIndex 15 is blocked.
					quizAllowed = (nxtIndex < 15 && callingClass.courseTypeIndex == 0) || (nxtIndex < 50  && callingClass.courseTypeIndex == 1);
				}
				else
					quizAllowed = true;
			}
			else
				quizAllowed = false;
			
			if (quizAllowed) {
				// Same rule as for the next button in onCreate: outside store release installs, a
				// nextIndex above 12 becomes a random index from 0 to 11.
				if ((AppUtilsKt.isEmulator() || !AppUtilsKt.isInstalledFromPlayStore(callingClass) || AppUtilsKt.isDebuggable(callingClass))
						&& callingClass.nextIndex > 12) {
					Random randomGenerator = new Random();
					callingClass.nextIndex = randomGenerator.nextInt(12);
				}
				
				Intent intent = new Intent(callingClass, CourseQuiz.class);	
	    	    // The length argument is passed under the set-number key to CourseQuiz.
	    	    intent.putExtra(callingClass.setNoKey, length);
	    	    callingClass.startActivity(intent);
	    	    callingClass.overridePendingTransition(R.anim.slidein_right,R.anim.slideout_left);	
	    	    // finish closes this results screen after starting the quiz, so it is not left on
	    	    // the back stack.
	    	    callingClass.finish();   	    					   
			}
			else {
		    	//Display Upgrade Message
				SharedPreferences.Editor en = callingClass.prefs.edit();   		 
		    	// The flag is committed synchronously before onBackPressed leaves this screen.
		    	en.putBoolean("IAP_POPUP_ON", true);
		    	en.commit();
		    	callingClass.onBackPressed();
			}	    				    		
		}
	}
	
	/**
	 * Calls Activity.onBackPressed past this class's override, so no slide animation is applied;
	 * superBackPressed is its only caller.
	 */
	private void callSuperBackPressed() {
		super.onBackPressed();
	}
	
}
