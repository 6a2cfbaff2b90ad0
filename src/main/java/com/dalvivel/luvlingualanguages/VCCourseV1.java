/*
 * Runs one vocabulary lesson as a quiz of up to four stages, numbered 2 to 5, inside a single
 * Activity. onCreate loads course rows into eight ordered slots and builds the item lists each
 * stage draws from. Stage 2 matches a word to one of four pictures in two passes, the second with
 * the word hidden. Stage 3 matches a picture to one of three text buttons. Stages 4 and 5 pair
 * words with translations in each direction. Every tap goes through onClick to handleAnswer, which
 * raises the stage counter, score, progress bar and logs, then posts DelayedStep or
 * OptionClickListener callbacks that receive this activity; advanceStage decides what to show next
 * from those counters. The public fields are the shared state all of these read and write.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import course.AnimationEndListener;
import common.AppUtils;
import course.DelayedStep;
import course.OptionClickListener;
import course.QuizItem;
import game.SoundLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import helpers.AppHelpers;

import util.StringUtils;

/**
 * All tappable views register this activity as their listener. Fields stay public so DelayedStep,
 * OptionClickListener, AnimationEndListener and SoundLoadListener, each built with this activity
 * and an integer code, can read and change them.
 */
public class VCCourseV1 extends Activity implements View.OnClickListener {

    // Constants
    public static final int DEFAULT_CODE = 0;
    /**
     * Milliseconds to wait after an answer before the next posted step runs. Stage transitions
     * also post a second step answerDelay plus stepDelay later, so the two steps run 200 ms apart.
     */
    public final long answerDelay = 1200L;
    public final long fadeOutDuration = 500L;
    public final long fadeInDuration = 500L;
    public final long stepDelay = 200L;
    /**
     * Delay before the answer sound step is posted. It is not final because the answers toggle
     * replaces it with AppHelpers.answerDelay(answersOff).
     */
    public long waitDelay = 200L;

    // Preferences and resource keys
    public SharedPreferences prefs;
    public String appLanguage;
    /**
     * Column key holding the word in each course row map. For the "ja" app language,
     * showPictureQuestion reads column "b" instead.
     */
    public String primaryKey;
    public String imageKeyName;
    public String romLanguageKey;
    /**
     * Parsed from a resource flag. It selects the quiz item builder variant, adds romanization
     * lines to prompts, labels and logs, and decides whether the romanization toggle gets a click
     * listener.
     */
    public boolean hasRomanization;
    public String fileNameKey;
    public String setNameKey;
    public String setNumberKey;
    public boolean answersOff;
    /**
     * Defaults to true when the preference has never been saved, so a fresh install starts with
     * sounds off.
     */
    public boolean soundsOff;
    public boolean romanOff;
    public boolean largeText;
    public boolean darkMode;
    public String keyLanguage;

    // Course content
    public String fileName;
    public String setId;
    public int level;
    /**
     * Always eight row maps, indexed by each row's "o" order code. A slot with no matching row
     * keeps an empty placeholder map.
     */
    public ArrayList allItems;
    /**
     * Item ids from the first itemCount slots. A position in this list is also the position of
     * that item's sound in soundIds.
     */
    public ArrayList itemKeys;
    /**
     * The first four rows, shuffled. Stage 2 asks about them in order by stageTwoCount, and they
     * are shuffled again before the second pass.
     */
    public ArrayList pictureChoices;
    /**
     * Built from rows 0 to 3 in slot order. Stage 3 reads them by stageThreeCount.
     */
    public ArrayList quizItems;
    /**
     * Question lists for stages 4 and 5. Each is shuffled on its own, so the same items can come
     * up in a different order.
     */
    public ArrayList mixedItemsA;
    public ArrayList mixedItemsB;
    /**
     * Holds the stage 3 item, whose romanized options the stage 3 labels and answer log read.
     * currentItemB plays the same role for stages 4 and 5.
     */
    public QuizItem currentItemA;
    public QuizItem currentItemB;

    // Dialogs
    public CustomDialog feedbackDialog;
    public CustomDialog toastDialog;
    public CustomDialog backDialog;
    /**
     * Set true when a toast or the back menu opens. While it is true, neither can open again; this
     * class never clears it itself.
     */
    public boolean toastShowing;
    /**
     * Set once stage 5 runs out of questions. After that, back presses post a delayed step instead
     * of opening the back menu.
     */
    public boolean gameOver;

    // Question state
    public String currentWord;
    public String romanText;
    public String promptText;
    public String currentImageKey;
    public String currentItemId;
    public String currentImageName;
    public String currentSoundName;
    public String optionA;
    public String optionB;
    public String optionC;
    public String optionD;
    /**
     * 1-based position of the right answer. In stage 2 it is 1 to 4, matching pictures A to D; in
     * stages 3 to 5 it is parsed from the item's correctOption, matching buttons A to C.
     */
    public int correctIndex;
    /**
     * The quiz starts at stage 2. Only values 2 to 5 are handled; advanceStage returns without
     * action for anything else.
     */
    public int stage = 2;
    /**
     * Counts finished passes over the four pictures in stage 2. At 1 the word is hidden; at 2
     * stage 2 ends.
     */
    public int firstPassCount;
    public int stageTwoCount;
    public int stageThreeCount;
    public int stageFourCount;
    public int stageFiveCount;
    /**
     * 6 for levels 0 and 1, otherwise 8. It sets how many item ids and item sounds are prepared.
     */
    public int itemCount;
    /**
     * Grows by 10 for each correct answer, in every stage.
     */
    public int bunnyScore;
    public int spareCount;
    /**
     * Set by handleAnswer in stages 3 to 5 so that further taps on the stage buttons and listen
     * buttons are ignored until the next question clears it.
     */
    public boolean answered;
    public boolean wasCorrect;
    /**
     * While true in stage 2, the question box shows "?" instead of the word, as long as sounds are
     * on.
     */
    public boolean questionHidden;

    // Logs joined with the "xz" separator
    public String answerLog = "";
    public String imageLog = "";
    public String audioLog = "";

    // Toolbar
    public ImageView backButton;
    public ImageView answersToggle;
    public ImageView soundsToggle;
    public ImageView romanToggle;

    // Stage panels
    public RelativeLayout mainLayout;
    public RelativeLayout instructionPanel;
    public ImageView instructionIcon;
    public TextView instructionText;
    public ImageView dismissButton;
    public TextView instructionBuffer;
    public RelativeLayout stageTwoPanel;
    public RelativeLayout stageThreePanel;

    public TextView questionText2;
    public ImageView picture2A, picture2B, picture2C, picture2D;
    public ImageView answerImage2A, answerImage2B, answerImage2C, answerImage2D;
    public ImageView listenButton2;

    public ImageView picture3;
    public ImageView listenButton3;
    public Button buttonA3, buttonB3, buttonC3;

    public TextView questionText4;
    public ImageView listenButton4;
    public Button buttonA4, buttonB4, buttonC4;

    // Score bar and sizes
    public RelativeLayout scoreBar;
    public TextView scoreText;
    public TextView totalBar;
    public TextView scoreBackground;
    /**
     * Width of the filled part of the score bar. It grows by blockWidth for each answer.
     */
    public int progressValue;
    /**
     * One of 21 equal blocks in a third of the screen width. For example, on a 1080-pixel width,
     * 1080 / 3 = 360 and 360 / 21 = 17 by integer division, so barWidth is sideMarginPx + 357.
     */
    public int blockWidth;
    public int barWidth;
    public int sideMarginPx;
    public int smallIconSize;
    public int largeIconSize;
    public int buttonHeight;
    public int largeImageSize;
    public int pictureSize;
    public int bigBarHeight;
    public int bufferSize;

    // Sounds
    public SoundPool soundPool;
    public int correctSoundId;
    public int wrongSoundId;
    /**
     * Sound pool ids, one for each item, in the same order as itemKeys. Rebuilt in each onResume
     * because onPause releases the pool.
     */
    public int[] soundIds;
    /**
     * Must be true before a listen button is enabled or playCurrentSound plays anything.
     */
    public boolean soundReady;

