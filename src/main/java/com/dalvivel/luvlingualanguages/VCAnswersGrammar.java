/*
 * Shows the results of a grammar quiz: a list of each question with its correct and given answer,
 * plus a dialog with the percentage score, mood and prize images and a five-bar history graph.
 * onCreate reads the results from the intent extras and the five-score history from
 * SharedPreferences. It shifts the new score into that history, writes it back, and sizes the
 * views from the screen dimensions. The win or defeat clip plays from a SoundPool that onResume
 * creates and onPause releases.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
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

import shared.DialogButtonClickListener;
import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import ui.AnswerListAdapter;
import dialog.CustomDialog;

import common.AnswersButtonListener;
import app.ui.util.AppUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;

public class VCAnswersGrammar extends Activity
{
    public RelativeLayout root_layout;
    /**
     * List of HashMap rows, each with the keys question, correct and user_answer, handed to
     * AnswerListAdapter.
     */
    public ArrayList answer_items;
    /**
     * Entries in each string are joined by a double comma; the empty defaults keep split working
     * without extras, giving one row of empty strings.
     */
    public String all_questions = "", all_corrects = "", all_answers = "";
    public String grammar_type;
    public SharedPreferences sp;
    public SoundPool soundPool;
    public int win_sound_id, defeat_sound_id;
    /**
     * fiveSavedScores_string is the comma-separated history of five percentages, defaulting to
     * five zeros.
     */
    public String key_sn, key_fn, key_sn_name, fiveScores_key, fiveSavedScores_string;
    public int set_number;
    /**
     * These five arrays are parallel by index: entry i is the i-th graph bar, oldest first, and
     * index 4 is the score just achieved.
     */
    public final TextView[] scoreTV = new TextView [5];
    public final ImageView[] scoreImgs = new ImageView [5];
    public final int[] scoreImgId = new int [] { R.id.iScore1, R.id.iScore2, R.id.iScore3, R.id.iScore4, R.id.iScore5};
    public final int[] scoreTvId = new int [] { R.id.tScore1, R.id.tScore2, R.id.tScore3, R.id.tScore4, R.id.tScore5};
    public final int[] percentScores = new int[5];
    public boolean lgeLayout, sounds_off;
    public int score;
    /**
     * Pixel sizes set in onCreate; on a 1080 by 2400 display iconSize is 240, barMaxHeight 480,
     * itemWidth 135 and smallGap 67.
     */
    public int itemWidth, barMaxHeight, smallGap, iconSize;
    public boolean darkmode;
    private CustomDialog scoreDialog;
//--------------------------------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        key_sn = getString(R.string.set_no);
        key_fn = getString(R.string.filename);
        key_sn_name = getString(R.string.setname);
        fiveScores_key = getString(R.string.sp_fivescores);
//     read saved settings
        sp = getSharedPreferences("prefs_string", 0);
        sp.getString(getString(R.string.sp_keylang), "en");
        // Sounds count as off when the preference has never been stored.
        sounds_off = sp.getBoolean(getString(R.string.sounds_off), true);
        lgeLayout = sp.getBoolean(getString(R.string.sp_lgelayout), false);
        fiveSavedScores_string = sp.getString(fiveScores_key, "0,0,0,0,0");
        sp.getString(getString(R.string.key_ct), "Grammar");
        darkmode = sp.getBoolean(getString(R.string.dark_mode), false);
