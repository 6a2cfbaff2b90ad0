/*
 * Runs one lesson as a fixed sequence of quiz items. The item set is chosen from the courseType,
 * lessonIndex and animationName intent extras and the z_course_v3 data. onCreate loads and filters
 * item maps and turns them into ItemGroup lists (courseItems, shuffledItems) or blank-question
 * maps (mapItems). It then sizes every view from the display metrics and draws the first item
 * through configureStage and refreshCurrentItem. A tap reaches onClick, whose answer handlers
 * score it, append to the question, sentence and answer logs, and call showAnswerDialog or
 * showNextDialog; these post DelayedTask and ViewClickListener callbacks back into the activity.
 * The static nextItem advances itemIndex or stepIndex, changes phase at fixed counts and ends the
 * lesson through onBackPressed, and phase decides which views are visible and which of
 * currentItem, currentStep or currentMap the handlers read.
 */
package com.dalvivel.dalvivel;

import ui.DialogBuilder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import dialog.DialogHandle;

import course.ItemInfo;
import course.ItemGroup;
import course.WindowInsetsHelper;
import course.SoundLoadListener;
import course.ViewClickListener;
import course.DelayedTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import helpers.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import data.DataLoader;

import util.AppUtils;

/**
 * The activity is the click listener for the toggles, pictures, choice buttons, blank options and
 * the check, undo, speak and hint controls, so onClick dispatches on the view id.
 */
public class VCCourseV3 extends Activity implements View.OnClickListener {
    public TextView questionText;
    public Button choice1, choice2, choice3, choice4, hintButton;
    /**
     * Kept in the same order as optionIds: onClick maps each id to the button at the same index,
     * and refreshCurrentItem shows only the first optionCount of them.
     */
    public final Button[] optionButtons = new Button[12];
    public final int[] optionIds = {
            R.id.o1, R.id.o2, R.id.o3, R.id.inorder,
            R.id.on1, R.id.on2, R.id.on3, R.id.on4, R.id.on5,
            R.id.o1r, R.id.o2r, R.id.o3r
    };
    public ImageView closeButton, gsToggle, romToggle, saToggle;
    public ImageView picture1, picture2, picture3, picture4, indicator1, indicator2, indicator3, indicator4, soundButton;
    public ImageView mainImage;
    public ImageView speakButtonImage, checkButtonImage, undoButtonImage, resultIcon;
    public TextView headerText, subtitleText;
    public TextView infoText, titleText;
    public TextView rightText, leftText, hintText;
    public RelativeLayout tipLayout, layoutTwo, layoutThree, layoutFour;
    public ScrollView scrollView;

    /**
     * Pixel sizes computed once in onCreate as fixed fractions of the screen width or height.
     */
    public int smallGap, cellWidth;
    public int questionHeight, buttonHeight, smallImageSize, imageSize,
            optionHeight, longOptionHeight, mediumImageSize, bigImageSize;

    /**
     * widthUnit is the progress bar growth per answered item and answerCount the number answered
     * so far. updateWidths turns them into the width of leftText, with totalWidth as the full bar.
     */
    public int widthUnit, answerCount, columns, totalWidth, marginWidth;

    /**
     * itemIndex counts items shown so far and drives the phase switches in nextItem. stepIndex
     * indexes shuffledItems in courseType 4 and mapItems in types 3 and 6. phase starts at 1 and
     * is changed only by configureStage and nextItem. maxItemsCount sets how many item sounds
     * onResume loads.
     */
    public int lessonIndex, itemIndex, stepIndex, phase = 1, maxItemsCount = 7;

    /**
     * During blank filling, currentQuestion holds the text with its [..] slots filled so far,
     * originalQuestion the unfilled text that undo restores, and correctAnswer the string the
     * check button compares against exactly.
     */
    public String currentQuestion, correctAnswer, originalQuestion;
    /**
     * currentItem is read in phases 1 to 3; currentStep is read in phase 4 of courseType 4.
     */
    public ItemGroup currentItem, currentStep;
    /**
     * Texts are drawn in two lines (word, then altWord) wherever bilingual is true and romanized
     * is false. dialogShowing blocks a second toggle message or back dialog while one is pending,
     * and finishing marks that the last item is done.
     */
    public boolean bilingual, romanized, answeredCorrectly, speakEnabled,
            glossEnabled, soundEnabled, largeText, darkTheme, dialogShowing, finishing;
    public String locale, resultImageName, uiLanguage;
    public ArrayList<ItemGroup> courseItems, shuffledItems;
    /**
     * Filled only for blank-question courses (types 3 and 6) and the fallback branch; each map
     * holds string fields such as q1, a1, o and u.
     */
    public ArrayList<HashMap<String, String>> mapItems;
    public HashMap<String, String> currentMap;
    public ArrayList<String> wrongOptions, altOptions;
    public int courseType, optionCount, score;
    /**
     * Each log grows by one entry per answered item, with an xz marker passed alongside each
     * entry.
     */
    public String answerLog = "", questionLog = "", sentenceLog = "";
    public String animationName, modeCode;
    public SharedPreferences prefs;
    public int startOffset, unusedFlagG;
    public SoundPool soundPool;
    public int[] soundIds;
    public int correctSoundId, wrongSoundId;
    public DialogHandle feedbackDialog, instructionDialog, messageDialog, backDialog;

    /**
     * Delay in milliseconds before the DelayedTask posted after each answer and at the end of the
     * lesson.
     */
    public final long messageDelay = 1200;
    /**
     * Fade-in time in milliseconds for the one-time tip overlay.
     */
    public final long fadeDuration = 500;

    /**
     * Builds "label: on" or "label: off" text for the toggle message. The second half is a string
     * resource looked up by the name AppUtils.onOffStringName returns for the current locale and
     * state.
     */
    public final String buildMessage(String labelKey, boolean state) {
        return StringUtils.builderOf(StringUtils.concat(labelKey, ": "))
                .append(getString(getResources().getIdentifier(AppUtils.onOffStringName(locale, state), "string", getPackageName())))
                .toString();
    }

