/*
 * Runs the grammar lesson screen for one level. onCreate reads preferences and the level extra,
 * parses three XML resources into attribute maps for the level's item tag, sizes and themes the
 * views, and shows the topic title and info text. The start button moves stage from 1 to 2, a
 * multiple-choice quiz whose question list advanceQuiz rebuilds for four phases. Stage 3 then runs
 * sentence-building rounds, where shuffled word buttons are tapped in order and checked against
 * the sentence with its spaces removed. Each answer adds to the score, widens the progress bar and
 * appends to three ",,"-separated logs, and finishLevel stores a percent and a completion list in
 * shared preferences.
 */
package com.dalvivel.dalvivel;

import util.StringUtils;

import ui.DialogBuilder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import dialog.DialogHandle;

import quiz.ChoiceClickListener;
import quiz.FeedbackRunnable;
import quiz.QuizQuestion;
import game.SoundLoadListener;
import quiz.StepAnimatorListener;
import quiz.StepRunnable;
import ui.TransitionHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.ui.util.AppUtilsKt;

import common.AppUtils;

public class XQuizGrammarJA extends Activity implements View.OnClickListener {
    /**
     * Zero, used as the start of every index loop, the first XML attribute index, the default
     * level and the empty progress width.
     */
    public static final int BASE_INDEX = 0;
    /**
     * Handle on the "prefs_string" preferences file; several methods fetch the same file again
     * before writing.
     */
    public SharedPreferences prefs;
    public String levelExtraKey;
    public String scoreKey;
    public String grammarType;
    public String languageCode;
    public String grammarXmlName;
    public String quizXmlName;
    /**
     * Attribute maps of every tag named after this level's item key in the grammar XML; the first
     * map supplies the title, info and quiz flag.
     */
    public ArrayList<HashMap<String, String>> grammarEntries;
    /**
     * First four attributes of each level item in the quiz XML; advanceQuiz builds each phase's
     * question list from this.
     */
    public ArrayList<HashMap<String, String>> quizEntries;
    /**
     * All attributes of the same quiz XML items, shuffled once in onCreate; stage 3 reads prompts
     * and sentences from it by itemIndex.
     */
    public ArrayList<HashMap<String, String>> itemEntries;
    /**
     * Raw list of QuizQuestion objects read by questionIndex and replaced at each phase change.
     */
    public ArrayList questions;
    public boolean soundEnabled;
    public boolean hintEnabled;
    public boolean largeText;
    public boolean darkMode;
    public boolean loaded;
    /**
     * Set when an option is picked and cleared by loadQuestion, so repeated taps cannot score one
     * question twice.
     */
    public boolean answerLocked;
    /**
     * Set when the level's grammar entry has no quiz; finishLevel then records a full score and
     * leaves the screen open.
     */
    public boolean skipQuiz;
    /**
     * Once true, onBackPressed posts a delayed step instead of showing the exit dialog.
     */
    public boolean exitConfirmed;
    public int levelIndex;
    /**
     * 1 is the topic intro, 2 the multiple-choice quiz and 3 the sentence building;
     * showResultDialog also uses it to choose what to display.
     */
    public int stage = 1;
    /**
     * Grows by 10 per correct answer; finishLevel maps 180 to 100 percent.
     */
    public int score;
    public int percent;
    // Declare buttonWidth
    public int buttonWidth;
    public int smallIconSize;
    public int buttonHeight;
    public int rowHeight;
    /**
     * Progress bar increment per answer, width / 3 / 19 in integer steps: 1080 px gives 360 / 19 =
     * 18.
     */
    public int stepWidth;
    public int barWidth;
    /**
     * 40 px on screens narrower than 800 px, otherwise 80; added to the bar width and to each
     * partial fill.
     */
    public int barPadding;
    public int progressWidth;
    /**
     * Position in questions; onOptionChosen raises it before the next load, and advanceQuiz resets
     * it to 0 at each phase change.
     */
    public int questionIndex;
    /**
     * Position in itemEntries for stage 3; raised after each check and compared with 3 by
     * advanceQuiz.
     */
    public int itemIndex;
    /**
     * Sub-round counter, 0 to 3 in stage 2 and 0 to 1 in stage 3, reset to 0 when stage 3 begins.
     */
    public int phase;
    /**
     * Button position 1 to 3 whose text equals correctAnswer; if no option text matches, the
     * previous value stays.
     */
    public int correctOption;
    public String questionText;
    public String optionOneText;
    public String optionTwoText;
    public String optionThreeText;
    public String correctAnswer;
    public String questionKey;
    public String questionKind;
    public String translation;
    public String translationLang;
    /**
     * Space-separated words of the current stage 3 sentence, read from itemEntries under the
     * questionKind attribute.
     */
    public String correctSentence = "";
    /**
     * correctSentence with every space removed, e.g. "a b c" gives "abc"; the check compares
     * typedAnswer with it.
     */
    public String expectedAnswer;
    /**
     * Tapped words joined with no separator, while builtSentence joins them with a trailing space
     * each for display.
     */
    public String typedAnswer;
    public String builtSentence;
    /**
     * Number of words in the current sentence, which is also how many word buttons are shown and
     * reset by the clear button.
     */
    public int wordCount;
    public String lastButtonText = "";
    public String imageName;
    /**
     * Wait before posted steps and the delayed result handling.
     */
    public final long delayMs = 1200;
    public int extraCount;
    /**
     * 200 ms with sound on, 1200 ms without, chosen in scheduleFeedback.
     */
    public long feedbackDelay = 200;
    /**
     * Question or prompt texts, correct answers and given answers, each entry followed by ",,".
     */
    public String resultKeys = "", answerLog = "", promptLog = "";
    public SoundPool soundPool;
    /**
     * Sample ids from the SoundPool built in onResume; a new pool each resume gives fresh ids.
     */
    public int correctSoundId, wrongSoundId;
    public DialogHandle questionDialog;
    /**
     * Set when onPause dismisses a showing result dialog, so onResume can show it again.
     */
    private boolean questionDialogHidden;
    public DialogHandle messageDialog;
    public DialogHandle exitDialog;
    /**
     * Slot i holds the view whose id is buttonIds[i]; ten slots cap a sentence at ten words.
     */
    public final Button[] wordButtons = new Button[10];
    /**
     * Ids in slot order rather than numeric order, so onClick maps each id to its slot, e.g.
     * button2 to slot 9.
     */
    public final int[] buttonIds = {
            R.id.button1, R.id.button5, R.id.button6, R.id.button10,
            R.id.button14, R.id.button15, R.id.button16,
            R.id.button17, R.id.button18, R.id.button2
    };
    public final long fadeOutMs = 500;
    public final long fadeInMs = 500;
    public ScrollView scrollView;
    public RelativeLayout scorePanel;
    public TextView titleView;
    public TextView infoView;
    public TextView quizIcon;
    public ImageView startButton;
    public ImageView backButton;
    public ImageView hintToggle;
    public ImageView soundToggle;
    public Button optionOne;
    public Button optionTwo;
    public Button optionThree;
    public ImageView checkButton;
    public ImageView clearButton;
    public TextView questionView;
    public TextView promptView;
    public TextView answerView;
    public TextView scoreTitle;
    public TextView scoreValueView;
    public TextView totalView;

