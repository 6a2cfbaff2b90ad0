/*
 * Shows the results screen after a grammar exercise. It pairs each question with its correct and
 * chosen answers for a list, keeps a five-score history in shared preferences, and opens a dialog
 * showing the latest percentage and a five-bar chart of that history. onCreate does all the
 * reading, score shifting, view sizing and dialog building in one pass, and writes the history
 * back before any view is built. onResume and onPause create and release the sound pool as a pair,
 * and onDestroy closes the dialog that onCreate opened.
 */
package com.dalvivel.dalvivel;

import tasks.DelayedRunnable;

import sound.StringUtils;

import builder.DialogBuilder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Build;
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

import dialog.DialogHandle;

import ui.WindowInsetsHelper;
import ui.GrammarListAdapter;
import ui.NavClickListener;
import ui.DialogCloseListener;

import java.util.ArrayList;
import java.util.HashMap;

import util.AppUtils;

public class VCAnswersGrammar extends Activity {

    /**
     * Extra and preference key names, resolved from string resources at the start of onCreate.
     * scoresKey names both the stored CSV of scores and the saved-state entry.
     */
    public String levelKey;
    public String answerKey;
    public String extraKey;
    public String scoresKey;

    //Shared Preferences
    public SharedPreferences prefs;
    public int level;

    // page content
    public String grammarType;
    /**
     * Score of the exercise just finished, taken from the intent extras. It becomes the newest
     * history entry and sets the dialog's headline and icons. It stays 0 when there are no extras.
     */
    public int percentage;
    /**
     * CSV of five scores as read at first creation. It is never rewritten with the shifted values,
     * so saving and restoring it keeps a recreation from shifting again.
     */
    public String storedScores;
    /**
     * Questions, correct answers and chosen answers each arrive as one string with entries
     * separated by a double comma. The empty defaults split into one empty entry, so the list
     * still gets one row when no extras arrive.
     */
    public String questions = "";
    public String correctAnswers = "";
    public String userAnswers = "";
    public boolean showIntro;
    public boolean reviewMode;
    public boolean darkTheme;

    //items in the list
    public ArrayList answerItems;

    /**
     * Rolling window of five scores, oldest first. Index 4 always holds this run's percentage, and
     * each index drives the bar with the same index.
     */
    public final int[] percentages = new int[5];

    /**
     * Kept only so onDestroy can dismiss the dialog shown at the end of onCreate.
     */
    private DialogHandle percentDialog;

    // Sound
    public SoundPool soundPool;
    /**
     * Sound ids are valid only for the pool that loaded them, so both are reloaded each time
     * onResume builds a new pool.
     */
    public int failSoundId;
    public int successSoundId;

 // used for setting layout dimensions
    public int iconSize;
    public int imageWidth;
    public int rowHeight;
    public int padding;

