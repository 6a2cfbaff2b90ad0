/*
 * Runs one round of a vocabulary quiz over eight shuffled questions parsed from an XML resource,
 * in one of four modes read from the saved preferences: modes pq1, pq3 and pq4 show a word and
 * four pictures, while mode pq2 shows one picture and four text buttons. onCreate sizes the
 * widgets from the screen, builds the first question and may queue an interstitial ad; onResume
 * creates the SoundPool and loads the sounds, and onPause releases it. Each tap goes through
 * onClick to onPicAnswer or onOptionAnswer, which raise questionIndex, add to the score and the
 * three ",,"-joined logs, and hand off to showAnswerFeedback. After a delay that either shows an
 * answer dialog or calls advanceQuiz. advanceQuiz sets up the next question until questionIndex
 * reaches questionCount, then sets exitAllowed and re-enters onBackPressed, which skips the
 * confirmation and goes to the ad or the delayed PicQuizAnswersRunnable.
 */
package com.dalvivel.learnlanguagesluvlingua;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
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

import androidx.appcompat.app.AlertDialog;

import app.util.AppHelper;
import app.ui.util.AppUtilsKt;
import app.listeners.PicQuizAnswersRunnable;
import app.listeners.PicQuizBackHandler;
import app.listeners.PicQuizDismissClick;
import app.listeners.PicQuizDismissClickListener;
import app.listeners.PicQuizShowDialogTask;
import app.listeners.PicQuizSoundListener;
import app.listeners.PicQuizSoundLoadListener;

import com.google.android.gms.ads.InterstitialAd;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * The activity is its own click listener; every widget registered with it is told apart in onClick
 * by its view id.
 */
public class PicQuiz extends Activity implements View.OnClickListener 
{

 public SoundPool soundPool;
 /**
  * The pixel sizes here are computed once in onCreate from the display metrics. correctOption
  * holds the 1-based slot, 1 to 4, of the right answer for the current question, and
  * soundLoadCount counts the calls to onSoundLoaded.
  */
 public int correctSoundId,wrongSoundId,buttonSize,iconSize,bigPicSize,mediumHeight,picSize,wordHeight,pic2TopHeight,topTextHeight,scoreBarHeight,scoreBarPadding,scoreStep,bunnyImage,correctOption,scoreBarWidth,scoreBarProgress,soundLoadCount,reservedCount;
 /**
  * answerLocked blocks further option taps in mode pq2 from the first tap until setupTextQuestion
  * clears it. exitAllowed is set only by advanceQuiz once all questions are answered, and it turns
  * onBackPressed from a confirmation into the end-of-quiz path.
  */
 public boolean adShown,quizType1,quizType2,quizType3,quizType4,largeLayout,answersOff,romanisationOff,soundOff,answerLocked,soundsLoaded,exitAllowed,usesPhonetics;
 /**
  * questionIndex points at the question on screen and is raised as soon as an answer is given, so
  * the setup methods read the next question through it. score rises by 10 per right answer, so
  * eight questions give at most 80.
  */
 public int setNo,score,questionCount=8,questionIndex;

//  ArrayLists, HashMaps and Strings
 public ArrayList<HashMap<String,String>> questions;
 /**
  * In mode pq2 these hold the four displayed question maps and the right one; after setup the
  * option in slot correctOption is the same map as correctAnswer.
  */
 public HashMap<String,String> optionA,optionB,optionC,optionD,correctAnswer;
 public String intentKeyXmlFile, intentKeySetNo,quizTypeKey,scoreKey,setNameKey,answersOffKey,romanisationKey,soundOffKey,uiLanguage,infoMessage,correctPic,currentPic,promptText,appLanguage,premiumStatus;
 /**
  * Drawable names of the four pictures, with spaces removed, stored together by setPicNames and
  * compared with correctPic in onClick.
  */
 public String pic1Name="",pic2Name="",pic3Name="",pic4Name="";

//  Widgets
 public ImageView goBackIcon,romanIcon,soundIcon,popupIcon,listenButton,picImage,pic1,pic2,pic3,pic4,answer1,answer2,answer3,answer4;
 public TextView topText,wordText,scoreText,totalText,scoreBackground;
 public Button buttonA,buttonB,buttonC,buttonD;
// Dialogs
 public AlertDialog answerDialog,goBackDialog,instructionDialog,toastDialog;
 public InterstitialAd mInterstitialAd;

 public SharedPreferences prefs;
 /**
  * Sized from questionCount during field initialisation, which runs before any method. Slot i
  * holds the SoundPool id for questions.get(i), or 0 when no sound resource was found.
  */
 public int[] questionSoundIds=new int[questionCount]; 

 /**
  * Each log gets one entry per answered question with ",," after it, so after two answers a log
  * reads like "a,,b,,". separator is put in front of every option button text.
  */
 public String answerLog="",correctLog="",promptLog="",separator=" •   ";

 /**
  * Wait in milliseconds before the answer dialog or the next question; onBackPressed lowers it to
  * 300 when it takes the ad branch.
  */
 public long dialogDelay=1200;
 /**
  * Wait before a feedback sound, recomputed on each answer: 1200 ms while answer dialogs are on,
  * 200 ms otherwise.
  */
 public long soundDelay=200;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {

  super.onCreate(savedInstanceState);
  // The title and status bars are removed before any setContentView call, which
  // requestWindowFeature requires.
  this.requestWindowFeature(Window.FEATURE_NO_TITLE);
  getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
  
    scoreKey = getString(R.string.intent_key_score);
    quizTypeKey = getString(R.string.intent_key_quiz_type);
    setNameKey = getString(R.string.intent_key_set_name);
    intentKeySetNo= getString(R.string.intent_key_set_no);
    intentKeyXmlFile= getString(R.string.intent_key_xml_file);
   answersOffKey=getString(R.string.sp_key_answers_off);
   soundOffKey=getString(R.string.sp_key_sound_off);
   romanisationKey=getString(R.string.sp_keyro);

    // saveToggle writes to this same preferences file, so the three toggles carry over to later
    // quizzes.
    prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);

   answersOff=prefs.getBoolean(answersOffKey, false);
   romanisationOff=prefs.getBoolean(romanisationKey, false);
   soundOff=prefs.getBoolean(soundOffKey, false);
   uiLanguage=prefs.getString(getString(R.string.sp_keylang), "en");
   largeLayout=prefs.getBoolean(getString(R.string.sp_lgelayout), false);
   appLanguage=getString(R.string.app_language);
   // Phonetic support comes from a build string resource, not from a user setting.
   if(getString(R.string.uses_phonetics).equals("yes"))
     {
      usesPhonetics=true;
     }

//  Check if the app is premium
premiumStatus=getString(R.string.is_premium);
// A build marked premium keeps that value; otherwise a premium flag saved in preferences can still
// turn the ads off.
if(premiumStatus.equals("no")){premiumStatus=prefs.getString(getString(R.string.i_premium),"no");}

// The script type of the interface language picks which game resource the questions are parsed
// from.
int languageScriptType=AppUtilsKt.getLanguageScriptType(uiLanguage);

// Quiz type saved in the preferences
      quizTypeKey = prefs.getString(getString(R.string.key_qt), "0");
      if (quizTypeKey.equals("pq1")){quizType1=true;}
      else if (quizTypeKey.equals("pq2")){quizType2=true;}
      else if (quizTypeKey.equals("pq3")){quizType3=true;}
      else if (quizTypeKey.equals("pq4")){quizType4=true;}
                