    /**
     * Loads the lesson data for the requested course type, lays out and sizes all views, then
     * shows the first item. The data must be built before refreshCurrentItem runs, because that
     * call reads courseItems, shuffledItems or mapItems at once.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts window features only before content is set, so this call has to stay
        // ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        uiLanguage = getString(R.string.ll);
        bilingual = AppUtils.parseFlag(getString(R.string.byl));

        // Each setting is read under a key taken from a string resource. Gloss defaults to on,
        // locale to "en", and the other flags to off.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        speakEnabled = prefs.getBoolean(getString(R.string.ss), false);
        largeText = prefs.getBoolean(getString(R.string.its), false);
        glossEnabled = prefs.getBoolean(getString(R.string.gs), true);
        locale = prefs.getString(getString(R.string.ml), "en");
        romanized = prefs.getBoolean(getString(R.string.irom), false);
        darkTheme = prefs.getBoolean(getString(R.string.isdmd), false);

        prefs.getBoolean("DALVIVEL", false);
        prefs.getString(getString(R.string.fcp), "CourseV3");
        // Mode key for the instruction dialog in courseType 4; switchToChoiceMode and
        // configureStage replace it when the exercise style changes.
        modeCode = "CI";

        Bundle extras = getIntent().getExtras();

        // Without extras, every value stays at its field default, so courseType and columns are 0.
        if (extras != null) {
            columns = extras.getInt(getString(R.string.co), 0);
            lessonIndex = extras.getInt(getString(R.string.aal), 1);
            score = extras.getInt(getString(R.string.rr), 0);
            animationName = extras.getString(getString(R.string.ival), "ani1");
            courseType = extras.getInt(getString(R.string.ct), 0);
            startOffset = extras.getInt(getString(R.string.soc), 0);
        }

        ArrayList<HashMap<String, String>> lessonItems = new ArrayList<>();

        // courseType 4 takes its items from DataLoader, keyed by animationName; types 5 and 6
        // parse the XML themselves, and every other type uses the single-lesson parse below.
        if (courseType == 4) {
            lessonItems = DataLoader.loadItems(this, "z_course_v3", animationName);
        } else if (courseType == 5 || courseType == 6) {
            XmlResourceParser xmlParser;
            XmlPullParser xmlPullParser;
            int eventType;
            // Types 5 and 6 collect the two lessons before the current one; for lessonIndex 5 the
            // accepted tags are l4 and l3.
            int lendex = lessonIndex;
            int type = courseType - 5;

            // The XML resource is found by name at run time, so z_course_v3 must exist as an xml
            // resource in this package.
            xmlParser = getResources().getXml(getResources().getIdentifier("z_course_v3", "xml", getPackageName()));

            try {
                xmlPullParser = xmlParser;
                eventType = xmlPullParser.getEventType();

                // Walks the pull parser event by event; only start tags matter, and each matching
                // tag becomes one flat map of its attributes.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String nodeName = xmlPullParser.getName();
                        if (nodeName.equals("l" + (lendex - 1)) || nodeName.equals("l" + (lendex - 2))) {
                            HashMap<String, String> value = new HashMap<>();
                            // Stores the lesson number without its leading l, so a tag l4 yields
                            // "4".
                            value.put("l", nodeName.substring(1));

                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                String attributeName = xmlPullParser.getAttributeName(i);
                                String attributeValue = xmlPullParser.getAttributeValue(i);

                                value.put(attributeName, attributeValue);
                            }

                            // Keeps a tag only when its t attribute equals courseType minus 5: "0"
                            // for type 5 and "1" for type 6. Every matching tag needs a t
                            // attribute, since a missing one makes get return null before equals.
                            if (value.get("t").equals(String.valueOf(type))) {
                                lessonItems.add(value);
                            }
                        }
                    }

                    // Parse errors end the loop through the empty catch, leaving lessonItems with
                    // whatever was collected so far.
                    eventType = xmlPullParser.next();
                }
            } catch (IOException | XmlPullParserException ignored) {
            } finally {
                // Closing in finally releases the parser whether the walk finished or was cut
                // short by an exception.
                xmlParser.close();
            }
            // Mixes the items of the two previous lessons, so the order of the XML does not decide
            // the order of questions.
            Collections.shuffle(lessonItems);

        } else {
            XmlResourceParser xmlParser;
            XmlPullParser xmlPullParser;
            int eventType;
            // Here the t filter is courseType minus 2, so type 2 keeps t="0" and type 3 keeps
            // t="1".
            int type = courseType - 2;
            // Only the tag of the current lesson is read; lessonIndex 3 matches tag l3.
            String startTag = "l" + lessonIndex;

            xmlParser = getResources().getXml(getResources().getIdentifier("z_course_v3", "xml", getPackageName()));

            try {
                xmlPullParser = xmlParser;
                eventType = xmlPullParser.getEventType();

                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String nodeName = xmlPullParser.getName();
                        if (nodeName.equals(startTag)) {
                            HashMap<String, String> value = new HashMap<>();
                            value.put("l", nodeName.substring(1));

                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                String attributeName = xmlPullParser.getAttributeName(i);
                                String attributeValue = xmlPullParser.getAttributeValue(i);
                                value.put(attributeName, attributeValue);
                            }

                            if (value.get("t").equals(String.valueOf(type))) {
                                lessonItems.add(value);
                            }
                        }
                    }

                    eventType = xmlPullParser.next();
                }
            } catch (IOException | XmlPullParserException ignored) {
            } finally {
                xmlParser.close();
            }
        }

        // Item maps are localized for the chosen locale and then converted to ItemInfo objects
        // before being grouped.
        ArrayList<HashMap<String, String>> lessonData = DataLoader.localize(this, lessonItems, locale);
        ArrayList<ItemInfo> allItems = ItemInfo.fromMaps(new ArrayList<>(lessonData), bilingual);

        // Types 2 and 5 only need picture-matching groups; ItemGroup.buildGroups receives the
        // course type itself.
        if (courseType == 2 || courseType == 5) {
            courseItems = ItemGroup.buildGroups(allItems, courseType);
        } else if (courseType == 3 || courseType == 6) {
            ArrayList<HashMap<String, String>> itemAnswers;
            // Types 3 and 6 combine two question kinds: blank questions built by
            // ItemGroup.buildBlankQuestions and word-ordering questions built in the loop below
            // from type "1" items.
            itemAnswers = ItemGroup.buildBlankQuestions(allItems, bilingual);
            boolean itemBI = bilingual;

            ArrayList<HashMap<String, String>> pictureQuestions = new ArrayList<>();

            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).type.equals("1")) {
                    // parts is a comma-separated list of pieces; the learner must tap them back
                    // into their written order.
                    String itemAnswer = allItems.get(i).parts;
                    String itemAnswerRomanized = "";
                    String answerOptions = "";
                    String options = "";

                    if (itemBI) {
                        itemAnswerRomanized = allItems.get(i).altParts;
                    }

                    HashMap<String, String> pictureQuestion = new HashMap<>();

                    // A parts value of one character or fewer is skipped.
                    if (itemAnswer.length() > 1) {
                        pictureQuestion.put("a", allItems.get(i).audio);
                        pictureQuestion.put("u", allItems.get(i).translation);
                        // s1 keeps the commas, while a1 is the target the check button compares
                        // against: parts "ab,cd,ef" give a1 "abcdef".
                        pictureQuestion.put("s1", itemAnswer);
                        pictureQuestion.put("a1", itemAnswer.replace(",", ""));

                        new ArrayList<>(Arrays.asList(itemAnswer.split(",")));

                        // One option per comma-separated piece, so "ab,cd,ef" gives three option
                        // buttons.
                        ArrayList<String> options2 = new ArrayList<>(Arrays.asList(itemAnswer.split(",")));
                        if (itemBI) {

                            // altParts is paired with parts piece by piece, so it must have at
                            // least as many comma-separated pieces as parts.
                            ArrayList<String> options3 = new ArrayList<>(Arrays.asList(itemAnswerRomanized.split(",")));

                            ArrayList<String> options4 = new ArrayList<>();
                            for (int j = 0; j < options2.size(); j++) {
                                // Each option becomes a two-line label, piece over its romanized
                                // counterpart, so the two lines stay together after shuffling.
                                options4.add(options2.get(j) + "\n" + options3.get(j));
                            }

                            // Shuffling the paired labels keeps each piece with its own romanized
                            // line while hiding the target order.
                            Collections.shuffle(options4);
                            String qt = "";
                            for (int j = 0; j < options4.size(); j++) {
                                Log.d("options", options4.get(j));
                                // The last option gets no separator; the others are followed by
                                // xz, which refreshCurrentItem later splits on. Three pieces give
                                // "cd\nqrxzab\nopxzef\nst" for or.
                                if (j == (options4.size() - 1)) {
                                    answerOptions = StringUtils.builderOf(answerOptions).append(options4.get(j)).toString();
                                    // o keeps only the first line of each label, so the romanized
                                    // and plain option lists stay in the same shuffled order.
                                    options = StringUtils.concat(options, options4.get(j).split("\n")[0]);
                                } else {
                                    answerOptions = StringUtils.appendAndBuild(StringUtils.builderOf(answerOptions), options4.get(j), "xz");

                                    options = options + options4.get(j).split("\n")[0] + "xz";
                                }
                                // One [..] slot per piece: three pieces give "[..][..][..]", which
                                // fillBlank fills from left to right.
                                qt = StringUtils.concat(qt, "[..]");
                            }

                            // qr1 repeats the slots on a second line because fillBlank fills the
                            // main line and the romanized line separately in two-line mode.
                            String qb = qt + "\n" + qt;
                            pictureQuestion.put("or", answerOptions);
                            pictureQuestion.put("o", options);
                            pictureQuestion.put("r1", itemAnswer + "\n" + itemAnswerRomanized);
                            // ar1 is the two-line target, both lines without commas, matched
                            // against the filled qr1 by the check button.
                            pictureQuestion.put("ar1", itemAnswer.replace(",", "") + "\n" + itemAnswerRomanized.replace(",", ""));
                            pictureQuestion.put("q1", qt);
                            pictureQuestion.put("qr1", qb);
                        } else {
                            // Without the bilingual data there is only one line, so each option is
                            // a bare piece and only o and q1 are stored.
                            ArrayList<String> options3 = new ArrayList<>();

                            for (int j = 0; j < options2.size(); j++) {
                                options3.add(options2.get(j));
                            }

                            Collections.shuffle(options3);
                            String qt = "";
                            for (int j = 0; j < options3.size(); j++) {
                                Log.d("options", options3.get(j));
                                if (j == (options3.size() - 1)) {
                                    options = StringUtils.concat(options, options3.get(j).split("\n")[0]);
                                } else {
                                    options = options + options3.get(j).split("\n")[0] + "xz";
                                }
                                qt = StringUtils.concat(qt, "[..]");
                            }

                            pictureQuestion.put("o", options);
                            pictureQuestion.put("q1", qt);
                        }
                        pictureQuestions.add(pictureQuestion);
                    }
                }
            }

            // Shuffling both lists before the copies below makes the eight questions taken from
            // each list random.
            Collections.shuffle(pictureQuestions);
            Collections.shuffle(itemAnswers);
            Collections.shuffle(pictureQuestions);

            // mapItems holds the first eight blank questions and then the first eight ordering
            // questions, and refreshCurrentItem relies on that order by treating steps below 8 as
            // blank questions. Each source list needs at least eight entries.
            mapItems = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                mapItems.add(itemAnswers.get(i));
            }

            for (int i = 0; i < 8; i++) {
                mapItems.add(pictureQuestions.get(i));
            }

        } else {
            // The fallback branch, courseType 4 included, keeps picture groups for phases 1 to 3
            // and also builds the sentence steps and blank questions below.
            courseItems = ItemGroup.buildGroups(allItems, courseType);

            ArrayList<ItemInfo> Zoption = new ArrayList<>();
            ArrayList<ItemInfo> Noption = new ArrayList<>();

            // Items with type "0" form a pool of extra distractors; every other item can be a
            // correct answer.
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).type.equals("0")) {
                    Zoption.add(allItems.get(i));
                } else {
                    Noption.add(allItems.get(i));
                }
            }

            ArrayList<ItemGroup> itms_ = new ArrayList<>();

            // Builds six sentence steps: each of the first three non-zero items is the answer
            // twice, with distractors drawn fresh each time. Noption needs at least three items
            // and Zoption at least one.
            for (int j = 0; j < 2; j++) {
                for (int i = 0; i < 3; i++) {
                    // The candidate list holds every answerable item plus one random type-0 item,
                    // minus the correct one; its first two entries after the shuffle become the
                    // distractors.
                    ArrayList<ItemInfo> rotateData = new ArrayList<>(Noption);

                    Collections.shuffle(Zoption);
                    rotateData.add(Zoption.get(0));

                    ItemInfo correctData = Noption.get(i);
                    rotateData.remove(correctData);
                    Collections.shuffle(rotateData);
                    // This local itemIndex is the slot of the correct answer among the three
                    // choices, not the item counter field.
                    int itemIndex = new Random().nextInt(3);

                    ArrayList<ItemInfo> successData = new ArrayList<>();
                    // With slot 1 the choices read distractor, answer, distractor, and answerIndex
                    // 1 is what onOptionChosen compares with the tapped button index.
                    if (itemIndex == 0) {
                        successData.add(0, correctData);
                        successData.add(1, rotateData.get(0));
                        successData.add(2, rotateData.get(1));
                    } else if (itemIndex == 1) {
                        successData.add(0, rotateData.get(0));
                        successData.add(1, correctData);
                        successData.add(2, rotateData.get(1));
                    } else {
                        successData.add(0, rotateData.get(0));
                        successData.add(1, rotateData.get(1));
                        successData.add(2, correctData);
                    }

                    ItemGroup itms = new ItemGroup();
                    itms.answer = correctData;
                    itms.answerIndex = itemIndex;
                    itms.choices = successData;

                    itms_.add(itms);
                }
            }

            // Shuffled so the two steps that share an answer do not always follow each other.
            Collections.shuffle(itms_);

            shuffledItems = itms_;

            ArrayList<HashMap<String, String>> questionAnswerMaps = ItemGroup.buildBlankQuestions(allItems, bilingual);
            // mapItems and questionAnswerMaps are the same list object, so the shuffle below also
            // reorders mapItems.
            mapItems = questionAnswerMaps;
            Collections.shuffle(questionAnswerMaps);

        }

        setContentView(R.layout.activity_course3);

        // All sizes are integer fractions of the current display. A height of 2000 px gives
        // imageSize 400, bigImageSize 500, optionHeight 250, smallImageSize 200, longOptionHeight
        // 160, mediumImageSize 240, buttonHeight 300, questionHeight 440 and smallGap 60.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;

        cellWidth = screenWidth / 8;
        imageSize = screenHeight / 5;
        bigImageSize = screenHeight / 4;
        optionHeight = screenHeight / 8;
        smallImageSize = screenHeight / 10;
        longOptionHeight = (screenHeight * 8) / 100;
        mediumImageSize = (screenHeight * 12) / 100;
        buttonHeight = (screenHeight * 15) / 100;
        questionHeight = (screenHeight * 22) / 100;
        smallGap = (screenHeight * 3) / 100;

        // columns comes from the intent extras and must be nonzero for this division. A width of
        // 1080 with columns 6 gives 1080 / 3 / 6 = 60 px per answered item.
        widthUnit = screenWidth / 3 / columns;
        marginWidth = AppUtils.marginWidth(screenWidth);
        // The full bar width is one unit per column plus the margin from AppUtils.marginWidth, so
        // 6 columns of 60 px with a 40 px margin give 400.
        totalWidth = (widthUnit * columns) + marginWidth;

        scrollView = findViewById(R.id.sl);
        closeButton = findViewById(R.id.ib);
        gsToggle = findViewById(R.id.gs);
        romToggle = findViewById(R.id.rom);
        saToggle = findViewById(R.id.sa);
        subtitleText = findViewById(R.id.section);

        tipLayout = findViewById(R.id.it);
        layoutTwo = findViewById(R.id.l2);
        layoutThree = findViewById(R.id.l3);
        layoutFour = findViewById(R.id.l4);

        titleText = findViewById(R.id.title);
        picture1 = findViewById(R.id.i1);
        picture2 = findViewById(R.id.i2);
        picture3 = findViewById(R.id.i3);
        picture4 = findViewById(R.id.i4);

        indicator1 = findViewById(R.id.ianswerp1);
        indicator2 = findViewById(R.id.ianswerp2);
        indicator3 = findViewById(R.id.ianswerp3);
        indicator4 = findViewById(R.id.ianswerp4);
        soundButton = findViewById(R.id.sci2);

        headerText = findViewById(R.id.subtitle);
        mainImage = findViewById(R.id.ic_load);
        infoText = findViewById(R.id.task2);

        choice1 = findViewById(R.id.inaa1);
        choice2 = findViewById(R.id.inaa2);
        choice3 = findViewById(R.id.inaa3);
        choice4 = findViewById(R.id.inaa4);

        hintButton = findViewById(R.id.hintB);
        questionText = findViewById(R.id.task);

        speakButtonImage = findViewById(R.id.sci);
        checkButtonImage = findViewById(R.id.cci);
        undoButtonImage = findViewById(R.id.uci);
        resultIcon = findViewById(R.id.resultIcon);

        // Looks up each option button by the id at the same index of optionIds, which keeps
        // onClick's index mapping valid.
        for (int i = 0; i < optionButtons.length; i++) {
            optionButtons[i] = findViewById(optionIds[i]);
        }

        // Dark mode recolors the system bars, the scroll background and the two main text boxes;
        // light mode sets the same views to the light palette.
        if (darkTheme) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.assignment_background));
            getWindow().setStatusBarColor(getResources().getColor(R.color.assignment_background));
            scrollView.setBackgroundColor(getResources().getColor(R.color.assignment_background));
            headerText.setBackgroundResource(R.drawable.task_dark);
            headerText.setTextColor(getResources().getColor(R.color.darkmode));
            questionText.setBackgroundResource(R.drawable.task_dark);
            questionText.setTextColor(getResources().getColor(R.color.darkmode));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.btn));
            getWindow().setStatusBarColor(getResources().getColor(R.color.btn));
            scrollView.setBackgroundColor(getResources().getColor(R.color.background));
            headerText.setBackgroundResource(R.drawable.task_light);
            headerText.setTextColor(getResources().getColor(R.color.textlight));
            questionText.setBackgroundResource(R.drawable.task_light);
            questionText.setTextColor(getResources().getColor(R.color.textlight));
        }

        // Each toggle's background reflects its stored state through a drawable name that
        // AppUtils.toggleDrawableName picks from the flag.
        gsToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleDrawableName(glossEnabled), "drawable", getPackageName()));
        saToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleDrawableName(speakEnabled), "drawable", getPackageName()));

        // The romanization toggle is shown only for bilingual courses; "ar" and "hi" share the chs
        // icon, and any other language uses the icon named after its code.
        if (bilingual) {
            if (uiLanguage.equals("ar") || uiLanguage.equals("hi")) {
                romToggle.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            } else {
                romToggle.setImageResource(getResources().getIdentifier("mi_changelanguage_" + uiLanguage, "drawable", getPackageName()));
            }

            romToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleDrawableName(romanized), "drawable", getPackageName()));
            romToggle.setOnClickListener(this);
        } else {
            romToggle.setVisibility(View.INVISIBLE);
        }

        RelativeLayout scorelayout = findViewById(R.id.sl1);
        rightText = scorelayout.findViewById(R.id.ri);
        leftText = scorelayout.findViewById(R.id.le);
        hintText = scorelayout.findViewById(R.id.hint);
        // The score row is 4 px wider than the progress bar so the bar fits inside it.
        scorelayout.getLayoutParams().width = totalWidth + 4;

        rightText.setVisibility(View.INVISIBLE);
        // Sets the bar to its starting width before any answer; answerCount is still 0 here unless
        // set elsewhere.
        updateWidths();

        // The section label gets three quarters of a cell's height but stays hidden.
        setViewHeight(subtitleText, cellWidth * 3 / 4);
        subtitleText.setVisibility(View.INVISIBLE);

        tipLayout.setVisibility(View.INVISIBLE);
        layoutTwo.setVisibility(View.INVISIBLE);
        layoutThree.setVisibility(View.INVISIBLE);
        layoutFour.setVisibility(View.INVISIBLE);

        setViewHeight(titleText, smallImageSize);

        setViewHeight(headerText, imageSize);
        // resize takes the height first and then the width; all images here are square, so the
        // order has no visible effect.
        resize(mainImage, bigImageSize, bigImageSize);
        infoText.requestLayout();
        infoText.getLayoutParams().height = bigImageSize;
        resize(soundButton, mediumImageSize, mediumImageSize);

        resize(picture1, imageSize, imageSize);
        resize(picture2, imageSize, imageSize);
        resize(picture3, imageSize, imageSize);
        resize(picture4, imageSize, imageSize);

        resize(indicator1, imageSize, imageSize);
        resize(indicator2, imageSize, imageSize);
        resize(indicator3, imageSize, imageSize);
        resize(indicator4, imageSize, imageSize);

        choice1.requestLayout();
        choice1.getLayoutParams().height = buttonHeight;
        choice2.requestLayout();
        choice2.getLayoutParams().height = buttonHeight;
        choice3.requestLayout();
        choice3.getLayoutParams().height = buttonHeight;

        choice1.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        choice2.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        choice3.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        choice4.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

        hintButton.requestLayout();
        hintButton.getLayoutParams().height = optionHeight;

        questionText.requestLayout();
        questionText.getLayoutParams().height = questionHeight;

        resize(speakButtonImage, smallImageSize, smallImageSize);
        resize(checkButtonImage, smallImageSize, smallImageSize);
        resize(undoButtonImage, smallImageSize, smallImageSize);
        // The result icon is half the size of the small action images.
        resize(resultIcon, smallImageSize / 2, smallImageSize / 2);

        // Gives every option button the normal height first; refreshCurrentItem switches to
        // longOptionHeight when a question has more than four options.
        for (int i = 0; i < optionIds.length; i++) {
            optionButtons[i].requestLayout();
            optionButtons[i].getLayoutParams().height = optionHeight;
        }

        // The order matters: text sizes come first, configureStage sets phase and visibility for
        // the course type, and only then can refreshCurrentItem draw the first item for that
        // phase.
        updateTextSizes();
        configureStage();
        refreshCurrentItem();

        // Click listeners are attached after the first item is drawn, so no tap can reach a
        // handler before currentItem, currentStep or currentMap is set.
        closeButton.setOnClickListener(this);
        gsToggle.setOnClickListener(this);
        saToggle.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        picture1.setOnClickListener(this);
        picture2.setOnClickListener(this);
        picture3.setOnClickListener(this);
        picture4.setOnClickListener(this);

        choice1.setOnClickListener(this);
        choice2.setOnClickListener(this);
        choice3.setOnClickListener(this);

        hintButton.setOnClickListener(this);
        checkButtonImage.setOnClickListener(this);
        undoButtonImage.setOnClickListener(this);
        speakButtonImage.setOnClickListener(this);

        for (int j = 0; j < optionIds.length; j++) {
            optionButtons[j].setOnClickListener(this);
        }

        // The tip dialog is shown only in courseType 4, with the "CI" mode key unless
        // configureStage changed it.
        showTipDialog();
    }

    /**
     * Dispatches each tap by view id; toggles save their new state and show a short message, while
     * answer controls go to the handler for the current exercise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib:
                onBackPressed();
                break;

            case R.id.gs:
                // Each toggle flips its flag, stores it under the same key onCreate reads, redraws
                // its background and shows an on/off message.
                glossEnabled = !glossEnabled;
                saveBooleanPref(getString(R.string.gs), glossEnabled);
                gsToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleDrawableName(glossEnabled), "drawable", getPackageName()));
                showDialogMessage(buildMessage(getString(getResources().getIdentifier("is_gs_" + locale, "string", getPackageName())), glossEnabled));
                break;

            case R.id.rom:
                romanized = !romanized;
                saveBooleanPref(getString(R.string.irom), romanized);
                romToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleDrawableName(romanized), "drawable", getPackageName()));
                showDialogMessage(buildMessage(getString(getResources().getIdentifier("is_rom_" + locale, "string", getPackageName())), romanized));
                // Switching script changes line counts, so text sizes are recomputed before the
                // visible texts are redrawn in the new format.
                updateTextSizes();
                // Redraws whichever texts the current phase shows; phases 1 and 2 redraw the
                // header sentence.
                if (phase == 3) {
                    showChoiceTexts();
                } else if (phase == 4 && courseType == 4) {
                    showSentenceChoices();
                } else {
                    showCurrentSentence();
                }
                break;

            case R.id.sa:
                speakEnabled = !speakEnabled;
                saveBooleanPref(getString(R.string.ss), speakEnabled);
                saToggle.setBackgroundResource(getResources().getIdentifier(AppUtils.toggleDrawableName(speakEnabled), "drawable", getPackageName()));
                showDialogMessage(buildMessage(getString(getResources().getIdentifier("is_sa_" + locale, "string", getPackageName())), speakEnabled));
                break;

            // The small and large speaker buttons play the same sound for the current item.
            case R.id.sci2:
            case R.id.sci:
                playSound();
                break;

            // Choice buttons pass their zero-based position, which onOptionChosen compares with
            // answerIndex.
            case R.id.inaa1:
                onOptionChosen(0, choice1);
                break;
            case R.id.inaa2:
                onOptionChosen(1, choice2);
                break;
            case R.id.inaa3:
                onOptionChosen(2, choice3);
                break;
            case R.id.inaa4:
                onOptionChosen(3, choice4);
                break;
            case R.id.i1:
                onPictureAnswer(0);
                break;
            case R.id.i2:
                onPictureAnswer(1);
                break;
            case R.id.i3:
                onPictureAnswer(2);
                break;
            case R.id.i4:
                onPictureAnswer(3);
                break;

            // Each blank option id passes the button at its own index of optionIds into fillBlank.
            case R.id.o1:
                fillBlank(optionButtons[0]);
                break;
            case R.id.o2:
                fillBlank(optionButtons[1]);
                break;
            case R.id.o3:
                fillBlank(optionButtons[2]);
                break;
            case R.id.inorder:
                fillBlank(optionButtons[3]);
                break;
            case R.id.on1:
                fillBlank(optionButtons[4]);
                break;
            case R.id.on2:
                fillBlank(optionButtons[5]);
                break;
            case R.id.on3:
                fillBlank(optionButtons[6]);
                break;
            case R.id.on4:
                fillBlank(optionButtons[7]);
                break;
            case R.id.on5:
                fillBlank(optionButtons[8]);
                break;
            case R.id.o1r:
                fillBlank(optionButtons[9]);
                break;
            case R.id.o2r:
                fillBlank(optionButtons[10]);
                break;
            case R.id.o3r:
                fillBlank(optionButtons[11]);
                break;

            // Checking compares the filled text with correctAnswer as exact strings, so pieces
            // tapped in another order fail: tapping cd then ab gives "cdab" against "abcd".
            case R.id.cci:
                setButtonsEnabled(false);
                answeredCorrectly = false;
                if (currentQuestion.equals(correctAnswer)) {
                    answeredCorrectly = true;
                    resultImageName = "a_bunnysml";
                    score++;
                } else {
                    // A wrong attempt is rebuilt through StringUtils.appendAndBuild with a space
                    // argument before it goes into answerLog.
                    currentQuestion = StringUtils.appendAndBuild(new StringBuilder(), currentQuestion, " ");
                    resultImageName = "a_bunnysad";
                }
                answerLog = StringUtils.appendAndBuild(new StringBuilder().append(answerLog), currentQuestion, "xz");
                Log.d("allAs", currentQuestion);
                showNextDialog();
                break;

            // Undo restores the unfilled question and re-enables the first optionCount buttons,
            // the ones refreshCurrentItem made visible.
            case R.id.uci:
                currentQuestion = originalQuestion;
                questionText.setText(currentQuestion);
                for (int j = 0; j < optionCount; j++) {
                    optionButtons[j].setBackgroundResource(R.drawable.crdn);
                    optionButtons[j].setEnabled(true);
                }
                break;

            // The hint button shows the u field of the current question map; in ordering questions
            // u holds the item's translation.
            case R.id.hintB:
                hintButton.setText(currentMap.get("u"));
                break;
        }
    }

    /**
     * Sets up phase 3: hides the answer marks, shows the main image and three text choices, and
     * sets the mode key "MC" so the tip dialog can explain the new exercise.
     */
    public final void switchToChoiceMode() {
        setViewHeight(titleText, smallGap);
        hideImages();
        mainImage.setVisibility(View.VISIBLE);
        choice1.setVisibility(View.VISIBLE);
        choice2.setVisibility(View.VISIBLE);
        choice3.setVisibility(View.VISIBLE);

        modeCode = "MC";
        showTipDialog();
    }

