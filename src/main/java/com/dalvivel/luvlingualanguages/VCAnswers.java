/*
 * Results screen shown after a quiz. It splits the intent's "xz"-joined questions, correct answers
 * and user answers into rows for the answer list. It turns the raw score into a percentage, stores
 * it in SharedPreferences and gives bonus points for beating the saved score of the same set. It
 * also shifts a five-entry score history for the bar graph, totals stored scores into an
 * Achievement, and shows all of this in a results dialog. onResume builds the SoundPool and
 * onPause releases it; button clicks go to AnswersClickListener, which is told which button it
 * serves by an index.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import shared.SharedDelayedTask;
import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import ui.AnswerListAdapter;
import dialog.CustomDialog;

import app.ui.util.AppUtilsKt;

import common.Achievement;
import quiz.AnswersClickListener;
import common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import helpers.AppHelpers;

public class VCAnswers extends Activity
{
	/**
	 * quizType is read from preferences, not from the intent; savedQuizType holds the same value
	 * and is only used to pick the achievement group.
	 */
	public String allAnswers, allQuestions, allCorrects, appLanguage, languageCode, quizType, savedQuizType, quizScores, courseType;
	/**
	 * fiveScores is a comma-separated list of five percentages: four earlier results and the
	 * latest one, drawn as graph bars.
	 */
	public String fiveScores, fiveScoresKey, appRatedKey, setName, setNameKey, setNoKey;
	public CustomDialog resultDialog, rateAppDialog;
	public SharedPreferences prefs;
	/**
	 * scorePercent stays 0 for quiz types that no branch below handles; bonusPoints is 10 per
	 * percentage point gained over the saved score.
	 */
	public int score, setNumber, scorePercent, bonusPoints, iconWidth, iconHeight, margin;
	public int labelWidth, rowHeight, buttonSize, rateButtonSize;
	public Achievement achievement;
	public final ImageView[] scoreImages = new ImageView[5];
	public final TextView[] scoreLabels = new TextView[5];
	public final int[] scoreImageIds = {R.id.iScore1, R.id.iScore2, R.id.iScore3, R.id.iScore4, R.id.iScore5};
	public final int[] scoreLabelIds = {R.id.tScore1, R.id.tScore2, R.id.tScore3, R.id.tScore4, R.id.tScore5};
	/**
	 * Indexes 0 to 3 hold earlier results and index 4 holds this run's scorePercent.
	 */
	public final int[] scoreBars = new int[5];
	public SoundPool soundPool;
	public int defeatSoundId, winSoundId;
	public boolean soundsOff, darkMode, lgeLayout, extendedQuestions, appRated;
	/**
	 * Each element is a HashMap<String,String> with the keys question, correct and user_answer,
	 * read by AnswerListAdapter.
	 */
	public ArrayList answerRows;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The framework only accepts window features before setContentView, which comes later in
		// this method.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		
		appLanguage = getString(R.string.app_language); 
		setNameKey = getString(R.string.setname);
		setNoKey = getString(R.string.set_no);
		// Extended languages have 21 course questions instead of 20 and a course maximum of 210
		// instead of 200.
		extendedQuestions = AppHelpers.isExtendedLanguage(appLanguage);
			
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// The default is true, so sounds play only after the preference has been stored as false.
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
		languageCode = prefs.getString(getString(R.string.sp_keylang), "en");
		lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
		courseType = prefs.getString(getString(R.string.key_ct), "CourseV1");
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
		quizType = prefs.getString(getString(R.string.key_qt), "0");
		savedQuizType = quizType;
		fiveScoresKey = getString(R.string.sp_fivescores);
		appRatedKey = getString(R.string.sp_apprated);		
		fiveScores = prefs.getString(fiveScoresKey, "0,0,0,0,0");
		appRated = prefs.getBoolean(appRatedKey, false);
        // Without extras every list is empty and the set falls back to "pla1", number 0.
        Bundle extras = getIntent().getExtras();

       if (extras != null) 
        {
        	allAnswers = extras.getString(getString(R.string.all_answers), "");
        	allCorrects = extras.getString(getString(R.string.all_corrects), "");
        	allQuestions = extras.getString(getString(R.string.all_questions), "");
        	score = extras.getInt(getString(R.string.score), 0);
        	setName = extras.getString(getString(R.string.setname), "pla1");
        	setNumber = extras.getInt(getString(R.string.set_no), 0);
        }
       else
       {
        	allAnswers = ""; //these define all the questions and answers to give to the custom adapter
        	allCorrects = "";
        	allQuestions = "";
        	score = 0; 
        	setName = "pla1";
        	setNumber = 0;        	
       }
       
       // Splitting an empty string gives a one-element array holding "", so each list has at least
       // one entry.
       String[] allQuestionsList = allQuestions.split("xz");
       String[] correctQuestionsList = allCorrects.split("xz");
       String[] user_answersList = allAnswers.split("xz");
       int vocabSize = 20;
       if (extendedQuestions) vocabSize = 21;
       
       answerRows = new ArrayList();		
		HashMap<String,String> m = null;				
		
		// Course rows read a fixed count, so each of the three lists must hold at least vocabSize
		// entries.
		if (quizType.equals("course"))
		{
			for (int n=0; n < vocabSize; n++)
			{
				m = new HashMap<String,String>();			
				if (allQuestionsList[n] != null)
					m.put("question", allQuestionsList[n]);
				else
					m.put("question", " ");
				if (correctQuestionsList[n] != null)
					m.put("correct", correctQuestionsList[n]);				
				else
					m.put("correct", " ");
				
				if (user_answersList[n] != null)
					m.put("user_answer", user_answersList[n]); 
				else
					m.put("user_answer", " "); 				
				answerRows.add(m);						
			}
		}
       else
       {
		// The row count comes from the questions list; the corrects and answers lists must be at
		// least as long.
		for (int n=0; n < allQuestionsList.length; n++)
		{
			m = new HashMap<String,String>();			
			m.put("question", allQuestionsList[n]);
			m.put("correct", correctQuestionsList[n]);
			m.put("user_answer", user_answersList[n]); 
			
			answerRows.add(m);						
		} 
       }
       // Lowercase "scores_<type>" lists are indexed by setNumber; MQ and LQ use uppercase
       // "SCORES_<type>" lists looked up by setName instead.
       if (!quizType.equals("LQ") && !quizType.equals("MQ"))
       {
       	quizScores = prefs.getString("scores_" + quizType, "0");
       	
       	if (quizType.equals("course")) 
       	{
       		// Integer division truncates, for example score 150 gives 15000 / 200 = 75, and with
       		// 21 questions 150 gives 15000 / 210 = 71.
       		if (extendedQuestions)
       			scorePercent = score * 100 / 210;
       		else
       			scorePercent = score * 100 / 200;
       	}
       	else if (quizType.equals("tg") || quizType.equals("wq1") || quizType.equals("pq1") || quizType.equals("pq2") || quizType.equals("pq3") || quizType.equals("pq4"))
       	{
       		// These types score out of 80, so 60 becomes 6000 / 80 = 75.
       		scorePercent = score * 100 / 80;
       	}
       	else if (quizType.equals("mq1") || quizType.equals("mq2") || quizType.equals("lq1") || quizType.equals("lq2") || quizType.equals("wq2"))
       		scorePercent = score;
        	
        // A bonus needs a saved entry at setNumber. For saved "40,55,0", setNumber 1 and
        // scorePercent 70, the increment is 15 and the bonus is 150. An entry that cannot be
        // parsed counts as 0.
        if (scorePercent > 0 && quizScores.length() > 0)
        {
	       	String[] scoresArray = quizScores.split(","); 
	       	if (scoresArray.length > setNumber)
	       	{
	       		String savedScore = scoresArray[setNumber];
	       		int savedScoreValue = 0;
	       		try {
	       			    savedScoreValue = Integer.parseInt(savedScore);
	       			    } 
	       		catch(NumberFormatException nfe) {}
	       		
	       		int scoreIncrement = scorePercent - savedScoreValue;
	       		
	       		if (scoreIncrement > 0)
	       			bonusPoints = scoreIncrement * 10;
	       	}
        }
        
        // The list is rewritten even when scorePercent is 0 or no bonus was earned.
        String newQuizScores = AppUtilsKt.updateScoreList(quizScores, scorePercent, setNumber);
        
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
	    editor.putString("scores_" + quizType, newQuizScores);
	    editor.commit();
	    // END OF SAVING QUIZ SCORES 
       }      
       else //for MQ and LQ quizzes
       {
				// For MQ and LQ the score is already a percentage. It is stored only when it beats
				// the old score of the same set, for example old 60 and new 80 give a bonus of
				// 200.
				if (score > 0)
				{
					String savedQuizScoresV3 = prefs.getString("SCORES_" + quizType, "0");
					String[] savedQuizScoresV3Array = savedQuizScoresV3.split(",");	
					
					int oldScore = AppUtils.getSetScore(setName, savedQuizScoresV3Array);
					int increase = score - oldScore;
					if (increase > 0)
					{
						bonusPoints = increase * 10;
						String newQuizScoresV3 = AppUtils.updateSetScore(setName, savedQuizScoresV3Array, score);

						SharedPreferences.Editor scoreEditor = prefs.edit();
						scoreEditor.putString("SCORES_" + quizType, newQuizScoresV3);
						scoreEditor.commit();
					}
					// With a score of 0 this is skipped and scorePercent keeps its default of 0.
					scorePercent = score;
				}
       	}
       
       // fiveScores must hold five comma-separated entries, as the default does. Only indexes 1 to
       // 4 are checked, because index 0 is dropped when the history shifts.
       String[] scoresArray = fiveScores.split(",");
       String score_0to5;
       int score_0to5value = 0;
       boolean noSavedScores = true;
       for (int i=1; i<5 && noSavedScores; i++)
       {
       		score_0to5 = scoresArray[i];
       		score_0to5value = 0;
       		try {score_0to5value = Integer.parseInt(score_0to5);
       			} 
       		catch(NumberFormatException nfe) {}
       		if (score_0to5value != 0) noSavedScores = false;
       }
       
       if (!noSavedScores)
       {
       		 // The history moves one place left and the oldest value falls off: "10,20,30,40,75"
       		 // followed by a new 90 becomes "20,30,40,75,90".
       		 for (int i=0; i<4; i++)
       		 {
 	        	score_0to5 = scoresArray[i + 1];
 	        	score_0to5value = 0;
 	        	try {score_0to5value = Integer.parseInt(score_0to5);
 	        		} 
 	        	catch(NumberFormatException nfe) {}

 	        	scoreBars[i] = score_0to5value;
       		 }             		 
       }
       else // sample bars while no earlier scores are saved
       {
       		// These sample values are saved along with the new score, so on the next run the
       		// history is no longer empty.
       		scoreBars[0] = 10; scoreBars[1] = 20; 
       		scoreBars[2] = 30; scoreBars[3] = 40; 
       }
       
	    // This run's percentage always goes in the last bar.
	    scoreBars[4] = scorePercent;
	    String newFiveScores = scoreBars[0] + "," + scoreBars[1] + "," + scoreBars[2] + "," + scoreBars[3] + "," + scoreBars[4];
		
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(fiveScoresKey, newFiveScores);
			editor.commit();
       
			int achievementScore;
			String achievementPizza;
			
			// The six listed languages add up the lowercase "scores_course" list, which the course
			// branch above writes. Other languages add up the SCORES_COURSE_V3 list.
			if (savedQuizType.equals("course")) 
			{		
				String savedQuizScores = "";
      	
				if (appLanguage.equals("cs") || appLanguage.equals("fa") || appLanguage.equals("pt") || appLanguage.equals("sv") || appLanguage.equals("th") || appLanguage.equals("vi"))
				{
					savedQuizScores = prefs.getString("scores_course", "0");
       	
       				achievementScore = AppUtils.sumScores(savedQuizScores);
				}
				else
				{
	       			savedQuizScores = prefs.getString("SCORES_COURSE_V3", "0");
					achievementScore = AppUtils.sumScoresV3(savedQuizScores);
				}
				
				achievementPizza = "course";				
			}       		
			else if (savedQuizType.equals("CI") || savedQuizType.equals("SW"))
			{
				String savedQuizScores = prefs.getString("SCORES_CI_V3", "0");
				achievementScore = AppUtils.sumScoresV3(savedQuizScores);
				savedQuizScores = prefs.getString("SCORES_SW_V3", "0");
				achievementScore = achievementScore + AppUtils.sumScoresV3(savedQuizScores);

				achievementPizza = "SW";				
			}
			else if (savedQuizType.equals("TG") || savedQuizType.equals("wq1"))
			{
				String savedQuizScores = prefs.getString("SCORES_TG_V3", "0");
				achievementScore = AppUtils.sumScoresV3(savedQuizScores);
       	
				savedQuizScores = prefs.getString("scores_wq1", "0");
				achievementScore = achievementScore + AppUtils.sumScores(savedQuizScores);

				achievementPizza = "total";				
			}
			else
			{
				// Any other type gets a zero achievement score shown with the course arrays.
				achievementScore = 0;
				achievementPizza = "course";
			}
			
			// The three arrays are found by name from the group suffix. Each group needs all three
			// resources, or getStringArray and getIntArray throw Resources.NotFoundException on
			// the zero id.
			String[] achievementNames = getResources().getStringArray(getResources().getIdentifier("achievement_".concat(achievementPizza), "array", getPackageName()));
			String[] achievementImages = getResources().getStringArray(getResources().getIdentifier("achievement_images_".concat(achievementPizza), "array", getPackageName()));
			int[] achievementPointsRequired = getResources().getIntArray(getResources().getIdentifier("achievement_pt_req_".concat(achievementPizza), "array", getPackageName()));
			// Points use the same factor of 10 per percentage point as bonusPoints.
			int achievementPoints = achievementScore * 10;
			achievement = new Achievement(achievementPoints, achievementPoints, bonusPoints, achievementNames, achievementImages, achievementPointsRequired, false, 0);
	       
			
	       DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
	       int width = displaymetrics.widthPixels;
	       int height = displaymetrics.heightPixels;

	       // Sizes are pixel fractions of the screen. On a 1920-pixel-high screen iconHeight is
	       // 384, buttonSize 192 and rowHeight 96 (height/20*5/5 equals height/20).
	       iconHeight = height/5;
	       buttonSize = height/10; 
	       rowHeight = height/20 * 5/5;
	       iconWidth = width/8; //width of a graph bar
	       margin = width/16; //side margin
	       labelWidth = width/4;
	       rateButtonSize = lgeLayout ? width/5 : width/4;
	       
	       setContentView(R.layout.vc_answers);        
	        RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rLayout);
		    ImageView bMenu = (ImageView) findViewById(R.id.bMenu);
		    ImageView bReplay = (ImageView) findViewById(R.id.bReplay);
		    ListView listView = (ListView) findViewById(R.id.listView);		    
		    
		    setViewSize(bMenu, buttonSize, buttonSize);
		    setViewSize(bReplay, buttonSize, buttonSize);
		    listView.setDivider(null);
		    listView.setDividerHeight(0);
		    
		    AnswerListAdapter adapter;
		    
		    // The last argument picks the row style for the adapter. Types matching no branch,
		    // such as tg, leave the list without an adapter.
		    if (quizType.equals("course"))
		    {
		    	adapter = new AnswerListAdapter(this, this, R.layout.row_answers_c, answerRows, 5);
				listView.setAdapter(adapter);			       	
		    }			    
		    else if (quizType.equals("MQ") || quizType.equals("LQ") || quizType.equals("mq1") || quizType.equals("mq2") || quizType.equals("lq1") || quizType.equals("lq2") || quizType.equals("wq2"))
		    {
		       adapter = new AnswerListAdapter(this, this, R.layout.row_answers, answerRows, 1);
			   listView.setAdapter(adapter);	
		    }
		    else if (quizType.equals("pq1") | quizType.equals("pq3") | quizType.equals("pq4"))
		    {
			       adapter = new AnswerListAdapter(this, this, R.layout.row_answers2, answerRows, 2);
				   listView.setAdapter(adapter);		    	
		    }
		    else if (quizType.equals("wq1") | quizType.equals("pq2"))
		    {
			       adapter = new AnswerListAdapter(this, this, R.layout.row_answers3, answerRows, 3);
				   listView.setAdapter(adapter);		    	
		    }
		    else if (quizType.equals("quiz4"))
		    {
			       adapter = new AnswerListAdapter(this, this, R.layout.row_answers4, answerRows, 4);
				   listView.setAdapter(adapter);		    	
		    }
		    	
		   int statusbarColor;
		    
		    // In light mode the bars use grey_20 but the page background uses grey_7; in dark mode
		    // both use grey_75.
		    if (darkMode)
		    {
		    	getWindow().setNavigationBarColor(this.getResources().getColor(R.color.grey_75));
		    	getWindow().setStatusBarColor(this.getResources().getColor(R.color.grey_75));
		    	statusbarColor = this.getResources().getColor(R.color.grey_75);	    	
		    }
		     else
	    	 {
		    	getWindow().setNavigationBarColor(this.getResources().getColor(R.color.grey_20));
		    	getWindow().setStatusBarColor(this.getResources().getColor(R.color.grey_20));
		    	statusbarColor = this.getResources().getColor(R.color.grey_7);	    	
	    	 }
		     
		     rLayout.setBackgroundColor(statusbarColor);		     
		     
	         // The index tells the shared listener which button was pressed: 0 for menu, 1 for
	         // replay.
	         bMenu.setOnClickListener(new AnswersClickListener(this, 0));
	         bReplay.setOnClickListener(new AnswersClickListener(this, 1));
	         

	         if (!soundsOff)
	         {
	         		// Runs 400 ms later, after onResume has created the SoundPool and loaded the
	         		// sound ids.
	         		new Handler().postDelayed(new SharedDelayedTask(15, this), 400L);
	         }
	         
			    //ADD THE DIALOG BOX TO DISPLAY THE RESULTS
			LayoutInflater dialogInflater = getLayoutInflater();
			// Inflating with a null root gives a view tree that the dialog adopts through setView.
			View dialogLayout = dialogInflater.inflate(R.layout.d_achievement, null);
							
			RelativeLayout rAchievement = (RelativeLayout) dialogLayout.findViewById(R.id.rAchievement);
			ImageView bExit = (ImageView) dialogLayout.findViewById(R.id.bExit);

				
			TextView tAchievementText = (TextView) dialogLayout.findViewById(R.id.tAchievementText);			
			ImageView iAchievement = (ImageView) dialogLayout.findViewById(R.id.iAchievement);		
			TextView tAchievementLabel = (TextView) dialogLayout.findViewById(R.id.tAchievementLabel);
			
			TextView tLevel = (TextView) dialogLayout.findViewById(R.id.tLevel);
			ImageView iLevelIcon = (ImageView) dialogLayout.findViewById(R.id.iLevelIcon);
			ImageView iLevelInc = (ImageView) dialogLayout.findViewById(R.id.iLevelInc);
			
			TextView tPoints = (TextView) dialogLayout.findViewById(R.id.tPoints);
			ImageView iPointsIcon = (ImageView) dialogLayout.findViewById(R.id.iPointsIcon);
			TextView tPointsInc = (TextView) dialogLayout.findViewById(R.id.tPointsInc);
			
			TextView tScore = (TextView) dialogLayout.findViewById(R.id.tScore);
			ImageView iScoreIcon = (ImageView) dialogLayout.findViewById(R.id.iScoreIcon);
			ImageView iScorePrize = (ImageView) dialogLayout.findViewById(R.id.iScorePrize);	
			
			RelativeLayout rGraph = (RelativeLayout) dialogLayout.findViewById(R.id.rGraph);	
			ImageView iGraphY = (ImageView) rGraph.findViewById(R.id.iGraphY);	
			ImageView iGraphX = (ImageView) rGraph.findViewById(R.id.iGraphX);	
	        
	    // Dark mode swaps the dialog background drawable and every label colour.
	    if (darkMode)
	    {
			rAchievement.setBackgroundResource(R.drawable.a_rt_r16_g75);
			
			tAchievementText.setTextColor(this.getResources().getColor(R.color.grey_3));
			tAchievementLabel.setTextColor(this.getResources().getColor(R.color.grey_3));
			tLevel.setTextColor(this.getResources().getColor(R.color.grey_3));
			tPoints.setTextColor(this.getResources().getColor(R.color.grey_3));
			tPointsInc.setTextColor(this.getResources().getColor(R.color.grey_3));
			tScore.setTextColor(this.getResources().getColor(R.color.grey_3));
	    }
	    else
	    {
			rAchievement.setBackgroundResource(R.drawable.a_rt_r16_g8);
			
			tAchievementText.setTextColor(this.getResources().getColor(R.color.light_grey));
			tAchievementLabel.setTextColor(this.getResources().getColor(R.color.light_grey));
			tLevel.setTextColor(this.getResources().getColor(R.color.light_grey));
			tPoints.setTextColor(this.getResources().getColor(R.color.light_grey));
			tPointsInc.setTextColor(this.getResources().getColor(R.color.light_grey));
			tScore.setTextColor(this.getResources().getColor(R.color.light_grey));
	    }

			// LayoutParams are changed in place after requestLayout, so the new sizes apply on the
			// next layout pass.
			setViewSize(iAchievement, iconHeight, iconHeight);
			tAchievementLabel.requestLayout();
			tAchievementLabel.getLayoutParams().height = rowHeight;
			tLevel.requestLayout();
			tLevel.getLayoutParams().height = rowHeight;
			tLevel.getLayoutParams().width = labelWidth;
			setViewSize(iLevelIcon, rowHeight, rowHeight);	
			setViewSize(iLevelInc, rowHeight, rowHeight);
			tPoints.requestLayout();
			tPoints.getLayoutParams().height = rowHeight;
			tPoints.getLayoutParams().width = labelWidth;
			setViewSize(iPointsIcon, rowHeight, rowHeight);	
			tPointsInc.requestLayout();
			tPointsInc.getLayoutParams().height = rowHeight;
			tScore.requestLayout();
			tScore.getLayoutParams().height = rowHeight;
			tScore.getLayoutParams().width = labelWidth;
			setViewSize(iScoreIcon, rowHeight, rowHeight);	
			setViewSize(iScorePrize, rowHeight, rowHeight);	

				// Messages come from per-language strings named "is_cg_<code>" and "is_na_<code>".
				// Without a new achievement the text view shrinks to 16 px.
				if (achievement.newAchievement)
				{
					String tft = getString(getResources().getIdentifier("is_cg_" + languageCode, "string", getPackageName())) + "\n" + getString(getResources().getIdentifier("is_na_" + languageCode, "string", getPackageName()));
					tAchievementText.setText(tft);
				}
				else
				{
					tAchievementText.requestLayout();
					tAchievementText.getLayoutParams().height = 16;
				}	
				iAchievement.setBackground(AppHelpers.loadDrawable(this, achievement.image));
				tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
				tAchievementLabel.setText(achievement.label);
				tLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
				tLevel.setText(String.valueOf(achievement.level));
				// The increase icon is set only when the level went up; otherwise the view keeps
				// its layout background.
				if (achievement.levelIncreased)
					iLevelInc.setBackgroundResource(getResources().getIdentifier("a_increase", "drawable", getPackageName()));
				tPoints.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
				tPoints.setText(String.valueOf(achievement.points));
				tPointsInc.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
				// The "+" text appears only when this run beat the saved score.
				if (bonusPoints > 0)
					tPointsInc.setText("+" + bonusPoints);
				tScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
				tScore.setText(scorePercent + "%");
				// The prize drawable is picked by name from the percentage.
				String prizeImage = AppUtilsKt.getPrizeImageName(scorePercent);
				iScorePrize.setBackgroundResource(getResources().getIdentifier(prizeImage, "drawable", getPackageName()));
				
				
				// setViewSize takes height before width: the Y axis is 8 px wide and the X axis
				// spans five bars plus the 8 px axis.
				setViewSize(iGraphY, iconHeight + margin, 8);	
				setViewSize(iGraphX, 8, iconWidth * 5 + 8);	
							
				for (int n = 0; n < scoreImageIds.length; n++)
				{
					ImageView image = (ImageView) rGraph.findViewById(scoreImageIds[n]);
					scoreImages[n] = image;

					TextView label = (TextView) rGraph.findViewById(scoreLabelIds[n]);					
					scoreLabels[n] = label;
			
					// Multiplying before dividing keeps precision: bar 75 with iconHeight 384
					// gives 75*384/100 = 288 px, while 75/100 first would give 0.
					setViewSize(scoreImages[n], scoreBars[n] * iconHeight/100, iconWidth);
					
				    scoreLabels[n].setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
					scoreLabels[n].setText(scoreBars[n] + "%");
				}
				
				
		       // The transparent window background lets the rounded drawable of the layout show as
		       // the dialog's shape.
		       resultDialog = new DialogBuilder(this).create();
		
		       resultDialog.setCancelable(true);
		       resultDialog.setView(dialogLayout);
		       resultDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		       resultDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		       resultDialog.show();
		    
		    
		    // Index 2 tells the shared listener that the dialog's exit button was pressed.
		    bExit.setOnClickListener(new AnswersClickListener(this, 2));		
	}
	
	 
