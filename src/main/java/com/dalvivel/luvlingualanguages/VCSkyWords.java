/*
 * Runs a picture quiz for a list of words. Each round shows one word and drops two or four
 * pictures down the screen, and the player taps the picture that matches the word. onCreate reads
 * preferences and intent extras, builds the shuffled word list, sizes the layout and shows the
 * instructions dialog. loadQuestion places the pictures on the four option views. The static
 * animateOptions starts the falling animation and reopens answering, and onOptionChosen scores the
 * tap, extends the history strings and progress bar, and hands the next step to DelayedAction3.
 * The public fields are shared with those helper objects. messageShowing controls both the message
 * and back-menu dialogs, and the sound pool exists only between onResume and onPause.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ui.DialogBuilder;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import dialog.CustomDialog;

import game.DelayedAction3;
import game.DialogClickListener;
import game.SoundLoadListener;
import common.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import helpers.AppHelpers;

public class VCSkyWords extends Activity implements View.OnClickListener {

    public TextView wordView, scoreText, totalBar, barBackground;
    public ImageView darkModeButton, soundsButton, goBackButton;
    public ImageView textFormatButton;
    public ImageView answersButton;
    public SoundPool soundPool;
    public SharedPreferences prefs;
    public CustomDialog instructionDialog, messageDialog, backMenuDialog;
    public int correctSoundId, wrongSoundId, optionSize, correctIndex;
    /**
     * difficulty selects the layout of each round: 0 shows two options, any other value shows
     * four, and 2 also uses the faster fall durations. startY and endY are the pixel bounds of
     * every fall.
     */
    public int levelNo, wordType, grandTotal, loadedCount, difficulty, startY, endY;
    public int barPadding, barWidth, barStep, currentTotal, questionsAnswered;
    /**
     * questionCount starts at 4 but onCreate sets it to grandTotal, so grandTotal decides how many
     * rounds are played.
     */
    public int bottomMargin, score, questionCount = 4;
    public int[] wordSoundIds;
    public boolean largeLayout, soundsOff, autoPlayAudio, answered, finished;
    public boolean answerEnabled, romanOff, darkMode, usesPhonetics;
    public boolean messageShowing, lastCorrect;
    public String keyLanguage, appLanguage;
    public String wordId, correctImage, targetWord, questionPhrase, imageKey;
    public String courseType, setName, allAnswers, allCorrects, allQuestions, romanText;

    public ArrayList<HashMap<String, String>> questions, shuffledSkyWords;
    public ArrayList<ObjectAnimator> animators;
    public ArrayList<String> optionOrder, wordIds;
    /**
     * The four option views are addressed by index 0 to 3; correctIndex and the entries of
     * optionOrder are indices into this array.
     */
    public final ImageView[] optionViews = new ImageView[4];
    public static final int defaultMode = 0;
    /**
     * Milliseconds to wait after an answer before the next round starts, and after a back press
     * once the quiz is finished.
     */
    public final long feedbackDelay = 1200;
    public RelativeLayout mainLayout;
    public ImageView backgroundView;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        appLanguage = getString(R.string.app_language);
        imageKey = getString(R.string.image_key);

        usesPhonetics = AppHelpers.parseFlag(getString(R.string.uses_phonetics));
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

        // Preferences come from the private "prefs_string" file. The second argument of each get
        // call is the default used when the key has never been saved, so sounds start off and the
        // layout starts small.
        prefs.getBoolean(getString(R.string.answers_off), false);
        largeLayout = prefs.getBoolean(getString(R.string.sp_lgelayout),false);
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off),true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        romanOff = prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        prefs.getBoolean("DALVIVEL", false);
        courseType = prefs.getString(getString(R.string.key_ct), "SkyWords");
        // Each course type keeps its own stored difficulty, and defaultMode (two options) is used
        // until one is saved.
        if(courseType.equals("Course")){
            difficulty = prefs.getInt("DIFFICULTY_COURSE", defaultMode);
        } else {
            difficulty = prefs.getInt("DIFFICULTY_SKYWORDS", defaultMode);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras carry the history strings, score and progress from earlier screens, so a run
            // can continue across activities. Without extras, a fresh run starts on set "ani1".
            allAnswers = extras.getString(getString(R.string.all_answers), "");
            allCorrects = extras.getString(getString(R.string.all_corrects), "");
            allQuestions = extras.getString(getString(R.string.all_questions), "");

            currentTotal = extras.getInt(getString(R.string.current_total), 0);
            grandTotal = extras.getInt(getString(R.string.grand_total), 0);
            levelNo = extras.getInt(getString(R.string.levelno), 1);
            score = extras.getInt(getString(R.string.score), 0);
            setName = extras.getString(getString(R.string.setname), "ani1");
            wordType = extras.getInt(getString(R.string.wordtype), 0);
            int clicked_position = extras.getInt(getString(R.string.set_no), 0);
        } else {

            allAnswers = "";
            allCorrects = "";
            allQuestions = "";

            currentTotal = 0;
            // With no extras, grandTotal comes from AppUtils.questionTotal for the "SW" game mode.
            grandTotal = AppUtils.questionTotal(wordType, difficulty, "SW");
            levelNo = 1;
            setName = "ani1";
            wordType = 4;
        }

        // loadQuestion reads shuffledSkyWords at index questionsAnswered, so grandTotal must not
        // be larger than shuffledSkyWords.size().
        questionCount = grandTotal;

        // Only appLanguage "ma" reads from the alternate games table.
        String str = appLanguage.equals("ma") ? "z_games_v3b" : "z_games_v3";
        switch (wordType){
            // wordType 4 loads a named set, and every other value loads by level number.
            case 4: questions = AppUtils.querySetWords(this, str, setName); break;
            default: questions = AppUtils.loadLevel(this, str, levelNo); break;
        }

        questions = AppUtils.localizeWords(this, questions, keyLanguage, usesPhonetics);

        // The copy is made after localizeWords, so the repeated list holds the localized maps.
        // questions itself keeps one entry per word and is the source of distractor images.
        shuffledSkyWords = new ArrayList<>(questions);

        //In SkyWords sets every word is asked twice, and the first two words once more
        if(courseType.equals("SkyWords") && wordType == 4){
            // For example, a set of 10 words becomes 10 + 10 + 2 = 22 entries. The second loop
            // reads indexes 0 and 1, so such a set needs at least two words.
            for(int i=0;i<questions.size();i++){
                shuffledSkyWords.add(questions.get(i));
            }
            for(int i=0;i<2;i++){
                shuffledSkyWords.add(questions.get(i));
            }
        }

        // After this shuffle the list must not be reordered. wordIds and wordSoundIds are filled
        // slot by slot from it and must stay in step with it.
        Collections.shuffle(shuffledSkyWords);

        wordIds = new ArrayList<>();

        for(int i=0;i<shuffledSkyWords.size();i++){
            // Key "i" holds the word id. playWordSound finds a word's audio slot through this
            // list.
            wordIds.add(shuffledSkyWords.get(i).get( "i"));
        }

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        int padding = width / 8;

        // Options are square, a fifth of the screen width; on a 1080 px wide screen that is 216
        // px.
        int margin = width / 5;
        optionSize = margin;
        bottomMargin = height / 5;

        if(largeLayout){
            // applyDimension converts dp to pixels. The large layout starts the fall lower so the
            // bigger word box above it has room.
            startY = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 192.0f , getResources().getDisplayMetrics()));
        } else {
            startY = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112.0f , getResources().getDisplayMetrics()));
        }
        // Example: height 1920, density 3, small layout: startY = 336, bottomMargin = 384, endY =
        // 1920 - 336 - 384 + 48 = 1248.
        endY = height - startY - bottomMargin + Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f , getResources().getDisplayMetrics()));
        int topMargin = height / 10;
        int sidePadding;

        if (!largeLayout){
            sidePadding = width / 4;
        }

        // The bar spans about a third of the width, one step per question. Example: width 1080 and
        // grandTotal 20 give barStep = 360 / 20 = 18 and barWidth = 360 + barPadding. A grandTotal
        // of zero makes this integer division throw ArithmeticException.
        barStep= (width / 3) / grandTotal;
        barPadding = AppHelpers.barPadding(width);
        barWidth = barStep * grandTotal + barPadding;

        setContentView(R.layout.vc_skywords);

        goBackButton = findViewById(R.id.iGoBack);
        soundsButton = findViewById(R.id.iSounds);
        darkModeButton = findViewById(R.id.iDarkMode);
        textFormatButton = findViewById(R.id.iTextFormat);
        answersButton = findViewById(R.id.iAnswers);

        wordView = findViewById(R.id.tWord);

        int[] dropViewIds = {R.id.iDropView1, R.id.iDropView2, R.id.iDropView3, R.id.iDropView4};
        for (int j = 0; j < optionViews.length; j++) {
            optionViews[j] = findViewById(dropViewIds[j]);
            // All options start hidden. Only animateOptions makes them visible, when a round
            // actually begins.
            optionViews[j].setVisibility(View.INVISIBLE);
        }

        // getIdentifier resolves drawable names built at runtime and returns 0 when no resource of
        // that name exists.
        soundsButton.setBackgroundResource(getResources().getIdentifier( AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
        darkModeButton.setImageResource(getResources().getIdentifier(darkMode ? "m_moon" : "m_sun", "drawable", getPackageName()));

        answersButton.setVisibility(View.INVISIBLE);

        // Only phonetic languages get the script toggle; "ar" and "hi" share one icon, and other
        // languages use an icon named by their code.
        if (usesPhonetics) {
            if (appLanguage.equals("ar") || appLanguage.equals("hi")) {
                textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_chs", "drawable", getPackageName()));
            } else {
                textFormatButton.setImageResource(getResources().getIdentifier("mi_changelanguage_" + appLanguage, "drawable", getPackageName()));
            }
            textFormatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));
            textFormatButton.setOnClickListener(this);
        } else {
            textFormatButton.setVisibility(View.INVISIBLE);
        }

        wordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppHelpers.wordTextSize(largeLayout, usesPhonetics, romanOff));

        RelativeLayout barLayout = findViewById(R.id.rScoreBar);
        scoreText = barLayout.findViewById(R.id.tScoreText);
        totalBar = barLayout.findViewById(R.id.tTotal);
        barBackground = barLayout.findViewById(R.id.tBkgd);

        // The container is set 4 px wider than the bar background it holds.
        barLayout.getLayoutParams().width = barWidth + 4;

        scoreText.setVisibility(View.INVISIBLE);
        barBackground.setWidth(barWidth);
        // The filled part starts at the progress carried in from earlier screens, currentTotal
        // steps.
        totalBar.setWidth(AppHelpers.progressWidth(currentTotal * barStep, barWidth, barPadding));

        mainLayout = findViewById(R.id.rLayout);
        backgroundView = findViewById(R.id.iBkgd);

        // applyTheme needs mainLayout, backgroundView and wordView to be bound already, so it must
        // stay after these findViewById calls.
        applyTheme();

        wordView.requestLayout();
        wordView.getLayoutParams().height = bottomMargin;

        for (int j = 0; j < optionViews.length; j++) {
            optionViews[j].requestLayout();
            optionViews[j].getLayoutParams().height = margin;
            optionViews[j].getLayoutParams().width = margin;
        }

        // The first question's pictures are placed now, but they stay invisible and taps are not
        // accepted until animateOptions runs.
        loadQuestion();

        goBackButton.setOnClickListener(this);
        soundsButton.setOnClickListener(this);
        darkModeButton.setOnClickListener(this);

        for (ImageView dropView : optionViews) {
            dropView.setOnClickListener(this);
        }

        //#region Instructions Dialog
        String instImageName = AppHelpers.instructionImageName("SW", appLanguage);
        // Instruction text follows the key language, while the instruction image follows the app
        // language.
        String instTextName = AppHelpers.instructionTextName("SW", keyLanguage);

        //setting up the instructions dialog
        @SuppressLint("InflateParams")
        View instView = getLayoutInflater().inflate(R.layout.d_inst_image_text, null);
        RelativeLayout dLayoutI = instView.findViewById(R.id.rLayoutI);
        ImageView instructionImage = instView.findViewById(R.id.iInst);
        TextView instructionText = instView.findViewById(R.id.tInst);
        ImageView dismissButtonI = instView.findViewById(R.id.bDismissI);

        if(darkMode) {
            dLayoutI.setBackgroundResource(R.drawable.a_rt_r16_g75);
            instructionText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
            instructionText.setTextColor(getResources().getColor(R.color.grey_3));
        }

        if(largeLayout){
            instructionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        }

        instructionImage.setBackgroundResource(getResources().getIdentifier(instImageName, "drawable", getPackageName()));
        instructionText.setText(getString(getResources().getIdentifier(instTextName, "string", getPackageName())));

        instructionDialog = new DialogBuilder(this).create();
        // The dialog cannot be cancelled, so only its dismiss button, which hands code 1 to
        // DialogClickListener, closes it.
        instructionDialog.setCancelable(false);
        instructionDialog.setView(instView);

        // A transparent window background lets the layout's own rounded drawable show as the
        // dialog's shape.
        instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;

        instructionDialog.show();
        dismissButtonI.setOnClickListener(new DialogClickListener(this, 1));
        //#endregion
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new pool is built on every resume because onPause releases the old one. Sound ids from
        // an earlier pool are therefore reloaded here.
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 1);

        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 14));
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        wrongSoundId = soundPool.load(this, R.raw.a_wrong, 1);

        // One slot per entry of shuffledSkyWords, indexed like wordIds. A slot stays 0 when no raw
        // resource matches the entry's "a" name, and playWordSound treats 0 as missing audio.
        wordSoundIds = new int[shuffledSkyWords.size()];

        for(int i=0; i<shuffledSkyWords.size(); i++){
            if(shuffledSkyWords.size()>0 && getResources().getIdentifier(shuffledSkyWords.get(i).get("a"), "raw", getPackageName()) !=0 ){
                wordSoundIds[i] = soundPool.load(this, getResources().getIdentifier(shuffledSkyWords.get(i).get("a"), "raw", getPackageName()), 1);
            }
        }
    }

    public final void loadQuestion() {
        // The question index equals the number of answers given so far, so each round takes the
        // next entry of the shuffled list.
        HashMap<String, String> question = shuffledSkyWords.get(questionsAnswered);
        wordId = question.get("i");
        targetWord = question.get("b");
        String romanWord = question.get("u");
        // Key "r" is only read for phonetic languages; otherwise romanText is empty.
        romanText = usesPhonetics ? question.get("r") : "";

        questionPhrase = AppHelpers.questionText(usesPhonetics, romanOff, targetWord, romanWord, romanText);

        correctImage = question.get(imageKey);

        ArrayList<String> imageList = new ArrayList<>();
        for(int i=0;i<questions.size();i++){
            imageList.add(questions.get(i).get(imageKey));
        }
        // remove drops only the first entry equal to correctImage. If two words share that image,
        // the copy can still be drawn as a distractor.
        imageList.remove(correctImage);
        Collections.shuffle(imageList);

        // Distractors come from the front of the shuffled pool. Two options need at least one
        // other image in questions, and four options need three.
        String option1 = imageList.get(0);

        // Example: correctIndex 2 leaves optionOrder as a shuffle of "0", "1" and "3". Its first
        // entry gets option1, and with four options the next two get option2 and option3.
        int iconNo = new Random().nextInt(4);
        correctIndex = iconNo;

        if (difficulty == 0){ // two options
            optionOrder = new ArrayList<>(Arrays.asList("0", "1", "2", "3"));
            optionOrder.remove(String.valueOf(correctIndex));
            Collections.shuffle(optionOrder);

            optionViews[correctIndex].setBackgroundResource(getResources().getIdentifier(correctImage, "drawable", getPackageName()));
            optionViews[Integer.parseInt(optionOrder.get(0))].setBackgroundResource(getResources().getIdentifier(option1, "drawable", getPackageName()));

            // Tags store the image name for each view, and onOptionChosen records the tag as the
            // player's answer.
            optionViews[correctIndex].setTag(correctImage);
            optionViews[Integer.parseInt(optionOrder.get(0))].setTag(option1);


        } else { // four options
            optionOrder = new ArrayList<>(Arrays.asList("0", "1", "2", "3"));
            optionOrder.remove(String.valueOf(correctIndex));
            Collections.shuffle(optionOrder);

            String option2 = imageList.get(1);
            String option3 = imageList.get(2);

            optionViews[correctIndex].setBackgroundResource(getResources().getIdentifier(correctImage, "drawable", getPackageName()));
            optionViews[Integer.parseInt(optionOrder.get(0))].setBackgroundResource(getResources().getIdentifier(option1, "drawable", getPackageName()));
            optionViews[Integer.parseInt(optionOrder.get(1))].setBackgroundResource(getResources().getIdentifier(option2, "drawable", getPackageName()));
            optionViews[Integer.parseInt(optionOrder.get(2))].setBackgroundResource(getResources().getIdentifier(option3, "drawable", getPackageName()));

            optionViews[correctIndex].setTag(correctImage);
            optionViews[Integer.parseInt(optionOrder.get(0))].setTag(option1);
            optionViews[Integer.parseInt(optionOrder.get(1))].setTag(option2);
            optionViews[Integer.parseInt(optionOrder.get(2))].setTag(option3);

        }

        // Shows the target word, or its roman form, according to the current romanOff setting.
        wordView.setText(AppHelpers.displayText(usesPhonetics, romanOff, targetWord, romanText));
    }

    @Override
    public final void onBackPressed() {

        // Before the end, back opens a confirm menu, and messageShowing blocks it while a message
        // or menu is already up. After the end, back hands code 5 to DelayedAction3 after
        // feedbackDelay instead.
        if(!finished){
            if(!messageShowing) {
                messageShowing = true;

                View customView = getLayoutInflater().inflate(R.layout.d_back_menu, null);

                RelativeLayout rLayoutB = customView.findViewById(R.id.rLayoutB);
                ImageView bMenu = customView.findViewById(R.id.bMenu);
                ImageView bDismissB = customView.findViewById(R.id.bDismissB);

                if(darkMode) {
                    rLayoutB.setBackgroundResource(R.drawable.a_rt_r16_g75);
                }

                backMenuDialog = new DialogBuilder(this).create();

                backMenuDialog.setCancelable(false);
                backMenuDialog.setView(customView);

                backMenuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                backMenuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;


                backMenuDialog.show();
                // The menu button and dismiss button hand codes 2 and 0 to DialogClickListener.
                // The dialog is not cancelable, so these buttons are its only way out.
                bMenu.setOnClickListener(new DialogClickListener(this, 2));
                bDismissB.setOnClickListener(new DialogClickListener(this, 0));
            }
        } else {
            //player has already finished the quiz
            new Handler().postDelayed(new DelayedAction3(this, 5), feedbackDelay);
        }
    }

    /**
     * Lets other classes run the platform back behavior, which skips this class's override; Java
     * only allows super calls from inside the subclass, hence the private helper.
     */
    public static void goBack(VCSkyWords words) {
        words.callSuperBackPressed();
    }

    private void callSuperBackPressed() {
        super.onBackPressed();
    }

    /**
     * Builds a status line such as label + ": " + the on or off text, with the text looked up by
     * name for the key language and the given state.
     */
    public final String buildPrefixedText(String label, boolean off) {
        return label + ": " + getString(getResources().getIdentifier(AppHelpers.onOffStringName(keyLanguage, off), "string", getPackageName()));
    }

    @Override
    public void onClick(View v) {
        String prefix;

        boolean value;

        switch (v.getId()) {
            case R.id.iDarkMode:
                // Every toggle follows the same order: flip the field, save it, update the button
                // icon, then apply the effect.
                darkMode = !darkMode;

                savePreference(getString(R.string.dark_mode), darkMode);
                darkModeButton.setImageResource(getResources().getIdentifier(darkMode ? "m_moon" : "m_sun", "drawable", getPackageName()));
                applyTheme();
                break;

            case R.id.iGoBack:
                onBackPressed();
                break;

            case R.id.iTextFormat:
                romanOff = !romanOff;
                savePreference(getString(R.string.roman_off), romanOff);
                textFormatButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(romanOff), "drawable", getPackageName()));

                // The message label is looked up by a name built from the key language.
                prefix = getString(getResources().getIdentifier("is_rom_" + keyLanguage, "string", getPackageName()));
                value = romanOff;
                showMessage(buildPrefixedText(prefix, value));

                // Only the displayed word and its size change. questionPhrase, which the answer
                // history records, keeps the form built when the question was loaded.
                wordView.setText(AppHelpers.displayText(usesPhonetics, romanOff, targetWord, romanText));
                wordView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppHelpers.wordTextSize(largeLayout, usesPhonetics, romanOff));
                break;

            case R.id.iDropView1:
                // A tap counts only after animateOptions clears answered and only while
                // answerEnabled is set. onOptionChosen sets answered again, so only the first tap
                // of a round is scored.
                if (!answered & answerEnabled) {
                    onOptionChosen(0);
                }
                break;
            case R.id.iDropView2:
                if (!answered & answerEnabled) {
                    onOptionChosen(1);
                }
                break;
            case R.id.iDropView3:
                if (!answered & answerEnabled) {
                    onOptionChosen(2);
                }
                break;

            case R.id.iDropView4:
                if (!answered & answerEnabled) {
                    onOptionChosen(3);
                }
                break;

            case R.id.iSounds:
                soundsOff = !soundsOff;
                savePreference(getString(R.string.sounds_off), soundsOff);
                soundsButton.setBackgroundResource(getResources().getIdentifier( AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));

                prefix = getString(getResources().getIdentifier("is_gs_" + keyLanguage, "string", getPackageName()));
                value = soundsOff;
                showMessage(buildPrefixedText(prefix, value));
                break;

            case R.id.iListen:
                playWordSound();
                break;
        }

    }

    public final void onOptionChosen(int index) {
        // Setting answered first blocks further taps until the next round's animateOptions clears
        // it.
        answered = true;

        lastCorrect = false;
        if (correctIndex == index) {
            lastCorrect = true;
            optionViews[index].setBackgroundResource(R.drawable.a_quiz_correct_sw);
            score++;
        } else {
            optionViews[index].setBackgroundResource(R.drawable.a_quiz_wrong_sw);
        }

        // Each history string gets one entry per question, and every entry ends with "xz". The
        // three strings stay aligned by position, so the n-th entry of each describes the same
        // question.
        allQuestions = allQuestions + questionPhrase + "xz";
        allCorrects = allCorrects + correctImage + "xz";
        // A view without a tag records the correct image as the answer.
        allAnswers = (optionViews[index].getTag() != null) ? allAnswers + optionViews[index].getTag().toString() + "xz" : allAnswers + correctImage + "xz";

        // animators is created in animateOptions, so an answer is only possible after a round has
        // been animated. Pausing freezes the pictures where they were tapped.
        for (ObjectAnimator a : animators) {
            a.pause();
        }

        if (!soundsOff && autoPlayAudio) {
            if (soundPool != null) {
                if (lastCorrect) {
                    if (correctSoundId != 0) {
                        soundPool.play(correctSoundId, 1, 1, 0, 0, 1);
                    }

                } else {
                    if (wrongSoundId != 0) {
                        soundPool.play(wrongSoundId, 1, 1, 0, 0, 1);
                    }

                }
            }

        }

        // currentTotal counts answers across the whole run, including earlier screens, and drives
        // the bar. questionsAnswered counts only this screen and selects the next question.
        currentTotal++;
        questionsAnswered++;

        barBackground.setWidth(barWidth);
        totalBar.setWidth(AppHelpers.progressWidth(currentTotal * barStep, barWidth, barPadding));

        // Example: with questionCount 22, answers 1 to 21 hand code 3 to DelayedAction3 after 1200
        // ms, and the 22nd marks the quiz finished.
        if (questionsAnswered < questionCount) {
            new Handler().postDelayed(new DelayedAction3(this, 3), feedbackDelay);
        } else {

            //finished==true
            finished = true;

            // Disabling the toolbar stops toggles and back taps from acting while the end step,
            // code 2 after 800 ms, is pending.
            answersButton.setEnabled(false);
            darkModeButton.setEnabled(false);
            goBackButton.setEnabled(false);
            soundsButton.setEnabled(false);
            textFormatButton.setEnabled(false);

            new Handler().postDelayed(new DelayedAction3(this, 2), 800);

        }


    }

    public final void playWordSound(){
        if (autoPlayAudio && soundPool!=null) {
            // indexOf returns the first slot holding this word id. A repeated word therefore plays
            // the sound loaded for its first occurrence, and that slot was loaded like any other.
            if (wordSoundIds[wordIds.indexOf(wordId)] != 0) {
                soundPool.play(wordSoundIds[wordIds.indexOf(wordId)], 1, 1, 0, 0, 1);
            } else {
                // A slot of 0 means no audio resource was found for the word, so the user gets a
                // toast instead of silence.
                Toast.makeText(getApplicationContext(), getString(R.string.contact_dev), Toast.LENGTH_LONG).show();
            }
        }
    }

    public final void showMessage(String msg) {
        // messageShowing is set here and not cleared in this method. While it stays true, new
        // messages and the back menu are skipped.
        if(!messageShowing) {
            messageShowing = true;

            View customView = getLayoutInflater().inflate(R.layout.d_toast, null);
            TextView text = customView.findViewById(R.id.toast_text);

            text.setText(msg);

            messageDialog = new DialogBuilder(this).create();
            messageDialog.setCancelable(false);
            messageDialog.setView(customView);

            messageDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            // The dialog is shown through SoundPoolFactory.showDialog, and code 4 goes to
            // DelayedAction3 after 1000 ms.
            SoundPoolFactory.showDialog(messageDialog).postDelayed(new DelayedAction3(this, 4), 1000);
        }
    }

    /**
     * Starts a round: it shows the options in use, animates their y position from startY to endY,
     * reopens answering and plays the word's audio.
     */
    public static void animateOptions(VCSkyWords words) {

        words.animators = new ArrayList<>();

        words.optionViews[words.correctIndex].setVisibility(View.VISIBLE);

        long[] durations = {4800, 5500, 6000, 6500, 7200};
        long[] faster_durations = {1800, 1400, 1600, 1200, 2000};
        // indexA picks the correct picture's speed from the table. Example: difficulty 1 and
        // indexA 3 give 6500 ms; difficulty 2 and indexA 3 give 1200 ms.
        int indexA = new Random().nextInt(5);
        int indexB = new Random().nextInt(5);


        ObjectAnimator anim0 = ObjectAnimator.ofFloat(words.optionViews[words.correctIndex], "y", words.startY, words.endY);
        anim0.setDuration(words.difficulty == 2 ? faster_durations[indexA] : durations[indexA]);

        words.animators.add(anim0);

        ObjectAnimator anim1, anim2, anim3;

        if (words.difficulty == 0){
            words.optionViews[Integer.parseInt(words.optionOrder.get(0))].setVisibility(View.VISIBLE);
            anim1 = ObjectAnimator.ofFloat(words.optionViews[Integer.parseInt(words.optionOrder.get(0))], "y", words.startY, words.endY);
            // With two options the distractor gets its own random slow duration, indexB, which may
            // differ from the correct one's.
            anim1.setDuration(durations[indexB]);

            words.animators.add(anim1);

        } else if (words.difficulty == 1){
            words.optionViews[Integer.parseInt(words.optionOrder.get(0))].setVisibility(View.VISIBLE);
            words.optionViews[Integer.parseInt(words.optionOrder.get(1))].setVisibility(View.VISIBLE);
            words.optionViews[Integer.parseInt(words.optionOrder.get(2))].setVisibility(View.VISIBLE);

            anim1 = ObjectAnimator.ofFloat(words.optionViews[Integer.parseInt(words.optionOrder.get(0))], "y", words.startY, words.endY);
            // With four options the distractors use fixed durations of 4800, 6000 and 7200 ms at
            // difficulty 1, or 1800, 1600 and 2000 ms otherwise. Only the correct picture's speed
            // is random, so speed alone does not reveal it.
            anim1.setDuration(durations[0]);

            anim2 = ObjectAnimator.ofFloat(words.optionViews[Integer.parseInt(words.optionOrder.get(1))], "y", words.startY, words.endY);
            anim2.setDuration(durations[2]);

            anim3 = ObjectAnimator.ofFloat(words.optionViews[Integer.parseInt(words.optionOrder.get(2))], "y", words.startY, words.endY);
            anim3.setDuration(durations[4]);

            words.animators.add(anim1);
            words.animators.add(anim2);
            words.animators.add(anim3);

        } else {
            words.optionViews[Integer.parseInt(words.optionOrder.get(0))].setVisibility(View.VISIBLE);
            words.optionViews[Integer.parseInt(words.optionOrder.get(1))].setVisibility(View.VISIBLE);
            words.optionViews[Integer.parseInt(words.optionOrder.get(2))].setVisibility(View.VISIBLE);

            anim1 = ObjectAnimator.ofFloat(words.optionViews[Integer.parseInt(words.optionOrder.get(0))], "y", words.startY, words.endY);
            anim1.setDuration(faster_durations[0]);

            anim2 = ObjectAnimator.ofFloat(words.optionViews[Integer.parseInt(words.optionOrder.get(1))], "y", words.startY, words.endY);
            anim2.setDuration(faster_durations[2]);

            anim3 = ObjectAnimator.ofFloat(words.optionViews[Integer.parseInt(words.optionOrder.get(2))], "y", words.startY, words.endY);
            anim3.setDuration(faster_durations[4]);

            words.animators.add(anim1);
            words.animators.add(anim2);
            words.animators.add(anim3);
        }

        for (ObjectAnimator a : words.animators) {
            a.start();
        }

        // answered is cleared only after every animator has started, so taps made earlier in the
        // round are ignored.
        words.answered = false;

        if (!words.soundsOff) {
            words.playWordSound();
        }
    }

    public final void savePreference(String key, boolean state) {
        // Rereads the same preferences file before writing, through SoundPoolFactory.putBoolean.
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
        SoundPoolFactory.putBoolean(prefs, key, state);
    }

    public final void applyTheme(){
        // Sets the system bars, background, scene image and word box together, so a toggle
        // restyles everything at once; dialogs pick up dark mode only when they are created.
        if(darkMode) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
            backgroundView.setBackgroundResource(R.drawable.a_bkgd_moon);
            wordView.setBackgroundResource(R.drawable.a_rt_r8p8_g60);
            wordView.setTextColor(getResources().getColor(R.color.grey_3));
        } else {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.blue_x));
            getWindow().setStatusBarColor(getResources().getColor(R.color.blue_x));
            mainLayout.setBackgroundColor(getResources().getColor(R.color.light_blue_300));
            backgroundView.setBackgroundResource(R.drawable.a_bkgd_sun);
            wordView.setBackgroundResource(R.drawable.a_rt_r8p8_w98);
            wordView.setTextColor(getResources().getColor(R.color.grey_60));
        }
    }

    @Override
    public final void onPause() {
        // Releasing the pool frees its audio. Nulling the field makes the playback paths skip
        // sound until onResume builds a new pool.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Open dialogs are dismissed before the activity goes away, since Android reports a leaked
        // window when a dialog outlives its activity.
        if(instructionDialog != null) {
            if (instructionDialog.isShowing()) {
                instructionDialog.dismiss();
            }
        }

        if(messageDialog != null) {
            if (messageDialog.isShowing()) {
                messageDialog.dismiss();
            }
        }

        if(backMenuDialog != null) {
            if (backMenuDialog.isShowing()) {
                backMenuDialog.dismiss();
            }
        }

        super.onDestroy();
    }
}
