/*
 * Runs an easy lesson for one word set in two stages, each covering the first four items. In stage
 * 1 (stageMode 1) the word is shown as text and the learner drags one of two pictures onto a
 * target. In stage 2 the learner taps one of two pictures; this stage runs twice, and the repeat
 * pass hides the answer text. onCreate loads the items and sizes the views, and onResume builds
 * the SoundPool that the listen buttons play from. onAnswerSelected disables input and schedules
 * an AnswerMarkTask, while the static advanceState either loads the next round or scores the set.
 * Scores, the recent-grade list and the toggle flags persist in the "prefs_string"
 * SharedPreferences file.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import app.ui.util.AppUtilsKt;

import common.Achievement;
import common.CourseClickListener;
import common.CourseTask;
import game.SoundLoadListener;
import common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import helpers.AppHelpers;

import util.StringUtils;

/**
 * Acts as its own listener for all input: the two option views start drags when touched, the
 * target image receives drops, and the buttons and stage-2 pictures all go through onClick.
 */
public class VCEasyCourse extends Activity implements View.OnTouchListener, View.OnDragListener, View.OnClickListener {

    /**
     * When true, the centre label gets 48 px sides instead of 32, and the stage-2 answer box takes
     * imageSize as its height instead of textHeight2.
     */
    public boolean lgeLayout;

    public ScrollView scrollView;
    public ImageView goBackButton;
    public ImageView answersButton;
    public ImageView formatButton;
    public ImageView soundsButton;
    public TextView topBuffer;
    public ImageView targetImage;
    public ImageView answerImage;
    public TextView centerLabel;
    public ImageView optionView1;
    public ImageView optionView2;
    public TextView textView1;
    public ImageView listenButton1;
    public ImageView pictureA;
    public ImageView pictureB;
    public ImageView answerA;
    public ImageView answerB;
    public ImageView listenButton2;
    public TextView textView2;

    /**
     * Each dialog is held in a field so that onDestroy can dismiss any that is still showing.
     */
    public CustomDialog primaryDialog, secondaryDialog, instructionDialog, toastDialog, backDialog;

    public String appLanguage;

    public SharedPreferences prefs;
    public Achievement achievementView;
    public String setName, instructionKey;

    /**
     * In advanceState, score becomes starPercent as score*100/120, and points becomes ten times
     * the gain of starPercent over the stored value for this set.
     */
    public int setNo, points, score, starPercent;
    /**
     * Raw list of HashMaps with String values, read by the keys "i", "a", "u", imageKey,
     * baseLanguageKey and romLanguageKey; the repeat pass of stage 2 reorders its first four
     * entries in place.
     */
    public ArrayList courseItems;
    public ArrayList optionIds; // "i" keys of the first items of the set

    public String scoresKey, baseLanguageKey, keyLanguage, imageKey, soundKey, romLanguageKey;

    public SoundPool soundPool;

    public int correctSoundId, wrongSoundId, winSoundId, defeatSoundId;
    /**
     * Indexed in the same order as optionIds, not courseItems, so shuffling courseItems cannot
     * misalign the sounds; an entry stays 0 when its item has no "a" name or no raw resource of
     * that name.
     */
    public int[] optionSoundIds;

    public String targetText, romanText, spokenText;

    public boolean usesPhonetics;
    /**
     * Set to 1 when the correct picture sits in the first slot (optionView1 or pictureA) and 2
     * when it sits in the second.
     */
    public int correctOption;

    /**
     * easyTrials counts answered stage-1 rounds and doubles as the index of the next item to load;
     * the remaining fields are pixel sizes computed in onCreate.
     */
    public int easyTrials, gapSize, textHeight1, textHeight2, listenSize, topBufferHeight;
    public int smallGap, imageSize, optionSize, roundNumber, optionCount;

    public boolean answersOff, soundsOff, romanOff, darkMode;
    /**
     * dragInside is set when a drag enters the target and cleared when it exits, so only a drop
     * made after entering is scored; finished makes the back button leave the activity without a
     * dialog.
     */
    public boolean dragInside, finished, answeredCorrect;

    public String targetImageName, answerImageName;

    public boolean listenEnabled;
    public boolean hideAnswer;
    public boolean dialogShowing;
    /**
     * Counts answered rounds in the current stage-2 pass and doubles as the index of the next item
     * to load; it is reset to 0 before the repeat pass.
     */
    public int stageTwoCount;
    public String optionKeyText;

    public static final int ZERO = 0;
    public int halfWidth, margin;
    /**
     * 1 selects the drag stage and 2 the tap stage; onCreate, showInstructions, onClick,
     * onAnswerSelected and advanceState all branch on it.
     */
    public int pictureSize, stageMode = 1;
    /**
     * Number of stage-1 rounds, and also the number of leading items from which the distractor
     * picture is drawn.
     */
    public final int optionTotalFinal = 4;