    //xml ID's
    public RelativeLayout rootLayout;
    /**
     * Filled by index in onCreate's dialog loop, so these arrays follow the same five-entry order
     * as barViewIds and barLabelIds.
     */
    public final ImageView[] barViews = new ImageView[5];
    public final TextView[] barLabels = new TextView[5];
    public final int[] barViewIds = {
            R.id.answerGrammarPercentageBar1,
            R.id.answerGrammarPercentageBar2,
            R.id.answerGrammarPercentageBar3,
            R.id.answerGrammarPercentageBar4,
            R.id.answerGrammarPercentageBar5
    };
    public final int[] barLabelIds = {
            R.id.answerGrammarBarLabel1,
            R.id.answerGrammarBarLabel2,
            R.id.answerGrammarBarLabel3,
            R.id.answerGrammarBarLabel4,
            R.id.answerGrammarBarLabel5
    };

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity first. From API 34 the exit transition goes
        // through the helper; older versions use overridePendingTransition, which applies when
        // called right after finish.
        if (Build.VERSION.SDK_INT >= 34) {
            WindowInsetsHelper.closeTransition(VCAnswersGrammar.this);
        } else {
            overridePendingTransition(R.anim.hold_0s, R.anim.fade_out_250ms);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.levelKey = getString(R.string.VC_LEVEL_EXTRA);
        this.answerKey = getString(R.string.VC_ANSWER_KEY);
        this.extraKey = getString(R.string.VC_EXTRA_KEY);
        this.scoresKey = getString(R.string.VC_GRAMMAR_SCORES_KEY);

        //Read shared prefs settings
        prefs = this.getSharedPreferences("prefs_string", MODE_PRIVATE);
        prefs.getString(getString(R.string.VC_LANGUAGE_KEY),"en");
        showIntro = prefs.getBoolean(getString(R.string.VC_INTRO_KEY), true);
        reviewMode = prefs.getBoolean(getString(R.string.VC_REVIEW_MODE_KEY), false);
        //This is used to read grammar scores stored as a CSV
        storedScores = prefs.getString(scoresKey, "0,0,0,0,0");
        // A recreated activity takes the pre-shift CSV saved in onSaveInstanceState rather than
        // the value already shifted in preferences.
        if (savedInstanceState != null) {
            storedScores = savedInstanceState.getString(scoresKey, storedScores);
        }
        prefs.getString(getString(R.string.VC_NAVTITLE_KEY),"Grammar");
        darkTheme = prefs.getBoolean(getString(R.string.VC_DARKMODE_KEY), false);

        // Read from the extras
        Bundle bundleData = getIntent().getExtras();
        // Without extras, every page-content field keeps its default, so percentage is 0 and the
        // three answer strings stay empty.
        if (bundleData != null) {
            percentage = bundleData.getInt(getString(R.string.VC_GRAMMAR_PERCENTAGE));
            questions = bundleData.getString(getString(R.string.VC_GRAMMAR_QUESTIONS));
            correctAnswers = bundleData.getString(getString(R.string.VC_GRAMMAR_CORRECT));
            userAnswers = bundleData.getString(getString(R.string.VC_GRAMMAR_USER_ANSWER));
            bundleData.getString(getString(R.string.VC_RETRY_GRAMMAR_KEY));
            level = bundleData.getInt(this.levelKey);
            bundleData.getString(this.answerKey);
            bundleData.getString(this.extraKey);
            grammarType = bundleData.getString("GRAMMAR_TYPE");
        }

        // A list of questions used when building the ListView
        String[] grammarQuestions = questions.split(",,");
        String[] grammarCorrectPositions = correctAnswers.split(",,");
        String[] answeredPositions = userAnswers.split(",,");

        answerItems = new ArrayList();
        // The loop runs over the question count and indexes the two answer arrays at the same
        // position, so all three strings must hold the same number of entries. Each row is a map
        // with the keys question, correct and user_answer.
        for (int itemCount = 0; itemCount < grammarQuestions.length; ++itemCount) {

            HashMap<String,String> map = new HashMap();
            map.put("question", grammarQuestions[itemCount]);
            map.put("correct", grammarCorrectPositions[itemCount]);
            map.put("user_answer", answeredPositions[itemCount]);
            answerItems.add(map);
        }

        // Entry 0 is never read: the window drops the oldest score and moves entries 1 to 4 down
        // one place.
        String[] lessonScores = storedScores.split(",");

        // Check if the levels contain values
        int badCheck = 0;
        try { badCheck = Integer.parseInt(lessonScores[1]); } catch (NumberFormatException ignored) {}
        if (badCheck == 0) {
            try { badCheck = Integer.parseInt(lessonScores[2]); } catch (NumberFormatException ignored) {}
            if (badCheck == 0) {
                try { badCheck = Integer.parseInt(lessonScores[3]); } catch (NumberFormatException ignored) {}
                if (badCheck == 0) {
                    try { badCheck = Integer.parseInt(lessonScores[4]); } catch (NumberFormatException ignored) {}
                    // When entries 1 to 4 are all zero or unparsable, the first four bars get
                    // placeholder values 10, 20, 30 and 40 instead of a flat chart.
                    if (badCheck == 0) { percentages[0]= 10; percentages[1]= 20; percentages[2]= 30; percentages[3]= 40; } else {
                        for (int n = 0; n < 4; ++n) {
                            try {
                                percentages[n] = Integer.parseInt(lessonScores[n + 1]);
                            } catch (NumberFormatException ignored) {
                                percentages[n] = 0;
                            }
                        }
                    }
                } else {
                    for (int n = 0; n < 4; ++n) {
                        try { percentages[n] = Integer.parseInt(lessonScores[n + 1]); } catch (NumberFormatException ignored) {
                            percentages[n] = 0;
                        }
                    }
                }
            } else {
                for (int n = 0; n < 4; ++n) {
                    try {
                        percentages[n] = Integer.parseInt(lessonScores[n + 1]);
                    } catch (NumberFormatException ignored) {
                        percentages[n] = 0;
                    }
                }
            }
        } else {
            for (int n = 0; n < 4; ++n) {
                try {
                    percentages[n] = Integer.parseInt(lessonScores[n + 1]);
                } catch (NumberFormatException ignored) {
                    percentages[n] = 0;
                }
            }
        }

        // Worked example: stored 55,60,70,80,90 with a new score of 75 gives 60,70,80,90,75.
        // Stored 0,0,0,0,0 with 50 gives 10,20,30,40,50.
        percentages[4] = percentage;
        String lessonScoresStringCSV = percentages[0] + ","
                + percentages[1] + ","
                + percentages[2] + ","
                + percentages[3] + ","
                + percentages[4];

        // Commit the percentages for the grammar bar graph
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(scoresKey, lessonScoresStringCSV);
        // This runs on every onCreate; a recreated activity starts from the scores read at first
        // creation, so the window shifts only once. commit() writes synchronously, unlike apply().
        editor.commit();

        //Screen dimensions, used for sizing views
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // Example on a 1080 by 2400 screen: iconSize 240, rowHeight 480, imageWidth 135, padding
        // 67, since integer division drops the half.
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        iconSize = h/10;
        rowHeight = h/5;
        imageWidth = w/8;
        padding = w/16;

        setContentView(R.layout.answers_grammar);

        rootLayout = findViewById(R.id.answerGrammarRoot);
        ImageView backButton = findViewById(R.id.answerGrammarBack);
        ImageView nextButton = findViewById(R.id.answerGrammarNext);

        // Set the background colour
        if (darkTheme) {
            // The dark theme uses one colour for the system bars and the background. The light
            // theme uses one colour for the bars and a separate one for the background.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.gunmetal_default));
            getWindow().setStatusBarColor(getResources().getColor(R.color.gunmetal_default));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.gunmetal_default));
        }else{
            getWindow().setNavigationBarColor(getResources().getColor(R.color.charcoal_default));
            getWindow().setStatusBarColor(getResources().getColor(R.color.charcoal_default));
            rootLayout.setBackgroundColor(getResources().getColor(R.color.charcoal_bg____board));
        }

        // Set the size of images in the top row
        backButton.requestLayout();
        // The back and next buttons become squares one tenth of the screen height on each side.
        backButton.getLayoutParams().height = iconSize;
        backButton.getLayoutParams().width = iconSize;

        nextButton.requestLayout();
        nextButton.getLayoutParams().height = iconSize;
        nextButton.getLayoutParams().width = iconSize;

        backButton.setOnClickListener(new NavClickListener(this, 0));

        nextButton.setOnClickListener(new NavClickListener(this, 1));

        // the grammar question answers
        ListView questionsList = findViewById(R.id.answerGrammarIndicatorList);
        // A null divider with zero height removes the gap between rows.
        questionsList.setDivider(null);
        questionsList.setDividerHeight(0);
        GrammarListAdapter listView = new GrammarListAdapter(
                this, this, answerItems, 5);
        questionsList.setAdapter(listView);

        // With the intro turned off, a task is posted to this thread's looper to run 400 ms later.
        // Since this runs in onCreate, that is the main thread.
        if (!showIntro) {
            new Handler().postDelayed(new DelayedRunnable(12, this), 400L);
        }

        //EXPLAIN PERCENTAGE
        LayoutInflater dialogLayoutInflater = getLayoutInflater();
        //Inflate myDialog and set properties
        View answerDialog = dialogLayoutInflater.inflate(R.layout.dialog_card_percent, null);
        RelativeLayout dp_root = answerDialog.findViewById(R.id.dialogPercentRoot);
        ImageView close = answerDialog.findViewById(R.id.dialogPercentClose);
        RelativeLayout dp_progressRow = answerDialog.findViewById(R.id.dialogPercentageRow);
        TextView dp_completion = dp_progressRow.findViewById(R.id.dialogCompletion);
        ImageView dp_left = dp_progressRow.findViewById(R.id.dialogSet0);
        ImageView dp_right = dp_progressRow.findViewById(R.id.dialogSet1);
        TextView dp_mastered = answerDialog.findViewById(R.id.dialogMastery);
        RelativeLayout dp_progressBars = answerDialog.findViewById(R.id.dialogPercentRowBars);
        ImageView dp_barChartTall = dp_progressBars.findViewById(R.id.dialogTallBar);
        ImageView dp_barChartShort = dp_progressBars.findViewById(R.id.dialogShortBar);
        int color;
        // Text colour follows the theme: white on the dark card and a dark colour on the light
        // one.
        if (darkTheme){
            dp_root.setBackgroundResource(R.drawable.rect_image_corner_dark);
            color = getResources().getColor(R.color.solidwhite);
        } else {
            color = getResources().getColor(R.color.musgravite_black_text);
            dp_root.setBackgroundResource(R.drawable.rect_image_corner_white);
        }
        dp_completion.setTextColor(color);
        dp_mastered.setTextColor(color);
        // Scores of 50 and up get the trophy icon; 49 and below get the other icon.
        if (percentage > 49) {dp_left.setBackgroundResource(R.drawable.ic_trophy);
        } else {dp_left.setBackgroundResource(R.drawable.ic_unfinished);}
        // The right icon's drawable is looked up by name at run time, and getIdentifier returns 0
        // when no drawable has that name.
        String answerPrefix = AppUtils.percentageDrawableName(percentage);
        dp_right.setBackgroundResource(getResources().getIdentifier(answerPrefix, "drawable",
                getPackageName()));
        dp_right.requestLayout();
        dp_right.getLayoutParams().height = iconSize;
        dp_right.getLayoutParams().width = iconSize;
        dp_left.requestLayout();
        dp_left.getLayoutParams().height = iconSize;
        dp_left.getLayoutParams().width = iconSize;
        dp_completion.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
        final String completed = Integer.toString(percentage) + "%";
        dp_completion.setText(completed);
        dp_barChartTall.requestLayout();
        //height will be padding + rowHeight
        dp_barChartTall.getLayoutParams().height = rowHeight + padding;
        // Axis lines are 8 px thick. The vertical one is rowHeight plus padding tall, 547 px in
        // the example screen. The horizontal one spans five bar widths plus the vertical line's 8
        // px, so 683 px with imageWidth 135.
        dp_barChartTall.getLayoutParams().width = 8;
        dp_barChartShort.requestLayout();
        dp_barChartShort.getLayoutParams().height = 8;
        dp_barChartShort.getLayoutParams().width = (imageWidth * 5) + 8;
        for (int n = 0; n < barViewIds.length; n++)
        {
            barViews[n] = dp_progressBars.findViewById(barViewIds[n]);
            barLabels[n] = dp_progressBars.findViewById(barLabelIds[n]);
            barViews[n].requestLayout();
            // Bar height scales rowHeight by the score, so 100% fills one rowHeight. With
            // rowHeight 480, a 75% score gives 360 px.
            barViews[n].getLayoutParams().height = (rowHeight * percentages[n]) / 100;
            barViews[n].getLayoutParams().width = imageWidth;
            barLabels[n].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            final String barText = Integer.toString(percentages[n]) + "%";
            barLabels[n].setText(barText);
        }

        DialogHandle dialog = new DialogBuilder(this).create();
        percentDialog = dialog;
        dialog.setCancelable(true);
        dialog.setView(answerDialog);

        //Set dialog background
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();
        close.setOnClickListener(new DialogCloseListener(dialog,0));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // load the sounds
        soundPool = StringUtils.soundPool(StringUtils.audioAttributes(1, 1), 2);
        failSoundId = soundPool.load(this, R.raw.sfx_sqlox_sad_wrong, 1);
        successSoundId = soundPool.load(this, R.raw.sfx_sqlox_chime_right, 1);

        if (Build.VERSION.SDK_INT >= 34) {
            WindowInsetsHelper.resumeWindow(VCAnswersGrammar.this);}
    }

    @Override
    public final void onPause() {
        // Releasing frees the loaded samples. The field keeps the released pool until the next
        // onResume replaces it.
        if (soundPool != null){
            soundPool.release();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the unshifted CSV read at first creation, which onCreate prefers over preferences
        // when the activity is recreated.
        outState.putString(scoresKey, storedScores);
    }

    @Override
    public final void onDestroy() {
        // Dismissing before super.onDestroy keeps the shown dialog from outliving its activity's
        // window, which Android reports as a leaked window.
        if (percentDialog != null) {
            percentDialog.dismiss();
        }
        super.onDestroy();
    }
}