//     get intent info
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            score = extras.getInt(getString(R.string.score));
            all_questions = extras.getString(getString(R.string.all_questions));
            all_corrects = extras.getString(getString(R.string.all_corrects));
            all_answers = extras.getString(getString(R.string.all_answers));
            String quiz_type = extras.getString(getString(R.string.key_qt));
            set_number = extras.getInt(key_sn);
            String filename = extras.getString(key_fn);
            String set_name = extras.getString(key_sn_name);
            grammar_type = extras.getString("GRAMMAR_TYPE");
        }
        //  fill answers list view from strings
        String[] oa = all_questions.split(",,"), ca = all_corrects.split(",,"), ua = all_answers.split(",,");
        answer_items = new ArrayList();

        for (int i = 0; i < oa.length; i++)
        {   HashMap listItem = new HashMap();
            listItem.put("question", oa[i]);
            listItem.put("correct", ca[i]);
            listItem.put("user_answer", ua[i]);
            answer_items.add(listItem);
        }
     // if all four previous scores are zero, fill the first bars with placeholder values
        int middle_score_check = 0;
        String ffss [] = fiveSavedScores_string.split(",");
        try { middle_score_check = Integer.parseInt(ffss[1]);} catch (NumberFormatException e) {}
        if (middle_score_check == 0) try { middle_score_check = Integer.parseInt(ffss[2]);} catch (NumberFormatException e) {}
        if (middle_score_check == 0) try { middle_score_check = Integer.parseInt(ffss[3]);} catch (NumberFormatException e) {}
        if (middle_score_check == 0) try { middle_score_check = Integer.parseInt(ffss[4]);} catch (NumberFormatException e) {}
        // On recreation, such as after rotation, the stored history already holds this quiz's
        // score, so it is reloaded as is instead of shifted again.
        if (savedInstanceState != null)
        {
            for (int i = 0; i < 5; i++) try { percentScores[i] = Integer.parseInt(ffss[i]);} catch (NumberFormatException e) {}
        }
        else if (middle_score_check == 0)
        {
            percentScores[0] = 10; percentScores[1] = 20; percentScores[2] = 30; percentScores[3] = 40;
        }
        else for (int i = 0; i < 4; i++) try { percentScores[i] = Integer.parseInt(ffss[i+1]);} catch (NumberFormatException e) {}

        // On every path above, the newest bar is this quiz's score.
        percentScores[4] = score;

        String scoresString = percentScores[0] + "," + percentScores[1] + "," + percentScores[2] + "," + percentScores[3] + "," + percentScores[4];

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(fiveScores_key, scoresString);
        // Committing only on first creation keeps a recreated activity from writing the history
        // twice.
        if (savedInstanceState == null) editor.commit();
 // screen setup
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int w = displaymetrics.widthPixels;
        int h = displaymetrics.heightPixels;

        iconSize = h / 10;
        barMaxHeight = h / 5;
        itemWidth = w / 8;
        smallGap = w / 16;
//   get setup from layout resource file
        setContentView(R.layout.vc_answers);
    //  define views from resource file
        root_layout = (RelativeLayout) findViewById(R.id.rLayout);
        ImageView menu_btn = (ImageView) findViewById(R.id.bMenu), replay_btn = (ImageView) findViewById(R.id.bReplay);

        if (darkmode)
        {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            root_layout.setBackgroundColor(getResources().getColor(R.color.grey_75));
        }
        else
        {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            root_layout.setBackgroundColor(getResources().getColor(R.color.grey_6));
        }

        menu_btn.requestLayout();
        menu_btn.getLayoutParams().height = iconSize;
        menu_btn.getLayoutParams().width = iconSize;

        replay_btn.requestLayout();
        replay_btn.getLayoutParams().height = iconSize;
        replay_btn.getLayoutParams().width = iconSize;

        menu_btn.setOnClickListener(new AnswersButtonListener(this,0));
        replay_btn.setOnClickListener(new AnswersButtonListener(this, 1));

        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setDivider (null);
        listView.setDividerHeight (0);

        AnswerListAdapter adapter = new AnswerListAdapter(VCAnswersGrammar.this, VCAnswersGrammar.this, R.layout.row_answers, answer_items, 6);
        listView.setAdapter (adapter);
//     sound
        if (!sounds_off)
        {
            // soundPool is only created in onResume, which runs after onCreate returns, so
            // playback is deferred 400 ms instead of starting here. A score of 50 or more picks
            // the win clip.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (score >= 50) soundPool.play(win_sound_id, 1, 1, 0, 0, 1);
                    else soundPool.play(defeat_sound_id, 1, 1, 0, 0, 1);
                }
            }, 400);
        }

