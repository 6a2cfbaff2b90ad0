/*
 * Runs a round of the bat word game in a full-screen BatGameView that is given this activity.
 * onCreate scales every size and screen area from the display, then loads the word list from an
 * XML source named after the GAME_TYPE extra. It also loads the word images, the obstacles and the
 * sprite bitmaps, and posts a SharedDelayedTask 600 ms later. Sounds are created in onResume and
 * released in onPause. onPause also stops the view and finishes the activity, so leaving the
 * screen always ends the round.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import shared.SharedDelayedTask;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;
import common.BatGameView;
import common.Obstacle;
import game.SoundLoadListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class VCBatWordsX extends Activity {

    public SharedPreferences prefs;
    public Bitmap cloudImage, sunImage, treeImage, bushImage, skyImage, starImage, groundImage,
            obstacleImage, questionImage, batUpImage, batDownImage, batCrashedImage, lifeImage, lifeIconImage,
            letterImage, firstWordImage;
    public Bitmap[] wordImages;
    public SoundPool soundPool;
    public String levelName, feedbackText, currentWordText, language;
    public String currentBackground = "a_sunrise";
    public Rect batRect, pauseRect, leftButtonRect, rightButtonRect, obstacleRect, wordRect, hitRect, groundRect, skyRect, scoreRect,
            wordsRect, starsRect, livesRect;
    public Paint blackPaint, whitePaint, yellowPaint;
    public Random random;
    public boolean dalvivelAccess, gameOver, wingUp, paused, hasCollided, lifeLost, starGained, wordGained, soundOn, started;
    public String[] wordsArray;
    /**
     * wordList comes from parseXmlItems and is shuffled in place. obstacleList is filled in
     * setUpObjects.
     */
    public ArrayList wordList, obstacleList;
    /**
     * The seven slots follow the load order in onResume: cry, life pickup, oh no, star pickup,
     * wing beat, word done and yippee.
     */
    public final int[] soundIds = new int[7];
    public final int[] obstacleXOffsetsTable = {2,7,12,17,22,27,32,37,42,47,52,57,62,67,72,77,82,87,92,97,102};
    public final int[] obstacleYOffsetsTable = {4,9,14,19,24,29,34,39,44,49,54,59,64,69,74,79,84,89,94,99,104};
    public int gameType, textSize, quarterHeight, batX, batY, batRight, batBottom, hudY, hudOffset, startLives, lives, lifeCount,
            level, state, phase, animCounter, batCounter, animFrame, batFrame, pauseTime, slideSpeed, batStep, starCounter,
            wordCount, wordIndex, wordChoice, wordSelected, letterIndex, score, batStartX, cellSize, margin,
            scrollSpeed, nextX, nextObstacle, obstacleStartX, obstacleEndX, secondColumnX, thirdColumnX, sixthHeight,
            lowerLimit, unitX, rightObstacleX, starCount, wordDisplayX, tickX, tickOffset, letterX, lifeX, obstacleIndex, obstacleX, wordX,
            leftEdgeX, rightEdgeX, rowTop, rowBottom, rowY, hitX, hitCounter, pauseX,
            frames, wordChooser, spawnCounter, spawnInterval, spawnTimer, screenWidth, screenHeight, halfGroundY,
            groundY, buttonTop, bottomY, centerTextX, tripleMargin, bonusCounter, highScore;
    /**
     * obstacleCount is the number of Obstacle objects that setUpObjects creates.
     */
    public final int obstacleCount = 12;
    public long lastUpdateTime, pauseStartTime, elapsedTime;
    public final long frameDelay = 40L;
    public BatGameView gameView;

    public VCBatWordsX() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        w.setNavigationBarColor(getResources().getColor(R.color.grey_75));
        // The view is built before setContentView and gets this activity, so it can read the
        // public fields below.
        gameView =  new BatGameView(this, this);
        // displays the game
        setContentView(gameView);


        // Game type passed by the intro screen
        Bundle bundle = getIntent().getExtras();
        // Without extras, gameType stays 0 and the word source becomes "game_bw0".
        if (bundle != null) {
            gameType = bundle.getInt("GAME_TYPE");
        }

        // Get instances of shared_preference file
        prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);

        random = new Random();

        // Get screen parameters and ratios
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // All sizes are integer divisions of the height. For a 1080-pixel height, cellSize is 135,
        // margin 108, textSize 90, groundY 972, bottomY 1070, buttonTop 962, halfGroundY 486 and
        // quarterHeight 270.
        int halfHeight = screenHeight / 2;

        cellSize = screenHeight / 8;
        margin = screenHeight / 10;
        textSize = screenHeight / 12;
        groundY = screenHeight - margin;
        bottomY = screenHeight - 10;
        buttonTop = bottomY - margin;
        halfGroundY = (screenHeight - margin) / 2;
        tripleMargin = margin * 3;
        quarterHeight = screenHeight / 4;
        // unitX is not set yet here, so lowerLimit equals groundY
        lowerLimit = groundY - unitX;
        // For a 1920-pixel width, batStartX is 640, batStartX2 160 and unitX 128. obstacleEndX is
        // 512 + 1920 = 2432 and obstacleStartX is 2560, so both lie beyond the right edge. The
        // multiplication runs before the division by 15.
        batStartX = screenWidth / 3;
        int batStartX2 = screenWidth / 12;
        unitX = screenWidth / 15;
        obstacleEndX = screenWidth * 4 / 15 + screenWidth;
        obstacleStartX = screenWidth + (screenWidth / 3);
        secondColumnX = screenWidth + unitX;
        thirdColumnX = screenWidth + (screenWidth * 2 / 15);

        // Screen areas
        groundRect = new Rect(0, groundY, screenWidth, screenHeight);
        skyRect = new Rect(0, 0, screenWidth, groundY);
        // With 1920 × 1080, batRect is (10, 380, 330, 700), a square centred vertically. pauseRect
        // is half that size inside it, at (90, 460, 250, 620).
        batRect = new Rect(10, halfHeight - batStartX2, batStartX2 * 2 + 10, halfHeight + batStartX2);
        pauseRect = new Rect(10 + batStartX2 / 2, halfHeight - (batStartX2 / 2), 10 + batStartX2 / 2 + batStartX2, halfHeight + batStartX2 / 2);
        leftButtonRect = new Rect(10, bottomY - textSize, 10 + textSize, screenHeight - 5);
        // The right button's left edge sits at 13/16 of the width, and it is textSize wide, like
        // the left button.
        rightButtonRect = new Rect(screenWidth * 13 / 16, bottomY - textSize, screenWidth * 13 / 16 + textSize, screenHeight - 5);
        wordRect = new Rect(0, 0, 0, 0);
        obstacleRect = new Rect(0, 0, 0, 0);
        hitRect = new Rect(0, 0, 0, 0);

        // Both speeds scale with the screen: 1080 / 120 gives a scrollSpeed of 9, and 1920 / 120
        // gives a slideSpeed of 16.
        scrollSpeed = screenHeight / 120;
        sixthHeight = screenHeight / 6;

        // Initialise variables
        batX = batStartX;
        batRight = batX + cellSize;
        batY = quarterHeight;
        batBottom = batY + cellSize;
        // The word area starts as the bat's own cell-sized square at its start position.
        wordRect = new Rect(batX, batY, batRight, batBottom);
        batStep = 4;

        // Paints for drawing
        blackPaint = new Paint();
        blackPaint.setStyle(Paint.Style.FILL);
        blackPaint.setColor(Color.BLACK);

        whitePaint = new Paint();
        whitePaint.setColor(Color.WHITE);
        whitePaint.setTextSize(textSize);

        yellowPaint = new Paint();
        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setTextSize(textSize);

        // Game parameters
        startLives = 5;
        level = 1;
        state = 0;
        phase = 1;

        slideSpeed = screenWidth / 120;
        // Create instances of wordList
        String level = "game_bw" + gameType;
        wordList = AppUtilsKt.parseXmlItems(this, level);

        // wordCount is the length of batwords_a, not of wordList.
        wordsArray = getResources().getStringArray(R.array.batwords_a);
        wordCount = wordsArray.length;

        // Shuffle word list to randomise picture presentation
        Collections.shuffle(wordList);

        // Define each image associated with a word
        setUpObjects();

        // Load game bitmaps
        if (gameType == 3) {
            questionImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_question);
        }
        batUpImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_clumsybatup);
        batDownImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_clumsybatdown);
        batCrashedImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_clumsybatcrashed);
        obstacleImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_obstacleblock);
        starImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_star);
        lifeImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_life);
        lifeIconImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_lifeicon);
        letterImage = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_letterw);

        // Run the delayed start-up after 600 ms
        final Handler delayHandler = new Handler();
        // The Handler is bound to the main thread, so the start-up task runs there after the
        // layout is in place.
        delayHandler.postDelayed(new SharedDelayedTask(18, this), 600);
    }

    // Loads the word images and creates the obstacles, initially off-screen
    public final void setUpObjects() {
        // Each name in batwords_l is resolved as a drawable by name and decoded in order, so
        // wordImages lines up with that array. Index 0 is read right away, so the array must not
        // be empty.
        String[] wordStuff = getResources().getStringArray(R.array.batwords_l);

        // Prepare arrays that will hold images
        wordImages = new Bitmap[wordStuff.length];

        // Add all images to their respective arrays
        for (int i = 0; i < wordStuff.length; i++) {
            wordImages[i] = BitmapFactory.decodeResource(this.getResources(), this.getResources().getIdentifier(wordStuff[i], "drawable", getPackageName()));
        }

        // Setup first image
        firstWordImage = wordImages[0];

        obstacleList = new ArrayList();

        // Create an array of obstacles, initially off-screen
        for (int i = 0; i < obstacleCount; i++) {
            // Each obstacle gets its own empty Rect. The first word image is shared as the initial
            // picture for all of them.
            Obstacle myObs = new Obstacle(wordImages[0], obstacleEndX, obstacleStartX, unitX, new Rect(0, 0, 0, 0));
            obstacleList.add(myObs);
        }
    }

    @Override
    public final void onPause() {
        // Close and release sounds
        if (soundPool != null) {
            // The pool is set to null after release, so nothing uses the released pool; onResume
            // builds a new one.
            soundPool.release();
            soundPool = null;
        }
        if (gameView != null) {
            // Clearing running tells the view's loop to stop. finish() then closes the game on any
            // pause, such as the home key or the screen turning off, which returns the player to
            // the intro screen.
            gameView.running = false;
        }
        finish();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Create the sound pool
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 3);

        // soundPool.load returns an id right away, but a sound can only play once it has loaded.
        // The listener is told as each load completes.
        soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 1));

        // Register sounds into pool
        soundIds[0] = soundPool.load(VCBatWordsX.this, R.raw.a_cry, 1);
        soundIds[1] = soundPool.load(VCBatWordsX.this, R.raw.a_lifepickup, 1);
        soundIds[2] = soundPool.load(VCBatWordsX.this, R.raw.a_ohno, 1);
        soundIds[3] = soundPool.load(VCBatWordsX.this, R.raw.a_starpickup, 1);
        soundIds[4] = soundPool.load(VCBatWordsX.this, R.raw.a_wingbeat, 1);
        soundIds[5] = soundPool.load(VCBatWordsX.this, R.raw.a_worddone, 1);
        soundIds[6] = soundPool.load(VCBatWordsX.this, R.raw.a_yippee, 1);

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }
}