/**
 * Height comes before width. The view must already have LayoutParams, as views inflated from a
 * layout do.
 */
public static void setViewSize(ImageView view, int h, int w)
{
	view.requestLayout();
	view.getLayoutParams().height = h;
	view.getLayoutParams().width = w;
}

@Override
public final void onResume()
{
    super.onResume();
    // A new pool is built on every resume because onPause releases the previous one, so the sound
    // ids are reloaded too.
    soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);
    winSoundId = soundPool.load(this, R.raw.a_win, 1);
    defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1);    	
}

	/**
	 * Builds a dialog that cannot be cancelled and closes only through its two buttons. appRated
	 * is saved as true as soon as the dialog is shown.
	 */
	public final void showRateAppDialog()
	{
	 // The message text is found by name from the language code, so each code needs a
	 // "d_rateapp_<code>" string.
	 String rAppRes = "d_rateapp_" + languageCode;
	 int stringResId = getResources().getIdentifier(rAppRes, "string", getPackageName());	
	 String rateAppText = getString(stringResId);	 
	
	 LayoutInflater rateAppInflater = getLayoutInflater();
	 View dialogLayout = rateAppInflater.inflate(R.layout.d_rateapp, null);
						
	 RelativeLayout rLayoutR = (RelativeLayout) dialogLayout.findViewById(R.id.rLayoutR);	
	 ImageView iDisplayR = (ImageView) dialogLayout.findViewById(R.id.iDisplayR);
	 TextView tTextR = (TextView) dialogLayout.findViewById(R.id.tTextR);
	 ImageView bMenuR = (ImageView) dialogLayout.findViewById(R.id.bMenuR);
	 ImageView bRateApp = (ImageView) dialogLayout.findViewById(R.id.bRateApp);
	   
	 if (darkMode)
	 {
		 rLayoutR.setBackgroundResource(R.drawable.a_rt_r16_g75);
		 tTextR.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
		 tTextR.setTextColor(getResources().getColor(R.color.grey_3));
	}
		if (lgeLayout) tTextR.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
				
				iDisplayR.setVisibility(View.INVISIBLE);
				// This 28 dip size replaces the 24 dip set just above.
				tTextR.setTextSize(TypedValue.COMPLEX_UNIT_DIP,28); 
				bMenuR.setImageResource(R.drawable.a_m_exit); 

				setViewSize(bMenuR, rateButtonSize, rateButtonSize);
				setViewSize(bRateApp, rateButtonSize, rateButtonSize);
	   
				tTextR.setText(rateAppText);         			
			
	    rateAppDialog = new DialogBuilder(this).create();
	       
	    rateAppDialog.setCancelable(false);
	    rateAppDialog.setView(dialogLayout);
	    rateAppDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	    rateAppDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
	    rateAppDialog.show();
	    
	    // Indexes 3 and 4 tell the shared listener whether exit or rate was pressed.
	    bMenuR.setOnClickListener(new AnswersClickListener(this, 3));		
	    bRateApp.setOnClickListener(new AnswersClickListener(this, 4));
	    
	   appRated = true;
	   SharedPreferences.Editor editor = prefs.edit();
	   editor.putBoolean(appRatedKey, appRated);
	   editor.commit();
	}
		
	@Override
    public final void onBackPressed()
    {
    
		super.onBackPressed();
	   	// The transition is overridden after super so the slide animation applies to this
	   	// activity's exit.
	   	overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);	
    }
	
	@Override
    public final void onDestroy()
    {		    	
		// Showing dialogs are dismissed before the activity goes away, so their windows are not
		// leaked.
		if (resultDialog != null && resultDialog.isShowing())
    		resultDialog.dismiss();
		if (rateAppDialog != null && rateAppDialog.isShowing())
    		rateAppDialog.dismiss();    		
		
		super.onDestroy();
    }

	@Override
	public final void onPause()
	{
		// The pool is released on every pause and rebuilt in onResume, so it exists only while the
		// screen is in the foreground.
		if (soundPool != null) soundPool.release();
		super.onPause();
	}

}