      Bundle extras=getIntent().getExtras();
      // Without extras setNo stays 0, the first set.
      if (extras != null) {setNo=extras.getInt(intentKeySetNo, 0);}
//  Getting and shuffling the list of questions as an ArrayList

questions=AppUtilsKt.parseXmlElements(this,AppUtilsKt.getGameResourceName(setNo,languageScriptType),getResources().getStringArray(R.array.quiz_x)[setNo]); 
       

   // After the shuffle, questions 0 to 7 are asked in that order, and they are a random pick when
   // the set holds more than eight.
   Collections.shuffle(questions);

//  Getting AdMob interstitial ad start

    if((setNo>2) && (premiumStatus.equals("no")))
    {
     // 1. Create InterstitialAd
        mInterstitialAd=new InterstitialAd(this);

        // The ad is prepared only for sets above 2 in non-premium builds, the same test
        // onBackPressed repeats before showing it; dev_mode chooses between two unit id resources.
        if (getString(R.string.dev_mode).equals("no")){mInterstitialAd.setAdUnitId("ca-app-pub-" +getString(R.string.i_quiz));}
        else{mInterstitialAd.setAdUnitId("ca-app-pub-" +getString(R.string.i_test));}
        
     // 2. Attach AdListener
        mInterstitialAd.setAdListener(new PicQuizBackHandler(this));
     // Load the ad
        AppHelper.loadAd(mInterstitialAd);
       }

//  Getting AdMob interstitial ad end
// Widget sizes start

DisplayMetrics metrics=getResources().getDisplayMetrics();
int screenHeight=metrics.heightPixels;
int screenWidth=metrics.widthPixels;

// Example on a 1080 x 1920 screen: buttonSize 135 and scoreBarHeight 131, iconSize 270 (216 in
// large layout), picSize 384, bigPicSize 576, mediumHeight 268, wordHeight 288, pic2TopHeight 230
// and topTextHeight 134.
buttonSize=(screenWidth/8);
scoreBarHeight=buttonSize-4;

iconSize=(screenWidth/4);
if (largeLayout){iconSize=(screenWidth/5);}

picSize=(screenHeight/5);
bigPicSize=(screenHeight*30/100);
mediumHeight=(screenHeight*14/100);
wordHeight=(screenHeight*15/100);
pic2TopHeight=(screenHeight*12/100);
topTextHeight=(screenHeight*7/100);

// Integer division makes the bar exactly eight score steps wide: on a 1000 px screen 333/8 = 41,
// so the bar is 328 px and each answer adds 41. Padding of 40, or 80 from 800 px up, is then added
// to the width.
scoreBarWidth=(((screenWidth/3)/8)*8);
scoreBarPadding=40;
if (screenWidth>=800) {scoreBarPadding=80;}
scoreStep=((screenWidth/3)/8);
scoreBarWidth=scoreBarWidth+scoreBarPadding;

// Widget sizes end

 // Setting Content View, then referencing and setting listeners for widgets
    if ((quizType1) || (quizType3)|| (quizType4))
       {setContentView(R.layout.quiz_pic_134);}
    else if(quizType2)
       {setContentView(R.layout.quiz_pic_2);}
     
   // These four icons and topText exist in both layouts, so they are looked up before the mode
   // split.
   goBackIcon = (ImageView)findViewById(R.id.iGoBack);
   soundIcon = (ImageView)findViewById(R.id.iSound);
   romanIcon = (ImageView)findViewById(R.id.iRoman);
   popupIcon = (ImageView)findViewById(R.id.iPopup);
   topText = (TextView)findViewById(R.id.tTop);

 if ((quizType1) || (quizType3)|| (quizType4))
       {
        // The centre text view of the picture layout is not used by these modes and is hidden.
        TextView TextView = (TextView)findViewById(R.id.tCenter);
        listenButton = (ImageView)findViewById(R.id.bListen);
        wordText = (TextView)findViewById(R.id.tWord);

        pic1 = (ImageView)findViewById(R.id.bPic1);
        pic2 = (ImageView)findViewById(R.id.bPic2);
        pic3 = (ImageView)findViewById(R.id.bPic3);
        pic4 = (ImageView)findViewById(R.id.bPic4);
        pic4 = (ImageView)findViewById(R.id.bPic4);
        answer1 = (ImageView)findViewById(R.id.iAns1);
        answer2 = (ImageView)findViewById(R.id.iAns2);
        answer3 = (ImageView)findViewById(R.id.iAns3);
        answer4 = (ImageView)findViewById(R.id.iAns4);
        TextView.setVisibility(View.INVISIBLE);
       }
    else if(quizType2)
       {
        picImage = (ImageView)findViewById(R.id.iPic);
        buttonA = (Button)findViewById(R.id.buttonA);
        buttonB = (Button)findViewById(R.id.buttonB);
        buttonC = (Button)findViewById(R.id.buttonC);
        buttonD = (Button)findViewById(R.id.buttonD);
       }
     

  // Every settings icon becomes a square of buttonSize. The a_square_p background marks a setting
  // that is on and a_square_o one that is off, the same pair the toggles in onClick switch
  // between.
  goBackIcon.requestLayout();goBackIcon.getLayoutParams().height = buttonSize;goBackIcon.getLayoutParams().width = buttonSize;
  soundIcon.requestLayout();soundIcon.getLayoutParams().height = buttonSize;soundIcon.getLayoutParams().width = buttonSize;
    romanIcon.requestLayout();romanIcon.getLayoutParams().height = buttonSize;romanIcon.getLayoutParams().width = buttonSize;
  popupIcon.requestLayout();popupIcon.getLayoutParams().height = buttonSize;popupIcon.getLayoutParams().width = buttonSize;
  if(!answersOff){popupIcon.setBackgroundResource(R.drawable.a_square_p);}
  else{popupIcon.setBackgroundResource(R.drawable.a_square_o);}
  if(!soundOff){soundIcon.setBackgroundResource(R.drawable.a_square_p);}
  else{soundIcon.setBackgroundResource(R.drawable.a_square_o);}

