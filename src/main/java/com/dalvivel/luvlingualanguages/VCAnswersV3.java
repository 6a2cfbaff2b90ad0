/*
 * Builds the results screen shown after a quiz. It reads the questions, correct words, user
 * answers and raw score from the launching intent and turns them into list rows for
 * AnswerListAdapter. It then converts the score to a percentage, stores it as the set's best score
 * and as the newest of five rolling scores in SharedPreferences, and builds an Achievement from
 * stored score totals. It finishes by showing a dialog with the achievement, points, level and a
 * five-bar score graph. onResume creates the sound pool, which onPause releases; showRateAppDialog
 * shows a second dialog and saves the rated flag.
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
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import ui.AnswerListAdapter;
import dialog.CustomDialog;

import app.ui.util.AppUtilsKt;

import common.Achievement;
import common.MenuClickListener;
import common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import helpers.AppHelpers;

public class VCAnswersV3 extends Activity {
	/**
	 * Every size field is derived from the screen's pixel dimensions in onCreate. pointsGained
	 * stays 0 unless the new percentage beats the stored score for the set.
	 */
	public int levelNo, setNo, grandTotal, score, wordType,
					buttonSize, iconSize, textHeight, barMaxHeight, textWidth, graphUnit,
					marginX, pointsGained, winSoundId, defeatSoundId;
	public boolean soundsOff, lgeLayout, rated, darkMode;
	public String answers, corrects, questions, setName, keyLang, contentType, scoresKey,
					fiveScores, fiveScoresKey, appRatedKey, quizType, language;
	public SoundPool soundPool;
	public SharedPreferences prefs;
	public ArrayList answerList;
	public CustomDialog achievementDialog, rateDialog;
	public Achievement achievement;
	/**
	 * Filled in onCreate by looking up scoreIconIds and scoreLabelIds at the same index, so the
	 * four arrays must stay in the same order.
	 */
	public final ImageView[] scoreIcons = new ImageView[5];
	public final TextView[] scoreLabels = new TextView[5];
	public final int[] scoreIconIds = {R.id.iScore1, R.id.iScore2, R.id.iScore3, R.id.iScore4, R.id.iScore5};
	public final int[] scoreLabelIds = {R.id.tScore1, R.id.tScore2, R.id.tScore3, R.id.tScore4, R.id.tScore5};
	/**
	 * Holds percentages; index 4 is the score just reached and index 0 the oldest.
	 */
	public final int[] scores = new int[5]; // Last 5 scores


	/** Called when the activity is first created. */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires window features to be requested before setContentView, which runs
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		language = getString(R.string.app_language);
		getString(R.string.setname);
		getString(R.string.set_no);
		AppHelpers.isExtendedLanguage(language); // Set the Language

		// Restore preferences
		prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
		// Defaults to true, so no sound plays until the preference has been saved as false.
		soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true); // Sounds off
		keyLang = prefs.getString(getString(R.string.sp_keylang), "en"); // Key word language
		lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false); // Large Layout
		contentType = prefs.getString(getString(R.string.key_ct), "SkyWords"); // Content type
		darkMode = prefs.getBoolean(getString(R.string.dark_mode), false); // Dark Mode is off by default.
		quizType = prefs.getString(getString(R.string.key_qt), "0"); // Quiz type
		fiveScoresKey = getString(R.string.sp_fivescores);
		appRatedKey = getString(R.string.sp_apprated);
		// The default has five comma fields because the graph code reads indexes 1 to 4 of the
		// split result.
		fiveScores = prefs.getString(fiveScoresKey, "0,0,0,0,0");
		rated = prefs.getBoolean(appRatedKey, false); // App rated

		// Receive an Intent
		Bundle extras = getIntent().getExtras(); // Get an Intent

		if (extras != null) {
			// The three strings use "xz" as a separator and must each hold at least grandTotal
			// entries, since the row loops index them from 0 to grandTotal - 1.
			answers		= extras.getString(getString(R.string.all_answers), ""); // All user answers
			corrects	= extras.getString(getString(R.string.all_corrects), ""); // All correct answers
			questions	= extras.getString(getString(R.string.all_questions), ""); // All questions
			score		= extras.getInt(getString(R.string.score), 0); // Score
			setName		= extras.getString(getString(R.string.setname), "pla1"); // Name of the word set
			setNo		= extras.getInt(getString(R.string.set_no), 0); // Number of the word set
			grandTotal	= extras.getInt(getString(R.string.grand_total), 0); // Number of questions
			levelNo		= extras.getInt(getString(R.string.levelno), 1); // Level
			wordType	= extras.getInt(getString(R.string.wordtype), 0); // Word type

		} else {
			// Fallback values for when no extras arrive.
			answers		= "";
			corrects	= "";
			questions	= "";
			score		= 0;
			setName		= "pla1";
			setNo		=  0;
			grandTotal	= 10;
			levelNo		=  1;
			wordType	=  0;
		}

		// Split the answers
		String[] qus = questions.split("xz"); // questions
		String[] cor = corrects.split("xz"); // corrects
		String[] ans = answers.split("xz"); // answers
			
		// Fill Answer List view by entering values into the 'map'
		answerList = new ArrayList();

		// The answer type of each row depends on the word type
		if (wordType == 2) {
			for (int i = 0; i < grandTotal; i++) {
				HashMap map = new HashMap();

				map.put("correct", cor[i]); // Correct word
				map.put("answer", ans[i]); // Answer entered by student
				map.put("question", qus[i]); // The question

				if (contentType.equals("SkyWords") || contentType.equals("TargetGame") || i < 12) {
					map.put("atype", "1");

				} else {
					map.put("atype", "2");
				}
				answerList.add(map);
			}
		} else if (wordType == 3) {
			for (int i = 0; i < grandTotal; i++) {
				HashMap map = new HashMap();

				map.put("correct", cor[i]); // Correct word
				map.put("answer", ans[i]); // Answer entered by student
				map.put("question", qus[i]); // The question
				map.put("atype", "3");
				answerList.add(map);
			}
		} else {
			for (int i = 0; i < grandTotal; i++) {
				HashMap map = new HashMap();

				map.put("correct", cor[i]); // Correct word
				map.put("answer", ans[i]); // Answer entered by student
				map.put("question", qus[i]); // The question

				// For CourseV3, rows 0 to 5 get type 1, rows 6 to 8 type 2 and rows 9 onward type
				// 3. For ChooseImage the split is at row 7. Any other content type adds no "atype"
				// key to the row.
				if (contentType.equals("CourseV3")) { // CourseV3
					if (i < 6) {
						map.put("atype", "1");
					} else {
						if (i < 9) {
							map.put("atype", "2");

						} else {
							map.put("atype", "3");
						}
					}
				} else if (contentType.equals("ChooseImage")) {
					if (i < 7) {
						map.put("atype", "1");

					} else {
						map.put("atype", "2");
					}
				} else if (contentType.equals("SkyWords") || contentType.equals("TargetGame")) {
					map.put("atype", "1");
				}
				answerList.add(map);
			}
		}

		// Each content type keeps its own stored list of per-set scores. For any other content
		// type scoresKey keeps its earlier value, which is null on a fresh activity.
		if (contentType.equals("CourseV3")) {
			scoresKey = "SCORES_COURSE_V3"; // SharedPreference

		} else if (contentType.equals("SkyWords")) {
			scoresKey = "SCORES_SW_V3"; // SharedPreference

		} else if (contentType.equals("ChooseImage")) {
			scoresKey = "SCORES_CI_V3"; // SharedPreference

		} else if (contentType.equals("TargetGame")) {
			scoresKey = "SCORES_TG_V3"; // SharedPreference
		}
		// Integer division truncates. For example, 7 right out of 12 gives 700 / 12 = 58.
		// grandTotal must not be 0, or this line throws ArithmeticException.
		score = score * 100 / grandTotal; // Change to a %

		// A zero score never touches the stored set scores.
		if (score > 0) {
			String scores2 = prefs.getString(scoresKey, "0"); // scoresKey = SharedPreference key
			int currentScore = AppUtils.getSetScore(setName, scores2.split(",")); // setName = Name of the word set

			// The stored value only ever rises. With a stored 40 and a new 58, pointsGained is (58
			// - 40) * 10 = 180 and 58 replaces 40; a lower or equal score leaves it unchanged and
			// gains no points.
			if (score - currentScore > 0) { // Store new score
				pointsGained = (score - currentScore) * 10; // Points gained = 10 per %
				scores2 = AppUtils.updateSetScore(setName, scores2.split(","), score);
				SharedPreferences.Editor prefsEditor = prefs.edit();
				prefsEditor.putString(scoresKey, scores2);
				// commit writes to disk at once, so the new value is in place before the totals
				// below are read from the same prefs.
				prefsEditor.commit();
			}
		}
		// This local array hides the field of the same name; this.fiveScores is the raw stored
		// string.
		String[] fiveScores = this.fiveScores.split(","); // Previous 5 scores

		// When fields 1 to 4 are all zero, as with the default string, the graph is seeded with
		// 10, 20, 30 and 40 so the first run shows rising bars. Field 0 is not checked because it
		// is dropped in either branch. The stored string needs at least five comma fields, or
		// these indexes throw.
		if (parseScore(fiveScores[1]) == 0 && parseScore(fiveScores[2]) == 0 && parseScore(fiveScores[3]) == 0 && parseScore(fiveScores[4]) == 0) { // Start from 0,0,0,0
			this.scores[0] = 10; // 10%
			this.scores[1] = 20; // 20%
			this.scores[2] = 30; // 30%
			this.scores[3] = 40; // 40%

		} else { // Shift the previous scores
			// Shifts the history left by one. Stored "a,b,c,d,e" becomes a new array of b, c, d,
			// e, and slot 4 then takes the new score.
			for (int i = 0; i < 4; i++) {
				this.scores[i] = parseScore(fiveScores[i+1]);
			}
		}
		this.scores[4] = score; // Add score just reached

		// Store scores
		String updatedScores = "" + this.scores[0] + "," + this.scores[1] + "," + this.scores[2] + "," + this.scores[3] + "," + this.scores[4];
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(fiveScoresKey, updatedScores);
		prefsEditor.commit();

		// Total Score
		int totalScorePossible = 0;
		String achievementKey = "course";
		String aScoresShared = "";

		// quizType picks which stored score lists are summed and which achievement resource arrays
		// are used. The default "0" matches no branch, which leaves the total at 0 and the key at
		// "course".
		if (quizType.equals("course")) { // Course
			aScoresShared = "SCORES_COURSE_V3";

			// These languages keep course scores under the older key and format, so they are
			// summed with sumScores rather than sumScoresV3.
			if (language.equals("cs") ||
				language.equals("fa") ||
				language.equals("pt") ||
				language.equals("sv") ||
				language.equals("th") ||
				language.equals("vi")
				) { // Other languages
				aScoresShared = "scores_course"; // V1
				String scores2 = prefs.getString(aScoresShared, "0");
				totalScorePossible += AppUtils.sumScores(scores2);

			} else {
				String scores2 = prefs.getString(aScoresShared, "0");
				totalScorePossible += AppUtils.sumScoresV3(scores2);
			}


		} else if (quizType.equals("CI") || quizType.equals("SW")) { // Choose Image
			achievementKey = "SW";
			aScoresShared = "SCORES_CI_V3";
			String scores2 = prefs.getString(aScoresShared, "0");
			totalScorePossible += AppUtils.sumScoresV3(scores2);
			aScoresShared = "SCORES_SW_V3";
			String scores3 = prefs.getString(aScoresShared, "0");
			totalScorePossible += AppUtils.sumScoresV3(scores3);

		} else if (quizType.equals("TG") || quizType.equals("wq1")) { // Target Game
			achievementKey = "total";
			aScoresShared = "SCORES_TG_V3";
			String scores2 = prefs.getString(aScoresShared, "0");
			totalScorePossible += AppUtils.sumScoresV3(scores2);
			aScoresShared = "scores_wq1";
			String scores3 = prefs.getString(aScoresShared, "0");
			totalScorePossible += AppUtils.sumScores(scores3);
		}

		// Achievement names
		int nextPointId = getResources().getIdentifier("achievement_" + achievementKey, "array", getPackageName());
		String[] aNames = getResources().getStringArray(nextPointId);

		// Images
		nextPointId = getResources().getIdentifier("achievement_images_" + achievementKey, "array", getPackageName());
		String[] aImages = getResources().getStringArray(nextPointId);

		// Points required for each achievement
		nextPointId = getResources().getIdentifier("achievement_pt_req_" + achievementKey, "array", getPackageName());
		int[] aPoints = getResources().getIntArray(nextPointId);

		// Achievement
		achievement = new Achievement(totalScorePossible * 10, totalScorePossible * 10, pointsGained, aNames, aImages, aPoints, false, 0);
		//----------------------------------------------------
		// Device Information
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		// On a 1080 x 1920 portrait screen: barMaxHeight 384, iconSize 192, textHeight 96,
		// graphUnit 135, marginX 67, textWidth 270, and buttonSize 216 in the large layout or 270
		// otherwise.
		int deviceWidth = displayMetrics.widthPixels;
		int deviceHeight = displayMetrics.heightPixels;
		barMaxHeight = deviceHeight / 5;
		iconSize = deviceHeight / 10;
		textHeight = deviceHeight * 5 / 100;
		graphUnit = deviceWidth / 8;
		marginX = deviceWidth / 16; // Space for Y-Axis
		textWidth = deviceWidth / 4;
		buttonSize = deviceWidth / 5;

		if (!lgeLayout) {
			buttonSize = textWidth;
		}
		//----------------------------------------------------		

		// Set the layout
		setContentView(R.layout.vc_answers);

		// Layout components
		final RelativeLayout rLayout = (RelativeLayout) findViewById(R.id.rLayout);
		final ImageView bMenu = (ImageView) findViewById(R.id.bMenu);
		final ImageView bReplay = (ImageView) findViewById(R.id.bReplay);
		final ListView listView = (ListView) findViewById(R.id.listView);
		//----------------------------------------------------
		// Size of UI icons depends on screen
		setViewSize(bMenu, iconSize, iconSize);
		setViewSize(bReplay, iconSize, iconSize);
		//----------------------------------------------------
		listView.setDivider(null);
		listView.setDividerHeight(0);
		//----------------------------------------------------
		// Answers
		listView.setAdapter(new AnswerListAdapter(this, this, R.layout.row_answers_v3, answerList, 7)); // 7 = row type
		//----------------------------------------------------
		// Dark mode
		if (darkMode) {
			rLayout.setBackgroundColor(getResources().getColor(R.color.grey_75)); // Page GUI
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75)); // Bottom nav buttons
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75)); // Top status bar

		} else {
			rLayout.setBackgroundColor(getResources().getColor(R.color.grey_7)); // Page GUI
			getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20)); // Bottom nav buttons
			getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20)); // Top status bar
			}
		//----------------------------------------------------
		// Quiz buttons
		bMenu.setOnClickListener(new MenuClickListener(this, 0)); // Menu button
		bReplay.setOnClickListener(new MenuClickListener(this, 1)); // Replay button
		//----------------------------------------------------
		if (!soundsOff) { // Sounds on
			// Run after 400 milliseconds
			new Handler().postDelayed(new shared.SharedDelayedTask(17, this), 400);
			}
		//----------------------------------------------------
		// Layout components
		View aLayout = getLayoutInflater().inflate(R.layout.d_achievement, null);
		final RelativeLayout rLayoutAchievement = (RelativeLayout) aLayout.findViewById(R.id.rAchievement);
		final ImageView bExitAchievement = (ImageView) aLayout.findViewById(R.id.bExit);
		final TextView tAchievementTitle = (TextView) aLayout.findViewById(R.id.tAchievementText);
		final ImageView iAchievement = (ImageView) aLayout.findViewById(R.id.iAchievement);
		final TextView tAchievementLabel = (TextView) aLayout.findViewById(R.id.tAchievementLabel);
		final TextView tLevel = (TextView) aLayout.findViewById(R.id.tLevel);
		final ImageView iLevelIcon = (ImageView) aLayout.findViewById(R.id.iLevelIcon);
		final ImageView iLevelInc = (ImageView) aLayout.findViewById(R.id.iLevelInc);
		final TextView tPoints = (TextView) aLayout.findViewById(R.id.tPoints);
		final ImageView iPointsIcon = (ImageView) aLayout.findViewById(R.id.iPointsIcon);
		final TextView tPointsInc = (TextView) aLayout.findViewById(R.id.tPointsInc);
		final TextView tScore = (TextView) aLayout.findViewById(R.id.tScore);
		final ImageView iScoreIcon = (ImageView) aLayout.findViewById(R.id.iScoreIcon);
		final ImageView iScorePrize = (ImageView) aLayout.findViewById(R.id.iScorePrize);
		//----------------------------------------------------
		// Graph Layout components
		RelativeLayout rLayoutGraph = (RelativeLayout) aLayout.findViewById(R.id.rGraph);
		final ImageView scoreY = (ImageView) rLayoutGraph.findViewById(R.id.iGraphY); // Y-Axis
		final ImageView scoreX = (ImageView) rLayoutGraph.findViewById(R.id.iGraphX); // X-Axis
		//----------------------------------------------------
		// Dark mode
		if (darkMode) {
			rLayoutAchievement.setBackgroundResource(R.drawable.a_rt_r16_g75);
			tAchievementTitle.setTextColor(getResources().getColor(R.color.grey_3));
			tAchievementLabel.setTextColor(getResources().getColor(R.color.grey_3));
			tLevel.setTextColor(getResources().getColor(R.color.grey_3));
			tPoints.setTextColor(getResources().getColor(R.color.grey_3));
			tPointsInc.setTextColor(getResources().getColor(R.color.grey_3));
			tScore.setTextColor(getResources().getColor(R.color.grey_3));

		} else {
			rLayoutAchievement.setBackgroundResource(R.drawable.a_rt_r16_g8);
			tAchievementTitle.setTextColor(getResources().getColor(R.color.light_grey));
			tAchievementLabel.setTextColor(getResources().getColor(R.color.light_grey));
			tLevel.setTextColor(getResources().getColor(R.color.light_grey));
			tPoints.setTextColor(getResources().getColor(R.color.light_grey));
			tPointsInc.setTextColor(getResources().getColor(R.color.light_grey));
			tScore.setTextColor(getResources().getColor(R.color.light_grey));
			}
		//----------------------------------------------------
		// Bar Icon
		setViewSize(iAchievement, barMaxHeight, barMaxHeight);
		//----------------------------------------------------
		// TextViews and icons
		tAchievementLabel.requestLayout();
		tAchievementLabel.getLayoutParams().height = textHeight;
		tLevel.requestLayout();
		tLevel.getLayoutParams().height = textHeight;
		tLevel.getLayoutParams().width = textWidth;
		setViewSize(iLevelIcon, textHeight, textHeight);
		setViewSize(iLevelInc, textHeight, textHeight);
		tPoints.requestLayout();
		tPoints.getLayoutParams().height = textHeight;
		tPoints.getLayoutParams().width = textWidth;
		setViewSize(iPointsIcon, textHeight, textHeight);
		tPointsInc.requestLayout();
		tPointsInc.getLayoutParams().height = textHeight;
		tScore.requestLayout();
		tScore.getLayoutParams().height = textHeight;
		tScore.getLayoutParams().width = textWidth;
		setViewSize(iScoreIcon, textHeight, textHeight);
		setViewSize(iScorePrize, textHeight, textHeight);
		//----------------------------------------------------
		if (achievement.isNew) {
			// The string names end with keyLang, so "is_cg_" and "is_na_" strings must exist for
			// each key language.
			tAchievementTitle.setText(getString(getResources().getIdentifier("is_cg_" + keyLang, "string", getPackageName()))
										+ "\n" + getString(getResources().getIdentifier("is_na_" + keyLang, "string", getPackageName())));

		} else { // Shrink text view
			tAchievementTitle.requestLayout();
			// This is a raw pixel height, not dp, which keeps the title row nearly empty when
			// there is no new achievement.
			tAchievementTitle.getLayoutParams().height = 16;
		}
		iAchievement.setBackground(AppHelpers.loadDrawable(this, achievement.image));
		// Text sizes are in dip, while the view heights around them are screen-derived pixels.
		tAchievementLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		tAchievementLabel.setText(achievement.label);
		tLevel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		tLevel.setText("" + achievement.level);

		if (achievement.levelUp) {
			iLevelInc.setBackgroundResource(getResources().getIdentifier("a_increase", "drawable", getPackageName()));
		}
		tPoints.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		tPoints.setText("" + achievement.points);

		tPointsInc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		if (pointsGained > 0) {
			tPointsInc.setText("+" + pointsGained); // Points gained
		}
		tScore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
		tScore.setText("" + score + "%");

		String prize = AppUtilsKt.getPrizeImageName(score); // Prize image for the score
		int imageId = getResources().getIdentifier(prize, "drawable", getPackageName());

		iScorePrize.setBackgroundResource(imageId);
		// setViewSize takes the height first. The Y-axis is 8 px wide and tall enough for the bars
		// plus marginX. The X-axis is 8 px high and spans five bar units plus 8.
		setViewSize(scoreY, barMaxHeight + marginX, 8);
		setViewSize(scoreX, 8, graphUnit * 5 + 8);

		for (int i = 0; i < scoreIcons.length; i++) {
			scoreIcons[i] = (ImageView) rLayoutGraph.findViewById(scoreIconIds[i]);
			scoreLabels[i] = (TextView) rLayoutGraph.findViewById(scoreLabelIds[i]);
			// Bar height is proportional to the percentage. A 58% score with barMaxHeight 384
			// gives 58 * 384 / 100 = 222 px, and each bar is one graphUnit wide.
			setViewSize(scoreIcons[i], scores[i] * barMaxHeight / 100, graphUnit);
			scoreLabels[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			scoreLabels[i].setText("" + scores[i] + "%");
		}		
		//----------------------------------------------------
		// Achievement Display
		achievementDialog = new DialogBuilder(this).create();
		achievementDialog.setCancelable(true);
		achievementDialog.setView(aLayout);
		achievementDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		achievementDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation; // Animation
		achievementDialog.show();
		bExitAchievement.setOnClickListener(new MenuClickListener(this, 2)); // Close achievement dialog
	} // End onCreate


	// Parses a stored score, 0 if it is not a number
	private static int parseScore(String value) {
		// Blank or non-numeric stored fields count as 0. Integer.parseInt also throws
		// NumberFormatException for null, so null gives 0 too.
		try {
			return Integer.parseInt(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	} // End parseScore


	// Sound pool is created here and released in onPause
	@Override
	public final void onResume() {
		super.onResume();
		// A new pool is built on each resume because onPause releases the previous one. Both sound
		// IDs are reassigned here, so IDs from an earlier pool are never reused.
		soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 2); // Max number of sounds
		winSoundId = soundPool.load(this, R.raw.a_win, 1); // Level won
		defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1); // Level lost
	} // End onResume


	//	Set Views size
	public static void setViewSize(ImageView imageV, int height, int width) {
		// The view must already have LayoutParams, as views inflated inside a parent layout do, or
		// getLayoutParams returns null. The order is height first, then width.
		imageV.requestLayout();
		imageV.getLayoutParams().height = height;
		imageV.getLayoutParams().width = width;
	} // End setViewSize


	//	Rate This App dialog
	public final void showRateAppDialog() {
		// The message is chosen by keyLang through a "d_rateapp_" string name.
		String displayText = getString(getResources().getIdentifier("d_rateapp_" + keyLang, "string", getPackageName()));
		//----------------------------------------------------
		// Layout components
		View rdLayout = getLayoutInflater().inflate(R.layout.d_rateapp, null);
		//----------------------------------------------------
		final RelativeLayout rLayout = (RelativeLayout) rdLayout.findViewById(R.id.rLayoutR);
		final ImageView iDisplay = (ImageView) rdLayout.findViewById(R.id.iDisplayR);
		final TextView tText = (TextView) rdLayout.findViewById(R.id.tTextR);
		final ImageView bMenu = (ImageView) rdLayout.findViewById(R.id.bMenuR);
		final ImageView bRateApp = (ImageView) rdLayout.findViewById(R.id.bRateApp);
		//----------------------------------------------------
		// Dark mode
		if (darkMode) {
			rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
			tText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
			tText.setTextColor(getResources().getColor(R.color.grey_3));
		}
		//----------------------------------------------------
		// Large Layout
		if (lgeLayout) {
			tText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			}
		//----------------------------------------------------
		iDisplay.setVisibility(View.INVISIBLE); // Hide icon
		tText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
		bMenu.setImageResource(R.drawable.a_m_exit); // Change icon
		setViewSize(bMenu, buttonSize, buttonSize);
		setViewSize(bRateApp, buttonSize, buttonSize);	
		tText.setText(displayText);
		//----------------------------------------------------
		// Rate This App Display
		rateDialog = new DialogBuilder(this).create();
		// The dialog cannot be cancelled, so it closes only through its buttons: code 3 to close,
		// code 4 to rate.
		rateDialog.setCancelable(false);
		rateDialog.setView(rdLayout);
		rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		rateDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation; // Animation
		rateDialog.show();
		//----------------------------------------------------
		bMenu.setOnClickListener(new MenuClickListener(this, 3)); // Close Rate dialog
		bRateApp.setOnClickListener(new MenuClickListener(this, 4)); // Rate the App
		// The flag is saved as soon as the dialog is shown, whichever button the user picks
		// afterwards.
		rated = true; // App rated
		// Store rated flag
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putBoolean(appRatedKey, rated);
		prefsEditor.commit();
	} // End showRateAppDialog


	// Back button pressed
	@Override
	public final void onBackPressed() {
		// The default Back handling finishes the activity; the slide animation is set right after
		// so it replaces the default transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
	} // End onBackPressed


	//	Close any open dialogs
	@Override
	public final void onDestroy() {
		// Showing dialogs are dismissed before the activity goes away, so their windows are not
		// left attached to a destroyed activity.
		if (achievementDialog != null && achievementDialog.isShowing()) {
			achievementDialog.dismiss();
		}
		if (rateDialog != null && rateDialog.isShowing()) {
			rateDialog.dismiss();
		}
		super.onDestroy();
	} // End onDestroy
	

	@Override
	public final void onPause() {
		// The pool is released on every pause and rebuilt in onResume, so sound IDs are valid only
		// while the activity is in the foreground.
		if(soundPool != null) {
			soundPool.release();
		}
		super.onPause();
	} // End onPause
} // End VCAnswersV3