    /**
     * Lets other classes run the framework back behaviour, skipping the exit-dialog override in
     * this class.
     */
    public static void callSuperOnBackPressed(final XQuizGrammarJA activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Retrieve keys
        levelExtraKey = getString(R.string.key_level);
        getString(R.string.key_total);
        scoreKey = getString(R.string.key_grammar);
        // All settings below come from the same private file, with defaults used when a key is
        // absent.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        soundEnabled = prefs.getBoolean(getString(R.string.key_sound), false);
        largeText = prefs.getBoolean(getString(R.string.key_large), false);
        hintEnabled = prefs.getBoolean(getString(R.string.key_hint), true);
        languageCode = prefs.getString(getString(R.string.key_language), "en");
        darkMode = prefs.getBoolean(getString(R.string.key_dark), false);
        final String scoreVar = "score_" + languageCode; // format specific to translation, e.g. score_en
        getString(getResources().getIdentifier(scoreVar, "string", getPackageName()));
        // Retrieve level value
        final Intent callerIntent = getIntent();
        final Bundle extras = callerIntent.getExtras();
        // Without extras, levelIndex stays 0 and grammarType stays null.
        if (extras != null) {
            levelIndex = extras.getInt(levelExtraKey, BASE_INDEX);
            grammarType = extras.getString("GRAMMAR_TYPE", "ja_grammar");
        }
        // Set values for grammar and quizzes
        if (languageCode.equals("de") || languageCode.equals("es") || languageCode.equals("fr") || languageCode.equals("in") || languageCode.equals("ko") || languageCode.equals("pl") || languageCode.equals("pt") || languageCode.equals("ru") || languageCode.equals("vi")) {
            grammarXmlName = "grammar_"+languageCode;
        }
        else {
            grammarXmlName = "grammar_en";
        }
        // The XML tag that holds this level's data, e.g. level index 0 reads tags named "item1".
        final String itemKey = "item" + (levelIndex + 1);
        // Walks the parser events and keeps a map of all attributes for each start tag named
        // itemKey; a parse or IO error ends the walk with whatever was collected, and the parser
        // is closed in finally either way.
        XmlResourceParser xmlParser = getResources().getXml(getResources().getIdentifier(grammarXmlName, "xml", getPackageName()));
        final ArrayList<HashMap<String, String>> levels = new ArrayList<>();
        try {
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xmlParser.getName().equals(itemKey)) {
                    final HashMap<String, String> item = new HashMap<>();
                    for (int i = BASE_INDEX; i < xmlParser.getAttributeCount(); i++) {
                        item.put(xmlParser.getAttributeName(i), xmlParser.getAttributeValue(i));
                    }
                    levels.add(item);
                }
                eventType = xmlParser.next();
            }
        } catch (IOException | XmlPullParserException ignored) {
        } finally {
            xmlParser.close();
        }
        grammarEntries = levels;
        // Same language choice as for the grammar file, applied to the quiz XML name.
        if (languageCode.equals("de") || languageCode.equals("es") || languageCode.equals("fr") || languageCode.equals("in") || languageCode.equals("ko") || languageCode.equals("pl") || languageCode.equals("pt") || languageCode.equals("ru") || languageCode.equals("vi")) {
            quizXmlName = "gquiz_"+languageCode;
        }
        else {
            quizXmlName = "gquiz_en";
        }
        String quizName = "en";
        // translationLang is set to "en" here and is used as the attribute key of the translation
        // text in both stages.
        translationLang = quizName;
        xmlParser = getResources().getXml(getResources().getIdentifier(quizXmlName, "xml", getPackageName()));
        final ArrayList<HashMap<String, String>> list = new ArrayList<>();
        try {
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xmlParser.getName().equals(itemKey)) {
                    final HashMap<String, String> item = new HashMap<>();
                    // Only the first four attributes are kept, taken by position, so each quiz
                    // item must carry at least four.
                    item.put(xmlParser.getAttributeName(BASE_INDEX), xmlParser.getAttributeValue(BASE_INDEX));
                    item.put(xmlParser.getAttributeName(BASE_INDEX + 1), xmlParser.getAttributeValue(BASE_INDEX + 1));
                    item.put(xmlParser.getAttributeName(BASE_INDEX + 2), xmlParser.getAttributeValue(BASE_INDEX + 2));
                    item.put(xmlParser.getAttributeName(BASE_INDEX + 3), xmlParser.getAttributeValue(BASE_INDEX + 3));
                    list.add(item);
                }
                eventType = xmlParser.next();
            }
        } catch (IOException | XmlPullParserException ignored) {
        } finally {
            xmlParser.close();
        }
        quizEntries = list;
        // Phase 0 question list, built from the quiz entries with "rom" and the translation key;
        // advanceQuiz rebuilds it for phases 1 to 3 with other key pairs.
        questions = QuizQuestion.buildQuestions(list, "rom", translationLang);
        quizName = quizXmlName;
        // The same quiz XML is parsed a second time, this time keeping every attribute of each
        // item.
        xmlParser = getResources().getXml(getResources().getIdentifier(quizName, "xml", getPackageName()));
        final ArrayList<HashMap<String, String>> items = new ArrayList<>();
        try {
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && xmlParser.getName().equals(itemKey)) {
                    final HashMap<String, String> item = new HashMap<>();
                    for (int i = BASE_INDEX; i < xmlParser.getAttributeCount(); i++) {
                        item.put(xmlParser.getAttributeName(i), xmlParser.getAttributeValue(i));
                    }
                    items.add(item);
                }
                eventType = xmlParser.next();
            }
        } catch (IOException | XmlPullParserException ignored) {
        } finally {
            xmlParser.close();
        }
        itemEntries = items;
        // itemEntries and items are the same list object, so this shuffle fixes the order in which
        // stage 3 presents sentences.
        Collections.shuffle(items);
        // Initialize question type and fetch data
        questionKey = translationLang;
        questionKind = "rom";
        // Retrieve device height and width
        final DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        final int deviceHeight = metrics.heightPixels;
        final int deviceWidth = metrics.widthPixels;
        // Calculate widgets height and width
        buttonWidth = deviceWidth * 45 / 100;
        smallIconSize = deviceWidth / 8;
        rowHeight = deviceHeight / 6;
        buttonHeight = deviceHeight / 10;
        stepWidth = deviceWidth / 3 / 19;
        barPadding = (deviceWidth < 800) ? 40 : 80;
        barWidth = stepWidth * 19 + barPadding;
        // View lookups below only work after the layout is set, so sizing of views follows this
        // call.
        setContentView(R.layout.quiz_grammar_ja);
        scrollView = findViewById(R.id.scrollView);
        backButton = findViewById(R.id.backButton);
        hintToggle = findViewById(R.id.toggleButton2);
        soundToggle = findViewById(R.id.toggleButton3);
        quizIcon = findViewById(R.id.quizIcon);
        titleView = findViewById(R.id.titleTextView);
        infoView = findViewById(R.id.infoTextView);
        startButton = findViewById(R.id.startQuizButton);
        questionView = findViewById(R.id.questionView);
        optionOne = findViewById(R.id.option1Button);
        optionTwo = findViewById(R.id.option2Button);
        optionThree = findViewById(R.id.option3Button);
        promptView = findViewById(R.id.promptView);
        answerView = findViewById(R.id.answerView);
        checkButton = findViewById(R.id.checkAnswerButton);
        clearButton = findViewById(R.id.backWordButton);
        // Every word button gets the same width and height, which are set before any text sizing.
        for (int i = BASE_INDEX; i < buttonIds.length; i++) {
            wordButtons[i] = findViewById(buttonIds[i]);
            wordButtons[i].requestLayout();
            wordButtons[i].getLayoutParams().width = buttonWidth;
            wordButtons[i].getLayoutParams().height = buttonHeight;
        }
        // Dark mode swaps window bars, backgrounds and text colours for the grey variants; the
        // else branch applies the light set to the same views.
        if (darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.pl_2));
            getWindow().setStatusBarColor(getResources().getColor(R.color.pl_2));
            scrollView.setBackgroundColor(getResources().getColor(R.color.pl_2));
            titleView.setBackgroundResource(R.drawable.round_border_grey);
            infoView.setBackgroundResource(R.drawable.round_border_grey);
            titleView.setTextColor(getResources().getColor(R.color.pl_4_dark));
            infoView.setTextColor(getResources().getColor(R.color.pl_4_dark));
            questionView.setBackgroundResource(R.drawable.round_border_grey_q_a);
            promptView.setBackgroundResource(R.drawable.round_border_grey_q_a);
            answerView.setBackgroundResource(R.drawable.round_border_grey_q_a);
            questionView.setTextColor(getResources().getColor(R.color.pl_4_dark));
            promptView.setTextColor(getResources().getColor(R.color.pl_4_dark));
            answerView.setTextColor(getResources().getColor(R.color.pl_4_dark));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.pl_3));
            getWindow().setStatusBarColor(getResources().getColor(R.color.pl_3));
            scrollView.setBackgroundColor(getResources().getColor(R.color.pl_19));
            titleView.setBackgroundResource(R.drawable.round_border);
            infoView.setBackgroundResource(R.drawable.round_border);
            titleView.setTextColor(getResources().getColor(R.color.pl_18));
            infoView.setTextColor(getResources().getColor(R.color.pl_18));
            questionView.setBackgroundResource(R.drawable.round_border_q_a);
            promptView.setBackgroundResource(R.drawable.round_border_q_a);
            answerView.setBackgroundResource(R.drawable.round_border_q_a);
            questionView.setTextColor(getResources().getColor(R.color.pl_18));
            promptView.setTextColor(getResources().getColor(R.color.pl_18));
            answerView.setTextColor(getResources().getColor(R.color.pl_18));
        }
        scorePanel = findViewById(R.id.LPanel2);
        scoreTitle = scorePanel.findViewById(R.id.desctextView);
        scoreValueView = scorePanel.findViewById(R.id.rightAnswersView);
        totalView = scorePanel.findViewById(R.id.percentageView1);
        // The panel is 4 px wider than the bar so both bar views fit inside it.
        scorePanel.getLayoutParams().width = barWidth + 4;
        scoreTitle.setVisibility(View.INVISIBLE);
        // progressWidth is 0 here, so the filled part starts at zero width.
        updateProgressBar();
        // Toggle icons are looked up by a drawable name built from the current on or off state.
        hintToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleIconName(hintEnabled),
                "drawable", getPackageName()));
        soundToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleIconName(soundEnabled),
                "drawable", getPackageName()));
        // Only in large text mode are the back and toggle icons enlarged to smallIconSize.
        if (largeText) {
            backButton.requestLayout();
            backButton.getLayoutParams().height = smallIconSize;
            backButton.getLayoutParams().width = smallIconSize;
            hintToggle.requestLayout();
            hintToggle.getLayoutParams().height = smallIconSize;
            hintToggle.getLayoutParams().width = smallIconSize;
            soundToggle.requestLayout();
            soundToggle.getLayoutParams().height = smallIconSize;
            soundToggle.getLayoutParams().width = smallIconSize;
        }
        quizIcon.requestLayout();
        quizIcon.getLayoutParams().height = buttonHeight;
        quizIcon.getLayoutParams().width = buttonHeight;
        quizIcon.setVisibility(View.INVISIBLE);
        startButton.requestLayout();
        startButton.getLayoutParams().height = smallIconSize;
        startButton.getLayoutParams().width = smallIconSize;
        questionView.requestLayout();
        questionView.getLayoutParams().height = rowHeight;
        optionOne.requestLayout();
        optionOne.getLayoutParams().height = rowHeight;
        optionTwo.requestLayout();
        optionTwo.getLayoutParams().height = rowHeight;
        optionThree.requestLayout();
        optionThree.getLayoutParams().height = rowHeight;
        checkButton.requestLayout();
        checkButton.getLayoutParams().height = buttonHeight;
        checkButton.getLayoutParams().width = buttonHeight;
        clearButton.requestLayout();
        clearButton.getLayoutParams().height = buttonHeight;
        clearButton.getLayoutParams().width = buttonHeight;
        answerView.requestLayout();
        answerView.getLayoutParams().height = rowHeight;
        // Set text sizes for normal or large text mode
        if (!largeText) {
            // Normal text sizes (24dp)
            optionOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            optionTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            optionThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            scoreTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            for (int i = BASE_INDEX; i < buttonIds.length; i++) {
                wordButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }
        } else {
            // Larger text sizes (36dp)
            optionOne.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            optionTwo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            optionThree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            scoreTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
            for (int i = BASE_INDEX; i < buttonIds.length; i++) {
                wordButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
            }
        }
        // Option text is right-aligned when the app language is Arabic or Persian.
        final String[] rightToLeftLangs = {"ar", "fa"};
        for (String rightToLeftLang : rightToLeftLangs) {
            if (languageCode.equals(rightToLeftLang)) {
                optionOne.setGravity(Gravity.RIGHT);
                optionTwo.setGravity(Gravity.RIGHT);
                optionThree.setGravity(Gravity.RIGHT);
            }
        }
        // Hide quiz views until the quiz starts
        scorePanel.setVisibility(View.INVISIBLE);
        scoreValueView.setVisibility(View.INVISIBLE);
        totalView.setVisibility(View.INVISIBLE);
        hintToggle.setVisibility(View.INVISIBLE);
        soundToggle.setVisibility(View.INVISIBLE);
        questionView.setVisibility(View.INVISIBLE);
        optionOne.setVisibility(View.INVISIBLE);
        optionTwo.setVisibility(View.INVISIBLE);
        optionThree.setVisibility(View.INVISIBLE);
        promptView.setVisibility(View.INVISIBLE);
        answerView.setVisibility(View.INVISIBLE);
        checkButton.setVisibility(View.INVISIBLE);
        clearButton.setVisibility(View.INVISIBLE);
        for (int i = BASE_INDEX; i < buttonIds.length; i++) {
            wordButtons[i].setVisibility(View.INVISIBLE);
        }
        // Populate topic info and show/hide quiz button
        titleView.setText(grammarEntries.get(BASE_INDEX).get("title"));
        infoView.setText(grammarEntries.get(BASE_INDEX).get("info"));
        String startButtonType = grammarEntries.get(BASE_INDEX).get("quiz");
        // With no quiz, finishLevel runs right away with skipQuiz set, saving a full score without
        // leaving the screen.
        if (startButtonType.equals("yes")) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            startButton.setVisibility(View.INVISIBLE);
            skipQuiz = true;
            finishLevel();
        }
        // Set listeners for buttons
        backButton.setOnClickListener(this);
        hintToggle.setOnClickListener(this);
        soundToggle.setOnClickListener(this);
        startButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        optionOne.setOnClickListener(this);
        optionTwo.setOnClickListener(this);
        optionThree.setOnClickListener(this);
        for (int i = BASE_INDEX; i < buttonIds.length; i++) {
            wordButtons[i].setOnClickListener(this);
        }
    }

    @Override
    public void onClick(final View view) {
        // The guard branches below handle every listener registered in onCreate.
        final int viewId = view.getId();
        if (viewId == R.id.backButton) {
            onBackPressed();
        }
        else if (viewId == R.id.toggleButton2) {
            // Flips the setting, saves it, redraws the icon and shows a message; a string named
            // "is_gs_" plus the language code must exist or getString fails.
            hintEnabled = !hintEnabled;
            final String key = getString(R.string.key_hint);
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            StringUtils.putBoolean(prefs, key, hintEnabled);
            hintToggle.setBackgroundResource(getResources()
                    .getIdentifier(AppUtils.toggleIconName(hintEnabled),
                            "drawable", getPackageName()));
            final String messageKey = "is_gs_" + languageCode;
            final String messageText = getString(getResources()
                    .getIdentifier(
                            messageKey,
                            "string",
                            getPackageName()
                    )
            );
            showMessageDialog(formatLabel(
                    messageText, hintEnabled));
        } else if (viewId == R.id.toggleButton3) {
            // Same pattern as the hint toggle, using the sound key and the "is_sa_" message
            // string.
            soundEnabled = !soundEnabled;
            final String key = getString(R.string.key_sound);
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            StringUtils.putBoolean(prefs, key, soundEnabled);
            soundToggle.setBackgroundResource(getResources()
                    .getIdentifier(AppUtils.toggleIconName(soundEnabled),
                            "drawable", getPackageName()));
            final String messageKey = "is_sa_" + languageCode;
            final String messageText = getString(getResources()
                    .getIdentifier(
                            messageKey,
                            "string",
                            getPackageName()
                    )
            );
            showMessageDialog(formatLabel(
                    messageText, soundEnabled));
        }
        else if (viewId == R.id.startQuizButton) {
            // Levels 0 to 7 are open to everyone; higher levels need the "DALVIVEL" flag,
            // otherwise the exit dialog shows instead.
            if (prefs.getBoolean("DALVIVEL", false) || levelIndex < 8) {
                // Stage 2 is set before the fades start, so later callbacks see the quiz as
                // running.
                stage = 2;
                titleView.setVisibility(View.INVISIBLE);
                infoView.setVisibility(View.INVISIBLE);
                startButton.setVisibility(View.INVISIBLE);
                titleView.animate()
                        .alpha(0)
                        .setDuration(fadeOutMs)
                        .setListener(new StepAnimatorListener(XQuizGrammarJA.this, 0));
                infoView.animate()
                        .alpha(0)
                        .setDuration(fadeOutMs)
                        .setListener(new StepAnimatorListener(XQuizGrammarJA.this, 1));
                StringUtils.fadeTo(
                        startButton,
                        0,
                        fadeOutMs
                ).setListener(new StepAnimatorListener(XQuizGrammarJA.this, 2));
                // Appearing views start at alpha 0 before becoming visible, so they fade in rather
                // than flash at full opacity.
                scorePanel.setAlpha(0);
                scoreValueView.setAlpha(0);
                totalView.setAlpha(0);
                hintToggle.setAlpha(0);
                soundToggle.setAlpha(0);
                scorePanel.setVisibility(View.VISIBLE);
                scoreValueView.setVisibility(View.VISIBLE);
                totalView.setVisibility(View.VISIBLE);
                hintToggle.setVisibility(View.VISIBLE);
                soundToggle.setVisibility(View.VISIBLE);
                scorePanel.animate().alpha(1f).setDuration(fadeInMs).setListener(null);
                StringUtils.fadeButton(
                        scoreValueView, 1f, fadeInMs, null);
                StringUtils.fadeButton(
                        totalView, 1f, fadeInMs, null);
                StringUtils.fadeButton(
                        hintToggle, 1f, fadeInMs, null);
                StringUtils.fadeButton(
                        soundToggle, 1f, fadeInMs, null);
                questionView.setAlpha(0);
                optionOne.setAlpha(0);
                optionTwo.setAlpha(0);
                optionThree.setAlpha(0);
                questionView.setVisibility(View.VISIBLE);
                optionOne.setVisibility(View.VISIBLE);
                optionTwo.setVisibility(View.VISIBLE);
                optionThree.setVisibility(View.VISIBLE);
                StringUtils.fadeButton(
                        questionView, 1f, fadeInMs, null);
                StringUtils.fadeButton(
                        optionOne, 1f, fadeInMs, null);
                StringUtils.fadeButton(
                        optionTwo, 1f, fadeInMs, null);
                StringUtils.fadeButton(
                        optionThree, 1f, fadeInMs, null);
                // Populate options and answer
                loadQuestion();
            } else {
                // A locked level leads to the same exit dialog as the back button.
                onBackPressed();
            }
        } else if (viewId == R.id.option1Button) {
            // Ignored while a previous answer is still being handled; loadQuestion lifts the lock.
            if (!answerLocked) {
                onOptionChosen(1, optionOneText);
            }
        } else if (viewId == R.id.option2Button) {
            if (!answerLocked) {
                onOptionChosen(2, optionTwoText);
            }
        } else if (viewId == R.id.option3Button) {
            if (!answerLocked) {
                onOptionChosen(3, optionThreeText);
            }
        }
        else if (viewId == R.id.checkAnswerButton) {
            // Both buttons stay disabled until setupWordButtons re-enables them for the next
            // sentence.
            checkButton.setEnabled(false);
            clearButton.setEnabled(false);
            // Only concatenated text is compared, e.g. sentence "ka ra" expects "kara", so any tap
            // order giving those characters counts as right.
            if (typedAnswer.equals(expectedAnswer)) {
                // Both branches log the prompt and the correct sentence; only the answer entry
                // differs.
                promptLog = StringUtils.concat(new StringBuilder().append(promptLog), translation, ",,");
                resultKeys = StringUtils.concat(new StringBuilder().append(resultKeys), correctSentence, ",,");
                answerLog = StringUtils.concat(new StringBuilder().append(answerLog), correctSentence, ",,");
                score += 10;
                imageName = "a_bunnysml";
                scheduleFeedback(true);
            } else {
                promptLog = StringUtils.concat(new StringBuilder().append(promptLog), translation, ",,");
                resultKeys = StringUtils.concat(new StringBuilder().append(resultKeys), correctSentence, ",,");
                // builtSentence already ends with a space, so a wrong entry is logged as the words
                // followed by two spaces and ",,".
                answerLog = StringUtils.concat(new StringBuilder().append(answerLog), builtSentence, " ,,");
                imageName = "a_bunnysad";
                scheduleFeedback(false);
            }
            // One check is one step of the bar, the same as one multiple-choice answer.
            progressWidth += stepWidth;
            updateProgressBar();
            // Raised before the result dialog, so advanceQuiz sees the count of sentences already
            // answered.
            itemIndex += 1;
            // With sound on, a step (case 1) is posted after delayMs; with sound off the result
            // dialog is built at once.
            if (soundEnabled) {
                final Handler delayHandler = new Handler();
                delayHandler.postDelayed(
                        new StepRunnable(
                                XQuizGrammarJA.this,
                                1
                        ), delayMs
                );
            } else {
                showResultDialog();
            }
        } else if (viewId == R.id.backWordButton) {
            // Resets the typed text and re-enables only the first wordCount buttons, the ones
            // shown for this sentence.
            typedAnswer = "";
            builtSentence = "";
            answerView.setText("");
            for (int i = BASE_INDEX; i < wordCount; i++) {
                wordButtons[i].setBackgroundResource(R.drawable.button_click_gr);
                wordButtons[i].setEnabled(true);
            }
        }
        else if (viewId == R.id.button1) {
            // Each id maps to the slot where buttonIds holds it, so button2, listed last, uses
            // slot 9.
            selectWord(wordButtons[0]);
        } else if (viewId == R.id.button2) {
            selectWord(wordButtons[9]);
        } else if (viewId == R.id.button5) {
            selectWord(wordButtons[1]);
        } else if (viewId == R.id.button6) {
            selectWord(wordButtons[2]);
        } else if (viewId == R.id.button10) {
            selectWord(wordButtons[3]);
        } else if (viewId == R.id.button14) {
            selectWord(wordButtons[4]);
        } else if (viewId == R.id.button15) {
            selectWord(wordButtons[5]);
        } else if (viewId == R.id.button16) {
            selectWord(wordButtons[6]);
        } else if (viewId == R.id.button17) {
            selectWord(wordButtons[7]);
        } else if (viewId == R.id.button18) {
            selectWord(wordButtons[8]);
        }
    }

    /**
     * Fills the three options from the current question and records which one is right; the caller
     * must keep questionIndex below the list size, which advanceQuiz does by rebuilding and
     * resetting.
     */
    public final void loadQuestion() {
        final QuizQuestion question = (QuizQuestion) questions.get(questionIndex);
        optionOneText = question.optionA;
        optionTwoText = question.optionB;
        optionThreeText = question.optionC;
        correctAnswer = question.correctAnswer;
        // Text comparison picks the position, and the first match wins if two options hold the
        // same text.
        if (optionOneText.equals(correctAnswer)) {
            correctOption = 1;
        } else if (optionTwoText.equals(correctAnswer)) {
            correctOption = 2;
        } else if (optionThreeText.equals(correctAnswer)) {
            correctOption = 3;
        }
        questionText = question.questionText;
        questionView.setText(questionText);
        // The question is 30 dip normally and 42 dip in large text mode.
        if (!largeText) {
            questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        } else {
            questionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 42);
        }
        // A bullet with padding spaces goes before the option text; the stored option strings keep
        // the plain text used for logging.
        optionOne.setText("  " + '\u2022' + "   " + optionOneText);
        optionTwo.setText("  " + '\u2022' + "   " + optionTwoText);
        optionThree.setText("  " + '\u2022' + "   " + optionThreeText);
        // Resets the marks left by the previous answer.
        optionOne.setBackgroundResource(R.drawable.button_click_gr);
        optionTwo.setBackgroundResource(R.drawable.button_click_gr);
        optionThree.setBackgroundResource(R.drawable.button_click_gr);
        answerLocked = false;
    }

    /**
     * Returns the label, a colon and space, then a localized on or off word, e.g. base "Hints"
     * gives "Hints: " plus the status string for the current language.
     */
    public final String formatLabel(final String base, final boolean enabled) {
        final String status = getString(getResources().getIdentifier(AppUtils.localizedKey(languageCode, enabled), "string", getPackageName()));
        return StringUtils.builder(StringUtils.concat(base, ": ")).append(status).toString();
    }

    /**
     * Shows a non-cancelable message dialog on a transparent window and posts step 6 on its decor
     * view one second later.
     */
    public final void showMessageDialog(final String messageText) {
        final View dialogView = getLayoutInflater().inflate(R.layout.message_layout, null);
        final TextView messageView = dialogView.findViewById(R.id.messageView);
        messageView.setText(messageText);
        messageDialog = new DialogBuilder(XQuizGrammarJA.this).create();
        messageDialog.setCancelable(false);
        messageDialog.setView(dialogView);
        messageDialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        StringUtils.showAndGetDecorView(messageDialog).postDelayed(
                new StepRunnable(XQuizGrammarJA.this, 6), 1000);
    }

    /**
     * Loads the sentence at itemIndex, works out the space-free expected answer and deals its
     * words onto shuffled buttons; itemIndex must be inside itemEntries and the sentence may hold
     * at most ten words.
     */
    public final void setupWordButtons() {
        translation = itemEntries.get(itemIndex).get(questionKey);
        promptView.setText(translation);
        correctSentence = itemEntries.get(itemIndex).get(questionKind);
        expectedAnswer = "";
        builtSentence = "";
        typedAnswer = "";
        // Copies every character except single spaces, e.g. "a b c" becomes "abc".
        for (int i = BASE_INDEX; i < correctSentence.length(); i++) {
            if (!correctSentence.substring(i, i + 1).equals(" ")) {
                expectedAnswer = expectedAnswer + correctSentence.substring(i, i + 1);
            }
        }
        // Splits on single spaces, so "a b c" gives three words and wordCount 3.
        final String[] words = correctSentence.split(" ");
        final List<String> shuffled = new ArrayList<>(Arrays.asList(words));
        Collections.shuffle(shuffled);
        wordCount = words.length;
        // Buttons 0 to wordCount - 1 show shuffled words and are reset; the rest are hidden.
        for (int i = BASE_INDEX; i < buttonIds.length; i++) {
            if (i < wordCount) {
                wordButtons[i].setVisibility(View.VISIBLE);
                wordButtons[i].setEnabled(true);
                wordButtons[i].setText(shuffled.get(i));
                wordButtons[i].setBackgroundResource(R.drawable.button_click_gr);
            } else {
                wordButtons[i].setVisibility(View.INVISIBLE);
            }
        }
        answerView.setText(builtSentence);
        // Undoes the disabling done by the check branch of onClick.
        checkButton.setEnabled(true);
        clearButton.setEnabled(true);
    }

    /**
     * Builds the answer feedback dialog with the image chosen by the last answer; it is created
     * but not shown here, and step 2 is posted after delayMs.
     */
    public final void showResultDialog() {
        final View dialogView = getLayoutInflater().inflate(R.layout.result_layout, null);
        final RelativeLayout dialogRoot = dialogView.findViewById(R.id.resultDialogBase);
        final ImageView imageView = dialogView.findViewById(R.id.imageView);
        final TextView resultView = dialogView.findViewById(R.id.resultView);
        final ImageView closeButton = dialogView.findViewById(R.id.closeButton);
        if (darkMode) {
            dialogRoot.setBackgroundResource(R.drawable.round_border_dark);
            imageView.setBackgroundResource(R.drawable.round_circle_button_blue_grey);
            resultView.setBackgroundResource(R.drawable.round_border_blue_grey);
            resultView.setTextColor(getResources().getColor(R.color.pl_4_dark));
        }
        if (largeText) {
            resultView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
        }
        imageView.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
        // Stage 2 shows the question and its correct option; stage 3 shows the translation and the
        // correct sentence.
        if (stage == 2) {
            StringUtils.setTypedText(
                    new StringBuilder()
                            .append(questionText)
                            .append("\n"),
                    correctAnswer,
                    resultView
            );
        } else {
            StringUtils.setTypedText(
                    new StringBuilder()
                            .append(translation)
                            .append("\n"),
                    correctSentence,
                    resultView
            );
        }
        // Stored in questionDialog so onPause and onResume can hide and restore it.
        questionDialog = new DialogBuilder(XQuizGrammarJA.this).create();
        questionDialog.setCancelable(false);
        questionDialog.setView(dialogView);
        questionDialog.getWindow()
                .setBackgroundDrawableResource(android.R.color.transparent);
        new Handler().postDelayed(new StepRunnable(
                XQuizGrammarJA.this, 2
        ), delayMs);
        // Closing the dialog runs choice case 0.
        closeButton.setOnClickListener(new ChoiceClickListener(
                XQuizGrammarJA.this, 0
        ));
    }

    /**
     * Sets the full bar to barWidth and fills the score view by progress.
     */
    public final void updateProgressBar() {
        totalView.setWidth(barWidth);
        // Width 0 at the start and barWidth when full; otherwise progress plus padding, e.g. three
        // steps of 18 give 54 + 80 = 134.
        if (progressWidth == BASE_INDEX) {
            scoreValueView.setWidth(BASE_INDEX);
        } else if (progressWidth == barWidth) {
            scoreValueView.setWidth(barWidth);
        } else {
            int currentWidth = progressWidth + barPadding;
            scoreValueView.setWidth(currentWidth);
        }
    }

    @Override
    public final void onBackPressed() {
        // The first back press shows the exit dialog, whose OK and cancel buttons run choice cases
        // 1 and 2.
        if (!exitConfirmed) {
            final View dialogView = getLayoutInflater().inflate(R.layout.exit_layout, null);
            final RelativeLayout dialogRoot = dialogView.findViewById(R.id.exitDialogBase);
            final ImageView okButton = dialogView.findViewById(R.id.btn_okay);
            final ImageView cancelButton = dialogView.findViewById(R.id.btn_cancel);
            if (darkMode) {
                dialogRoot.setBackgroundResource(R.drawable.round_border_dark);
            }
            exitDialog = new DialogBuilder(XQuizGrammarJA.this).create();
            exitDialog.setCancelable(false);
            exitDialog.setView(dialogView);
            exitDialog.getWindow()
                    .setBackgroundDrawableResource(android.R.color.transparent);
            // The dialog uses the TransparentDialog style for its window animations.
            exitDialog.getWindow().getAttributes().windowAnimations =
                    R.style.TransparentDialog;
            exitDialog.show();
            okButton.setOnClickListener(new ChoiceClickListener(
                    XQuizGrammarJA.this, 1
            ));
            cancelButton.setOnClickListener(new ChoiceClickListener(
                    XQuizGrammarJA.this, 2
            ));
        } else {
            // After finishLevel sets exitConfirmed, back posts step 5 after delayMs instead of
            // asking.
            final Handler delayHandler = new Handler();
            delayHandler.postDelayed(
                    new StepRunnable(
                            XQuizGrammarJA.this,
                            5
                    ), delayMs
            );
        }
    }

    /**
     * Marks a tapped word, disables it so it cannot be added twice, and appends it to both the
     * typed and displayed answers.
     */
    public final void selectWord(final Button button) {
        button.setBackgroundResource(R.drawable.button_click_gr_w);
        button.setEnabled(false);
        lastButtonText = button.getText().toString();
        typedAnswer += lastButtonText;
        builtSentence = StringUtils.concat(new StringBuilder().append(builtSentence), lastButtonText, " ");
        answerView.setText(builtSentence);
    }

    /**
     * Sets the delay from the sound setting and posts the feedback runnable only when hints are
     * off.
     */
    public final void scheduleFeedback(final boolean correct) {
        feedbackDelay = soundEnabled ? 200 : 1200;
        if (!hintEnabled) {
            final Handler delayHandler = new Handler();
            delayHandler.postDelayed(
                    new FeedbackRunnable(
                            XQuizGrammarJA.this, correct, 3
                    ), feedbackDelay
            );
        }
    }

    /**
     * Static step driver called with this activity. In stage 2 it either loads the next question
     * or, once questionIndex reaches the end of the list, moves to the next phase or to stage 3.
     * In stage 3 it posts the next sentence step, switches phase, or ends the level.
     */
    public static void advanceQuiz(final XQuizGrammarJA activity) {
        if (activity.stage == 2) {
            // Each phase rebuilds the list with a different key pair: phase 1 uses (translation,
            // "rom"), phase 2 ("kana", translation), phase 3 (translation, "kana"); after phase 3
            // stage 3 begins.
            if (activity.questionIndex >= activity.questions.size()) {
                if (activity.phase == 0) {
                    activity.phase += 1;
                    activity.questionIndex = 0;
                    // Populate new question object
                    final String key = activity.translationLang;
                    activity.questions = QuizQuestion.buildQuestions(activity.quizEntries, key, "rom");
                } else if (activity.phase == 1) {
                    activity.questionIndex = 0;
                    activity.phase += 1;
                    activity.questions = QuizQuestion.buildQuestions(activity.quizEntries, "kana", activity.translationLang);
                } else if (activity.phase == 2) {
                    activity.questionIndex = 0;
                    activity.phase += 1;
                    activity.questions = QuizQuestion.buildQuestions(activity.quizEntries, activity.translationLang, "kana");
                } else {
                    // Phase returns to 0 so stage 3 counts its own two phases from the start.
                    activity.stage = 3;
                    activity.phase = 0;
                    activity.questionView.setVisibility(View.INVISIBLE);
                    activity.optionOne.setVisibility(View.INVISIBLE);
                    activity.optionTwo.setVisibility(View.INVISIBLE);
                    activity.optionThree.setVisibility(View.INVISIBLE);
                    activity.questionView.animate()
                            .alpha(0)
                            .setDuration(activity.fadeOutMs)
                            .setListener(new StepAnimatorListener(activity, 3));
                    activity.optionOne.animate()
                            .alpha(0)
                            .setDuration(activity.fadeOutMs)
                            .setListener(new StepAnimatorListener(activity, 4));
                    activity.optionTwo.animate()
                            .alpha(0)
                            .setDuration(activity.fadeOutMs)
                            .setListener(new StepAnimatorListener(activity, 5));
                    activity.optionThree.animate()
                            .alpha(0)
                            .setDuration(activity.fadeOutMs)
                            .setListener(new StepAnimatorListener(activity, 6));
                    activity.promptView.setAlpha(0);
                    activity.answerView.setAlpha(0);
                    activity.checkButton.setAlpha(0);
                    activity.clearButton.setAlpha(0);
                    activity.optionThree.setAlpha(0);
                    activity.promptView.setVisibility(View.VISIBLE);
                    activity.answerView.setVisibility(View.VISIBLE);
                    activity.checkButton.setVisibility(View.VISIBLE);
                    activity.clearButton.setVisibility(View.VISIBLE);
                    activity.promptView.animate().alpha(1).setDuration(activity.fadeInMs).setListener(null);
                    StringUtils.fadeButton(activity.answerView, 1, activity.fadeInMs, null);
                    StringUtils.fadeButton(activity.checkButton, 1, activity.fadeInMs, null);
                    StringUtils.fadeButton(activity.clearButton, 1, activity.fadeInMs, null);
                    // All ten word buttons fade in, then setupWordButtons hides those beyond
                    // wordCount.
                    for (int i = BASE_INDEX; i < activity.buttonIds.length; i++) {
                        activity.wordButtons[i].setAlpha(0);
                        activity.wordButtons[i].setVisibility(View.VISIBLE);
                        activity.wordButtons[i].animate().alpha(1).setDuration(activity.fadeInMs).setListener(null);
                    }
                    activity.setupWordButtons();
                    // Return prevents loadQuestion from running once stage 3 has started.
                    return;
                }
            }
            // Populate question and options
            activity.loadQuestion();
        } else if (activity.stage == 3) {
            // Each stage 3 phase covers three sentences (itemIndex 0, 1, 2), so two phases make
            // six in all.
            if (activity.itemIndex < 3) {
                final Handler delayHandler = new Handler();
                delayHandler.postDelayed(
                        new StepRunnable(
                                activity,
                                3
                        ), activity.delayMs
                );
            } else {
                // Phase 0 ends by restarting at item 0 with "kana2" as the sentence attribute and
                // posting step 4; phase 1 ends the level.
                if (activity.phase == 0) {
                    activity.phase += 1;
                    activity.itemIndex = 0;
                    final String key = activity.translationLang;
                    activity.questionKey = key;
                    activity.questionKind = "kana2";
                    final Handler delayHandler = new Handler();
                    delayHandler.postDelayed(
                            new StepRunnable(
                                    activity,
                                    4
                            ), activity.delayMs
                    );
                } else {
                    // Disables input so no further taps reach the handlers during finishLevel.
                    activity.checkButton.setEnabled(false);
                    activity.clearButton.setEnabled(false);
                    for (int i = BASE_INDEX; i < activity.buttonIds.length; i++) {
                        activity.wordButtons[i].setEnabled(false);
                    }
                    activity.finishLevel();
                }
            }
        }
    }

    /**
     * Marks the picked and correct options, scores and logs the answer, then defers or shows the
     * result; questionIndex is raised first so the next load reads the following question.
     */
    public final void onOptionChosen(final int selectedOption, final String selectedText) {
        answerLocked = true;
        questionIndex += 1;
        if (selectedOption == correctOption) {
            highlightOption(selectedOption);
            score += 10;
            imageName = "a_bunnysml";
            scheduleFeedback(true);
        } else {
            // A wrong pick gets the "_w" background while the correct option is still highlighted
            // below.
            if (selectedOption == 1) {
                optionOne.setBackgroundResource(R.drawable.button_click_gr_w);
            } else if (selectedOption == 2) {
                optionTwo.setBackgroundResource(R.drawable.button_click_gr_w);
            } else if (selectedOption == 3) {
                optionThree.setBackgroundResource(R.drawable.button_click_gr_w);
            }
            highlightOption(correctOption);
            imageName = "a_bunnysad";
            scheduleFeedback(false);
        }
        progressWidth += stepWidth;
        updateProgressBar();
        promptLog = StringUtils.concat(new StringBuilder().append(promptLog), questionText, ",,");
        resultKeys = StringUtils.concat(new StringBuilder().append(resultKeys), correctAnswer, ",,");
        // answerLog records the plain option text, without the bullet prefix shown on the button.
        answerLog = answerLog + selectedText + ",,";
        // As in the check branch, sound defers the result through step 0 after delayMs.
        if (soundEnabled) {
            final Handler delayHandler = new Handler();
            delayHandler.postDelayed(
                    new StepRunnable(
                            XQuizGrammarJA.this,
                            0
                    ), delayMs);
        } else {
            showResultDialog();
        }
    }

    /**
     * Positions outside 1 to 3 leave every option unchanged.
     */
    public final void highlightOption(final int optionIndex) {
        if (optionIndex == 1) {
            optionOne.setBackgroundResource(R.drawable.button_click_gr_l);
        } else if (optionIndex == 2) {
            optionTwo.setBackgroundResource(R.drawable.button_click_gr_l);
        } else if (optionIndex == 3) {
            optionThree.setBackgroundResource(R.drawable.button_click_gr_l);
        }
    }

    /**
     * Converts the score to a percent, saves it, shifts the five-value completion list, and leaves
     * the screen when a quiz was played.
     */
    public final void finishLevel() {
        if (skipQuiz) {
            score = 180;
        }
        if (score > 0) {
            // Integer percent of a 180 maximum, e.g. 180 gives 100 and 120 gives 1200 / 18 = 66; a
            // zero score skips this, leaving percent at its current value.
            percent = (score * 10) / 18;
            prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
            final String previous = prefs.getString(scoreKey, "0");
            final String updated = AppUtilsKt.updateScoreList(previous, percent, levelIndex);
            final SharedPreferences.Editor editor = prefs.edit();
            editor.putString(scoreKey, updated);
            editor.commit();
        }
        final String scoresKey = getString(R.string.key_scores_gr);
        final int count = 5;
        final int[] values = new int[count];
        // Reads five comma-separated values with "0,0,0,0,0" as default.
        String[] parts = prefs.getString(scoresKey, "0,0,0,0,0").split(",");
        // Get levels completion
        if (parseInt(parts[1]) == 0 && parseInt(parts[2]) == 0 &&
                parseInt(parts[3]) == 0 && parseInt(parts[4]) == 0) {
            values[0] = 10;
            values[1] = 20;
            values[2] = 30;
            values[3] = 40;
        } else {
            for (int i = 0; i < values.length - 1; i++) {
                values[i] = parseInt(parts[i + 1]);
            }
        }
        values[values.length - 1] = percent;
        // Update levels completion
        String updatedScores = "";
        // Joins the values with commas and no trailing comma.
        for (int i = 0; i < values.length; i++) {
            updatedScores += values[i];
            if (i < values.length - 1) {
                updatedScores += ",";
            }
        }
        final SharedPreferences.Editor editor = prefs.edit();
        editor.putString(scoresKey, updatedScores);
        editor.commit();
        // With a quiz played, setting exitConfirmed makes this back press post a delayed step
        // instead of opening the dialog.
        if (!skipQuiz) {
            exitConfirmed = true;
            onBackPressed();
        }
    }

    /**
     * Returns 0 for text that is not a whole number, so a bad stored value counts as zero.
     */
    private int parseInt(final String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restores a result dialog that onPause hid.
        if (questionDialogHidden && questionDialog != null) {
            questionDialogHidden = false;
            questionDialog.show();
        }
        // A new pool is built on every resume because onPause releases and clears it; only the ids
        // of the last two loads are kept.
        soundPool = StringUtils.createSoundPool(StringUtils.audioAttributes(1, 1), 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(
                XQuizGrammarJA.this, 19
        ));
        soundPool.load(this, R.raw.other_notification, 1);
        soundPool.load(this, R.raw.metal_notification, 1);
        correctSoundId = soundPool.load(this, R.raw.a_6_xylophone_b1_o_, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_8_bs_is, 1);
        // The transition helper runs only on API level 34 and above.
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.configureWindow(this);
        }
    }

    @Override
    public final void onPause() {
        // Releases the pool so no sound resources stay held while paused.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Dialogs still on screen are dismissed before the activity pauses; the result dialog is
        // shown again on resume.
        if (questionDialog != null && questionDialog.isShowing()) {
            questionDialogHidden = true;
            questionDialog.dismiss();
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        super.onPause();
    }

    /**
     * Reached through callSuperOnBackPressed; runs the framework back handling directly.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