    if (usesPhonetics)
     {
      // The change-language image is looked up by name from the app language, so each language
      // needs its own mi_changelanguage_ drawable.
      romanIcon.setImageResource(getResources().getIdentifier("mi_changelanguage_"+appLanguage,"drawable", getPackageName()));
      updateRomanIcon();
      updateTextSizes();
     }
    else{romanIcon.setVisibility(View.INVISIBLE);}

// score bar start
RelativeLayout sBar = (RelativeLayout)findViewById(R.id.rScoreBar);

scoreText = (TextView)sBar.findViewById(R.id.tScoreText);
totalText = (TextView)sBar.findViewById(R.id.tTotal);
scoreBackground = (TextView)sBar.findViewById(R.id.tBkgd);

// The container is 4 px wider than the bar and as tall as the icons, while the bar itself is 4 px
// shorter than the icons.
sBar.getLayoutParams().width = scoreBarWidth+4;
sBar.getLayoutParams().height = buttonSize;

totalText.setHeight(scoreBarHeight);
scoreBackground.setHeight(scoreBarHeight);
scoreText.setVisibility(View.INVISIBLE);
// With scoreBarProgress still 0, this draws an empty bar.
updateScoreBar();
// score bar end

 if(quizType1)
   {
    topText.requestLayout();topText.getLayoutParams().height = topTextHeight;
    listenButton.requestLayout();listenButton.getLayoutParams().height = mediumHeight;listenButton.getLayoutParams().width = mediumHeight;
    // Mode pq1 keeps the listen button disabled until onSoundLoaded enables it.
    listenButton.setEnabled(false);
   }

    else if(quizType2)
{topText.requestLayout();topText.getLayoutParams().height = pic2TopHeight;
picImage.requestLayout();picImage.getLayoutParams().height = bigPicSize;picImage.getLayoutParams().width = bigPicSize;
}

else if(quizType3)
{topText.requestLayout();topText.getLayoutParams().height = mediumHeight;
// Mode pq3 plays no question sounds, so the listen button is shrunk to 40 px and hidden, and it
// gets no click listener below.
listenButton.requestLayout();listenButton.getLayoutParams().height = 40;listenButton.getLayoutParams().width = 40;
listenButton.setVisibility(View.INVISIBLE);
}

else if(quizType4)
   {
    topText.requestLayout();topText.getLayoutParams().height = wordHeight;
    listenButton.requestLayout();listenButton.getLayoutParams().height = mediumHeight;listenButton.getLayoutParams().width = mediumHeight;
    listenButton.setEnabled(false);  // enable once the sound loads
    // In mode pq4 the word text stays hidden, though showQuestionText still fills it for each
    // question.
    wordText.setVisibility(View.INVISIBLE);
   }

  if ((quizType1) || (quizType3)|| (quizType4))
      {
       wordText.requestLayout();wordText.getLayoutParams().height = wordHeight;

       pic1.requestLayout();pic1.getLayoutParams().height = picSize;pic1.getLayoutParams().width = picSize;
       pic2.requestLayout();pic2.getLayoutParams().height = picSize;pic2.getLayoutParams().width = picSize;
       pic3.requestLayout();pic3.getLayoutParams().height = picSize;pic3.getLayoutParams().width = picSize;
       pic4.requestLayout();pic4.getLayoutParams().height = picSize;pic4.getLayoutParams().width = picSize;

       answer1.requestLayout();answer1.getLayoutParams().height = picSize;answer1.getLayoutParams().width = picSize;
       answer2.requestLayout();answer2.getLayoutParams().height = picSize;answer2.getLayoutParams().width = picSize;
       answer3.requestLayout();answer3.getLayoutParams().height = picSize;answer3.getLayoutParams().width = picSize;
       answer4.requestLayout();answer4.getLayoutParams().height = picSize;answer4.getLayoutParams().width = picSize;
     }

   // The romanisation toggle is hidden in mode pq4, where the word is never visible, and in apps
   // without phonetics.
   if ((quizType4) || (!usesPhonetics)){romanIcon.setVisibility(View.INVISIBLE);}

   // Picture modes and mode pq2 use different setup methods; advanceQuiz makes the same split for
   // each later question.
   if ((quizType1) || (quizType3)|| (quizType4))
     {setupPicQuestion();}
   else
     {setupTextQuestion();}
     
   goBackIcon.setOnClickListener(this);
   soundIcon.setOnClickListener(this);
   popupIcon.setOnClickListener(this);
   romanIcon.setOnClickListener(this);

   
  // Only modes pq1 and pq4 get a listen listener; onClick still checks the mode and soundsLoaded
  // before playing.
  if ((quizType1) || (quizType4))
     {
      listenButton.setOnClickListener(this);

     }
   else if(quizType2)
     {
      buttonA.setOnClickListener(this);
      buttonB.setOnClickListener(this);
      buttonC.setOnClickListener(this);
      buttonD.setOnClickListener(this);
     }
  if ((quizType1) || (quizType3)|| (quizType4))
     {
      pic1.setOnClickListener(this);
      pic2.setOnClickListener(this);
      pic3.setOnClickListener(this);
      pic4.setOnClickListener(this);
     }


   // The instruction dialog appears only for sets 0 and 1. Its text resource name is built from
   // the interface language code, such as inst_course2_en.
   if(setNo<2)
     {

    View promptLayout = getLayoutInflater().inflate(R.layout.d_inst_text, null);
    RelativeLayout pLayout= (RelativeLayout) promptLayout.findViewById(R.id.rLayout);

    ImageView promptIcon= (ImageView) promptLayout.findViewById(R.id.iInst);
    TextView promptText= (TextView) promptLayout.findViewById(R.id.tInst);
    ImageView dismissIcon= (ImageView) promptLayout.findViewById(R.id.iDismiss);

    if((quizType1) || (quizType3))
      {
       promptIcon.setBackgroundResource(R.drawable.a_inst_course_p);
       promptText.setText(getString(getResources().getIdentifier("inst_course2_"+uiLanguage, "string", getPackageName())));
      }
   else if(quizType2)
      {
       promptIcon.setBackgroundResource(R.drawable.a_inst_course_m);
       promptText.setText(getString(getResources().getIdentifier("inst_course3_"+uiLanguage, "string", getPackageName())));
      }
   else if (quizType4)
      {
       promptIcon.setBackgroundResource(R.drawable.a_inst_course_p);
       promptText.setText(getString(getResources().getIdentifier("inst_listeningquiz_"+uiLanguage, "string", getPackageName()))); 
      }

    instructionDialog = new AlertDialog.Builder(this).create();
    // Not cancelable, so back presses and outside taps leave it open; the dismiss icon gets its
    // own listener below.
    instructionDialog.setCancelable(false);
    // Put the custom layout into the dialog
    instructionDialog.setView(promptLayout);
    instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    WindowManager.LayoutParams cgfPrompt = instructionDialog.getWindow().getAttributes();
    // The animation style is set on the window attributes before show() is called.
    cgfPrompt.windowAnimations = R.style.dialog_animation;
    instructionDialog.show();

    dismissIcon.setOnClickListener(new PicQuizDismissClick(this));
     }

  }



 @Override
    public void onResume() {
        super.onResume();

        // Both branches create a one-stream pool and then load every sound; they differ only in
        // how the pool is built and in the load listener class. The pool is rebuilt on each resume
        // because onPause releases it.
        if (Build.VERSION.SDK_INT < 21) { // If version below LOLLIPOP
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new PicQuizSoundListener(this));
            loadSounds();
        } else {

            //use this code to create the SoundPool for Lollipop and above
            soundPool = AppHelper.createSoundPool(AppHelper.audioAttributes(1, 1), 1);
            soundPool.setOnLoadCompleteListener(new PicQuizSoundLoadListener(this));
            loadSounds();
        }
    }