    // Moves on to the next question or stage once an answer has been handled.
    public static void advanceStage(VCCourseV1 activity) {
        // Reads the stage and delays once. The stage-4 branch may change activity.stage, and the
        // value is read again after the branches.
        int currentStage = activity.stage;
        long stepDelay = activity.stepDelay;
        long answerDelay = activity.answerDelay;
        if (currentStage == 2) {
            // handleAnswer has already raised the counter, so the fourth answer of a pass makes it
            // 4 and ends the pass.
            if (activity.stageTwoCount >= 4) {
                int passCount = activity.firstPassCount + 1;
                activity.firstPassCount = passCount;
                // Second pass done. The two posted steps take over the move out of stage 2, and no
                // new picture question is shown here.
                if (passCount == 2) {
                    new Handler().postDelayed(new DelayedStep(activity, 2), answerDelay);
                    new Handler().postDelayed(new DelayedStep(activity, 3), answerDelay + stepDelay);
                    return;
                }
                // Any count above 2 returns without showing anything.
                if (passCount != 1) {
                    return;
                }
                // First pass done. The counter resets to 0, the word is hidden, and the pictures
                // are reshuffled. Control falls through, and showPictureQuestion asks about
                // pictureChoices[0] in its new order.
                activity.stageTwoCount = 0;
                activity.questionHidden = true;
                Collections.shuffle(activity.pictureChoices);
            }
        } else if (currentStage == 3) {
            // Stage 3 ends after its fourth answer. As in stage 2, two steps are posted 200 ms
            // apart and no question is shown here.
            if (activity.stageThreeCount >= 4) {
                new Handler().postDelayed(new DelayedStep(activity, 4), answerDelay);
                new Handler().postDelayed(new DelayedStep(activity, 5), answerDelay + stepDelay);
                return;
            }
        } else if (currentStage == 4) {
            // When stage 4 has used every item in mixedItemsA (four when level < 2), the stage
            // becomes 5 right away. showSetQuestion then reads mixedItemsB at stageFiveCount,
            // which is still 0.
            if (activity.stageFourCount >= activity.mixedItemsA.size()) {
                activity.stage = 5;
            }
        } else {
            if (currentStage != 5) {
                return;
            }
            // The last stage-5 answer disables the stage controls and sets gameOver before
            // onBackPressed. Because gameOver is set, onBackPressed posts a step instead of
            // opening the back menu.
            if (activity.stageFiveCount >= activity.mixedItemsB.size()) {
                activity.listenButton4.setEnabled(false);
                activity.buttonA4.setEnabled(false);
                activity.buttonB4.setEnabled(false);
                activity.buttonC4.setEnabled(false);
                activity.gameOver = true;
                activity.onBackPressed();
                return;
            }
        }
        // Read again rather than reusing currentStage, because the stage-4 branch may have just
        // moved to 5.
        int nextStage = activity.stage;
        if (nextStage == 2) {
            activity.showPictureQuestion();
        } else if (nextStage == 3) {
            activity.showTextQuestion();
        } else {
            // Only stages 4 and 5 can reach this line, since other values return earlier.
            activity.showSetQuestion();
        }
    }

    /**
     * A static route to Activity.onBackPressed that skips this class's override and its menu.
     * Helper classes that hold the activity can use it to really leave the screen.
     */
    public static void callSuperOnBackPressed(VCCourseV1 activity) {
        activity.superOnBackPressed();
    }

    /**
     * Note the argument order: height first, then width. It changes the view's existing layout
     * params in place, which requires the view to already have params, for example from an
     * inflated layout.
     */
    public static void setViewSize(ImageView view, int height, int width) {
        view.requestLayout();
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        appLanguage = getString(R.string.app_language);
        primaryKey = "d";
        imageKeyName = getString(R.string.image_key);
        romLanguageKey = getString(R.string.rom_language_key);
        hasRomanization = AppHelpers.parseFlag(getString(R.string.uses_phonetics));
        fileNameKey = getString(R.string.filename);
        setNameKey = getString(R.string.setname);
        setNumberKey = getString(R.string.set_no);

        // Loads the saved toggles. The answer, text-size, dark-mode and romanization toggles
        // default to false, sounds default to off, and the key language defaults to "en".
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
        largeText = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        prefs.getBoolean("DALVIVEL", false);
        prefs.getString(getString(R.string.key_ct), "CourseV1");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);