    /**
     * Draws the current item for the current phase and then re-enables the answer controls that
     * setButtonsEnabled(false) disabled after the previous answer.
     */
    public final void refreshCurrentItem() {
        // Phase 1 shows the sentence with two pictures; phase 2, below, uses four, so the group
        // must then hold at least four choices.
        if (phase == 1) {
            hideImages();

            currentItem = courseItems.get(itemIndex);
            showCurrentSentence();

            picture1.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(0).image, "drawable", getPackageName()));
            picture2.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(1).image, "drawable", getPackageName()));

        } else if (phase == 2) {
            hideImages();

            currentItem = courseItems.get(itemIndex);
            showCurrentSentence();

            picture1.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(0).image, "drawable", getPackageName()));
            picture2.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(1).image, "drawable", getPackageName()));
            picture3.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(2).image, "drawable", getPackageName()));
            picture4.setBackgroundResource(getResources().getIdentifier(currentItem.choices.get(3).image, "drawable", getPackageName()));

        } else if (phase == 3) {
            // Phase 3 shows the answer's picture and asks for its word among three text choices.
            currentItem = courseItems.get(itemIndex);
            mainImage.setBackgroundResource(getResources().getIdentifier(currentItem.answer.image, "drawable", getPackageName()));

            showChoiceTexts();
            choice1.setBackgroundResource(R.drawable.crdn);
            choice2.setBackgroundResource(R.drawable.crdn);
            choice3.setBackgroundResource(R.drawable.crdn);
            choice4.setBackgroundResource(R.drawable.crdn);

        } else if (phase == 4) {
            if (courseType == 4) {
                showSentenceChoices();
            } else {
                // In blank-question courses the script toggle is disabled. fillBlank splits button
                // text and the question by newline only when bilingual is true and romanized is
                // false, so both must be built under the same setting.
                romToggle.setEnabled(false);
                romToggle.setBackgroundResource(R.drawable.mx);

                int stepNo = stepIndex;

                // Steps 0 to 7 are the blank questions placed first in mapItems; from step 8 on,
                // the ordering questions built in onCreate are used.
                if (stepNo < 8) {
                    // A blank question always offers exactly two options, taken from the o1 and o2
                    // fields or their or1 and or2 forms.
                    optionCount = 2;
                    currentMap = mapItems.get(stepNo);
                    for (int i = 0; i < optionIds.length; i++) {
                        if (i < optionCount) {
                            optionButtons[i].setVisibility(View.VISIBLE);
                            optionButtons[i].setEnabled(true);

                            if (i == 0)
                                if (bilingual && !romanized) {
                                    optionButtons[i].setText(currentMap.get("or1"));
                                } else {
                                    optionButtons[i].setText(currentMap.get("o1"));
                                }
                            else {
                                if (bilingual && !romanized) {
                                    optionButtons[i].setText(currentMap.get("or2"));
                                } else {
                                    optionButtons[i].setText(currentMap.get("o2"));
                                }
                            }

                            optionButtons[i].setBackgroundResource(R.drawable.crdn);
                        } else {
                            optionButtons[i].setVisibility(View.GONE);
                        }
                    }

                    // The plain question and target are replaced with their two-line forms in
                    // bilingual mode without romanization.
                    currentQuestion = currentMap.get("q1");
                    correctAnswer = currentMap.get("a1");

                    if (bilingual && !romanized) {
                        currentQuestion = currentMap.get("qr1");
                        correctAnswer = currentMap.get("ar1");
                    }

                    // originalQuestion is kept unfilled so undo can restore it, and the unfilled
                    // question and its target are logged once per step.
                    originalQuestion = currentQuestion;
                    questionLog = StringUtils.appendAndBuild(new StringBuilder().append(questionLog), originalQuestion, "xz");
                    sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog), correctAnswer, "xz");

                    questionText.setText(currentQuestion);
                    // Resets the hint button to "?" so the previous question's hint does not
                    // remain.
                    hintButton.setText("?");

                } else {
                    currentMap = mapItems.get(stepIndex);
                    // Options are split on xz, so "cdxzabxzef" gives three buttons. In two-line
                    // mode the paired labels from or are shown in the same shuffled order.
                    wrongOptions = new ArrayList<>(Arrays.asList(currentMap.get("o").split("xz")));
                    if (bilingual) {
                        altOptions = new ArrayList<>(Arrays.asList(currentMap.get("or").split("xz")));
                    }
                    optionCount = wrongOptions.size();

                    // More than four options switches every button to longOptionHeight so the
                    // extra rows fit.
                    if (optionCount > 4) {
                        for (int i = 0; i < optionIds.length; i++) {
                            optionButtons[i].requestLayout();
                            optionButtons[i].getLayoutParams().height = longOptionHeight;
                        }
                    } else {
                        for (int i = 0; i < optionIds.length; i++) {
                            optionButtons[i].requestLayout();
                            optionButtons[i].getLayoutParams().height = optionHeight;
                        }
                    }

                    // The first optionCount buttons are shown, enabled and labelled; the rest are
                    // removed from the layout with GONE.
                    for (int i = 0; i < optionIds.length; i++) {
                        if (i < optionCount) {
                            optionButtons[i].setVisibility(View.VISIBLE);
                            optionButtons[i].setEnabled(true);

                            if (bilingual && !romanized) {
                                optionButtons[i].setText(altOptions.get(i));
                            } else {
                                optionButtons[i].setText(wrongOptions.get(i));
                            }

                            optionButtons[i].setBackgroundResource(R.drawable.crdn);
                        } else {
                            optionButtons[i].setVisibility(View.GONE);
                        }
                    }

                    currentQuestion = currentMap.get("q1");
                    correctAnswer = currentMap.get("a1");

                    if (bilingual && !romanized) {
                        currentQuestion = currentMap.get("qr1");
                        correctAnswer = currentMap.get("ar1");
                    }

                    originalQuestion = currentQuestion;
                    questionLog = StringUtils.appendAndBuild(new StringBuilder().append(questionLog), originalQuestion, "xz");
                    sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog), correctAnswer, "xz");

                    questionText.setText(currentQuestion);
                    hintButton.setText("?");
                }
            }
        }
        // Runs for every phase so the new item can be answered once it is drawn.
        setButtonsEnabled(true);
    }

    /**
     * Enables or disables only the controls that answer in the current phase: pictures and speaker
     * in phases 1 and 2, text choices in phase 3 and in phase 4 of courseType 4, and speak, check
     * and undo in the blank-question phase.
     */
    public final void setButtonsEnabled(boolean enabled) {
        if (phase == 1 || phase == 2) {
            picture1.setEnabled(enabled);
            picture2.setEnabled(enabled);
            picture3.setEnabled(enabled);
            picture4.setEnabled(enabled);
            soundButton.setEnabled(enabled);
        } else if (phase == 3) {
            choice1.setEnabled(enabled);
            choice2.setEnabled(enabled);
            choice3.setEnabled(enabled);
            choice4.setEnabled(enabled);
        } else if (phase == 4) {
            if (courseType == 4) {
                choice1.setEnabled(enabled);
                choice2.setEnabled(enabled);
                choice3.setEnabled(enabled);
                choice4.setEnabled(enabled);
            } else {
                speakButtonImage.setEnabled(enabled);
                checkButtonImage.setEnabled(enabled);
                undoButtonImage.setEnabled(enabled);
            }
        }
    }

    /**
     * The filled part of the bar grows with answerCount; with widthUnit 60 and three answers,
     * AppUtils.progressWidth receives 180 together with the full width and margin.
     */
    public final void updateWidths() {
        hintText.setWidth(totalWidth);
        leftText.setWidth(AppUtils.progressWidth(answerCount * widthUnit, totalWidth, marginWidth));
    }

    /**
     * Draws a courseType 4 sentence step from shuffledItems at stepIndex.
     */
    public final void showSentenceChoices() {

        currentStep = shuffledItems.get(stepIndex);
        // Steps 0 to 2 show a translation and ask for the matching word; later steps show the word
        // and ask for the matching translation.
        if (stepIndex < 3) {
            infoText.setText(currentStep.answer.translation);

            if (bilingual && !romanized) {
                choice1.setText(currentStep.choices.get(0).word + "\n" + currentStep.choices.get(0).altWord);
                choice2.setText(currentStep.choices.get(1).word + "\n" + currentStep.choices.get(1).altWord);
                choice3.setText(currentStep.choices.get(2).word + "\n" + currentStep.choices.get(2).altWord);

            } else {
                choice1.setText(currentStep.choices.get(0).word);
                choice2.setText(currentStep.choices.get(1).word);
                choice3.setText(currentStep.choices.get(2).word);
            }
        } else {
            if (bilingual && !romanized) {
                StringUtils.appendAndSetText(new StringBuilder().append(currentStep.answer.word).append("\n"), currentStep.answer.altWord, infoText);
            } else {
                infoText.setText(currentStep.answer.word);
            }
            choice1.setText(currentStep.choices.get(0).translation);
            choice2.setText(currentStep.choices.get(1).translation);
            choice3.setText(currentStep.choices.get(2).translation);
        }
        // Choice backgrounds go back to the neutral card so the previous step's marks disappear.
        choice1.setBackgroundResource(R.drawable.crdn);
        choice2.setBackgroundResource(R.drawable.crdn);
        choice3.setBackgroundResource(R.drawable.crdn);
        choice4.setBackgroundResource(R.drawable.crdn);
    }

    /**
     * Writes the three word choices of currentItem, in two lines in bilingual mode without
     * romanization; the onClick script toggle calls it again.
     */
    public final void showChoiceTexts() {
        if (bilingual && !romanized) {
            choice1.setText(currentItem.choices.get(0).word + "\n" + currentItem.choices.get(0).altWord);
            choice2.setText(currentItem.choices.get(1).word + "\n" + currentItem.choices.get(1).altWord);
            choice3.setText(currentItem.choices.get(2).word + "\n" + currentItem.choices.get(2).altWord);
        } else {
            choice1.setText(currentItem.choices.get(0).word);
            choice2.setText(currentItem.choices.get(1).word);
            choice3.setText(currentItem.choices.get(2).word);
        }
    }

    /**
     * Writes the answer word into the header, with altWord on a second line in two-line mode.
     */
    public final void showCurrentSentence() {
        if (bilingual && !romanized) {
            StringUtils.appendAndSetText(new StringBuilder().append(currentItem.answer.word).append("\n"), currentItem.answer.altWord, headerText);
        } else {
            headerText.setText(currentItem.answer.word);
        }
    }

    /**
     * Fills the first empty [..] slot with the tapped option and disables that button so each
     * piece is used once; undo re-enables it.
     */
    public final void fillBlank(Button optionButton) {
        optionButton.setBackgroundResource(R.drawable.crdrd);
        optionButton.setEnabled(false);

        String answerText = optionButton.getText().toString();
        String updatedQuestion;

        // In two-line mode both the label and the question are split on newline, and each line
        // fills its own first slot. Label "ab\nop" on "[..][..]\n[..][..]" gives "ab[..]\nop[..]".
        // Both must contain a newline.
        if (bilingual && !romanized) {
            String[] answerParts = answerText.split("\n");
            String mainAnswer = answerParts[0];
            String subAnswer = answerParts[1];

            String[] questionParts = currentQuestion.split("\n");
            String mainQuestion = questionParts[0];
            String subQuestion = questionParts[1];

            updatedQuestion = mainQuestion.replaceFirst("\\[\\.\\.\\]", mainAnswer) + "\n" + subQuestion.replaceFirst("\\[\\.\\.\\]", subAnswer);
        } else {
            // replaceFirst takes a regex, so the brackets and dots are escaped to match the
            // literal [..].
            updatedQuestion = currentQuestion.replaceFirst("\\[\\.\\.\\]", answerText);
        }

        currentQuestion = updatedQuestion;
        questionText.setText(currentQuestion);
    }

    /**
     * Scores a text-choice answer, marks the tapped button and, on a miss, also marks the correct
     * one, then logs the step.
     */
    public final void onOptionChosen(int index, Button selectedButton) {
        setButtonsEnabled(false);
        answeredCorrectly = false;

        if (phase == 3) {
            // Index and answerIndex are both zero-based positions among the visible choices.
            if (index == currentItem.answerIndex) {
                answeredCorrectly = true;
                resultImageName = "a_bunnysml";
                selectedButton.setBackgroundResource(R.drawable.crdgrn);
                score++;
            } else {
                resultImageName = "a_bunnysad";
                selectedButton.setBackgroundResource(R.drawable.crdrd);
                // Only answer positions 0 to 2 are marked, matching the three choice buttons used
                // here.
                if (currentItem.answerIndex == 0) {
                    choice1.setBackgroundResource(R.drawable.crdgrn);
                } else if (currentItem.answerIndex == 1) {
                    choice2.setBackgroundResource(R.drawable.crdgrn);
                } else if (currentItem.answerIndex == 2) {
                    choice3.setBackgroundResource(R.drawable.crdgrn);
                }
            }
            // Phase 3 logs the picture name as the question, the answer word as the target and the
            // chosen word as the reply.
            questionLog = StringUtils.appendAndBuild(new StringBuilder().append(questionLog), currentItem.answer.image, "xz");
            if (bilingual && !romanized) {
                sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog).append(currentItem.answer.word).append("\n"), currentItem.answer.altWord, "xz");
                answerLog = StringUtils.appendAndBuild(new StringBuilder().append(answerLog).append(currentItem.choices.get(index).word).append("\n"), currentItem.choices.get(index).altWord, "xz");
            } else {
                sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog), currentItem.answer.word, "xz");
                answerLog = StringUtils.appendAndBuild(new StringBuilder().append(answerLog), currentItem.choices.get(index).word, "xz");
            }
            showAnswerDialog();
        } else {
            // Reached from phase 4 of courseType 4, the other state where choice buttons are
            // visible, so currentStep is read here.
            if (index == currentStep.answerIndex) {
                answeredCorrectly = true;
                resultImageName = "a_bunnysml";
                selectedButton.setBackgroundResource(R.drawable.crdgrn);
                score++;
            } else {
                resultImageName = "a_bunnysad";
                selectedButton.setBackgroundResource(R.drawable.crdrd);
                if (currentStep.answerIndex == 0) {
                    choice1.setBackgroundResource(R.drawable.crdgrn);
                } else if (currentStep.answerIndex == 1) {
                    choice2.setBackgroundResource(R.drawable.crdgrn);
                } else if (currentStep.answerIndex == 2) {
                    choice3.setBackgroundResource(R.drawable.crdgrn);
                }
            }
            // The logs follow the step's direction: translation-to-word steps log the translation
            // as question, word-to-translation steps log the word.
            if (stepIndex < 3) {
                questionLog = StringUtils.appendAndBuild(new StringBuilder().append(questionLog), currentStep.answer.translation, "xz");
                if (bilingual && !romanized) {
                    sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog).append(currentStep.answer.word).append("\n"), currentStep.answer.altWord, "xz");
                    answerLog = StringUtils.appendAndBuild(new StringBuilder().append(answerLog).append(currentStep.choices.get(index).word).append("\n"), currentStep.choices.get(index).altWord, "xz");
                } else {
                    sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog), currentStep.answer.word, "xz");
                    answerLog = StringUtils.appendAndBuild(new StringBuilder().append(answerLog), currentStep.choices.get(index).word, "xz");
                }
            } else {
                if (bilingual && !romanized) {
                    questionLog = StringUtils.appendAndBuild(new StringBuilder().append(questionLog).append(currentStep.answer.word).append("\n"), currentStep.answer.altWord, "xz");
                } else {
                    questionLog = StringUtils.appendAndBuild(new StringBuilder().append(questionLog), currentStep.answer.word, "xz");
                }
                sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog), currentStep.answer.translation, "xz");
                answerLog = StringUtils.appendAndBuild(new StringBuilder().append(answerLog), currentStep.choices.get(index).translation, "xz");
            }
            // Sentence steps end with showNextDialog, while phase 3 uses the picture dialog in
            // showAnswerDialog.
            showNextDialog();
        }
    }

    /**
     * Scores a picture answer; the correct picture always gets the online mark, and a wrong pick
     * adds the offline mark on the tapped picture.
     */
    public final void onPictureAnswer(int index) {
        setButtonsEnabled(false);
        answeredCorrectly = false;
        if (index == currentItem.answerIndex) {
            answeredCorrectly = true;
            resultImageName = "a_bunnysml";
            score++;
        } else {
            resultImageName = "a_bunnysad";
        }

        // Any answerIndex above 2 falls through to the fourth indicator, just as tapped index 3
        // does below.
        if (currentItem.answerIndex == 0) {
            indicator1.setBackgroundResource(R.drawable.ic_conline);
            indicator1.setVisibility(View.VISIBLE);
        } else if (currentItem.answerIndex == 1) {
            indicator2.setBackgroundResource(R.drawable.ic_conline);
            indicator2.setVisibility(View.VISIBLE);
        } else if (currentItem.answerIndex == 2) {
            indicator3.setBackgroundResource(R.drawable.ic_conline);
            indicator3.setVisibility(View.VISIBLE);
        } else {
            indicator4.setBackgroundResource(R.drawable.ic_conline);
            indicator4.setVisibility(View.VISIBLE);
        }
        // The correct mark is set first, so on a miss both marks are visible at the same time.
        if (answeredCorrectly == false) {
            if (index == 0) {
                indicator1.setBackgroundResource(R.drawable.ic_coffline);
                indicator1.setVisibility(View.VISIBLE);
            } else if (index == 1) {
                indicator2.setBackgroundResource(R.drawable.ic_coffline);
                indicator2.setVisibility(View.VISIBLE);
            } else if (index == 2) {
                indicator3.setBackgroundResource(R.drawable.ic_coffline);
                indicator3.setVisibility(View.VISIBLE);
            } else {
                indicator4.setBackgroundResource(R.drawable.ic_coffline);
                indicator4.setVisibility(View.VISIBLE);
            }
        }

        // Picture answers log the word as the question, the answer picture as the target and the
        // chosen picture as the reply.
        questionLog = StringUtils.appendAndBuild(new StringBuilder().append(questionLog), currentItem.answer.word, "xz");
        sentenceLog = StringUtils.appendAndBuild(new StringBuilder().append(sentenceLog), currentItem.answer.image, "xz");
        answerLog = StringUtils.appendAndBuild(new StringBuilder().append(answerLog), currentItem.choices.get(index).image, "xz");
        showAnswerDialog();
    }

    /**
     * Advances the progress bar and prepares the picture feedback dialog, handing the rest of the
     * sequence to posted DelayedTask callbacks.
     */
    public final void showAnswerDialog() {

        // With gloss off, DelayedTask code 6 is posted after the delay AppUtils.soundDelay gives
        // for the speak setting.
        long delay = AppUtils.soundDelay(speakEnabled);

        if (!glossEnabled) {
            new Handler().postDelayed(new DelayedTask(this, 6), delay);
        }

        // Every answered item adds one widthUnit to the bar; updateWidths redraws it.
        answerCount++;
        updateWidths();

        // With speak off, a feedback dialog is created; with speak on, DelayedTask code 2 is
        // posted after messageDelay.
        if (!speakEnabled) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_answercorrection, null);
            RelativeLayout dialogContainer = dialogView.findViewById(R.id.url);
            ImageView resultImage = dialogView.findViewById(R.id.resultImage);
            ImageView characterImage = dialogView.findViewById(R.id.chCe);
            TextView dialogText = dialogView.findViewById(R.id.rt);
            ImageView closeDialogButton = dialogView.findViewById(R.id.ic);

            if (darkTheme) {
                dialogContainer.setBackgroundResource(R.drawable.task);
                resultImage.setBackgroundResource(R.drawable.sc);
                dialogText.setBackgroundResource(R.drawable.expressionscrd);
                dialogText.setTextColor(getResources().getColor(R.color.darkmode));
            }

            // Large text fixes the dialog text at 32 dip.
            if (largeText) {
                dialogText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            }

            resize(characterImage, imageSize, imageSize);
            resultImage.setImageResource(getResources().getIdentifier(resultImageName, "drawable", getPackageName()));
            characterImage.setBackgroundResource(getResources().getIdentifier(currentItem.answer.image, "drawable", getPackageName()));

            // The translation is wrapped in a grey font tag after a line break, so word "x" with
            // translation "y" renders as x, then a grey y.
            String originalWord = StringUtils.appendAndBuild(new StringBuilder("<br><font color='#999999'>"), currentItem.answer.translation, "</font>");
            String contentText = currentItem.answer.word;

            if (bilingual && !romanized) {
                contentText = new StringBuilder().append(contentText).append("<br>").append(currentItem.answer.altWord).toString();
            }

            // Html.fromHtml turns the br and font tags into spans.
            dialogText.setText(Html.fromHtml(contentText + originalWord), TextView.BufferType.SPANNABLE);

            // feedbackDialog is created here without a call to show; DelayedTask code 4 runs after
            // messageDelay and the close button uses ViewClickListener code 5.
            feedbackDialog = new DialogBuilder(this).create();
            feedbackDialog.setCancelable(false);
            feedbackDialog.setView(dialogView);
            feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            new Handler().postDelayed(new DelayedTask(this, 4), messageDelay);

            closeDialogButton.setOnClickListener(new ViewClickListener(this, 5));

        } else {
            new Handler().postDelayed(new DelayedTask(this, 2), messageDelay);
        }
    }

    /**
     * Same flow as showAnswerDialog for text and blank answers, with other task codes and the
     * introduction layout.
     */
    public final void showNextDialog() {

        long delay = AppUtils.soundDelay(speakEnabled);

        if (!glossEnabled) {
            new Handler().postDelayed(new DelayedTask(this, 6), delay);
        }

        answerCount++;
        updateWidths();

        // Blank-question courses also show a correct or incorrect icon next to the question;
        // nextItem hides it again.
        if (courseType == 3 || courseType == 6) {
            resultIcon.setVisibility(View.VISIBLE);

            if (answeredCorrectly) {
                resultIcon.setImageResource(R.drawable.ic_correct);
            } else {
                resultIcon.setImageResource(R.drawable.ic_incorrect);
            }
        }

        if (!speakEnabled) {
            View dialogView = getLayoutInflater().inflate(R.layout.dialog_introduction, null);
            RelativeLayout dialogContainer = dialogView.findViewById(R.id.url);
            ImageView resultImage = dialogView.findViewById(R.id.resultImage);
            TextView dialogText = dialogView.findViewById(R.id.rt);
            ImageView closeDialogButton = dialogView.findViewById(R.id.ic);

            if (darkTheme) {
                dialogContainer.setBackgroundResource(R.drawable.task);
                resultImage.setBackgroundResource(R.drawable.sc);
                dialogText.setBackgroundResource(R.drawable.expressionscrd);
                dialogText.setTextColor(getResources().getColor(R.color.darkmode));
            }

            if(largeText) {
                dialogText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            }

            resultImage.setImageResource(getResources().getIdentifier(resultImageName, "drawable", getPackageName()));
            // courseType 4 shows the step's translation over its word (and altWord in two-line
            // mode); other types show correctAnswer, the target of the blank question.
            if (courseType == 4) {
                if (bilingual && !romanized) {
                    StringUtils.appendAndSetText(new StringBuilder().append(currentStep.answer.translation).append("\n").append(currentStep.answer.word).append("\n"), currentStep.answer.altWord, dialogText);
                } else {
                    StringUtils.appendAndSetText(new StringBuilder().append(currentStep.answer.translation).append("\n"), currentStep.answer.word, dialogText);
                }
            } else {
                dialogText.setText(correctAnswer);
            }

            resize(closeDialogButton, smallImageSize, smallImageSize);

            feedbackDialog = new DialogBuilder(this).create();
            feedbackDialog.setCancelable(false);
            feedbackDialog.setView(dialogView);
            feedbackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // Here the posted task uses code 5 and the close button code 6; the speak path below
            // uses code 3.
            new Handler().postDelayed(new DelayedTask(this, 5), messageDelay);

            closeDialogButton.setOnClickListener(new ViewClickListener(this, 6));

        } else {
            new Handler().postDelayed(new DelayedTask(this, 3), messageDelay);
        }
    }

    /**
     * Shows the gloss-toggle tip overlay only on its first call ever: the stored counter is raised
     * and saved each time, and the overlay appears only when the new count is 1.
     */
    public final void showHintOverlay() {
        // The count is read from prefs before prefs is fetched again; both refer to the
        // prefs_string file.
        int count = prefs.getInt("BUTTON_INST_CTX", 0) + 1;
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("BUTTON_INST_CTX", count);
        editor.commit();
        if (count < 2) {
            String message = getString(getResources().getIdentifier("is_gs_" + locale, "string", getPackageName())) + "\n" +
                    getString(getResources().getIdentifier("is_on_" + locale, "string", getPackageName())) + "/" +
                    getString(getResources().getIdentifier("is_off_" + locale, "string", getPackageName()));
            // The overlay starts transparent and fades to full opacity over fadeDuration;
            // bringToFront keeps it above the quiz views.
            tipLayout.setAlpha(0f);
            tipLayout.setVisibility(View.VISIBLE);
            tipLayout.setBackgroundResource(R.drawable.ic_expanded_profile_card);
            ((TextView) tipLayout.findViewById(R.id.ti)).setText(message);
            ImageView close = tipLayout.findViewById(R.id.ic2);
            tipLayout.bringToFront();
            tipLayout.animate().alpha(1f).setDuration(fadeDuration).setListener(null);
            close.setOnClickListener(new ViewClickListener(this, 1));
        }
    }

    /**
     * Shows a short toggle message unless one is already pending; DelayedTask code 0 is posted for
     * one second later. onBackPressed checks the same flag, so back does nothing while the message
     * is pending.
     */
    public final void showDialogMessage(String message) {
        if (!dialogShowing) {
            dialogShowing = true;
            View toastView = getLayoutInflater().inflate(R.layout.notify, null);
            ((TextView) toastView.findViewById(R.id.text)).setText(message);
            messageDialog = new DialogBuilder(this).create();
            messageDialog.setCancelable(false);
            messageDialog.setView(toastView);
            messageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            StringUtils.handlerFor(messageDialog)
                    .postDelayed(new DelayedTask(this, 0), 1000);
        }
    }

    /**
     * Stores one flag in the prefs_string file through StringUtils.putBoolean, under the key
     * onCreate reads it back from.
     */
    public final void saveBooleanPref(String key, boolean value) {
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        StringUtils.putBoolean(prefs, key, value);
    }

    /**
     * Plays the sound loaded in onResume for itemIndex. An id of 0 means onResume found no raw
     * resource for that item, and a toast is shown instead.
     */
    public final void playSound() {
        if (soundEnabled) {
            if (soundPool != null) {
                int soundId = soundIds[itemIndex];
                if (soundId != 0) {
                    soundPool.play(soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.ep), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Hides the four correct and wrong marks so a new picture item starts unmarked.
     */
    public final void hideImages() {
        indicator1.setVisibility(View.INVISIBLE);
        indicator2.setVisibility(View.INVISIBLE);
        indicator3.setVisibility(View.INVISIBLE);
        indicator4.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides the views of the picture phases that are not needed from phase 3 on.
     */
    public final void hideViews() {
        headerText.setVisibility(View.GONE);
        picture3.setVisibility(View.GONE);
        picture4.setVisibility(View.GONE);
        soundButton.setVisibility(View.GONE);
    }

    /**
     * Hides the main image and text choices used only in phase 3 and the sentence steps.
     */
    public final void hideButtons() {
        mainImage.setVisibility(View.INVISIBLE);
        choice1.setVisibility(View.GONE);
        choice2.setVisibility(View.GONE);
        choice3.setVisibility(View.GONE);
        choice4.setVisibility(View.GONE);
    }

    /**
     * Sets phase, item count and visibility for the course type before the first item is drawn.
     */
    public final void configureStage() {
        // maxItemsCount sets how many sounds onResume loads: 7 for courseType 4, 20 for types 2
        // and 5, 16 for types 3 and 6.
        if (courseType == 4) {
            maxItemsCount = 7;
        } else if (courseType == 2 || courseType == 5) {
            maxItemsCount = 20;
        }

        // Picture courses start in phase 1 with the header, two pictures and the speaker visible,
        // and every later-phase control removed.
        if (courseType == 4 || courseType == 2 || courseType == 5) {
            hideViews();
            hideButtons();
            infoText.setVisibility(View.GONE);
            choice1.setVisibility(View.GONE);
            choice2.setVisibility(View.GONE);
            choice3.setVisibility(View.GONE);
            choice4.setVisibility(View.GONE);

            hintButton.setVisibility(View.GONE);
            questionText.setVisibility(View.GONE);
            speakButtonImage.setVisibility(View.GONE);
            checkButtonImage.setVisibility(View.GONE);
            undoButtonImage.setVisibility(View.GONE);
            resultIcon.setVisibility(View.GONE);
            for (int i = 0; i < optionButtons.length; i++) {
                optionButtons[i].setVisibility(View.GONE);
            }

            headerText.setVisibility(View.VISIBLE);
            picture1.setVisibility(View.VISIBLE);
            picture2.setVisibility(View.VISIBLE);
            soundButton.setVisibility(View.VISIBLE);
        } else if (courseType == 3 || courseType == 6) {
            phase = 4;
            maxItemsCount = 16;
            picture1.setVisibility(View.GONE);
            picture2.setVisibility(View.GONE);
            hideViews();
            hideButtons();
            infoText.setVisibility(View.GONE);
            choice1.setVisibility(View.GONE);
            choice2.setVisibility(View.GONE);
            choice3.setVisibility(View.GONE);
            choice4.setVisibility(View.GONE);
            hideImages();

            // The top gap stays only in large-text mode, leaving more room for the question and
            // options.
            if (largeText) {
                setViewHeight(titleText, smallGap);
            } else {
                setViewHeight(titleText, 0);
            }

            hintButton.setVisibility(View.VISIBLE);
            questionText.setVisibility(View.VISIBLE);
            speakButtonImage.setVisibility(View.VISIBLE);
            checkButtonImage.setVisibility(View.VISIBLE);
            undoButtonImage.setVisibility(View.VISIBLE);
            resultIcon.setVisibility(View.VISIBLE);

            for (int i = 0; i < optionButtons.length; i++) {
                optionButtons[i].setVisibility(View.VISIBLE);
            }

            // Switches the instruction key to "BP"; showTipDialog shows nothing unless courseType
            // is 4.
            modeCode = "BP";
            showTipDialog();
        }
    }

    /**
     * Shows the instruction dialog for the current mode at most twice, counted per mode key; later
     * calls fall back to the one-time overlay.
     */
    public final void showTipDialog() {
        if (courseType == 4) {

            prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
            String key = AppUtils.instructionKey(modeCode);
            int shownTimes = prefs.getInt(key, 0);

            // Counts 0 and 1 show the dialog, so the third entry into a mode reaches
            // showHintOverlay.
            if (shownTimes < 2) {
                String imageRes = AppUtils.instructionImageName(modeCode, uiLanguage);
                String textRes = AppUtils.instructionTextName(modeCode, locale);
                // The counter is saved before the dialog is shown, so the visit counts even if the
                // activity is closed while the dialog is open.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(key, shownTimes + 1);
                editor.commit();

                View dialogView = getLayoutInflater().inflate(R.layout.dialog_instruction, null);
                RelativeLayout dialogContainer = dialogView.findViewById(R.id.instructionLayout);
                ImageView tipImage = dialogView.findViewById(R.id.tip);
                TextView tipText = dialogView.findViewById(R.id.ti);
                ImageView closeDialogButton = dialogView.findViewById(R.id.ic1);
                if (darkTheme) {
                    dialogContainer.setBackgroundResource(R.drawable.task);
                    tipText.setBackgroundResource(R.drawable.expressionscrd);
                    tipText.setTextColor(getResources().getColor(R.color.darkmode));
                }
                if(largeText){
                    tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                }

                tipImage.setBackgroundResource(getResources().getIdentifier(imageRes, "drawable", getPackageName()));
                tipText.setText(getString(getResources().getIdentifier(textRes, "string", getPackageName())));

                instructionDialog = new DialogBuilder(this).create();
                instructionDialog.setCancelable(false);
                instructionDialog.setView(dialogView);
                instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Uses the window animation style of the back dialog for the entry and exit of the
                // instruction dialog.
                instructionDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                instructionDialog.show();

                closeDialogButton.setOnClickListener(new ViewClickListener(this, 0));

            } else {
                showHintOverlay();
            }
        }
    }

    /**
     * Recomputes all text sizes for the large-text, bilingual and romanized flags; two-line labels
     * get smaller sizes so they still fit the same heights.
     */
    public final void updateTextSizes() {
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DataLoader.headerTextSize(largeText, bilingual, romanized));
        int baseSize = DataLoader.choiceTextSize(largeText, bilingual, romanized);

        choice1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseSize);
        choice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseSize);
        choice3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, baseSize);

        // Option and hint text is 36 or 32 dip in large-text mode and 26 or 22 otherwise, the
        // smaller value for two-line labels.
        int fontSize;
        if (largeText) {
            fontSize = (bilingual && !romanized) ? 32 : 36;
        } else {
            fontSize = (bilingual && !romanized) ? 22 : 26;
        }

        hintButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        questionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DataLoader.questionTextSize(largeText, bilingual, romanized, 5));

        for (int j = 0; j < optionIds.length; j++) {
            optionButtons[j].setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        }
    }

    /**
     * Sets fixed pixel height and width on the view's existing layout params.
     */
    public static void resize(ImageView view, int height, int width) {
        view.requestLayout();
        view.getLayoutParams().height = height;
        view.getLayoutParams().width = width;
    }

    /**
     * Releases the sound pool when the activity leaves the foreground; onResume builds a new one
     * and loads every sound again.
     */
    @Override
    public final void onPause() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new pool is built on each resume, with load-complete events sent to SoundLoadListener
        // code 4 and the two feedback sounds loaded first.
        soundPool = StringUtils.buildSoundPool(StringUtils.audioAttributes(1, 1), 1);
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 4));
        correctSoundId = soundPool.load(this, R.raw.mnf, 1);
        wrongSoundId = soundPool.load(this, R.raw.mne, 1);

        // onResume runs after onCreate, so configureStage has set maxItemsCount by the time the id
        // array is sized.
        soundIds = new int[maxItemsCount];

        // Picture courses take audio names from the first maxItemsCount groups of courseItems,
        // other types from the a field of mapItems; each list needs at least that many entries.
        if (this.courseType == 4 || this.courseType == 2 || this.courseType == 5) {
            for (int i = 0; i < maxItemsCount; i++) {
                // The name is resolved twice; a missing raw resource leaves the id at 0, which
                // playSound reports with a toast.
                if (this.getResources().getIdentifier(this.courseItems.get(i).answer.audio, "raw", this.getPackageName()) != 0) {
                    this.soundIds[i] = this.soundPool.load(this, this.getResources().getIdentifier(this.courseItems.get(i).answer.audio, "raw", this.getPackageName()), 1);
                }
            }
        } else {
            for (int i = 0; i < maxItemsCount; i++) {
                if (this.getResources().getIdentifier(this.mapItems.get(i).get("a"), "raw", this.getPackageName()) != 0) {
                    this.soundIds[i] = this.soundPool.load(this, this.getResources().getIdentifier(this.mapItems.get(i).get("a"), "raw", this.getPackageName()), 1);
                }
            }
        }

        // On API 34 and above the window insets are applied through WindowInsetsHelper.
        if (Build.VERSION.SDK_INT >= 34) {
            WindowInsetsHelper.apply(this);
        }
    }

    /**
     * Dismisses any dialog still showing so no dialog window outlives the activity.
     */
    @Override
    public final void onDestroy() {
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        }
        if (instructionDialog != null && instructionDialog.isShowing()) {
            instructionDialog.dismiss();
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        if (backDialog != null && backDialog.isShowing()) {
            backDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Sets a fixed pixel height on the view's layout params; 0 collapses the title gap.
     */
    public static void setViewHeight(TextView view, int height) {
        view.requestLayout();
        view.getLayoutParams().height = height;
    }

    /**
     * Before the lesson ends, back opens an exit confirmation, with ViewClickListener codes 3 and
     * 4 for its two buttons. After nextItem sets finishing, it posts DelayedTask code 1 after
     * messageDelay.
     */
    @Override
    public final void onBackPressed() {
        if (!finishing) {
            // The flag is shared with showDialogMessage, so a second back press or a pending
            // toggle message cannot open another dialog.
            if (!dialogShowing) {
                dialogShowing = true;
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_finish, null);
                RelativeLayout dialogContainer = dialogView.findViewById(R.id.dialogLayout);
                ImageView cancelBtn = dialogView.findViewById(R.id.bt2);
                ImageView exitBtn = dialogView.findViewById(R.id.bt1);

                if (darkTheme) dialogContainer.setBackgroundResource(R.drawable.task);

                backDialog = new DialogBuilder(this).create();
                backDialog.setCancelable(false);
                backDialog.setView(dialogView);
                backDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                backDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                backDialog.show();

                cancelBtn.setOnClickListener(new ViewClickListener(this, 3));

                exitBtn.setOnClickListener(new ViewClickListener(this, 4));
            }
        } else {
            new Handler().postDelayed(new DelayedTask(this, 1), messageDelay);
        }
    }

    // Moves to the next item and switches the exercise stage at fixed item counts.
    public static void nextItem(VCCourseV3 activity) {
        // This local lessonIndex holds the new itemIndex; all thresholds below compare against it
        // after the increment.
        int lessonIndex = activity.itemIndex + 1;
        activity.itemIndex = lessonIndex;
        int courseType = activity.courseType;

        // courseType 4 uses items 0 to 2 with two pictures, 3 to 5 with four pictures, 6 to 8 as
        // text choices, and 9 to 13 as the five sentence steps; reaching 14 ends the lesson.
        if (courseType == 4) {
            if (lessonIndex == 14) {
                activity.finishing = true;
                activity.onBackPressed();
                return;
            }

            // Entering phase 2 only reveals pictures three and four; the first two stay in place.
            if (lessonIndex == 3) {
                activity.phase = 2;
                setViewHeight(activity.titleText, activity.smallGap);
                activity.picture3.setVisibility(View.VISIBLE);
                activity.picture4.setVisibility(View.VISIBLE);

            } else if (lessonIndex == 6) {
                activity.phase = 3;
                activity.picture1.setVisibility(View.GONE);
                activity.picture2.setVisibility(View.GONE);
                activity.hideViews();
                activity.switchToChoiceMode();

            } else if (lessonIndex == 9) {
                // Phase 4 starts at stepIndex 0, so item 9 shows the first sentence step.
                activity.phase = 4;

                activity.hideButtons();
                setViewHeight(activity.titleText, activity.smallGap);
                activity.hideImages();

                activity.infoText.setVisibility(View.VISIBLE);
                activity.choice1.setVisibility(View.VISIBLE);
                activity.choice2.setVisibility(View.VISIBLE);
                activity.choice3.setVisibility(View.VISIBLE);

            } else if (lessonIndex > 9) {
                activity.stepIndex++;
            }
        } else if (courseType == 2 || courseType == 5) {
            // Types 2 and 5 use items 0 to 3 with two pictures, 4 to 11 with four and 12 to 19 as
            // text choices; reaching 20 ends the lesson.
            if (lessonIndex == 20) {
                activity.finishing = true;
                activity.onBackPressed();
                return;
            }

            if (lessonIndex == 4) {
                activity.phase = 2;
                setViewHeight(activity.titleText, activity.smallGap);
                activity.picture3.setVisibility(View.VISIBLE);
                activity.picture4.setVisibility(View.VISIBLE);
            } else if (lessonIndex == 12) {
                activity.phase = 3;
                activity.picture1.setVisibility(View.GONE);
                activity.picture2.setVisibility(View.GONE);
                activity.hideViews();
                activity.switchToChoiceMode();
            }
        } else if (courseType == 3 || courseType == 6) {
            // Blank-question courses count steps rather than items: steps 0 to 15 cover the 16
            // questions in mapItems, and step 16 ends the lesson.
            activity.stepIndex++;
            activity.resultIcon.setVisibility(View.INVISIBLE);
            if (activity.stepIndex == 16) {
                activity.finishing = true;
                activity.onBackPressed();
                return;
            }
        } else {
            // Other course types have no step flow, so the screen is not redrawn.
            return;
        }
        // Each branch that did not end the lesson redraws the screen for the new index and phase.
        activity.refreshCurrentItem();
    }

    /**
     * Finishes through Activity's own back handling, bypassing the confirmation dialog in the
     * overridden onBackPressed.
     */
    public static void closeActivity(VCCourseV3 activity) {
        activity.superOnBackPressed();
    }

    /**
     * Calls Activity.onBackPressed directly, which finishes the activity by default.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