@Override
public void onClick(View v)

  {

            switch (v.getId()) {

                case R.id.iPopup:
                    // Each toggle flips its flag, picks a message named by a prefix and the
                    // interface language, saves the new value, updates the icon background and
                    // shows the message for one second.
                    if (answersOff) {
                        answersOff = false;
                        infoMessage = getString(getResources().getIdentifier("inst_showanswers_on_" + uiLanguage, "string", getPackageName()));
                    } else {
                        answersOff = true;
                        infoMessage = getString(getResources().getIdentifier("inst_showanswers_off_" + uiLanguage, "string", getPackageName()));
                    }
                    saveToggle(answersOffKey, answersOff);
                    if (!answersOff) {
                        popupIcon.setBackgroundResource(R.drawable.a_square_p);
                    } else {
                        popupIcon.setBackgroundResource(R.drawable.a_square_o);
                    }
                    showToast();
                    break;

                case R.id.bListen:
                    // questionIndex still points at the question on screen here, because
                    // onPicAnswer disables the listen button before it raises the index.
                    if (((quizType1) || (quizType4)) && (soundsLoaded)) {
                        if (soundPool != null) {
                            // An id of 0 means loadSounds found no raw resource for this question,
                            // so a long toast is shown instead of a sound.
                            if (questionSoundIds[questionIndex] != 0) {
                                soundPool.play(questionSoundIds[questionIndex], 1.0f, 1.0f, 0, 0, 1f);
                            } else {
                                Context context = getApplicationContext();
                                CharSequence text = getString(R.string.contact_dev);
                                int duration = Toast.LENGTH_LONG;

                                Toast toast = Toast.makeText(context, text, duration);
                                toast.show();
                            }
                        }
                    }
                    break;

                case R.id.iSound:
                    if (soundOff) {
                        soundOff = false;
                        infoMessage = getString(getResources().getIdentifier("inst_gamesounds_on_" + uiLanguage, "string", getPackageName()));
                    } else {
                        soundOff = true;
                        infoMessage = getString(getResources().getIdentifier("inst_gamesounds_off_" + uiLanguage, "string", getPackageName()));
                    }
                    saveToggle(soundOffKey, soundOff);
                    if (!soundOff) {
                        soundIcon.setBackgroundResource(R.drawable.a_square_p);
                    } else {
                        soundIcon.setBackgroundResource(R.drawable.a_square_o);
                    }
                    showToast();
                    break;

                case R.id.iRoman:
                    if (romanisationOff) {
                        romanisationOff = false;
                        infoMessage = getString(getResources().getIdentifier("inst_romanisation_on_" + uiLanguage, "string", getPackageName()));
                    } else {
                        romanisationOff = true;
                        infoMessage = getString(getResources().getIdentifier("inst_romanisation_off_" + uiLanguage, "string", getPackageName()));
                    }
                    saveToggle(romanisationKey, romanisationOff);

                    updateRomanIcon();
                    showToast();

                    // In mode pq2 all four button texts are rewritten in either the script or the
                    // phonetic form; in the picture modes only the word text changes.
                    if (quizType2) {
                        if (romanisationOff) {
                            buttonA.setText(separator + optionA.get(appLanguage));
                            buttonB.setText(separator + optionB.get(appLanguage));
                            buttonC.setText(separator + optionC.get(appLanguage));
                            buttonD.setText(separator + optionD.get(appLanguage));
                        } else {
                            buttonA.setText(separator + optionA.get("ph"));
                            buttonB.setText(separator + optionB.get("ph"));
                            buttonC.setText(separator + optionC.get("ph"));
                            buttonD.setText(separator + optionD.get("ph"));
                        }
                        // The slot holding the answer is written again from correctAnswer; after
                        // setupTextQuestion that map is already the option in that slot.
                        if(correctOption==1) {
                            if (romanisationOff) {
                                buttonA.setText(separator + correctAnswer.get(appLanguage));
                            }
                            else {
                                buttonA.setText(separator + correctAnswer.get("ph"));
                            }
                        }
                else if(correctOption==2) {
                            if (romanisationOff) {
                                buttonB.setText(separator + correctAnswer.get(appLanguage));
                            }
        else {
                buttonB.setText(separator + correctAnswer.get("ph"));
            }

          }
        else if(correctOption==3) {

            if (romanisationOff) {
                buttonC.setText(separator + correctAnswer.get(appLanguage));
            }
        else {
                buttonC.setText(separator + correctAnswer.get("ph"));
            }

          }
        else if(correctOption==4) {

            if (romanisationOff) {
                buttonD.setText(separator + correctAnswer.get(appLanguage));
            }
        else {
                buttonD.setText(separator + correctAnswer.get("ph"));
            }

          }
        } else  {showQuestionText();}
                    // Button alignment for fa depends on romanisationOff, so sizes and gravity are
                    // applied again after each switch.
                    updateTextSizes();
                    break;

                case R.id.iGoBack:
                    onBackPressed();
                    break;

                // onPicAnswer disables all four pictures, so only one answer is taken per
                // question. The tapped picture then gets the correct mark if its name matches, or
                // markWrongPic shows both the wrong and the right marks.
                case R.id.bPic1:
                    onPicAnswer(pic1Name, 1);
                    if (pic1Name.equals(correctPic)) {
                        answer1.setVisibility(View.VISIBLE);
                        answer1.setBackgroundResource(R.drawable.a_quiz_correct);
                    } else {
                        markWrongPic(1);
                    }
                    break;

                case R.id.bPic2:
                    onPicAnswer(pic2Name, 2);
                    if (pic2Name.equals(correctPic)) {
                        answer2.setVisibility(View.VISIBLE);
                        answer2.setBackgroundResource(R.drawable.a_quiz_correct);
                    } else {
                        markWrongPic(2);
                    }
                    break;

                case R.id.bPic3:
                    onPicAnswer(pic3Name, 3);
                    if (pic3Name.equals(correctPic)) {
                        answer3.setVisibility(View.VISIBLE);
                        answer3.setBackgroundResource(R.drawable.a_quiz_correct);
                    } else {
                        markWrongPic(3);
                    }
                    break;

                case R.id.bPic4:
                    onPicAnswer(pic4Name, 4);
                    if (pic4Name.equals(correctPic)) {
                        answer4.setVisibility(View.VISIBLE);
                        answer4.setBackgroundResource(R.drawable.a_quiz_correct);
                    } else {
                        markWrongPic(4);
                    }
                    break;

                case R.id.buttonA:
                    // markOptionSelected sets answerLocked on the first tap and setupTextQuestion
                    // clears it, so only one option counts per question.
                    if (!answerLocked) {
                        markOptionSelected(1);
                        onOptionAnswer(optionA, buttonA);
                    }
                    break;
                case R.id.buttonB:
                    if (!answerLocked) {
                        markOptionSelected(2);
                        onOptionAnswer(optionB, buttonB);
                    }
                    break;
                case R.id.buttonC:
                    if (!answerLocked) {
                        markOptionSelected(3);
                        onOptionAnswer(optionC, buttonC);
                    }
                    break;
                case R.id.buttonD:
                    if (!answerLocked) {
                        markOptionSelected(4);
                        onOptionAnswer(optionD, buttonD);
                    }
                    break;
            }
}

 @Override
 public void onBackPressed()
 {
// Before the quiz ends, back asks for confirmation, and Yes leaves at once without the ad or the
// answers runnable.
if (exitAllowed==false)
 {
         
    View backLayout = getLayoutInflater().inflate(R.layout.d_goback, null);
    ImageView backYes= (ImageView) backLayout.findViewById(R.id.byes);
    ImageView backNo= (ImageView) backLayout.findViewById(R.id.bno);

        backYes.requestLayout();backYes.getLayoutParams().height = iconSize;backYes.getLayoutParams().width = iconSize;
        backNo.requestLayout();backNo.getLayoutParams().height = iconSize;backNo.getLayoutParams().width = iconSize;

    goBackDialog = new AlertDialog.Builder(this).create();
    goBackDialog.setCancelable(true);
    // Put the custom layout into the dialog
    goBackDialog.setView(backLayout);
    goBackDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    WindowManager.LayoutParams cgf= goBackDialog.getWindow().getAttributes();
    cgf.windowAnimations = R.style.dialog_animation;
    goBackDialog.show();

    backYes.setOnClickListener(new View.OnClickListener()
      {@Override
       public void onClick(View arg)
        {
            goBackDialog.dismiss();
            // The outer class's super method is called so this override is not entered again.
            PicQuiz.super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        }});

    backNo.setOnClickListener(new View.OnClickListener()
      {@Override
       public void onClick(View arg)
        {
            goBackDialog.dismiss();
        }});
 }

else if((setNo>2) && (!adShown) && (premiumStatus.equals("no")))
    {
     // adShown is set first so that, when no ad is ready, the recursive call below falls through
     // to the final branch; the delay there is 300 ms.
     adShown=true;
     dialogDelay=300;
    // Show interstitial ad, then go back
     if ((mInterstitialAd != null) && (mInterstitialAd.isLoaded()))
     // Show the ad
         {mInterstitialAd.show();}
     else
     // Ad wasn't ready so go back
         {onBackPressed();} 
    }

else
 {
 // End of the quiz for premium builds, for sets up to 2, or after the ad branch:
 // PicQuizAnswersRunnable runs after dialogDelay.
 new Handler().postDelayed(new PicQuizAnswersRunnable(this),dialogDelay);
 } 
}