//       score display
        LayoutInflater inflater;
        inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.d_score, null);
        RelativeLayout scoreLayout = (RelativeLayout) dialogView.findViewById(R.id.rLayoutS);
        ImageView exit_btn = (ImageView) dialogView.findViewById(R.id.bExit);
        RelativeLayout score_layout = (RelativeLayout) dialogView.findViewById(R.id.rScore);
        TextView score_textView = (TextView) score_layout.findViewById(R.id.tScore);
        ImageView disaplayR_ImageView = (ImageView) score_layout.findViewById(R.id.iDisplayR),
                prize_ImageView = (ImageView) score_layout.findViewById(R.id.iPrize);
        TextView level_textView = (TextView) dialogView.findViewById(R.id.tLevel);
        RelativeLayout g_layout = (RelativeLayout) dialogView.findViewById(R.id.rGraph);
        ImageView grey_bar_imgv = (ImageView) g_layout.findViewById(R.id.iGraphY),
                grey_line_imgv = (ImageView) g_layout.findViewById(R.id.iGraphX);

        if (darkmode)
        {
            scoreLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
            score_textView.setTextColor(getResources().getColor(R.color.grey_3));
            level_textView.setTextColor(getResources().getColor(R.color.grey_3));
        }
        else
        {
            scoreLayout.setBackgroundResource(R.drawable.a_rt_r16_g8);
            score_textView.setTextColor(getResources().getColor(R.color.light_grey));
            level_textView.setTextColor(getResources().getColor(R.color.light_grey));
        }

        // Uses the same 50 percent threshold as the sound, so 49 or less shows the sad image.
        disaplayR_ImageView.setBackgroundResource (score > 49 ? R.drawable.a_bunnysml : R.drawable.a_bunnysad);

        String resourceName = AppUtilsKt.getPrizeImageName(score);
        // The drawable is looked up by the name computed from the score, so that name must match a
        // drawable in this package.
        int resId = getResources().getIdentifier (resourceName, "drawable", getPackageName());
        prize_ImageView.setBackgroundResource(resId);

        disaplayR_ImageView.requestLayout();
        disaplayR_ImageView.getLayoutParams().height = iconSize;
        disaplayR_ImageView.getLayoutParams().width = iconSize;

        prize_ImageView.requestLayout();
        prize_ImageView.getLayoutParams().height = iconSize;
        prize_ImageView.getLayoutParams().width = iconSize;
        //text size is given in dp
        score_textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,42f);
        score_textView.setText(score+"%");
        // The axis lines are 8 pixels thick. The y-axis is smallGap taller than the tallest bar,
        // and the x-axis spans five bars plus its own thickness, e.g. 5 * 135 + 8 = 683 pixels.
        int grey_line_margin = 8;  //thickness of the graph axis lines in pixels
        grey_bar_imgv.requestLayout();
        grey_bar_imgv.getLayoutParams().height = barMaxHeight + smallGap;
        grey_bar_imgv.getLayoutParams().width = grey_line_margin;
        grey_line_imgv.requestLayout();
        grey_line_imgv.getLayoutParams().height = grey_line_margin;
        grey_line_imgv.getLayoutParams().width = itemWidth * 5 + grey_line_margin;

        for (int i = 0; i < scoreImgId.length; i++)
        {
            scoreImgs[i] = (ImageView) g_layout.findViewById(scoreImgId[i]);
            scoreTV[i] = (TextView) g_layout.findViewById(scoreTvId[i]);
            scoreImgs[i].requestLayout();
            // Bar height scales linearly up to barMaxHeight. Multiplying before dividing keeps
            // integer precision, so 75 * 480 / 100 gives 360.
            scoreImgs[i].getLayoutParams().height = percentScores[i]*barMaxHeight/ 100;
            scoreImgs[i].getLayoutParams().width = itemWidth;
            scoreTV[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP,16f);
            scoreTV[i].setText(percentScores[i]+"%");
        }

        CustomDialog dialog = new DialogBuilder(this).create();
        // Kept in a field so onDestroy can dismiss it.
        scoreDialog = dialog;
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        // A transparent window background lets the rounded layout background show its own shape.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        dialog.show();

        exit_btn.setOnClickListener(new DialogButtonClickListener(this, dialog, 2));
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // A new pool is built on each resume because onPause releases the old one. The two clips
        // begin loading here, and their ids are what the delayed Runnable plays.
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 2);
        win_sound_id = soundPool.load(VCAnswersGrammar.this, R.raw.a_win, 1);
        defeat_sound_id = soundPool.load(VCAnswersGrammar.this, R.raw.a_defeat, 1);
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    @Override
    public final void onPause()
    {
        // The released pool is not reused, since onResume replaces it.
        if (soundPool != null) { soundPool.release(); }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        // Dismissing a dialog that is still showing before the activity is destroyed avoids
        // leaking its window.
        if (scoreDialog != null && scoreDialog.isShowing()) scoreDialog.dismiss();
        super.onDestroy();
    }
}