        // With no extras, fileName and setId stay null and level stays 0. With extras, each
        // missing key falls back to its own default, such as "pla1" for the set name.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fileName = extras.getString(fileNameKey, "c1");
            setId = extras.getString(setNameKey, "pla1");
            level = extras.getInt(setNumberKey, 0);
        }

        // The course file path is built from the fixed "z_course_v1" name and the set id.
        // keyLanguage and hasRomanization decide which columns each row carries.
        String filePath = AppUtils.courseFilePath(this, "z_course_v1", setId);
        ArrayList questionFileItems = AppUtils.loadCourseRows(this, filePath, keyLanguage, hasRomanization);

        // Eight empty maps are added first so that set() can place rows by order code. set() on an
        // empty list would throw. A row whose "o" code is not a number throws
        // NumberFormatException, a code outside 0 to 7 throws IndexOutOfBoundsException, and two
        // rows with the same code leave the later one in the slot.
        allItems = new ArrayList();
        int loadedCount = questionFileItems.size();
        for (int i = 0; i < 8; i++) {
            HashMap placeholderItem = new HashMap();
            allItems.add(placeholderItem);
        }
        for (int i = 0; i < loadedCount; i++) {
            HashMap rowData = (HashMap) questionFileItems.get(i);
            String orderCode = (String) rowData.get("o");
            int itemOrder = Integer.parseInt(orderCode);
            allItems.set(itemOrder, (HashMap) questionFileItems.get(i));
        }

        itemKeys = new ArrayList();
        // For example, level 1 keeps ids and sounds for slots 0 to 5, while level 2 keeps all
        // eight slots.
        itemCount = 8;
        if (level < 2) {
            itemCount = 6;
        }
        for (int i = 0; i < itemCount; i++) {
            HashMap item = (HashMap) allItems.get(i);
            String itemKey = (String) item.get("i");
            itemKeys.add(itemKey);
        }

        // pictureChoices is shuffled, but firstQuestionItems keeps slot order, so stage 3 asks
        // about rows 0 to 3 in order.
        pictureChoices = new ArrayList();
        ArrayList firstQuestionItems = new ArrayList();
        for (int i = 0; i < 4; i++) {
            HashMap item = (HashMap) allItems.get(i);
            pictureChoices.add(item);
            firstQuestionItems.add(item);
        }
        Collections.shuffle(pictureChoices);

        // The second argument selects a builder variant. Each pair of variants differs only in
        // whether romanization is present.
        if (!hasRomanization) {
            quizItems = QuizItem.buildItems(firstQuestionItems, 1);
        } else {
            quizItems = QuizItem.buildItems(firstQuestionItems, 2);
        }

        // Rows 4 to 7 feed the word/translation items. Levels 0 and 1 use variants 3 and 4, and
        // higher levels use variants 5 and 6.
        ArrayList secondQuestionItems = new ArrayList();
        for (int i = 4; i < 8; i++) {
            HashMap item = (HashMap) allItems.get(i);
            secondQuestionItems.add(item);
        }

        ArrayList secondQuizItems;
        if (level < 2) {
            if (!hasRomanization) {
                secondQuizItems = QuizItem.buildItems(secondQuestionItems, 3);
            } else {
                secondQuizItems = QuizItem.buildItems(secondQuestionItems, 4);
            }
        } else {
            if (!hasRomanization) {
                secondQuizItems = QuizItem.buildItems(secondQuestionItems, 5);
            } else {
                secondQuizItems = QuizItem.buildItems(secondQuestionItems, 6);
            }
        }

        mixedItemsA = new ArrayList();
        mixedItemsB = new ArrayList();

        // For levels 0 and 1, both lists share the first two set items. mixedItemsA adds stage-3
        // items 0 and 1, and mixedItemsB adds items 2 and 3, so each list holds four. This needs
        // at least two set items and four quiz items.
        if (level < 2) {
            QuizItem setItemOne = (QuizItem) secondQuizItems.get(0);
            QuizItem setItemTwo = (QuizItem) secondQuizItems.get(1);
            QuizItem pictureItemOne = (QuizItem) quizItems.get(0);
            QuizItem pictureItemTwo = (QuizItem) quizItems.get(1);

            mixedItemsA.add(setItemOne);
            mixedItemsA.add(setItemTwo);
            mixedItemsA.add(pictureItemOne);
            mixedItemsA.add(pictureItemTwo);

            mixedItemsB.add(setItemOne);
            mixedItemsB.add(setItemTwo);
            mixedItemsB.add((QuizItem) quizItems.get(2));
            mixedItemsB.add((QuizItem) quizItems.get(3));
        } else {
            // For level 2 and above, both lists hold every set item and differ only by the shuffle
            // that follows.
            for (int i = 0; i < secondQuizItems.size(); i++) {
                QuizItem setItem = (QuizItem) secondQuizItems.get(i);
                mixedItemsA.add(setItem);
                mixedItemsB.add(setItem);
            }
        }

        Collections.shuffle(mixedItemsA);
        Collections.shuffle(mixedItemsB);

        // All sizes scale with the screen. For example, a 1920-pixel height gives icons of 192 and
        // 230, buttons of 288, pictures of 384, a large image of 422 and a bar of 480; a
        // 1080-pixel width gives bufferSize 135.
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        smallIconSize = screenHeight / 10;
        largeIconSize = (12 * screenHeight) / 100;
        buttonHeight = (15 * screenHeight) / 100;
        pictureSize = screenHeight / 5;
        largeImageSize = (22 * screenHeight) / 100;
        bigBarHeight = screenHeight / 4;
        bufferSize = screenWidth / 8;
        sideMarginPx = AppHelpers.barPadding(screenWidth);
        blockWidth = (screenWidth / 3) / 21;
        barWidth = sideMarginPx + (blockWidth * 21);

        // The layout must be set before any findViewById call, or every lookup returns null.
        setContentView(R.layout.vc_course_v1);

        // Layout bindings.
        mainLayout = (RelativeLayout) findViewById(R.id.relLayout);
        instructionPanel = (RelativeLayout) findViewById(R.id.rInst);
        instructionIcon = (ImageView) instructionPanel.findViewById(R.id.iInst);
        instructionText = (TextView) instructionPanel.findViewById(R.id.tInst);
        dismissButton = (ImageView) instructionPanel.findViewById(R.id.iDismiss);
        backButton = (ImageView) findViewById(R.id.iGoBack);
        answersToggle = (ImageView) findViewById(R.id.iAnswers);
        soundsToggle = (ImageView) findViewById(R.id.iSounds);
        romanToggle = (ImageView) findViewById(R.id.iTextFormat);
        instructionBuffer = (TextView) findViewById(R.id.tInstBuffer);
        stageTwoPanel = (RelativeLayout) findViewById(R.id.rInst2);
        stageThreePanel = (RelativeLayout) findViewById(R.id.rInst3);
        picture2A = (ImageView) findViewById(R.id.iPic2A);
        picture2B = (ImageView) findViewById(R.id.iPic2B);
        picture2C = (ImageView) findViewById(R.id.iPic2C);
        picture2D = (ImageView) findViewById(R.id.iPic2D);
        answerImage2A = (ImageView) findViewById(R.id.iAns2A);
        answerImage2B = (ImageView) findViewById(R.id.iAns2B);
        answerImage2C = (ImageView) findViewById(R.id.iAns2C);
        answerImage2D = (ImageView) findViewById(R.id.iAns2D);
        listenButton2 = (ImageView) findViewById(R.id.iListen2);
        questionText2 = (TextView) findViewById(R.id.tText2);
        picture3 = (ImageView) findViewById(R.id.iPic3);
        listenButton3 = (ImageView) findViewById(R.id.iListen3);
        buttonA3 = (Button) findViewById(R.id.button3A);
        buttonB3 = (Button) findViewById(R.id.button3B);
        buttonC3 = (Button) findViewById(R.id.button3C);
        questionText4 = (TextView) findViewById(R.id.tText4);
        listenButton4 = (ImageView) findViewById(R.id.iListen4);
        buttonA4 = (Button) findViewById(R.id.button4A);
        buttonB4 = (Button) findViewById(R.id.button4B);
        buttonC4 = (Button) findViewById(R.id.button4C);

        // Theme styling.
        int questionBg;
        int questionTextColor;

        // Dark mode paints the system bars, background, instruction panel and both question boxes
        // grey. refreshQuestionText applies the same two box styles again whenever the question is
        // redrawn.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            instructionPanel.setBackgroundResource(R.drawable.a_rt_r16_g60);
            questionBg = R.drawable.a_rt_r8p8_g60;
            questionTextColor = getResources().getColor(R.color.grey_3);
            questionText2.setBackgroundResource(questionBg);
            questionText2.setTextColor(questionTextColor);
            questionText4.setBackgroundResource(questionBg);
            questionText4.setTextColor(questionTextColor);
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
            instructionPanel.setBackgroundResource(R.drawable.a_rt_r16_g6);
            questionBg = R.drawable.a_text_wbx;
            questionTextColor = getResources().getColor(R.color.grey_60);
            questionText2.setBackgroundResource(questionBg);
            questionText2.setTextColor(questionTextColor);
            questionText4.setBackgroundResource(questionBg);
            questionText4.setTextColor(questionTextColor);
        }

        // Intro visibility states.
        if (level > 1) {
            instructionPanel.setVisibility(View.GONE);
            instructionIcon.setVisibility(View.GONE);
            instructionText.setVisibility(View.GONE);
            dismissButton.setVisibility(View.GONE);
        }
        if (level < 2) {
            backButton.setVisibility(View.GONE);
        }

        // Score bar setup.
        scoreBar = (RelativeLayout) findViewById(R.id.rScoreBar);
        scoreText = (TextView) scoreBar.findViewById(R.id.tScoreText);
        totalBar = (TextView) scoreBar.findViewById(R.id.tTotal);
        scoreBackground = (TextView) scoreBar.findViewById(R.id.tBkgd);
        // The bar container is 4 pixels wider than the bar. The filled width starts from
        // progressValue 0 through AppHelpers.progressWidth.
        scoreBar.getLayoutParams().width = barWidth + 4;
        scoreText.setVisibility(View.INVISIBLE);
        scoreBackground.setWidth(barWidth);
        totalBar.setWidth(AppHelpers.progressWidth(progressValue, barWidth, sideMarginPx));

        // Toggle icons are looked up by drawable name, so a name with no matching resource gives
        // id 0.
        answersToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(answersOff), "drawable", getPackageName()));
        soundsToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
        instructionBuffer.requestLayout();
        // The buffer is three quarters of bufferSize, for example 135 * 3 / 4 = 101 pixels on a
        // 1080-pixel width.
        int bufferHeight = (3 * bufferSize) / 4;
        instructionBuffer.getLayoutParams().height = bufferHeight;
        instructionBuffer.setVisibility(View.INVISIBLE);
        stageTwoPanel.setVisibility(View.INVISIBLE);
        stageThreePanel.setVisibility(View.INVISIBLE);
        if (hasRomanization) {
            // The romanization toggle's icon name ends in the app language code, and it is set
            // only when romanization exists.
            romanToggle.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
        }
        romanToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
        // Runs after every view is bound, while stage is still 2, so the stage 4 and 5 sizes are
        // the ones for stage 2.
        updateTextSizes();

        // Every stage view starts sized and GONE. Nothing shows until revealStageTwo or
        // revealStageThree fades it in.
        setViewSize(picture2A, pictureSize, pictureSize);
        setViewSize(picture2B, pictureSize, pictureSize);
        setViewSize(picture2C, pictureSize, pictureSize);
        setViewSize(picture2D, pictureSize, pictureSize);
        setViewSize(answerImage2A, pictureSize, pictureSize);
        setViewSize(answerImage2B, pictureSize, pictureSize);
        setViewSize(answerImage2C, pictureSize, pictureSize);
        setViewSize(answerImage2D, pictureSize, pictureSize);
        setViewSize(listenButton2, largeIconSize, largeIconSize);
        questionText2.getLayoutParams().height = bigBarHeight;
        scoreBar.setVisibility(View.GONE);
        scoreText.setVisibility(View.GONE);
        totalBar.setVisibility(View.GONE);
        scoreBackground.setVisibility(View.GONE);
        soundsToggle.setVisibility(View.GONE);
        answersToggle.setVisibility(View.GONE);
        romanToggle.setVisibility(View.GONE);
        picture2A.setVisibility(View.GONE);
        picture2B.setVisibility(View.GONE);
        picture2C.setVisibility(View.GONE);
        picture2D.setVisibility(View.GONE);
        answerImage2A.setVisibility(View.GONE);
        answerImage2B.setVisibility(View.GONE);
        answerImage2C.setVisibility(View.GONE);
        answerImage2D.setVisibility(View.GONE);
        listenButton2.setVisibility(View.GONE);
        questionText2.setVisibility(View.GONE);

        setViewSize(picture3, largeImageSize, largeImageSize);
        setViewSize(listenButton3, smallIconSize, smallIconSize);
        buttonA3.requestLayout();
        buttonA3.getLayoutParams().height = buttonHeight;
        buttonB3.requestLayout();
        buttonB3.getLayoutParams().height = buttonHeight;
        buttonC3.requestLayout();
        buttonC3.getLayoutParams().height = buttonHeight;
        buttonA3.setGravity(Gravity.CENTER);
        buttonB3.setGravity(Gravity.CENTER);
        buttonC3.setGravity(Gravity.CENTER);
        picture3.setVisibility(View.GONE);
        listenButton3.setVisibility(View.GONE);
        buttonA3.setVisibility(View.GONE);
        buttonB3.setVisibility(View.GONE);
        buttonC3.setVisibility(View.GONE);
        setViewSize(listenButton4, smallIconSize, smallIconSize);
        questionText4.getLayoutParams().height = largeImageSize;
        buttonA4.requestLayout();
        buttonA4.getLayoutParams().height = buttonHeight;
        buttonB4.requestLayout();
        buttonB4.getLayoutParams().height = buttonHeight;
        buttonC4.requestLayout();
        buttonC4.getLayoutParams().height = buttonHeight;
        buttonA4.setGravity(Gravity.CENTER);
        buttonB4.setGravity(Gravity.CENTER);
        buttonC4.setGravity(Gravity.CENTER);
        questionText4.setVisibility(View.GONE);
        listenButton4.setVisibility(View.GONE);
        buttonA4.setVisibility(View.GONE);
        buttonB4.setVisibility(View.GONE);
        buttonC4.setVisibility(View.GONE);

        // Click listeners.
        dismissButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        answersToggle.setOnClickListener(this);
        if (hasRomanization) {
            romanToggle.setOnClickListener(this);
        }
        soundsToggle.setOnClickListener(this);

        picture2A.setOnClickListener(this);
        picture2B.setOnClickListener(this);
        picture2C.setOnClickListener(this);
        picture2D.setOnClickListener(this);
        listenButton2.setOnClickListener(this);
        questionText2.setOnClickListener(this);

        listenButton3.setOnClickListener(this);
        buttonA3.setOnClickListener(this);
        buttonB3.setOnClickListener(this);
        buttonC3.setOnClickListener(this);

        listenButton4.setOnClickListener(this);
        buttonA4.setOnClickListener(this);
        buttonB4.setOnClickListener(this);
        buttonC4.setOnClickListener(this);
        // Called last, because it may reveal stage 2 directly and that needs the views, sizes and
        // item lists set up above.
        showIntro();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AudioAttributes audioAttributes = SoundPoolFactory.audioAttributes(1, 1);
        soundPool = SoundPoolFactory.createSoundPool(audioAttributes, 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 3));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);
        // An item whose "a" sound name has no raw resource gets the correct-answer chime instead,
        // so its slot is not left empty.
        soundIds = new int[itemCount];
        for (int i = 0; i < itemCount; i++) {
            HashMap item = (HashMap) allItems.get(i);
            String soundName = (String) item.get("a");
            int soundResourceId = getResources().getIdentifier(soundName, "raw", getPackageName());
            if (soundResourceId != 0) {
                String resourceName = (String) ((HashMap) allItems.get(i)).get("a");
                int itemResourceId = getResources().getIdentifier(resourceName, "raw", getPackageName());
                soundIds[i] = soundPool.load(this, itemResourceId, 1);
            } else {
                soundIds[i] = soundPool.load(this, R.raw.a_correct, 1);
            }
        }
        // Makes the hardware volume keys control the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    // Stage handlers and answer flow.
    public final void showPictureQuestion() {
        answerImage2A.setBackgroundResource(R.drawable.a_temp);
        answerImage2B.setBackgroundResource(R.drawable.a_temp);
        answerImage2C.setBackgroundResource(R.drawable.a_temp);
        answerImage2D.setBackgroundResource(R.drawable.a_temp);
        answerImage2A.setVisibility(View.INVISIBLE);
        answerImage2B.setVisibility(View.INVISIBLE);
        answerImage2C.setVisibility(View.INVISIBLE);
        answerImage2D.setVisibility(View.INVISIBLE);
        HashMap map = (HashMap) pictureChoices.get(stageTwoCount);
        currentWord = (String) map.get(primaryKey);
        if (appLanguage.equals("ja")) {
            currentWord = (String) map.get("b");
        }
        String translation = (String) map.get("u");
        // promptText is the text of the feedback dialog. audioLog gets "translation\nword" without
        // romanization, or "translation\nword\nroman" with it.
        StringBuilder logBuilder;
        if (!hasRomanization) {
            promptText = currentWord + "\n" + translation;
            logBuilder = new StringBuilder();
            logBuilder.append(audioLog);
            logBuilder.append(translation);
            logBuilder.append("\n");
            audioLog = StringUtils.concat(logBuilder, currentWord, "xz");
        } else {
            romanText = (String) map.get(romLanguageKey);
            promptText = currentWord + "\n" + romanText + "\n" + translation;
            logBuilder = new StringBuilder();
            logBuilder.append(audioLog);
            logBuilder.append(translation);
            logBuilder.append("\n");
            logBuilder.append(currentWord);
            logBuilder.append("\n");
            audioLog = StringUtils.concat(logBuilder, romanText, "xz");
        }
        // List.remove(Object) takes out only the first match. If two of the four rows share an
        // image name, one duplicate stays among the three wrong choices.
        ArrayList keys = new ArrayList();
        for (int i = 0; i < 4; i++) {
            HashMap item = (HashMap) pictureChoices.get(i);
            String imageName = (String) item.get(imageKeyName);
            keys.add(imageName);
        }
        currentItemId = (String) map.get("i");
        keys.remove(map.get(imageKeyName));
        // The three wrong names are already in random order, so each branch below only has to
        // place the correct name in its slot.
        Collections.shuffle(keys);
        currentImageKey = (String) map.get(imageKeyName);
        imageLog = StringUtils.concat(new StringBuilder().append(imageLog), currentImageKey, "xz");
        String wrongKeyOne = (String) keys.get(0);
        String wrongKeyTwo = (String) keys.get(1);
        String wrongKeyThree = (String) keys.get(2);
        // Gives 1 to 4, matching pictures A to D and the indexes onClick passes. For example, 3
        // puts the correct picture on C, with the shuffled wrong names on A, B and D.
        int correctPosition = new Random().nextInt(4) + 1;
        if (correctPosition == 1) {
            String correctImageName = currentImageKey;
            String wrongImageOne = wrongKeyOne;
            String wrongImageTwo = wrongKeyTwo;
            String wrongImageThree = wrongKeyThree;
            setOptionImages(correctImageName, wrongImageOne, wrongImageTwo, wrongImageThree);
        } else if (correctPosition == 2) {
            String wrongImageOne = wrongKeyThree;
            String correctImageName = currentImageKey;
            String wrongImageTwo = wrongKeyOne;
            String wrongImageThree = wrongKeyTwo;
            setOptionImages(wrongImageOne, correctImageName, wrongImageTwo, wrongImageThree);
        } else if (correctPosition == 3) {
            String wrongImageOne = wrongKeyTwo;
            String wrongImageTwo = wrongKeyThree;
            String correctImageName = currentImageKey;
            String wrongImageThree = wrongKeyOne;
            setOptionImages(wrongImageOne, wrongImageTwo, correctImageName, wrongImageThree);
        } else {
            String wrongImageOne = wrongKeyOne;
            String wrongImageTwo = wrongKeyTwo;
            String wrongImageThree = wrongKeyThree;
            String correctImageName = currentImageKey;
            setOptionImages(wrongImageOne, wrongImageTwo, wrongImageThree, correctImageName);
        }
        correctIndex = correctPosition;
        // Keeps the word hidden on every question of the second pass, even after a tap on the
        // question box revealed it on the previous question.
        if (firstPassCount == 1) {
            questionHidden = true;
        }
        refreshQuestionText();

        if (soundReady) {
            listenButton2.setEnabled(true);
        }
        picture2A.setEnabled(true);
        picture2B.setEnabled(true);
        picture2C.setEnabled(true);
        picture2D.setEnabled(true);
        answersToggle.setEnabled(true);
        if (hasRomanization) {
            romanToggle.setEnabled(true);
        }
        // The hint can appear only on the first question of the first pass. A counter stored in
        // the preferences allows it twice: counts 1 and 2 show it, and from count 3 on the
        // question goes straight to scheduleNextQuestion.
        if (stageTwoCount == 0 && firstPassCount == 0) {
            int instructionCount = prefs.getInt("BUTTON_INST_CT2", 0);
            instructionCount++;
            prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putInt("BUTTON_INST_CT2", instructionCount);
            prefsEditor.commit();
            if (instructionCount < 3) {
                // The hint strings are found by name with the key-language suffix. The text is the
                // sounds label followed by the on and off labels.
                int soundsHintLabel = getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName());
                String soundsHint = getString(soundsHintLabel);
                int onHintLabel = getResources().getIdentifier("is_on_" + keyLanguage, "string", getPackageName());
                String onHint = getString(onHintLabel);
                int offHintLabel = getResources().getIdentifier("is_off_" + keyLanguage, "string", getPackageName());
                String offHint = getString(offHintLabel);
                String dialogText = soundsHint + "\n" + onHint + "/" + offHint;
                // The bubble starts transparent and is brought to the front before it fades in. On
                // this path scheduleNextQuestion is not called; the bubble's exit button gets
                // OptionClickListener code 1.
                stageTwoPanel.setAlpha(0.0f);
                stageTwoPanel.setVisibility(View.VISIBLE);
                stageTwoPanel.setBackgroundResource(R.drawable.a_bkgd_bubble_l);
                TextView stageTwoText = (TextView) stageTwoPanel.findViewById(R.id.tInst);
                stageTwoText.setText(dialogText);
                ImageView stageTwoButton = (ImageView) stageTwoPanel.findViewById(R.id.bExit);
                stageTwoPanel.bringToFront();
                stageTwoPanel.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                stageTwoButton.setOnClickListener(new OptionClickListener(this, 1));
            } else {
                scheduleNextQuestion();
            }
        } else {
            scheduleNextQuestion();
        }
    }

    /**
     * Loads quizItems[stageThreeCount] into the shared question fields. correctOption must be a
     * numeric string, or parseInt throws. The picture is looked up by drawable name.
     */
    public final void showTextQuestion() {
        currentItemA = (QuizItem) quizItems.get(stageThreeCount);
        currentWord = currentItemA.word;
        String translation = currentItemA.translation;
        if (!hasRomanization) {
            promptText = currentWord + "\n" + translation;
        } else {
            romanText = currentItemA.romanization;
            promptText = currentWord + "\n" + romanText + "\n" + translation;
        }
        currentItemId = currentItemA.itemId;
        correctIndex = Integer.parseInt(currentItemA.correctOption);
        currentImageName = currentItemA.imageName;
        int imageResourceId = getResources().getIdentifier(currentImageName, "drawable", getPackageName());
        picture3.setBackgroundResource(imageResourceId);
        // In this stage audioLog gets the image name, while imageLog gets the word, with its
        // romanization on a second line when romanization exists.
        audioLog = StringUtils.concat(new StringBuilder().append(audioLog), currentImageName, "xz");
        if (!hasRomanization) {
            currentImageKey = currentItemA.word;
        } else {
            currentImageKey = currentItemA.word + "\n" + currentItemA.romanization;
        }
        imageLog = StringUtils.concat(new StringBuilder().append(imageLog), currentImageKey, "xz");
        optionA = currentItemA.optionOne;
        optionB = currentItemA.optionTwo;
        optionC = currentItemA.optionThree;
        updateOptionLabels();
        // Resets all three buttons to the plain background, removing the previous answer's
        // highlight.
        int buttonBackground = R.drawable.a_multi_b4;
        buttonA3.setBackgroundResource(buttonBackground);
        buttonB3.setBackgroundResource(buttonBackground);
        buttonC3.setBackgroundResource(buttonBackground);

        if (soundReady) {
            listenButton3.setEnabled(true);
        }
        answersToggle.setEnabled(true);
        if (hasRomanization) {
            romanToggle.setEnabled(true);
        }
        // Clearing answered lets the stage 3 buttons and listen button respond again.
        answered = false;
        scheduleNextQuestion();
    }

    /**
     * Loads the next stage 4 or 5 item into the shared fields and refreshes the stage 4/5 texts.
     * Stage 4 prompts with the word and offers translations; stage 5 prompts with the translation
     * and offers words.
     */
    public final void showSetQuestion() {
        if (stage == 4) {
            currentItemB = (QuizItem) mixedItemsA.get(stageFourCount);
        } else if (stage == 5) {
            currentItemB = (QuizItem) mixedItemsB.get(stageFiveCount);
        }
        // In stage 4, audioLog gets the word, with romanization when it exists, and imageLog gets
        // the translation.
        if (stage == 4) {
            optionA = currentItemB.translationOptionOne;
            optionB = currentItemB.translationOptionTwo;
            optionC = currentItemB.translationOptionThree;
            currentWord = currentItemB.word;
            currentImageKey = currentItemB.translation;
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(audioLog);
            if (hasRomanization) {
                romanText = currentItemB.romanization;
                promptText = currentWord + "\n" + romanText + "\n" + currentImageKey;
                logBuilder.append(currentWord);
                logBuilder.append("\n");
                audioLog = StringUtils.concat(logBuilder, romanText, "xz");
            } else {
                promptText = currentWord + "\n" + currentImageKey;
                audioLog = StringUtils.concat(logBuilder, currentWord, "xz");
            }
            imageLog = StringUtils.concat(new StringBuilder().append(imageLog), currentImageKey, "xz");
        } else if (stage == 5) {
            optionA = currentItemB.optionOne;
            optionB = currentItemB.optionTwo;
            optionC = currentItemB.optionThree;
            currentWord = currentItemB.translation;
            currentImageKey = currentItemB.word;
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append(imageLog);
            if (hasRomanization) {
                romanText = currentItemB.romanization;
                promptText = currentImageKey + "\n" + romanText + "\n" + currentWord;
                logBuilder.append(currentImageKey);
                logBuilder.append("\n");
                imageLog = StringUtils.concat(logBuilder, romanText, "xz");
            } else {
                promptText = currentImageKey + "\n" + currentWord;
                imageLog = StringUtils.concat(logBuilder, currentImageKey, "xz");
            }
            audioLog = StringUtils.concat(new StringBuilder().append(audioLog), currentWord, "xz");
        }
        currentItemId = currentItemB.itemId;
        correctIndex = Integer.parseInt(currentItemB.correctOption);
        // Text sizes are recomputed here because updateTextSizes gives stages 4 and 5 different
        // sizes. At stage 3 or lower this method relabels the stage 3 buttons instead.
        if (stage > 3) {
            updateTextSizes();
            updateChoiceLabels();
            int buttonBackground = R.drawable.a_multi_b4;
            buttonA4.setBackgroundResource(buttonBackground);
            buttonB4.setBackgroundResource(buttonBackground);
            buttonC4.setBackgroundResource(buttonBackground);

            if (soundReady) {
                listenButton4.setEnabled(true);
            }
        } else {
            updateOptionLabels();
        }
        answersToggle.setEnabled(true);
        if (hasRomanization) {
            romanToggle.setEnabled(true);
        }
        answered = false;
    }

    /**
     * Records one answer. It disables the toggles, raises the current stage's counter, scores the
     * answer, posts the sound step, grows the progress bar, appends to answerLog, and then builds
     * the feedback dialog or posts the next step directly. advanceStage depends on the counter
     * having been raised here.
     */
    public final void handleAnswer(int chosenIndex, String imageKey) {
        wasCorrect = false;
        answersToggle.setEnabled(false);
        if (hasRomanization) {
            romanToggle.setEnabled(false);
        }
        // Stage 2 disables its pictures and listen button. Stages 3 to 5 set answered instead, so
        // their buttons stay enabled but onClick ignores them.
        if (stage == 2) {
            stageTwoCount++;
            listenButton2.setEnabled(false);
            picture2A.setEnabled(false);
            picture2B.setEnabled(false);
            picture2C.setEnabled(false);
            picture2D.setEnabled(false);
        } else if (stage == 3) {
            listenButton3.setEnabled(false);
            answered = true;
            stageThreeCount++;
        } else if (stage == 4) {
            listenButton4.setEnabled(false);
            answered = true;
            stageFourCount++;
        } else if (stage == 5) {
            answered = true;
            stageFiveCount++;
        }
        // A correct answer adds 10 to bunnyScore. currentSoundName names the happy or sad bunny,
        // which is later used as the feedback dialog's icon drawable.
        if (chosenIndex == correctIndex) {
            currentSoundName = "a_bunnysml";
            bunnyScore += 10;
            wasCorrect = true;
        } else {
            currentSoundName = "a_bunnysad";
        }
        // With sounds on, DelayedStep code 0 is posted after waitDelay. With sounds off, nothing
        // is posted.
        if (!soundsOff) {
            DelayedStep soundStep = new DelayedStep(this, 0);
            new Handler().postDelayed(soundStep, waitDelay);
        }

        // Each answer adds one block. With a 17-pixel block, for example, 20 answers fill 340
        // pixels.
        progressValue += blockWidth;
        scoreBackground.setWidth(barWidth);
        int progressWidth = AppHelpers.progressWidth(progressValue, barWidth, sideMarginPx);
        totalBar.setWidth(progressWidth);

        // With romanization in stages 3 and 5, the logged entry becomes the chosen option's text,
        // a newline and its romanization. Any index other than 1 or 2 logs option three. Stages 2
        // and 4 log the string the caller passed.
        if (stage == 3) {
            if (hasRomanization) {
                if (chosenIndex == 1) {
                    imageKey = currentItemA.optionOne + "\n" + currentItemA.optionOneRoman;
                } else if (chosenIndex == 2) {
                    imageKey = currentItemA.optionTwo + "\n" + currentItemA.optionTwoRoman;
                } else {
                    imageKey = currentItemA.optionThree + "\n" + currentItemA.optionThreeRoman;
                }
            }
        } else if (stage == 5 && hasRomanization) {
            if (chosenIndex == 1) {
                imageKey = currentItemB.optionOne + "\n" + currentItemB.optionOneRoman;
            } else if (chosenIndex == 2) {
                imageKey = currentItemB.optionTwo + "\n" + currentItemB.optionTwoRoman;
            } else {
                imageKey = currentItemB.optionThree + "\n" + currentItemB.optionThreeRoman;
            }
        }
        answerLog = answerLog + imageKey + "xz";

        // Stages 2 and 3 use a layout with a picture. Stage 2 shows the correct picture
        // (currentImageKey), and stage 3 shows the question picture.
        if (!answersOff) {
            LayoutInflater feedbackInflater = getLayoutInflater();
            int feedbackLayoutId;
            if (stage < 4) {
                feedbackLayoutId = R.layout.d_answer_image_text;
            } else {
                feedbackLayoutId = R.layout.d_answer_text;
            }
            View feedbackView = feedbackInflater.inflate(feedbackLayoutId, null);
            RelativeLayout feedbackPanel = (RelativeLayout) feedbackView.findViewById(R.id.rLayoutD);
            ImageView feedbackIcon = (ImageView) feedbackView.findViewById(R.id.iDisplayD);
            TextView feedbackText = (TextView) feedbackView.findViewById(R.id.tTextD);
            ImageView feedbackDismiss = (ImageView) feedbackView.findViewById(R.id.bDismissD);
            if (stage < 4) {
                ImageView feedbackImage = (ImageView) feedbackView.findViewById(R.id.iImageD);
                setViewSize(feedbackImage, pictureSize, pictureSize);
                int feedbackBg;
                if (stage == 2) {
                    feedbackBg = getResources().getIdentifier(currentImageKey, "drawable", getPackageName());
                } else {
                    feedbackBg = getResources().getIdentifier(currentImageName, "drawable", getPackageName());
                }
                feedbackImage.setBackgroundResource(feedbackBg);
            }
            if (darkMode) {
                feedbackPanel.setBackgroundResource(R.drawable.a_rt_r16_g75);
                feedbackIcon.setBackgroundResource(R.drawable.a_rt_r16p16_g60);
                feedbackText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                feedbackText.setTextColor(getResources().getColor(R.color.grey_3));
            }
            if (largeText) {
                feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            }
            int feedbackIconId = getResources().getIdentifier(currentSoundName, "drawable", getPackageName());
            feedbackIcon.setImageResource(feedbackIconId);
            feedbackText.setText(promptText);
            // The dialog is created here but not shown. DelayedStep code 6 is posted after
            // answerDelay, and the dismiss button gets OptionClickListener code 0.
            DialogBuilder feedbackBuilder = new DialogBuilder(this);
            feedbackDialog = feedbackBuilder.create();
            feedbackDialog.setCancelable(false);
            feedbackDialog.setView(feedbackView);
            Window dialogWindow = feedbackDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            new Handler().postDelayed(new DelayedStep(this, 6), answerDelay);
            feedbackDismiss.setOnClickListener(new OptionClickListener(this, 0));
        } else {
            // With answer feedback turned off, DelayedStep code 1 runs after answerDelay instead.
            new Handler().postDelayed(new DelayedStep(this, 1), answerDelay);
        }
    }

    /**
     * Marks the correct stage 3 button with a_multi_o4 and, when the choice was wrong, the chosen
     * button with a_multi_p4. For example, correctIndex 2 and choice 3 mark B and C. onClick calls
     * this before handleAnswer.
     */
    public final void highlightOption3(int selectedIndex) {
        int neutralButtonBackground;
        if (correctIndex == 1) {
            neutralButtonBackground = R.drawable.a_multi_o4;
            buttonA3.setBackgroundResource(neutralButtonBackground);
        } else if (correctIndex == 2) {
            neutralButtonBackground = R.drawable.a_multi_o4;
            buttonB3.setBackgroundResource(neutralButtonBackground);
        } else if (correctIndex == 3) {
            neutralButtonBackground = R.drawable.a_multi_o4;
            buttonC3.setBackgroundResource(neutralButtonBackground);
        }
        if (selectedIndex != correctIndex) {
            if (selectedIndex == 1) {
                neutralButtonBackground = R.drawable.a_multi_p4;
                buttonA3.setBackgroundResource(neutralButtonBackground);
            } else if (selectedIndex == 2) {
                neutralButtonBackground = R.drawable.a_multi_p4;
                buttonB3.setBackgroundResource(neutralButtonBackground);
            } else if (selectedIndex == 3) {
                neutralButtonBackground = R.drawable.a_multi_p4;
                buttonC3.setBackgroundResource(neutralButtonBackground);
            }
        }
    }

    /**
     * Same marking as highlightOption3, applied to the stage 4/5 buttons.
     */
    public final void highlightOption4(int selectedIndex) {
        int neutralButtonBackground;
        if (correctIndex == 1) {
            neutralButtonBackground = R.drawable.a_multi_o4;
            buttonA4.setBackgroundResource(neutralButtonBackground);
        } else if (correctIndex == 2) {
            neutralButtonBackground = R.drawable.a_multi_o4;
            buttonB4.setBackgroundResource(neutralButtonBackground);
        } else if (correctIndex == 3) {
            neutralButtonBackground = R.drawable.a_multi_o4;
            buttonC4.setBackgroundResource(neutralButtonBackground);
        }
        if (selectedIndex != correctIndex) {
            if (selectedIndex == 1) {
                neutralButtonBackground = R.drawable.a_multi_p4;
                buttonA4.setBackgroundResource(neutralButtonBackground);
            } else if (selectedIndex == 2) {
                neutralButtonBackground = R.drawable.a_multi_p4;
                buttonB4.setBackgroundResource(neutralButtonBackground);
            } else if (selectedIndex == 3) {
                neutralButtonBackground = R.drawable.a_multi_p4;
                buttonC4.setBackgroundResource(neutralButtonBackground);
            }
        }
    }

    /**
     * Sets pictures A to D by drawable name and stores the names in optionA to optionD. onClick
     * compares the tapped picture's name with currentImageKey to decide the overlay.
     */
    public final void setOptionImages(String imageOne, String imageTwo, String imageThree, String imageFour) {
        int imageOneResourceId = getResources().getIdentifier(imageOne, "drawable", getPackageName());
        picture2A.setBackgroundResource(imageOneResourceId);
        int imageTwoResourceId = getResources().getIdentifier(imageTwo, "drawable", getPackageName());
        picture2B.setBackgroundResource(imageTwoResourceId);
        int imageThreeResourceId = getResources().getIdentifier(imageThree, "drawable", getPackageName());
        picture2C.setBackgroundResource(imageThreeResourceId);
        int imageFourResourceId = getResources().getIdentifier(imageFour, "drawable", getPackageName());
        picture2D.setBackgroundResource(imageFourResourceId);
        optionA = imageOne;
        optionB = imageTwo;
        optionC = imageThree;
        optionD = imageFour;
    }

    /**
     * Returns the prefix, ": ", and the localized on or off label for the given state. The label's
     * string name comes from AppHelpers.onOffStringName.
     */
    public final String appendLocalizedLabel(String prefixText, boolean isOff) {
        int localizedLabelId = getResources().getIdentifier(AppHelpers.onOffStringName(keyLanguage, isOff), "string", getPackageName());
        return StringUtils.builder(SoundPoolFactory.concat(prefixText, ": "))
                .append(getString(localizedLabelId)).toString();
    }

    /**
     * Shows the romanization on a second line only when the course has it and the user has not
     * turned it off.
     */
    public final void refreshPromptText() {
        if (hasRomanization && !romanOff) {
            questionText2.setText(currentWord + "\n" + romanText);
        } else {
            questionText2.setText(currentWord);
        }
    }

    /**
     * Used after a wrong picture tap. All four overlays become visible, the correct one shows
     * a_quiz_correct and the chosen one shows a_quiz_wrong. The other two keep the placeholder
     * background set in showPictureQuestion.
     */
    public final void showAnswerFeedback(int selectedIndex) {
        answerImage2A.setVisibility(View.VISIBLE);
        answerImage2B.setVisibility(View.VISIBLE);
        answerImage2C.setVisibility(View.VISIBLE);
        answerImage2D.setVisibility(View.VISIBLE);
        ImageView correctImageView;
        if (correctIndex == 1) {
            correctImageView = answerImage2A;
        } else if (correctIndex == 2) {
            correctImageView = answerImage2B;
        } else if (correctIndex == 3) {
            correctImageView = answerImage2C;
        } else {
            correctImageView = answerImage2D;
        }
        correctImageView.setBackgroundResource(R.drawable.a_quiz_correct);
        ImageView selectedImageView;
        if (selectedIndex == 1) {
            selectedImageView = answerImage2A;
            selectedImageView.setBackgroundResource(R.drawable.a_quiz_wrong);
        } else if (selectedIndex == 2) {
            selectedImageView = answerImage2B;
            selectedImageView.setBackgroundResource(R.drawable.a_quiz_wrong);
        } else if (selectedIndex == 3) {
            selectedImageView = answerImage2C;
            selectedImageView.setBackgroundResource(R.drawable.a_quiz_wrong);
        } else if (selectedIndex == 4) {
            selectedImageView = answerImage2D;
            selectedImageView.setBackgroundResource(R.drawable.a_quiz_wrong);
        }
    }

    /**
     * Shows one non-cancelable message dialog at a time. DelayedStep code 9 is posted 1000 ms
     * later on the view returned by SoundPoolFactory.showAndGetDecorView.
     */
    public final void showToastMessage(String messageText) {
        if (!toastShowing) {
            toastShowing = true;
            LayoutInflater layoutInflater = getLayoutInflater();
            View toastView = layoutInflater.inflate(R.layout.d_toast, null);
            TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
            toastText.setText(messageText);
            DialogBuilder toastBuilder = new DialogBuilder(this);
            toastDialog = toastBuilder.create();
            toastDialog.setCancelable(false);
            toastDialog.setView(toastView);
            Window dialogWindow = toastDialog.getWindow();
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            SoundPoolFactory.showAndGetDecorView(toastDialog).postDelayed(new DelayedStep(this, 9), 1000L);
        }
    }

    /**
     * Opens the same preferences file again and saves one boolean through
     * SoundPoolFactory.putBoolean.
     */
    public final void savePreference(String key, boolean value) {
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        SoundPoolFactory.putBoolean(prefs, key, value);
    }

    @Override
    public final void onBackPressed() {
        if (!gameOver) {
            if (!toastShowing) {
                toastShowing = true;
                LayoutInflater layoutInflater = getLayoutInflater();
                View menuView = layoutInflater.inflate(R.layout.d_back_menu, null);
                RelativeLayout menuPanel = (RelativeLayout) menuView.findViewById(R.id.rLayoutB);
                ImageView menuButton = (ImageView) menuView.findViewById(R.id.bMenu);
                ImageView menuDismiss = (ImageView) menuView.findViewById(R.id.bDismissB);
                if (darkMode) {
                    menuPanel.setBackgroundResource(R.drawable.a_rt_r16_g75);
                }
                DialogBuilder backBuilder = new DialogBuilder(this);
                backDialog = backBuilder.create();
                backDialog.setCancelable(false);
                backDialog.setView(menuView);
                Window dialogWindow = backDialog.getWindow();
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams dialogParams = backDialog.getWindow().getAttributes();
                dialogParams.windowAnimations = R.style.dialog_animation;
                backDialog.show();
                menuButton.setOnClickListener(new OptionClickListener(this, 3));
                menuDismiss.setOnClickListener(new OptionClickListener(this, 4));
            }
        } else {
            new Handler().postDelayed(new DelayedStep(this, 7), answerDelay);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iGoBack:
                onBackPressed();
                return;
            case R.id.iDismiss:
                // Restores the normal background that showIntro replaced, then fades out the four
                // instruction views. Each fade has its own AnimationEndListener code, from 15 to
                // 18. The current stage is revealed at once, while the fades run.
                if (darkMode) {
                    mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
                } else {
                    mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_6));
                }
                instructionPanel.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new AnimationEndListener(this, 15));
                instructionIcon.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new AnimationEndListener(this, 16));
                instructionText.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new AnimationEndListener(this, 17));
                dismissButton.animate().alpha(0.0f).setDuration(fadeOutDuration).setListener(new AnimationEndListener(this, 18));
                if (stage == 2) {
                    revealStageTwo();
                    return;
                } else if (stage == 3) {
                    revealStageThree();
                    return;
                }
                return;
            case R.id.iAnswers:
                // Flips and saves the setting, swaps the icon, and shows a localized message such
                // as "<label>: <on/off>". The delay before the answer sound is then recomputed for
                // the new setting.
                answersOff = !answersOff;
                savePreference(getString(R.string.answers_off), answersOff);
                int answersIconId = getResources().getIdentifier(AppHelpers.toggleDrawable(answersOff), "drawable", getPackageName());
                answersToggle.setBackgroundResource(answersIconId);
                int answersLabelId = getResources().getIdentifier("is_sa_" + keyLanguage, "string", getPackageName());
                String answersLabel = getString(answersLabelId);
                answersLabel = appendLocalizedLabel(answersLabel, answersOff);
                showToastMessage(answersLabel);
                waitDelay = AppHelpers.answerDelay(answersOff);
                return;
            case R.id.iSounds:
                soundsOff = !soundsOff;
                savePreference(getString(R.string.sounds_off), soundsOff);
                int soundsIconId = getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName());
                soundsToggle.setBackgroundResource(soundsIconId);
                int soundsLabelId = getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName());
                String soundsLabel = getString(soundsLabelId);
                soundsLabel = appendLocalizedLabel(soundsLabel, soundsOff);
                showToastMessage(soundsLabel);
                return;
            case R.id.iTextFormat:
                // Redraws the visible text for the new setting. Stage 2 redraws the question box,
                // stage 3 the stage 3 buttons, and stages 4 and 5 the prompt and choices. Sizes
                // are recomputed first because they depend on romanization being shown.
                if (hasRomanization) {
                    romanOff = !romanOff;
                    savePreference(getString(R.string.roman_off), romanOff);
                    int romanIconId = getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName());
                    romanToggle.setBackgroundResource(romanIconId);
                    int romanLabelId = getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName());
                    String romanLabel = getString(romanLabelId);
                    romanLabel = appendLocalizedLabel(romanLabel, romanOff);
                    showToastMessage(romanLabel);
                    romanToggle.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
                    updateTextSizes();
                    if (stage == 2) {
                        refreshQuestionText();
                    } else if (stage == 3) {
                        updateOptionLabels();
                    } else {
                        updateChoiceLabels();
                    }
                    return;
                }
                return;
            case R.id.iListen2:
                if (stage == 2) {
                    playCurrentSound();
                    return;
                }
                return;
            case R.id.iPic2A:
                // handleAnswer runs first and disables all four pictures. Then either only the
                // tapped overlay shows the correct mark, or showAnswerFeedback marks both the
                // right and the wrong pictures.
                if (stage == 2) {
                    handleAnswer(1, optionA);
                    if (optionA.equals(currentImageKey)) {
                        answerImage2A.setVisibility(View.VISIBLE);
                        answerImage2A.setBackgroundResource(R.drawable.a_quiz_correct);
                        return;
                    } else {
                        showAnswerFeedback(1);
                        return;
                    }
                }
                return;
            case R.id.iPic2B:
                if (stage == 2) {
                    handleAnswer(2, optionB);
                    if (optionB.equals(currentImageKey)) {
                        answerImage2B.setVisibility(View.VISIBLE);
                        answerImage2B.setBackgroundResource(R.drawable.a_quiz_correct);
                        return;
                    } else {
                        showAnswerFeedback(2);
                        return;
                    }
                }
                return;
            case R.id.iPic2C:
                if (stage == 2) {
                    handleAnswer(3, optionC);
                    if (optionC.equals(currentImageKey)) {
                        answerImage2C.setVisibility(View.VISIBLE);
                        answerImage2C.setBackgroundResource(R.drawable.a_quiz_correct);
                        return;
                    } else {
                        showAnswerFeedback(3);
                        return;
                    }
                }
                return;
            case R.id.iPic2D:
                if (stage == 2) {
                    handleAnswer(4, optionD);
                    if (optionD.equals(currentImageKey)) {
                        answerImage2D.setVisibility(View.VISIBLE);
                        answerImage2D.setBackgroundResource(R.drawable.a_quiz_correct);
                        return;
                    } else {
                        showAnswerFeedback(4);
                        return;
                    }
                }
                return;
            case R.id.tText2:
                // Tapping the question box in stage 2 reveals a hidden word until the next
                // question of the second pass hides it again.
                if (stage == 2) {
                    questionHidden = false;
                    refreshQuestionText();
                    return;
                }
                return;
            case R.id.iListen3:
                if (stage == 3 && !answered) {
                    playCurrentSound();
                    return;
                }
                return;
            case R.id.button3A:
                if (stage == 3 && !answered) {
                    highlightOption3(1);
                    handleAnswer(1, optionA);
                    return;
                }
                return;
            case R.id.button3B:
                if (stage == 3 && !answered) {
                    highlightOption3(2);
                    handleAnswer(2, optionB);
                    return;
                }
                return;
            case R.id.button3C:
                if (stage == 3 && !answered) {
                    highlightOption3(3);
                    handleAnswer(3, optionC);
                    return;
                }
                return;
            case R.id.iListen4:
                // The stage 4/5 controls check only answered, not the stage.
                if (!answered) {
                    playCurrentSound();
                    return;
                }
                return;
            case R.id.button4A:
                if (!answered) {
                    highlightOption4(1);
                    handleAnswer(1, optionA);
                    return;
                }
                return;
            case R.id.button4B:
                if (!answered) {
                    highlightOption4(2);
                    handleAnswer(2, optionB);
                    return;
                }
                return;
            case R.id.button4C:
                if (!answered) {
                    highlightOption4(3);
                    handleAnswer(3, optionC);
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Activity lifecycle
    @Override
    public final void onDestroy() {
        // Dismissing dialogs that are still showing before super.onDestroy avoids the
        // leaked-window error Android reports for dialogs that outlive their activity.
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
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
    public final void onPause() {
        // The pool is released and set to null so playCurrentSound skips playback until onResume
        // builds a new one.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    /**
     * The word and stage 3 sizes come from AppHelpers. The stage 4/5 prompt shrinks from 32 to 28
     * (or 36 to 32 with large text) when it carries a romanization line, which happens outside
     * stage 5. The choices shrink from 28 to 24 (or 36 to 32) when they carry romanization, which
     * happens outside stage 4. For example, normal text with romanization shown gives 28/28 in
     * stage 4 and 32/24 in stage 5.
     */
    public final void updateTextSizes() {
        float titleSize = AppHelpers.wordTextSize(largeText, hasRomanization, romanOff);
        questionText2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize);
        int optionTextSize = AppHelpers.buttonTextSize(largeText, hasRomanization, romanOff);
        buttonA3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSize);
        buttonB3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSize);
        buttonC3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, optionTextSize);
        int promptTextSize;
        if (largeText) {
            if (hasRomanization && !romanOff && stage != 5) {
                promptTextSize = 32;
            } else {
                promptTextSize = 36;
            }
        } else if (hasRomanization && !romanOff && stage != 5) {
            promptTextSize = 28;
        } else {
            promptTextSize = 32;
        }
        questionText4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, promptTextSize);
        int choiceTextSize = 28;
        if (largeText) {
            if (hasRomanization && !romanOff && stage != 4) {
                choiceTextSize = 32;
            } else {
                choiceTextSize = 36;
            }
        } else if (hasRomanization && !romanOff && stage != 4) {
            choiceTextSize = 24;
        }
        buttonA4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, choiceTextSize);
        buttonB4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, choiceTextSize);
        buttonC4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, choiceTextSize);
    }

    /**
     * Posts DelayedStep code 8 after 1000 ms only when sounds are on. With sounds off it does
     * nothing.
     */
    public final void scheduleNextQuestion() {
        if (!soundsOff) {
            new Handler().postDelayed(new DelayedStep(this, 8), 1000L);
        }
    }

    /**
     * For levels 0 and 1, fades in the instruction panel with the icon and localized text for
     * stage 2 or 3. The question waits until the dismiss tap reveals the stage. Higher levels
     * reveal stage 2 or 3 at once, and stages 4 and 5 get nothing here.
     */
    public final void showIntro() {
        if (level < 2) {
            if (darkMode) {
                mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            } else {
                mainLayout.setBackgroundColor(getResources().getColor(R.color.blue_x));
            }
            if (stage > 1) {
                instructionPanel.setAlpha(0.0f);
                dismissButton.setAlpha(0.0f);
                instructionIcon.setAlpha(0.0f);
                instructionPanel.setVisibility(View.VISIBLE);
                dismissButton.setVisibility(View.VISIBLE);
                instructionIcon.setVisibility(View.VISIBLE);
                instructionText.setVisibility(View.VISIBLE);
                instructionPanel.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                dismissButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                instructionIcon.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
                instructionText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
            }

            if (stage == 2) {
                instructionIcon.setBackgroundResource(R.drawable.a_inst_course_p);
                String instructionTextKey = "is_c2_" + keyLanguage;
                int instructionTextId = getResources().getIdentifier(instructionTextKey, "string", getPackageName());
                String instructionTextValue = getString(instructionTextId);
                instructionText.setText(instructionTextValue);
            } else if (stage == 3) {
                instructionIcon.setBackgroundResource(R.drawable.a_inst_course_m);
                String instructionTextKey = "is_c3_" + keyLanguage;
                int instructionTextId = getResources().getIdentifier(instructionTextKey, "string", getPackageName());
                String instructionTextValue = getString(instructionTextId);
                instructionText.setText(instructionTextValue);
            }
        } else {
            if (stage == 2) {
                revealStageTwo();
            } else if (stage == 3) {
                revealStageThree();
            }
        }
    }

    /**
     * Each view is set transparent before it becomes visible and then faded to full opacity, so
     * nothing flashes at full strength first. The first picture question is prepared as the fade
     * starts.
     */
    public final void revealStageTwo() {
        backButton.setAlpha(0.0f);
        scoreBar.setAlpha(0.0f);
        scoreText.setAlpha(0.0f);
        totalBar.setAlpha(0.0f);
        scoreBackground.setAlpha(0.0f);
        soundsToggle.setAlpha(0.0f);
        answersToggle.setAlpha(0.0f);
        if (hasRomanization) {
            romanToggle.setAlpha(0.0f);
        }
        picture2A.setAlpha(0.0f);
        picture2B.setAlpha(0.0f);
        picture2C.setAlpha(0.0f);
        picture2D.setAlpha(0.0f);
        listenButton2.setAlpha(0.0f);
        questionText2.setAlpha(0.0f);
        backButton.setVisibility(View.VISIBLE);
        scoreBar.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalBar.setVisibility(View.VISIBLE);
        scoreBackground.setVisibility(View.VISIBLE);
        soundsToggle.setVisibility(View.VISIBLE);
        answersToggle.setVisibility(View.VISIBLE);
        if (hasRomanization) {
            romanToggle.setVisibility(View.VISIBLE);
        }
        picture2A.setVisibility(View.VISIBLE);
        picture2B.setVisibility(View.VISIBLE);
        picture2C.setVisibility(View.VISIBLE);
        picture2D.setVisibility(View.VISIBLE);
        listenButton2.setVisibility(View.VISIBLE);
        questionText2.setVisibility(View.VISIBLE);
        backButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBar.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        totalBar.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBackground.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        soundsToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        answersToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        if (hasRomanization) {
            romanToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        }
        picture2A.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        picture2B.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        picture2C.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        picture2D.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        listenButton2.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        questionText2.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        showPictureQuestion();
    }

    /**
     * Uses the same transparent, visible, fade-in order as revealStageTwo for the toolbar and
     * stage 3 views, then loads the first stage 3 question.
     */
    public final void revealStageThree() {
        backButton.setAlpha(0.0f);
        scoreBar.setAlpha(0.0f);
        scoreText.setAlpha(0.0f);
        totalBar.setAlpha(0.0f);
        scoreBackground.setAlpha(0.0f);
        soundsToggle.setAlpha(0.0f);
        answersToggle.setAlpha(0.0f);
        if (hasRomanization) {
            romanToggle.setAlpha(0.0f);
        }
        picture3.setAlpha(0.0f);
        listenButton3.setAlpha(0.0f);
        buttonA3.setAlpha(0.0f);
        buttonB3.setAlpha(0.0f);
        buttonC3.setAlpha(0.0f);
        backButton.setVisibility(View.VISIBLE);
        scoreBar.setVisibility(View.VISIBLE);
        scoreText.setVisibility(View.VISIBLE);
        totalBar.setVisibility(View.VISIBLE);
        scoreBackground.setVisibility(View.VISIBLE);
        soundsToggle.setVisibility(View.VISIBLE);
        answersToggle.setVisibility(View.VISIBLE);
        if (hasRomanization) {
            romanToggle.setVisibility(View.VISIBLE);
        }
        picture3.setVisibility(View.VISIBLE);
        listenButton3.setVisibility(View.VISIBLE);
        buttonA3.setVisibility(View.VISIBLE);
        buttonB3.setVisibility(View.VISIBLE);
        buttonC3.setVisibility(View.VISIBLE);
        backButton.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBar.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreText.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        totalBar.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        scoreBackground.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        soundsToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        answersToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        if (hasRomanization) {
            romanToggle.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        }
        picture3.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        listenButton3.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        buttonA3.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        buttonB3.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        buttonC3.animate().alpha(1.0f).setDuration(fadeInDuration).setListener(null);
        showTextQuestion();
    }

    // Shows the prompt, or a "?" placeholder while the question is hidden and sounds are on.
    public final void refreshQuestionText() {
        if (!questionHidden) {
            if (darkMode) {
                questionText2.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                questionText2.setTextColor(getResources().getColor(R.color.grey_3));
            } else {
                questionText2.setBackgroundResource(R.drawable.a_text_wbx);
                questionText2.setTextColor(getResources().getColor(R.color.grey_60));
            }
        } else {
            // While hidden, light mode with sounds on uses the white-on-blue box with "?". With
            // sounds off the word is shown after all, since it cannot be heard.
            if (darkMode) {
                questionText2.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
                questionText2.setTextColor(getResources().getColor(R.color.grey_3));
            } else if (soundsOff) {
                questionText2.setBackgroundResource(R.drawable.a_text_wbx);
                questionText2.setTextColor(getResources().getColor(R.color.grey_60));
            } else {
                questionText2.setBackgroundResource(R.drawable.a_square_b);
                questionText2.setTextColor(Color.WHITE);
            }
            if (!soundsOff) {
                questionText2.setText("?");
                return;
            }
        }
        refreshPromptText();
    }

    /**
     * With romanization shown, each stage 3 button gets the option and its romanization on two
     * lines. This reads currentItemA, so a stage 3 item must already be loaded.
     */
    public final void updateOptionLabels() {
        if (hasRomanization && !romanOff) {
            buttonA3.setText(optionA + "\n" + currentItemA.optionOneRoman);
            buttonB3.setText(optionB + "\n" + currentItemA.optionTwoRoman);
            buttonC3.setText(optionC + "\n" + currentItemA.optionThreeRoman);
        } else {
            buttonA3.setText(optionA);
            buttonB3.setText(optionB);
            buttonC3.setText(optionC);
        }
    }

    /**
     * Stage 4 puts the word, with romanization when shown, in the prompt and plain translations on
     * the buttons. Stage 5 puts the translation in the prompt and words, with romanization when
     * shown, on the buttons. Any other stage leaves the views unchanged.
     */
    public final void updateChoiceLabels() {
        if (stage == 4) {
            if (hasRomanization && !romanOff) {
                questionText4.setText(currentWord + "\n" + romanText);
            } else {
                questionText4.setText(currentWord);
            }
        } else {
            if (stage != 5) {
                return;
            }
            questionText4.setText(currentWord);
            if (hasRomanization && !romanOff) {
                buttonA4.setText(optionA + "\n" + currentItemB.optionOneRoman);
                buttonB4.setText(optionB + "\n" + currentItemB.optionTwoRoman);
                buttonC4.setText(optionC + "\n" + currentItemB.optionThreeRoman);
                return;
            }
        }
        buttonA4.setText(optionA);
        buttonB4.setText(optionB);
        buttonC4.setText(optionC);
    }

    /**
     * Finds the sound by the current item's position in itemKeys, so currentItemId must be among
     * them; indexOf gives -1 otherwise and the array read would throw. A stored id of 0 shows a
     * long contact_dev toast instead of playing.
     */
    public final void playCurrentSound() {
        if (soundReady && soundPool != null) {
            int index = itemKeys.indexOf(currentItemId);
            int soundId = soundIds[index];
            if (soundId != 0) {
                soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            } else {
                Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Private so only callSuperOnBackPressed reaches the default back handling.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