// Leaves the activity without the confirmation dialog
public static void goBack(PicQuiz quiz)
  {
   // Static entry point for code that holds the activity; it goes straight to the platform back
   // handling, without the dialog or ad steps.
   quiz.callSuperBackPressed();
  }

/**
 * Private bridge, since a static method cannot call super on an instance.
 */
private void callSuperBackPressed()
  {
   super.onBackPressed();
  }

/**
 * Counts load-complete callbacks. The second call, whichever sounds have finished, marks the
 * sounds as loaded and enables listening in modes pq1 and pq4.
 */
public static void onSoundLoaded(PicQuiz quiz) {
    quiz.soundLoadCount++;

    if (quiz.soundLoadCount == 2) {
        quiz.soundsLoaded = true;

        if (quiz.quizType1 || quiz.quizType4) {
            quiz.listenButton.setEnabled(true);
        }
    }
}

/**
 * With questionCount 8, the eighth answer leaves questionIndex at 8 and the third branch runs:
 * exitAllowed is set, so onBackPressed goes to the ad or answers step instead of the confirmation
 * dialog.
 */
public static void advanceQuiz(PicQuiz quiz) {
    if ((quiz.quizType1 || quiz.quizType3 || quiz.quizType4) && quiz.questionIndex < quiz.questionCount) {
        quiz.setupPicQuestion();
    } else if (!(quiz.quizType1 || quiz.quizType3 || quiz.quizType4) && quiz.questionIndex < quiz.questionCount) {
        quiz.setupTextQuestion();
    } else {
        quiz.exitAllowed = true;
        quiz.onBackPressed();
    }
}


/**
 * Needs the pool created in onResume and the questions filled in onCreate, as it reads the first
 * questionCount entries. soundPool.load returns an id at once, while the load completes later
 * through the listener.
 */
public final void loadSounds()
  {
   correctSoundId=soundPool.load(this,R.raw.a_correct, 1);
   wrongSoundId=soundPool.load(this,R.raw.a_wrong, 1);

// Loading sounds for questions
   if ((quizType4 == true) || (quizType1 == true))
      {
        for(int i=0; i<questionCount; i++)
          {
            if ((questions.size()>0))
              {
                // The raw resource is found by its "sf" name; a name with no resource gives 0 and
                // leaves the slot at 0.
                if(getResources().getIdentifier(questions.get(i).get("sf") ,"raw",getPackageName())!=0)
                  {
                    questionSoundIds[i]=soundPool.load(this,getResources().getIdentifier(questions.get(i).get("sf") ,"raw",getPackageName()), 1);
                  }
              }
          }
       }  
  }

/**
 * Drops every space one character at a time: "sea horse" becomes "seahorse", and an empty string
 * comes back empty. Picture names pass through here because Android resource names cannot contain
 * spaces.
 */
public final String removeSpaces(String originalString) {
  String actualString = "";
  for (int i = 0; i <  originalString.length(); i++) {
    if (!originalString.substring(i,i+1).equals(" ")) {
      actualString += originalString.substring(i,i+1);
    }
  }
  return actualString;
}