    // delays in ms
    public long questionDelay = 1200;
    public final long unusedDelay = 500;
    public final long shortDelay = 500;
    public final long toastDelay = 200;
    public final long feedbackDelay = 500;
    /**
     * Replaced by AppHelpers.answerDelay whenever the answers toggle is flipped.
     */
    public long resultDelay = 200;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = getString(R.string.app_language);
        baseLanguageKey = getString(R.string.base_language_key);
        imageKey = getString(R.string.image_key);
        romLanguageKey = getString(R.string.rom_language_key);
        scoresKey = "scores_easy";
        // The phonetics flag controls the text-format button, the second text line and spokenText.
        usesPhonetics = AppHelpers.parseFlag(getString(R.string.uses_phonetics));

        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
        lgeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // Sounds default to off when the flag was never saved, and keyLanguage falls back to "en";
        // keyLanguage later picks the localized hint strings.
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        prefs.getBoolean("DALVIVEL", false);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            setName = bundle.getString(getString(R.string.setname));
            setNo = bundle.getInt(getString(R.string.set_no), 0);
        }

        // setNo keeps its given value only when the app is not on an emulator, was installed from
        // the Play Store and is not debuggable; in every other case a setNo above 19 is replaced
        // by a random number from 0 to 19.
        if (!AppUtilsKt.isEmulator() && AppUtilsKt.isInstalledFromPlayStore(this) && !AppUtilsKt.isDebuggable(this)) {
            // do nothing
        } else if (setNo > 19) {
            setNo = new Random().nextInt(20);
        }

        String sName = "z_course_v3";
        // Items come from the set named setName inside the "z_course_v3" source; the loop below
        // reads indexes 0 to 3, so the set must yield at least four items or get throws.
        ArrayList itemsList = AppUtils.loadItems(this, AppUtils.querySetWords(this, sName, setName), keyLanguage);
        courseItems = new ArrayList<>(itemsList);

        optionIds = new ArrayList<>();
        optionCount = 4;

        // The "i" ids are recorded before any shuffle, which fixes the order of optionSoundIds for
        // the rest of the activity.
        for (int i = 0; i < optionCount; i++) {
            String id = (String) ((HashMap) itemsList.get(i)).get("i");
            optionIds.add(id);
        }

        // On a 1080x1920 screen the sizes work out to optionSize 270, halfWidth 486, pictureSize
        // 432, topBufferHeight 115, listenSize 230, imageSize 384, textHeight1 480, textHeight2
        // 576 and margin 96; all are pixels with integer division.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // scale ui
        optionSize = width / 4;
        halfWidth = width * 45 / 100;
        pictureSize = width * 4 / 10;
        topBufferHeight = height * 6 / 100;
        smallGap = height / 10;
        listenSize = height * 12 / 100;
        imageSize = height / 5;
        textHeight1 = height * 1 / 4;
        textHeight2 = height * 3 / 10;
        margin = height * 5 / 100;
        // The content view must be set before findViewById, or every lookup below returns null.
        setContentView(R.layout.vc_easy);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        goBackButton = (ImageView) findViewById(R.id.iGoBack);
        answersButton = (ImageView) findViewById(R.id.iAnswers);
        formatButton = (ImageView) findViewById(R.id.iTextFormat);
        soundsButton = (ImageView) findViewById(R.id.iSounds);
        topBuffer = (TextView) findViewById(R.id.tTopBuffer);
        targetImage = (ImageView) findViewById(R.id.iTarget);
        answerImage = (ImageView) findViewById(R.id.iAnswer);
        centerLabel = (TextView) findViewById(R.id.tCenter2);
        optionView1 = (ImageView) findViewById(R.id.iOption1);
        optionView2 = (ImageView) findViewById(R.id.iOption2);
        textView1 = (TextView) findViewById(R.id.tText1);
        listenButton1 = (ImageView) findViewById(R.id.iListen1);
        pictureA = (ImageView) findViewById(R.id.iPicA);
        pictureB = (ImageView) findViewById(R.id.iPicB);
        answerA = (ImageView) findViewById(R.id.iAnsA);
        answerB = (ImageView) findViewById(R.id.iAnsB);
        listenButton2 = (ImageView) findViewById(R.id.iListen2);
        textView2 = (TextView) findViewById(R.id.tText2);

        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            scrollView.setBackgroundColor(getResources().getColor(R.color.grey_75));
            textView1.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            textView1.setTextColor(getResources().getColor(R.color.grey_3));
            textView2.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            textView2.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
            scrollView.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
            textView1.setBackgroundResource(R.drawable.a_text_wbx);
            textView1.setTextColor(getResources().getColor(R.color.grey_60));
            textView2.setBackgroundResource(R.drawable.a_text_wbx);
            textView2.setTextColor(getResources().getColor(R.color.grey_60));
        }

        // set layout sizes and visibility
        if (!lgeLayout) {
            topBuffer.requestLayout();
            topBuffer.getLayoutParams().height = topBufferHeight;
            topBuffer.setVisibility(View.INVISIBLE);

            centerLabel.requestLayout();

            centerLabel.getLayoutParams().height = 32;
            centerLabel.getLayoutParams().width = 32;
        } else {
            topBuffer.requestLayout();
            topBuffer.getLayoutParams().height = topBufferHeight;
            topBuffer.setVisibility(View.INVISIBLE);

            centerLabel.requestLayout();

            centerLabel.getLayoutParams().height = 48;
            centerLabel.getLayoutParams().width = 48;
        }

        centerLabel.setVisibility(View.INVISIBLE);

        textView1.requestLayout();
        textView1.getLayoutParams().height = textHeight1;

        // setViewSize takes height before width, although every call here passes the same value
        // for both.
        setViewSize(targetImage, imageSize, imageSize);
        setViewSize(answerImage, imageSize, imageSize);
        setViewSize(listenButton1, listenSize, listenSize);
        setViewSize(optionView1, imageSize, imageSize);
        setViewSize(optionView2, imageSize, imageSize);
        setViewSize(pictureA, pictureSize, pictureSize);
        setViewSize(pictureB, pictureSize, pictureSize);
        setViewSize(answerA, pictureSize, pictureSize);
        setViewSize(answerB, pictureSize, pictureSize);
        // The second listen button is sized to a quarter of the screen width, while the first uses
        // 12% of the height.
        setViewSize(listenButton2, optionSize, optionSize);

        if (!lgeLayout) {
            textView2.requestLayout();
            textView2.getLayoutParams().height = textHeight2;
            // The answer box spans both halves plus 8 px; with halfWidth 486 that is 980 px.
            textView2.getLayoutParams().width = halfWidth * 2 + 8;
        } else {
            textView2.requestLayout();
            textView2.getLayoutParams().height = imageSize;
            textView2.getLayoutParams().width = halfWidth * 2 + 8;
        }

        // Arabic and Hindi apps share the icon that ends in "chs"; every other language uses the
        // icon named after appLanguage, and the background shows the current romanOff state.
        if (usesPhonetics) {
            if (appLanguage.equals("ar") || appLanguage.equals("hi")) {
                formatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + "chs", "drawable", getPackageName()));
                formatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
            } else {
                formatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
                formatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
            }
        } else
            formatButton.setVisibility(View.INVISIBLE);

        answersButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(answersOff), "drawable", getPackageName()));
        soundsButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
        // Stage-2 views start hidden, so onCreate shows only the stage-1 layout.
        pictureA.setVisibility(View.GONE);
        pictureB.setVisibility(View.GONE);
        answerA.setVisibility(View.GONE);
        answerB.setVisibility(View.GONE);
        listenButton2.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);

        goBackButton.setOnClickListener(this);
        answersButton.setOnClickListener(this);
        soundsButton.setOnClickListener(this);
        // The format button is only wired up when phonetics are used, matching its visibility
        // above.
        if (usesPhonetics) formatButton.setOnClickListener(this);
        listenButton1.setOnClickListener(this);
        optionView1.setOnTouchListener(this);
        optionView2.setOnTouchListener(this);
        targetImage.setOnDragListener(this);
        pictureA.setOnClickListener(this);
        pictureB.setOnClickListener(this);
        listenButton2.setOnClickListener(this);
        textView2.setOnClickListener(this);

        // stageMode starts at 1, so a freshly created activity opens on a drag round.
        if (stageMode == 1) loadChoiceRound();
        else loadDragRound();
    }

    public static void setViewSize(ImageView obj, int height, int width) {
        obj.requestLayout();
        obj.getLayoutParams().height = height;
        obj.getLayoutParams().width = width;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The pool is rebuilt on every resume and released in onPause, so every sound id below is
        // reloaded each time the activity comes back.
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 6));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);

        optionSoundIds = new int[optionCount];
        for (int i = 0; i < optionCount; i++) {
            // Sounds load only for items whose "a" name resolves to a raw resource; any other slot
            // keeps 0, which playTargetSound treats as missing.
            if (optionItem(i).get("a") != null) {
                if (getResources().getIdentifier((String) optionItem(i).get("a"), "raw", getPackageName()) != ZERO) {
                    optionSoundIds[i] = soundPool.load(this, getResources().getIdentifier((String) optionItem(i).get("a"), "raw", getPackageName()), 1);
                }
            }
        }

        winSoundId = soundPool.load(this, R.raw.a_win, 1);
        defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    // Item whose "i" key matches optionIds at the given position.
    private HashMap optionItem(int i) {
        // Linear search by id, so the lookup still finds the right item after courseItems has been
        // reordered.
        for (Object o : courseItems) {
            if (optionIds.get(i).equals(((HashMap) o).get("i"))) return (HashMap) o;
        }
        // When no id matches, this falls back to the item at the same position.
        return (HashMap) courseItems.get(i);
    }

    @Override
    public final void onPause() {
        // Nulling the pool makes playTargetSound skip playback while paused instead of using a
        // released pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // All five dialogs are dismissed here so that no dialog window outlives the activity.
        if (primaryDialog != null && primaryDialog.isShowing()) {
            primaryDialog.dismiss();
        }

        if (secondaryDialog != null && secondaryDialog.isShowing()) {
            secondaryDialog.dismiss();
        }

        if (instructionDialog != null && instructionDialog.isShowing()) {
            instructionDialog.dismiss();
        }

        if (toastDialog != null && toastDialog.isShowing()) {
            toastDialog.dismiss();
        }

        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Before the lesson ends, back opens a confirmation dialog; the dialogShowing guard stops
        // a second dialog or toast from stacking on top.
        if (!finished) {
            if (!dialogShowing) {
                dialogShowing = true;
                LayoutInflater inflater = getLayoutInflater();
                View layout = inflater.inflate(R.layout.d_back_menu, null);

                RelativeLayout rLayout = (RelativeLayout) layout.findViewById(R.id.rLayoutB);
                ImageView bMenu = (ImageView) layout.findViewById(R.id.bMenu);
                ImageView bDismiss = (ImageView) layout.findViewById(R.id.bDismissB);

                if (darkMode) rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);

                DialogBuilder builder = new DialogBuilder(this);
                backDialog = builder.create();
                backDialog.setCancelable(false);
                backDialog.setView(layout);
                backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                backDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                backDialog.show();

                // The menu and dismiss buttons pass codes 2 and 3 to CourseClickListener, which
                // handles each choice.
                bMenu.setOnClickListener(new CourseClickListener(this, 2));
                bDismiss.setOnClickListener(new CourseClickListener(this, 3));
            }
        } else if (finished) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }
    }

    // lets other classes run the plain back navigation of the activity
    public static void superBackPressed(VCEasyCourse course) {
        course.callSuperBackPressed();
    }

    /**
     * Calls Activity.onBackPressed directly, which skips the confirmation dialog in this class's
     * override.
     */
    private void callSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * Re-fetches the same preferences file and stores the flag through
     * SoundPoolFactory.putBoolean.
     */
    public final void saveFlag(String s, boolean b) {
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        SoundPoolFactory.putBoolean(prefs, s, b);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Every touch event on an option starts a drag whose ClipData label is the view's tag;
        // onDrag parses that label with Integer.parseInt, so each option's tag must be an integer
        // string such as "1" or "2".
        View.DragShadowBuilder shadow = new View.DragShadowBuilder(v);
        ClipData.Item item = new ClipData.Item(v.getTag().toString());
        ClipData dragData = new ClipData(v.getTag().toString(), new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN}, item);
        switch (v.getId()) {
            case R.id.iOption1:
                // API 24 and up use startDragAndDrop; older versions use View.startDrag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadow, null, 0);
                } else {
                    v.startDrag(dragData, shadow, null, 0);
                }
                break;
            case R.id.iOption2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    v.startDragAndDrop(dragData, shadow, null, 0);
                } else {
                    v.startDrag(dragData, shadow, null, 0);
                }
                break;
        }

        // Returning false leaves the touch event unconsumed.
        return false;
    }

    @Override
    public final boolean onDrag(View v, DragEvent event) {
        // Only the target image has this listener. Returning true from ACTION_DRAG_STARTED keeps
        // it registered for the rest of the drag.
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                v.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                dragInside = true;
                v.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                return true;
            case DragEvent.ACTION_DROP:
                // ACTION_DROP has no return, so control continues into ACTION_DRAG_EXITED, which
                // clears dragInside and returns true.
                if (dragInside) {
                    int data = Integer.parseInt(event.getClipDescription().getLabel().toString());
                    // Removing the target's marker icon lets the background set by
                    // onAnswerSelected show the chosen picture.
                    targetImage.setImageResource(0);
                    onAnswerSelected(data);
                }

            case DragEvent.ACTION_DRAG_EXITED:
                dragInside = false;
                v.invalidate();
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Sets up one stage-1 round. The item at index easyTrials is the target, and a random other
     * picture from the first four items is the distractor.
     */
    public final void loadChoiceRound() {
        answerImage.setBackgroundResource(R.drawable.a_temp);
        answerImage.setVisibility(View.INVISIBLE);
        targetImage.setBackgroundResource(R.drawable.a_square_g3);
        targetImage.setImageResource(R.drawable.a_m_target);

        loadItem(easyTrials);

        ArrayList<String> correctImageNames = new ArrayList<>();
        for (int i = 0; i < optionTotalFinal; i++) {
            correctImageNames.add((String) ((HashMap) courseItems.get(i)).get(imageKey));
        }

        // remove(Object) drops the first name equal to the target. For example, images [a,b,c,d]
        // with target b leave [a,c,d], and after the shuffle the first of these becomes
        // answerImageName.
        correctImageNames.remove(targetImageName);
        Collections.shuffle(correctImageNames);
        answerImageName = correctImageNames.get(0);

        // trialType is 1 or 2; a value of 2 places the target picture on optionView2, and
        // correctOption records that slot.
        int trialType = new Random().nextInt(2) + 1;

        if (trialType == 1) {
            setChoiceImages(targetImageName, answerImageName);
        } else {
            setChoiceImages(answerImageName, targetImageName);
        }

        correctOption = trialType;
        showTargetText();
        setChoiceButtonsEnabled(true);

        // With sounds on, CourseTask code 1 runs 800 ms after the round is set up.
        if (!soundsOff)
            new Handler().postDelayed(new CourseTask(this, 1), 800);
    }

    /**
     * Copies item i's text, romanization, image name and "i" id into fields; playTargetSound later
     * uses soundKey to find the sound slot.
     */
    public final void loadItem(int i) {
        HashMap<String, String> item = (HashMap) courseItems.get(i);
        targetText = item.get(baseLanguageKey);
        romanText = item.get(romLanguageKey);
        // spokenText comes from AppHelpers.questionText using the phonetics and romanOff flags,
        // the base text, the "u" value and the romanization.
        spokenText = AppHelpers.questionText(usesPhonetics, romanOff, targetText, item.get("u"), romanText);
        targetImageName = item.get(imageKey);
        soundKey = item.get("i"); // key of element in full set
    }

    /**
     * Toggles the top-bar buttons and both option views together, so no input arrives while an
     * answer is being marked.
     */
    public final void setChoiceButtonsEnabled(boolean enable) {
        goBackButton.setEnabled(enable);
        soundsButton.setEnabled(enable);

        if (usesPhonetics) formatButton.setEnabled(enable);

        answersButton.setEnabled(enable);

        optionView1.setEnabled(enable);
        optionView2.setEnabled(enable);
    }

    public final void setChoiceImages(String s1, String s2) {
        optionView1.setBackgroundResource(getResources().getIdentifier(s1, "drawable", getPackageName()));
        optionView2.setBackgroundResource(getResources().getIdentifier(s2, "drawable", getPackageName()));
    }

    /**
     * Sets up one stage-2 round for the item at index stageTwoCount, choosing the distractor and
     * the slot order the same way as loadChoiceRound.
     */
    public final void loadDragRound() {
        answerA.setBackgroundResource(R.drawable.a_temp);
        answerB.setBackgroundResource(R.drawable.a_temp);
        answerA.setVisibility(View.INVISIBLE);
        answerB.setVisibility(View.INVISIBLE);
        loadItem(stageTwoCount);

        ArrayList<String> correctImageNames = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            correctImageNames.add((String) ((HashMap) courseItems.get(i)).get(imageKey));
        }

        correctImageNames.remove(targetImageName);
        Collections.shuffle(correctImageNames);
        String otherImageName = correctImageNames.get(0);

        int trialType = new Random().nextInt(2) + 1;

        if (trialType == 1) {
            setDragImages(targetImageName, otherImageName);
        } else {
            setDragImages(otherImageName, targetImageName);
        }

        // Once hideAnswer is set for the repeat pass, it stays true unless the learner taps the
        // answer box.
        correctOption = trialType;

        // hide the answer text in the repeat round
        if (roundNumber == 1)
            hideAnswer = true;

        showAnswerText();
        setDragButtonsEnabled(true);

        if (!soundsOff) new Handler().postDelayed(new CourseTask(this, 1), 800);
    }

    /**
     * Same as setChoiceButtonsEnabled for stage 2, except that listenButton2 is enabled only when
     * listenEnabled is set and is otherwise always disabled.
     */
    public final void setDragButtonsEnabled(boolean enable) {
        goBackButton.setEnabled(enable);
        soundsButton.setEnabled(enable);

        if (usesPhonetics) formatButton.setEnabled(enable);

        answersButton.setEnabled(enable);

        pictureA.setEnabled(enable);
        pictureB.setEnabled(enable);

        if (listenEnabled) listenButton2.setEnabled(enable);
        else listenButton2.setEnabled(false);
    }

    public final void setDragImages(String s1, String s2) {
        pictureA.setBackgroundResource(getResources().getIdentifier(s1, "drawable", getPackageName()));
        pictureB.setBackgroundResource(getResources().getIdentifier(s2, "drawable", getPackageName()));
    }

    /**
     * Picks the instruction drawable for the current stage and shows it in a non-cancelable dialog
     * that closes through CourseClickListener code 1.
     */
    public final void showInstructions() {
        if (stageMode == 1) instructionKey = "a_inst_tq";
        else instructionKey = "a_inst_easy_q";

        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.d_inst_image, null);
        RelativeLayout rLayout = (RelativeLayout) layout.findViewById(R.id.rLayoutI);

        ImageView Iinst = (ImageView) layout.findViewById(R.id.iInst);
        ImageView bDismiss = (ImageView) layout.findViewById(R.id.bDismissI);

        if (darkMode) rLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
        Iinst.setBackgroundResource(getResources().getIdentifier(instructionKey, "drawable", getPackageName()));

        DialogBuilder builder = new DialogBuilder(this);
        instructionDialog = builder.create();
        instructionDialog.setCancelable(false);
        instructionDialog.setView(layout);
        instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        instructionDialog.show();

        bDismiss.setOnClickListener(new CourseClickListener(this, 1));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iGoBack:
                onBackPressed();
                break;
            case R.id.tText2:
                // Tapping the answer box clears hideAnswer and redraws it, revealing the text.
                hideAnswer = false;
                showAnswerText();
                break;
            case R.id.iAnswers:
                // Each toggle flips its flag, saves it, updates its button background and shows a
                // short "label: on/off" hint built from keyLanguage strings.
                answersOff = !answersOff;
                saveFlag(getString(R.string.answers_off), answersOff);
                answersButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(answersOff), "drawable", getPackageName()));
                String sA = buildHintText(getString(getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName())), answersOff);
                showToast(sA);
                resultDelay = AppHelpers.answerDelay(answersOff);
                break;
            case R.id.iSounds:
                soundsOff = !soundsOff;
                saveFlag(getString(R.string.sounds_off), soundsOff);
                soundsButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
                String sS = buildHintText(getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName())), soundsOff);
                showToast(sS);
                break;
            case R.id.iTextFormat:
                if (usesPhonetics) {
                    romanOff = !romanOff;
                    saveFlag(getString(R.string.roman_off), romanOff);
                    formatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
                    String sR = buildHintText(getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName())), romanOff);
                    showToast(sR);
                    // The text shown for the current stage is redrawn so the romanization line
                    // appears or disappears at once.
                    if (stageMode == 1) showTargetText();
                    else if (stageMode == 2) showAnswerText();
                }
                break;
            case R.id.iListen1:
                playTargetSound();
                break;
            case R.id.iListen2:
                playTargetSound();
                break;
            case R.id.iPicA:
                onAnswerSelected(1);
                break;
            case R.id.iPicB:
                onAnswerSelected(2);
                break;
        }
    }

    /**
     * Text size comes from AppHelpers.wordTextSize. With phonetics on and romanOff false, the
     * romanization is added as a second line.
     */
    public final void showTargetText() {
        float textSize = AppHelpers.wordTextSize(lgeLayout, usesPhonetics, romanOff);
        textView1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
        if (usesPhonetics && !romanOff)
            textView1.setText(targetText + "\n" + romanText);
        else
            textView1.setText(targetText);
    }

    /**
     * Reapplies the theme colours every time, then shows either "?" or the word.
     */
    public final void showAnswerText() {
        float textSize = AppHelpers.wordTextSize(lgeLayout, usesPhonetics, romanOff);
        textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);

        if (darkMode) {
            textView2.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            textView2.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            textView2.setBackgroundResource(R.drawable.a_text_wbx);
            textView2.setTextColor(getResources().getColor(R.color.grey_60));
        }

        // "?" is shown only while hideAnswer is set and sounds are on; with sounds off the word is
        // always visible.
        if (hideAnswer && !soundsOff)
            textView2.setText("?");
        else {
            if (usesPhonetics && !romanOff)
                textView2.setText(targetText + "\n" + romanText);
            else
                textView2.setText(targetText);
        }
    }

    /**
     * Maps soundKey to its position in optionIds and plays the sound in that slot of
     * optionSoundIds. For example, if soundKey is the third id recorded in onCreate, slot 2 plays.
     */
    public final void playTargetSound() {
        if (listenEnabled) {
            if (soundPool != null) {
                int listenI = optionIds.indexOf(soundKey);
                int spokenSound = optionSoundIds[listenI];
                if (spokenSound != ZERO)
                    soundPool.play(spokenSound, 1, 1, 0, 0, 1);
                else
                    Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Builds the hint as the label, then ": ", then the localized on or off word that
     * AppHelpers.onOffStringName picks for keyLanguage and the flag.
     */
    public final String buildHintText(String sL, boolean bL) {
        return StringUtils.builder(SoundPoolFactory.concat(sL, ": ")).append(getString(getResources().getIdentifier(AppHelpers.onOffStringName(keyLanguage, bL), "string", getPackageName()))).toString();
    }

    public final void showToast(String s) {
        // If another dialog is up, the hint is skipped, although the toggle has already been
        // saved.
        if (!dialogShowing) {
            dialogShowing = true;

            LayoutInflater inflater = getLayoutInflater();
            View layout = inflater.inflate(R.layout.d_toast, null);
            TextView tText = (TextView) layout.findViewById(R.id.toast_text);
            tText.setText(s);

            DialogBuilder builder = new DialogBuilder(this);
            toastDialog = builder.create();
            toastDialog.setCancelable(false);
            toastDialog.setView(layout);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            int d = 1000;
            // SoundPoolFactory.showDialog shows the dialog and returns a handler, which runs
            // CourseTask code 3 after 1000 ms.
            SoundPoolFactory.showDialog(toastDialog).postDelayed(new CourseTask(this, 3), d);
        }
    }

    /**
     * Marks an answer for slot 1 or 2. The round counter goes up before the AnswerMarkTask runs
     * 500 ms later, so advanceState sees the updated count.
     */
    public final void onAnswerSelected(int pick) {
        answeredCorrect = false;
        if (stageMode == 1) {
            setChoiceButtonsEnabled(false);
            easyTrials++;

            // In stage 1 the target takes the picked picture as its background. For example, pick
            // 2 with correctOption 1 shows answerImageName and leaves answeredCorrect false.
            if (pick == 1) {
                if (correctOption == 1) {
                    targetImage.setBackgroundResource(getResources().getIdentifier(targetImageName, "drawable", getPackageName()));
                    answeredCorrect = true;
                } else if (correctOption == 2) {
                    targetImage.setBackgroundResource(getResources().getIdentifier(answerImageName, "drawable", getPackageName()));
                }
            } else if (pick == 2) {
                if (correctOption == 1) {
                    targetImage.setBackgroundResource(getResources().getIdentifier(answerImageName, "drawable", getPackageName()));
                } else if (correctOption == 2) {
                    targetImage.setBackgroundResource(getResources().getIdentifier(targetImageName, "drawable", getPackageName()));
                    answeredCorrect = true;
                }
            }
        } else {
            setDragButtonsEnabled(false);
            stageTwoCount++;

            // In stage 2 a pick is correct only when it equals correctOption.
            if (pick == correctOption) answeredCorrect = true;
        }

        new Handler().postDelayed(new common.AnswerMarkTask(pick, 1, this), 500L);
    }

    /**
     * Chooses what follows a marked answer based on the stage and the round counters.
     */
    public static void advanceState(VCEasyCourse course) {
        if (course.stageMode == 1) {
            // Stage 1 runs four rounds; after the fourth, CourseTask code 4 runs at 500 ms and
            // code 5 at 700 ms.
            if (course.easyTrials < course.optionTotalFinal) course.loadChoiceRound();
            else {
                Handler handler3 = new Handler();
                handler3.postDelayed(new CourseTask(course, 4), course.feedbackDelay);
                new Handler().postDelayed(new CourseTask(course, 5), course.toastDelay + course.feedbackDelay);
            }
        } else if (course.stageMode == 2) {
            if (course.stageTwoCount < 4) course.loadDragRound();
            else {
                // Reaching 1 starts the repeat pass below; reaching 2 scores the set and ends the
                // lesson.
                course.roundNumber++;

                if (course.roundNumber == 2) {
                    course.points = 0;
                    String sS = course.prefs.getString(course.scoresKey, "0");
                    // starPercent is score*100/120 with integer division; for example, a score of
                    // 90 gives 75.
                    course.starPercent = course.score * 100 / 120;
                    if (course.starPercent > 0) {
                        if (sS.length() > 0) {
                            String sT[] = sS.split(",");
                            if (sT.length > course.setNo) {
                                int starT = 0;
                                try {
                                    starT = Integer.parseInt(sT[course.setNo]);
                                } catch (NumberFormatException e) {
                                    // do nothing
                                }

                                // points is ten times the gain over the stored value; for example,
                                // a stored 40 and a new 70 give 300. The stored value counts as 0
                                // if it does not parse, and points stays 0 if setNo is past the
                                // end of the list.
                                int starG = course.starPercent - starT;
                                if (starG > 0)
                                    course.points = starG * 10;
                            }
                        }

                        // The list is only rewritten when starPercent is above 0;
                        // AppUtilsKt.updateScoreList builds the new comma string with this set's
                        // entry.
                        String starString = AppUtilsKt.updateScoreList(sS, course.starPercent, course.setNo);
                        SharedPreferences.Editor PE = course.prefs.edit();
                        PE.putString(course.scoresKey, starString);
                        PE.commit();
                    }

                    // Keeps the last five grades by dropping entry 0, moving entries 1 to 4 down
                    // and appending starPercent at the end.
                    String lastgrades = course.getString(R.string.sp_fivescores);
                    int[] sN = new int[5];
                    String[] sI = course.prefs.getString(lastgrades, "0,0,0,0,0").split(",");
                    int lg1 = 0;
                    int lg2 = 0;
                    int lg3 = 0;
                    int lg4 = 0;
                    int i1 = 0;
                    try {
                        lg1 = Integer.parseInt(sI[1]);
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                    try {
                        lg2 = Integer.parseInt(sI[2]);
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                    try {
                        lg3 = Integer.parseInt(sI[3]);
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                    try {
                        lg4 = Integer.parseInt(sI[4]);
                    } catch (NumberFormatException e) {
                        // do nothing
                    }

                    // If the four kept entries are all 0, they are replaced by 10, 20, 30 and 40.
                    if (lg1 == 0 && lg2 == 0 && lg3 == 0 && lg4 == 0) {
                        sN[0] = 10;
                        sN[1] = 20;
                        sN[2] = 30;
                        sN[3] = 40;
                    } else {
                        for (int i = 0; i < 4; i++) {
                            try {
                                i1 = Integer.parseInt(sI[i + 1]);
                            } catch (NumberFormatException e) {
                                i1 = 0;
                            }

                            sN[i] = i1;
                        }
                    }

                    sN[4] = course.starPercent;
                    String s1;
                    s1 = new StringBuilder().append(sN[0]).append(",").append(sN[1]).append(",").append(sN[2]).append(",").append(sN[3]).append(",").append(sN[4]).toString();
                    SharedPreferences.Editor PE = course.prefs.edit();
                    PE.putString(lastgrades, s1);
                    PE.commit();

                    course.questionDelay = 600;
                    course.finished = true;
                    // This reads the list after the update above, so the sum includes this set's
                    // new value.
                    String scoreKey = "scores_easy";
                    String s2 = course.prefs.getString(scoreKey, "0");
                    int s3 = 0;

                    if (s2.contains(",")) {
                        String[] tN = s2.split(",");
                        for (int i = 0; i < tN.length; i++) {
                            int t1;
                            try {
                                t1 = Integer.parseInt(tN[i]);
                            } catch (NumberFormatException e) {
                                t1 = 0;
                            }

                            s3 += t1;
                        }
                    } else {
                        int single;
                        try {
                            single = Integer.parseInt(s2);
                        } catch (NumberFormatException e) {
                            single = 0;
                        }

                        s3 += single;
                    }

                    // The total is the sum of all stored per-set values times ten; for example,
                    // "50,100" gives 1500, which goes to Achievement along with points.
                    int total = s3 * 10;
                    Resources res = course.getResources();
                    String[] achievements = res.getStringArray(R.array.achievement_easy);
                    String starImageName = "a_easy_stars";

                    String[] images = res.getStringArray(R.array.achievement_images_easy);
                    int[] achievementScores = res.getIntArray(R.array.achievement_pt_req_easy);
                    course.achievementView = new Achievement(total, total, course.points, achievements, images, achievementScores, false, 0);

                    // Under 40 gives suffix 0, under 60 gives 1, under 100 gives 2 and exactly 100
                    // gives 3; above 100 no branch matches and starImageName keeps its previous
                    // value.
                    if (course.starPercent < 40) {
                        starImageName += "0";
                        course.starImageName = starImageName;
                    } else if (course.starPercent < 60) {
                        starImageName += "1";
                        course.starImageName = starImageName;
                    } else if (course.starPercent < 100) {
                        starImageName += "2";
                        course.starImageName = starImageName;
                    } else if (course.starPercent == 100) {
                        starImageName += "3";
                        course.starImageName = starImageName;
                    }

                    // questionDelay was set to 600 above, so CourseTask code 0 runs 600 ms after
                    // scoring.
                    new Handler().postDelayed(new CourseTask(course, 0), course.questionDelay);
                } else if (course.roundNumber == 1) {
                    course.stageTwoCount = 0;
                    course.hideAnswer = true;
                    Collections.shuffle(course.courseItems.subList(0, 4));
                    course.loadDragRound();
                }
            }
        }
    }

    /**
     * Set by advanceState when the set is scored; null until then.
     */
    public String starImageName;
}