/**
 * Picture modes size the word at 32 dip, or 48 in large layout. Mode pq2 sizes the buttons at 32
 * or 36 dip, and right-aligns them only when the app language is fa, a right-to-left script, and
 * the script rather than the phonetic form is shown.
 */
public final void updateTextSizes()
{
 if ((quizType1) || (quizType3) || (quizType4)) 
 {
 if(!largeLayout) {wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);}
 else {wordText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 48);}
 }
 else 
 {
  if(!largeLayout) {buttonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
buttonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
buttonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
buttonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);}
else  {buttonA.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
buttonB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
buttonC.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);
buttonD.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 36);}
if((appLanguage.equals("fa")) && (romanisationOff))
 {
 buttonA.setGravity(Gravity.RIGHT);
buttonB.setGravity(Gravity.RIGHT);
buttonC.setGravity(Gravity.RIGHT);
buttonD.setGravity(Gravity.RIGHT);
 }
else
   {
buttonA.setGravity(Gravity.LEFT);
buttonB.setGravity(Gravity.LEFT);
buttonC.setGravity(Gravity.LEFT);
buttonD.setGravity(Gravity.LEFT);
   }
 }
}

    /**
     * Grading step for the picture modes. The pictures and the listen button are disabled first so
     * no second answer or replay can follow. questionIndex is raised before showAnswerFeedback, so
     * the delayed advance builds the next question, and correctness is judged by slot number, not
     * by name.
     */
    public final void onPicAnswer(String selectedPicOption, int selectedNo) {
        pic1.setEnabled(false);
        pic2.setEnabled(false);
        pic3.setEnabled(false);
        pic4.setEnabled(false);

        if ((quizType1) || (quizType4))
            listenButton.setEnabled(false);

        questionIndex++;

        if (selectedNo == correctOption) {
            bunnyImage = R.drawable.i_bunnysml;
            score = score + 10;
            playFeedbackSound(true); // Correct
        } else {
            bunnyImage = R.drawable.i_bunnysad;
            playFeedbackSound(false); // Wrong
        }

        // Each picture answer logs the prompt, the right picture name and the chosen picture name.
        promptLog = promptLog + promptText + ",,";
        correctLog = correctLog + correctPic + ",,";
        answerLog = answerLog + selectedPicOption + ",,";

        showAnswerFeedback();
    }

    /**
     * Grading for mode pq2. Maps are compared by content with HashMap.equals, so the right answer
     * is the map placed in slot correctOption.
     */
    public final void onOptionAnswer(HashMap<String, String> selectedOption, Button selectedButton) {
        questionIndex++;

        if (selectedOption.equals(correctAnswer)) {
            score += 10;
            bunnyImage = R.drawable.i_bunnysml;
            playFeedbackSound(true); // Correct

            // With phonetics, the log entry holds the word and its phonetic form on two lines.
            answerLog += usesPhonetics
                    ? correctAnswer.get(appLanguage) + "\n" + correctAnswer.get("ph")
                    : correctAnswer.get(appLanguage);
            answerLog = answerLog + ",,";

            selectedButton.setBackgroundResource(R.drawable.a_multi_o);
        } else {
            bunnyImage = R.drawable.i_bunnysad;
            playFeedbackSound(false); // Wrong

            answerLog += usesPhonetics
                    ? selectedOption.get(appLanguage) + "\n" + selectedOption.get("ph")
                    : selectedOption.get(appLanguage);
            answerLog = answerLog + ",,";

            // A wrong choice gets a_multi_p and the right slot a_multi_o, the same marks
            // markOptionSelected has already drawn.
            selectedButton.setBackgroundResource(R.drawable.a_multi_p);
            if (correctOption == 1) {
                buttonA.setBackgroundResource(R.drawable.a_multi_o);
            } else if (correctOption == 2) {
                buttonB.setBackgroundResource(R.drawable.a_multi_o);
            } else if (correctOption == 3) {
                buttonC.setBackgroundResource(R.drawable.a_multi_o);
            } else {
                buttonD.setBackgroundResource(R.drawable.a_multi_o);
            }
        }

        correctLog += usesPhonetics
                ? correctAnswer.get(appLanguage) + "\n" + correctAnswer.get("ph")
                : correctAnswer.get(appLanguage);
        correctLog = correctLog + ",,";
        // Mode pq2 logs the picture name as the prompt, where the picture modes log promptText.
        promptLog = promptLog + currentPic + ",,";

        showAnswerFeedback();
    }

/**
 * Locks further taps and colours the right slot, and also the chosen slot when it differs.
 */
public final void markOptionSelected(int selected) {
        answerLocked = true;
        if (correctOption == 1) {
            buttonA.setBackgroundResource(R.drawable.a_multi_o);
        } else if (correctOption == 2) {
            buttonB.setBackgroundResource(R.drawable.a_multi_o);
        } else if (correctOption == 3) {
            buttonC.setBackgroundResource(R.drawable.a_multi_o);
        } else {
            buttonD.setBackgroundResource(R.drawable.a_multi_o);
        }

        if (selected != correctOption) {
            if (selected == 1) {
                buttonA.setBackgroundResource(R.drawable.a_multi_p);
            } else if (selected == 2) {
                buttonB.setBackgroundResource(R.drawable.a_multi_p);
            } else if (selected == 3) {
                buttonC.setBackgroundResource(R.drawable.a_multi_p);
            } else {
                buttonD.setBackgroundResource(R.drawable.a_multi_p);
            }
        }
    }

/**
 * The parameters shadow the fields of the same name, so this. is needed to store them. A name with
 * no drawable resolves to id 0, which setBackgroundResource treats as no background.
 */
public final void setPicNames(String pic1Name, String pic2Name, String pic3Name, String pic4Name) {
    pic1.setBackgroundResource(getResources().getIdentifier(pic1Name, "drawable", getPackageName()));
    pic2.setBackgroundResource(getResources().getIdentifier(pic2Name, "drawable", getPackageName()));
    pic3.setBackgroundResource(getResources().getIdentifier(pic3Name, "drawable", getPackageName()));
    pic4.setBackgroundResource(getResources().getIdentifier(pic4Name, "drawable", getPackageName()));

    this.pic1Name = pic1Name;
    this.pic2Name = pic2Name;
    this.pic3Name = pic3Name;
    this.pic4Name = pic4Name;
}

/**
 * Builds a picture question from the entry at questionIndex: hides the answer marks, builds the
 * prompt for the dialog and logs, picks three wrong pictures from the other asked questions, and
 * puts the right one in a random slot.
 */
public final void setupPicQuestion() 
 {
  answer1.setBackgroundResource(R.drawable.a_temp);
  answer2.setBackgroundResource(R.drawable.a_temp);
  answer3.setBackgroundResource(R.drawable.a_temp);
  answer4.setBackgroundResource(R.drawable.a_temp);
  answer1.setVisibility(View.INVISIBLE);
  answer2.setVisibility(View.INVISIBLE);
  answer3.setVisibility(View.INVISIBLE);
  answer4.setVisibility(View.INVISIBLE);

  if (usesPhonetics) {
    promptText = questions.get(questionIndex).get(appLanguage) + "\n" + questions.get(questionIndex).get("ph")
            + "\n" + questions.get(questionIndex).get(uiLanguage);
  } else {
    promptText = questions.get(questionIndex).get(appLanguage) + "\n" + questions.get(questionIndex).get(uiLanguage);
  }

  // Wrong pictures come only from the first questionCount questions. remove() drops the first
  // entry equal to the right name before spaces are stripped, and get(2) below needs at least four
  // entries.
  ArrayList<String> correctPicsList = new ArrayList<>();

  for (int i = 0; i < questionCount; i++) {
    correctPicsList.add(questions.get(i).get("pc"));
  }

  correctPic = questions.get(questionIndex).get("pc");
  correctPicsList.remove(correctPic);

  Collections.shuffle(correctPicsList);

  correctPic = removeSpaces(correctPic);
  String wrongPic1 = removeSpaces(correctPicsList.get(0));
  String wrongPic2 = removeSpaces(correctPicsList.get(1));
  String wrongPic3 = removeSpaces(correctPicsList.get(2));

  // nextInt(4) gives 0 to 3, so correctOption is 1 to 4; for example 3 gives the order wrongPic2,
  // wrongPic3, correctPic, wrongPic1.
  correctOption = new Random().nextInt(4) + 1;
  switch (correctOption) {
    case 1:
      setPicNames(correctPic, wrongPic1, wrongPic2, wrongPic3);
      break;
    case 2:
      setPicNames(wrongPic3, correctPic, wrongPic1, wrongPic2);
      break;
    case 3:
      setPicNames(wrongPic2, wrongPic3, correctPic, wrongPic1);
      break;
    case 4:
      setPicNames(wrongPic1, wrongPic2, wrongPic3, correctPic);
      break;
  }

  showQuestionText();

  // The listen button is enabled here only once sounds are loaded; otherwise onSoundLoaded enables
  // it later.
  if (((quizType1) || (quizType4)) && (soundsLoaded))
    listenButton.setEnabled(true);

  pic1.setEnabled(true);
  pic2.setEnabled(true);
  pic3.setEnabled(true);
  pic4.setEnabled(true);

}


/**
 * Builds a mode pq2 question: shows its picture, takes four shuffled other questions as options,
 * writes the right answer over a random slot, then resets the backgrounds and the lock.
 */
public final void setupTextQuestion() {

promptText = questions.get(questionIndex).get(appLanguage) + "\n" + questions.get(questionIndex).get(uiLanguage);
currentPic = questions.get(questionIndex).get("pc").replace(" ", "");
picImage.setBackgroundResource(getResources().getIdentifier(currentPic, "drawable", getPackageName()));

ArrayList<HashMap<String,String>> questionOptions = new ArrayList<>();

for(int i=0; i<questionCount; i++){
    questionOptions.add(questions.get(i));
}
// The assignment inside remove() sets correctAnswer and drops the first map equal to it, leaving
// seven candidates.
questionOptions.remove(correctAnswer = questions.get(questionIndex));

Collections.shuffle(questionOptions);

optionA = questionOptions.get(0);
optionB = questionOptions.get(1);
optionC = questionOptions.get(2);
optionD = questionOptions.get(3);

buttonA.setText(separator + optionA.get(appLanguage));
buttonB.setText(separator + optionB.get(appLanguage));
buttonC.setText(separator + optionC.get(appLanguage));
buttonD.setText(separator + optionD.get(appLanguage));


// With phonetics present and romanisation not switched off, the phonetic form replaces the script
// text.
if (usesPhonetics){
if(!romanisationOff) {
buttonA.setText(separator + optionA.get("ph"));
buttonB.setText(separator + optionB.get("ph"));
buttonC.setText(separator + optionC.get("ph"));
buttonD.setText(separator + optionD.get("ph"));}}


correctOption = new Random().nextInt(4) + 1;
if (correctOption == 1) {
    buttonA.setText(separator + correctAnswer.get(appLanguage));
    if(usesPhonetics){if(!romanisationOff) {buttonA.setText(separator + correctAnswer.get("ph"));}}
    optionA = correctAnswer;
} else if (correctOption == 2) {
    buttonB.setText(separator + correctAnswer.get(appLanguage));
    if(usesPhonetics){if(!romanisationOff) {buttonB.setText(separator + correctAnswer.get("ph"));}}
    optionB = correctAnswer;
} else if (correctOption == 3) {
    buttonC.setText(separator + correctAnswer.get(appLanguage));
    if(usesPhonetics){if(!romanisationOff) {buttonC.setText(separator + correctAnswer.get("ph"));}}
    optionC = correctAnswer;
} else if (correctOption == 4) {
    buttonD.setText(separator + correctAnswer.get(appLanguage));
    if(usesPhonetics){if(!romanisationOff) {buttonD.setText(separator + correctAnswer.get("ph"));}}
    optionD = correctAnswer;
}
// a_multi_b is the neutral background that markOptionSelected and onOptionAnswer later replace.
buttonA.setBackgroundResource(R.drawable.a_multi_b);
buttonB.setBackgroundResource(R.drawable.a_multi_b);
buttonC.setBackgroundResource(R.drawable.a_multi_b);
buttonD.setBackgroundResource(R.drawable.a_multi_b);
answerLocked=false;
  }

/**
 * Progress 0 gives an empty bar; otherwise the padding is added. With the 1080 px numbers (step
 * 45, bar 360 plus padding 80), one answer draws 125 px and eight draw 360 + 80 = 440, the full
 * background width.
 */
public final void updateScoreBar()
{
scoreBackground.setWidth(scoreBarWidth);

if(scoreBarProgress==0){totalText.setWidth(0);}
else if(scoreBarProgress==scoreBarWidth){totalText.setWidth(scoreBarWidth);}
else {totalText.setWidth(scoreBarProgress+(scoreBarPadding));} 
}

    /**
     * Runs once per answer: grows the bar by one step, then either builds the answer dialog, shown
     * by PicQuizShowDialogTask after dialogDelay, or, with answer dialogs off, posts advanceQuiz
     * after the same delay.
     */
    public final void showAnswerFeedback() {
        scoreBarProgress += scoreStep;
        updateScoreBar();

        if (!answersOff) {

            View answerLayout = getLayoutInflater().inflate(R.layout.d_answer, null);

            ImageView bunny = (ImageView) answerLayout.findViewById(R.id.iBunny);
            ImageView pic = (ImageView) answerLayout.findViewById(R.id.iPic);
            TextView answer = (TextView) answerLayout.findViewById(R.id.tAnswer);
            ImageView next = (ImageView) answerLayout.findViewById(R.id.bNext);

            // The answer text size is passed as 42 dip in large layout and 30 otherwise; the
            // returned layout params take the icon height, and the picture's width is set on the
            // next line.
            AppHelper.setTextSizeAndGetParams(answer, TypedValue.COMPLEX_UNIT_DIP, largeLayout ? 42.0F : 30.0F, pic).height = iconSize;
            pic.getLayoutParams().width = iconSize;

            bunny.setImageResource(bunnyImage);

            int picResId;
            String answerText;

            // Picture modes show the right picture with promptText, while mode pq2 shows its
            // picture with the right word and, when present, its phonetic form.
            if (quizType1 || quizType3 || quizType4) {
                picResId = getResources().getIdentifier(correctPic, "drawable", getPackageName());
                pic.setBackgroundResource(picResId);
                answerText = promptText;
                answer.setText(answerText);
            } else if (quizType2) {
                picResId = getResources().getIdentifier(currentPic, "drawable", getPackageName());
                pic.setBackgroundResource(picResId);

                if (usesPhonetics) {
                    answerText = correctAnswer.get(appLanguage) + "\n" + correctAnswer.get("ph");
                } else {
                    answerText = correctAnswer.get(appLanguage);
                }
                answer.setText(answerText);
            }

            next.requestLayout();
            next.getLayoutParams().height = iconSize;
            next.getLayoutParams().width = iconSize;

            answerDialog = new AlertDialog.Builder(this).create();
            // Not cancelable, so the next button's listener is the only way on from this dialog.
            answerDialog.setCancelable(false);
            // Put the custom layout into the dialog
            answerDialog.setView(answerLayout);

            AppHelper.setDialogBackground(answerDialog, android.R.color.transparent).postDelayed(new PicQuizShowDialogTask(this), dialogDelay);

            next.setOnClickListener(new PicQuizDismissClickListener(this));

        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    PicQuiz.advanceQuiz(PicQuiz.this);
                }
            }, dialogDelay);
        }
    }

     /**
      * Shows all four marks. The right slot gets the correct mark, then the chosen slot gets the
      * wrong mark, and the other two keep the a_temp background set in setupPicQuestion.
      */
     public final void markWrongPic(int selectedNumber) {
        answer1.setVisibility(View.VISIBLE);
        answer2.setVisibility(View.VISIBLE);
        answer3.setVisibility(View.VISIBLE);
        answer4.setVisibility(View.VISIBLE);

        if(correctOption==1){answer1.setBackgroundResource(R.drawable.a_quiz_correct);}
  else if(correctOption==2){answer2.setBackgroundResource(R.drawable.a_quiz_correct);}
  else if(correctOption==3){answer3.setBackgroundResource(R.drawable.a_quiz_correct);}
  else {answer4.setBackgroundResource(R.drawable.a_quiz_correct);}

       if(selectedNumber==1){answer1.setBackgroundResource(R.drawable.a_quiz_wrong);}
  else if(selectedNumber==2){answer2.setBackgroundResource(R.drawable.a_quiz_wrong);}
  else if(selectedNumber==3){answer3.setBackgroundResource(R.drawable.a_quiz_wrong);}
  else if(selectedNumber==4){answer4.setBackgroundResource(R.drawable.a_quiz_wrong);}
   } 

public final void updateRomanIcon() {
    // The pressed look appears only when phonetics exist and romanisation is switched on.
    int iconResource = (!romanisationOff && usesPhonetics) ? R.drawable.a_square_p : R.drawable.a_square_o;
    romanIcon.setBackgroundResource(iconResource);
}

public final void showQuestionText() {
 // Shows the phonetic form when phonetics exist and romanisation is on, otherwise the script, for
 // the question at questionIndex.
 wordText.setText(usesPhonetics && !romanisationOff
                ? questions.get(questionIndex).get("ph")
                : questions.get(questionIndex).get(appLanguage));
}

/**
 * The runnable checks soundsLoaded and the pool again when it fires, since onPause may have
 * released and nulled the pool during the wait; an id of 0 plays nothing.
 */
public final void playFeedbackSound(boolean isCorrect) {
        soundDelay = !answersOff ? 1200 : 200;
        if (!soundOff) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (soundsLoaded != false && soundPool != null) {
                        if (isCorrect && correctSoundId != 0)
                            soundPool.play(correctSoundId, 1.0f, 1.0f, 0, 0, 1f);
                        else if (!isCorrect && wrongSoundId != 0)
                            soundPool.play(wrongSoundId, 1.0f, 1.0f, 0, 0, 1f);
                    }
                }
            }, soundDelay);
        }
    }

 /**
  * Shows infoMessage in a transparent, non-cancelable dialog and dismisses it after 1000 ms if it
  * is still showing.
  */
 public final void showToast()
 {
  LayoutInflater inflater = getLayoutInflater();
  View toastLayout = inflater.inflate(R.layout.d_toast, null);
  TextView toastText = (TextView) toastLayout.findViewById(R.id.toast_text); toastText.setText(infoMessage);
  
  
  toastDialog = new AlertDialog.Builder(this).create();
  toastDialog.setCancelable(false);
  // Put the custom layout into the dialog
  toastDialog.setView(toastLayout);
  toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  
  int delay = 1000; 
  AppHelper.showDialog(toastDialog).postDelayed(new Runnable() { @Override public void run() {
    if (toastDialog != null && toastDialog.isShowing()){toastDialog.dismiss();} }},delay);
 }

public final void saveToggle(String key, boolean value) {
        // Writes to the same prefs_string file that onCreate reads, so the setting holds for later
        // quizzes.
        prefs = getSharedPreferences("prefs_string", Context.MODE_PRIVATE);
        AppHelper.putBoolean(prefs, key, value);
    }

@Override
    public void onPause() {
        // The pool is released here and rebuilt in onResume; setting it to null lets the delayed
        // sound callbacks see that it is gone.
        if(soundPool !=null) {
            soundPool.release(); // Release all resources used by the SoundPool object.
            soundPool =null;
        }
        super.onPause();
    }

@Override
public void onDestroy() 
  {
// Open dialogs are dismissed so none stays attached to the window of a destroyed activity.
if(answerDialog !=null && answerDialog.isShowing()){answerDialog.dismiss();}
if(instructionDialog !=null && instructionDialog.isShowing()){instructionDialog.dismiss();}
if(toastDialog !=null && toastDialog.isShowing()){toastDialog.dismiss();}
if(goBackDialog !=null && goBackDialog.isShowing()){goBackDialog.dismiss();}
super.onDestroy();}
}
