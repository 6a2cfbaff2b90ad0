/*
 * Runs a timed word-search game. onCreate loads a vocabulary set from XML resources, localizes and
 * shuffles it, and sizes the letter and found-cell grids from the board view. It then either
 * starts fresh (a DelayedAction on its own thread plus a countdown) or rebuilds the board from
 * saved state. checkSelection takes the selected cell indices, matches them against the solutions
 * set, draws each hit on the board's overlay bitmap and marks it in the word list, and may show an
 * answer dialog and play a sound; once foundWords is as large as solutions it locks orientation,
 * stops the timer, and can save a best score and show a prize from remainingMs. The sound pool
 * lives only between onResume and onPause, and the back menu and toast open only while the shared
 * dialogShowing flag is false.
 */
package com.dalvivel.luvlingualanguages;

import audio.SoundPoolFactory;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import game.PrizeDialogTask;
import ui.DialogBuilder;

import dialog.CustomDialog;
import base.BaseActivity;

import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.ui.util.AppUtilsKt;

import game.DelayedAction;
import game.HighlightState;
import game.ClickAction;
import game.WordSelectionListener;
import game.BoardListener;
import game.WordPlacement;
import game.CountdownTimer;
import game.WordListAdapter;
import common.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import helpers.AppHelpers;

import util.StringUtils;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VCWordPuzzle extends BaseActivity implements WordSelectionListener, BoardListener {
    public static final int ZERO = 0;
    public TextView timeText;
    public ImageView goBackButton, soundsButton, textFormatButton, answersButton;
    public WPLayout boardLayout;
    public RelativeLayout screenLayout;
    public GridView wordGrid;
    public String[] words;
    /**
     * Every placed word; selections are only compared against these, and the game counts as solved
     * when foundWords holds as many entries.
     */
    public final HashSet<WordPlacement> solutions = new HashSet<>();
    /**
     * A HashSet, so finding the same placement again neither counts twice nor replays the correct
     * sound.
     */
    public HashSet<WordPlacement> foundWords = new HashSet<>();
    public boolean solved, answersOff, timerOff, dialogShowing, darkMode, largeLayout, answerShown, soundsOff;
    /**
     * Board letters indexed [row][column]; allocated in onCreate from the board's own row and
     * column counts.
     */
    public char[][] letterGrid;
    /**
     * True for every cell written by markSolution; resetBoard sets all cells back to false.
     */
    public boolean[][] foundCells;
    /**
     * The defaults of 10 apply only until onCreate reads the counts from boardLayout;
     * checkSelection divides by numColumns to turn a cell index into a row and column.
     */
    public int numRows = 10, numColumns = 10, wordType;
    public int cellWidth, imageSize;

    public char[] alphabet;
    public WordListAdapter wordAdapter;
    public ArrayList<HashMap<String, String>> wordList, shuffledWords;
    public ArrayList<String> wordKeys;
    public final String gameCode = "WP";
    public String appLanguage, keyLanguage, setName, lastName, xmlResourceName, imageName;
    public CustomDialog instructionDialog, toastDialog, answerDialog, extraDialog;

    public CustomDialog menuDialog;
    /**
     * remainingMs is the value that is saved on rotation, turned into a score and mapped to a
     * prize.
     */
    public long timeLimitMs = 0, startTimeMs = 0, remainingMs = 0;
    public CountDownTimer timer;

    /**
     * The same handler posts timerRunnable and later removes it, both when solved and in
     * onDestroy.
     */
    public final Handler handler = new Handler();
    /**
     * Posted with no delay each time a countdown starts.
     */
    public final DelayedAction timerRunnable = new DelayedAction(this, 1);
    public SharedPreferences prefs;
    public final int[] values = SoundPoolFactory._values();
    public SoundPool soundPool;
    public int[] pendingIndices;
    public int correctSoundId, winSoundId, defeatSoundId;
    /**
     * While true, checkSelection plays no correct sound even for a new find.
     */
    public boolean soundSuppressed;
    /**
     * Wait before the DelayedAction with code 3 runs after an answer dialog is built.
     */
    public final long answerDelayMs = 1200;

    // Returns "label: " followed by the localized text for the given flag.
    public final String toggleMessage(String label, boolean value) {
        // The on/off text is found by resource name at runtime, so a name with no matching string
        // resource gives id 0 and getString throws.
        return StringUtils.builder(SoundPoolFactory.concat(label, ": "))
                .append(getString(getResources().getIdentifier(AppHelpers.onOffStringName(keyLanguage, value), "string", getPackageName()))).toString();
    }

    @Override
    public final void onBackPressed() {
        // Once solved, back leaves with a slide transition; before that it opens a menu instead of
        // leaving.
        if (solved) {
            super.onBackPressed();
            overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
        } else {
            // The flag keeps repeated presses from stacking menus; onPause clears it.
            if (!dialogShowing) {
                dialogShowing = true;
                LayoutInflater inflater = getLayoutInflater();
                @SuppressLint("InflateParams") View menuView = inflater.inflate(R.layout.d_back_menu, null);
                RelativeLayout rlLayout = menuView.findViewById(R.id.rLayoutB);
                ImageView bMenu = menuView.findViewById(R.id.bMenu), bDismiss = menuView.findViewById(R.id.bDismissB);
                if (darkMode)
                    rlLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                menuDialog = new DialogBuilder(this).create();
                // Not cancelable, so the menu closes only through its two buttons, handled by
                // ClickAction codes 0 and 1.
                menuDialog.setCancelable(false);
                menuDialog.setView(menuView);
                menuDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                menuDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
                menuDialog.show();
                bMenu.setOnClickListener(new ClickAction(this, 0));
                bDismiss.setOnClickListener(new ClickAction(this, 1));

            }
        }

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        appLanguage = getString(R.string.app_language);
        AppHelpers.parseFlag(getString(R.string.uses_phonetics));
        appLanguage = getString(R.string.app_language);
        // Private preferences file (mode 0); the same file later holds the instruction counter and
        // the high scores.
        prefs = getSharedPreferences("prefs_string", 0);
        answersOff = prefs.getBoolean(getString(R.string.answers_off), false);
        largeLayout  = prefs.getBoolean(getString(R.string.sp_lgelayout), false);
        // Sounds default to off until the user turns them on.
        soundsOff = prefs.getBoolean(getString(R.string.sounds_off), true);
        keyLanguage = prefs.getString(getString(R.string.sp_keylang), "en");
        prefs.getBoolean(getString(R.string.roman_off), false);
        darkMode = prefs.getBoolean(getString(R.string.dark_mode), false);
        prefs.getString(getString(R.string.key_ct), "CourseV3");
        timerOff = prefs.getBoolean("TIMER_OFF", false);
        prefs.getString("COLOR_STR", "orange");
        // Full game length of four minutes; startTimeMs on restore and the prize bands are
        // measured against it.
        timeLimitMs = 240000;
        {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                extras.getInt(getString(R.string.grand_total), 0);
                extras.getInt(getString(R.string.levelno), 1);
                // Missing keys give setName "ani1" and wordType 0; with no extras at all, setName
                // stays null.
                setName = extras.getString(getString(R.string.setname), "ani1");
                wordType = extras.getInt(getString(R.string.wordtype), 0);
                extras.getInt(getString(R.string.set_no), 0);
            }
        }
        ArrayList<String> setsList; xmlResourceName = "z_games_v3x";
        // A non-zero wordType builds a combined list from two other sets instead of reading
        // setName itself.
        if (wordType != 0) {

            String[] setNames=new String[2];
            ArrayList<HashMap<String, String>> gameSetsList = AppUtilsKt.parseXmlItems(this, "a_game_setsv3x");
            // The two sets listed just before the chosen one are combined
            for (int i = 0; i < gameSetsList.size(); i++) {
                // Sets are matched on their "s" field; if setName is absent, both entries of
                // setNames stay null and the parse below adds nothing.
                if (gameSetsList.get(i).get("s").equals(setName)) {
                    setNames[0] = gameSetsList.get(i - 2).get("s");
                    setNames[1] = gameSetsList.get(i - 1).get("s");
                    Log.d("setNames", setNames[0]);
                    Log.d("setNames", setNames[1]);
                    break;
                }
            }
            XmlResourceParser xml = getResources().getXml(getResources().getIdentifier(xmlResourceName, "xml", getPackageName()));
            setsList = new ArrayList<>();
            try {
                // Walks the whole document and, for each start tag named like one of the two sets,
                // appends all its attribute values to setsList in document order.
                for (int eventType = xml.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xml.next()) {
                    if (eventType == XmlPullParser.START_TAG) {
                        for (int j = 0; j < 2; j++) {
                            if (xml.getName().equals(setNames[j])) {
                                for (int k = 0; k < xml.getAttributeCount(); k++)
                                    setsList.add(xml.getAttributeValue(k));
                            }
                        }
                    }
                }
            } catch (IOException | XmlPullParserException e) {
            } finally {
                xml.close();
            }

        } else
            setsList = (ArrayList) AppUtils.querySetWords(this, "z_games_v3x", setName);
        // Each entry is a map of fields; later code reads "i", "b", "p" and "u" from these maps.
        wordList = AppUtils.localizeWords(this, setsList, keyLanguage, false);
        // A shuffled copy, leaving wordList in its original order; the answer lookup in
        // checkSelection reads shuffledWords.
        shuffledWords = new ArrayList<>(wordList);
        Collections.shuffle(shuffledWords);
        // wordKeys lists the "i" field of each word in shuffled order.
        wordKeys = new ArrayList<>();
        for (int i = 0; i < shuffledWords.size(); i++) {
            wordKeys.add(shuffledWords.get(i).get("i"));

        } DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        final int screenHeight = displayMetrics.heightPixels,    screenWidth = displayMetrics.widthPixels;
        int h1=screenWidth/8;
        // A fifth of the screen width with the large layout, a quarter otherwise: on a
        // 1080-pixel-wide screen, 216 or 270 pixels.
        cellWidth =largeLayout?  screenWidth / 5:screenWidth / 4;


        // Side of the answer picture, e.g. 1920 / 5 = 384 pixels, used for both its width and
        // height.
        imageSize=screenHeight/5;
        int wordGridHeight=screenHeight/10;
        setContentView(R.layout.vc_wordpuzzle);
        goBackButton = findViewById(R.id.iGoBack);
        soundsButton = findViewById(R.id.iSounds);
        textFormatButton = findViewById(R.id.iTextFormat);
        answersButton = findViewById(R.id.iAnswers);
        screenLayout = findViewById(R.id.screenLayout);
        textFormatButton.setVisibility(View.GONE);
        wordGrid = findViewById(R.id.wordGrid);
        boardLayout = findViewById(R.id.game_board);
        timeText = findViewById(R.id.tTime);
        timeText.setTextColor(Color.RED);
        if (darkMode) {
            this.getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_75));
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.grey_75));
            screenLayout.setBackgroundColor(getResources().getColor(R.color.grey_75));
        } else {
            this.getWindow().setNavigationBarColor(getResources().getColor(R.color.grey_20));
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.grey_20));
            screenLayout.setBackgroundColor(getResources().getColor(R.color.grey_10));
        }
        // Button images are chosen by drawable name from the current on/off flags.
        soundsButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(soundsOff), "drawable", getPackageName()));
        answersButton.setBackgroundResource(getResources().getIdentifier(AppHelpers.toggleDrawable(answersOff), "drawable", getPackageName()));
        // Must come after setContentView and before the two grids are allocated, since these
        // counts set their size.
        numColumns = boardLayout.getNumColumns();
        numRows = boardLayout.getNumRows();

        letterGrid = new char[numRows][numColumns];
        foundCells = new boolean[numRows][numColumns];

        // ClickAction codes 3, 4 and 5 serve the back, sounds and answers buttons.
        goBackButton.setOnClickListener(new ClickAction(this, 3));
        soundsButton.setOnClickListener(new ClickAction(this, 4));
        answersButton.setOnClickListener(new ClickAction(this, 5));

        // A saved state without words is treated as a fresh start
        if (bundle != null && bundle.get("words") == null) {
            bundle = null;
        }
        // Fresh start: the DelayedAction with code 2 runs on a new thread and, unless the timer is
        // off, a countdown over the full limit starts with startTimeMs set to now.
        if (bundle == null) {
            final DelayedAction delayedAction =  new DelayedAction(this,2);
            new Thread(delayedAction).start();
            if (!timerOff) {
                timer =new CountdownTimer(this,timeLimitMs,1).start(); startTimeMs = SystemClock.uptimeMillis();
                handler.postDelayed(timerRunnable, 0);
            }
        } else {
            words = bundle.getStringArray("words");

            // resetBoard fills every cell with random letters and empties solutions, then
            // markSolution writes each saved word back over them; the reverse order would wipe the
            // words.
            resetBoard();
            ArrayList<WordPlacement> savedSolutions = bundle.getParcelableArrayList("solution");
            for (WordPlacement solution : savedSolutions) markSolution(solution);
            ArrayList<WordPlacement> data = bundle.getParcelableArrayList("found");
            // Set only after resetBoard, which clears foundWords.
            foundWords = new HashSet<WordPlacement>(data);
            wordGrid.setLayoutAnimation(null);
            boardLayout.setOnWordHighlightedListener(this);

            // Copies grid letters into the board cells and rebuilds the word list with the found
            // entries marked.
            refreshBoard();
            boardLayout.setVisibility(View.VISIBLE);
            if (screenLayout != null)
                screenLayout.setVisibility(View.VISIBLE);
            // The clock goes on from the time left when the state was saved.
            if (!timerOff) {
                remainingMs = bundle.getLong("remaining");
                // With remainingMs 100000, 240000 - 100000 = 140000 ms had passed, so startTimeMs
                // is set 140000 ms before now.
                timer =new CountdownTimer(this,remainingMs,1).start(); startTimeMs = SystemClock.uptimeMillis() - (timeLimitMs - remainingMs);
                handler.postDelayed(timerRunnable, 0);
            }
        }
        prefs = getSharedPreferences("prefs_string", 0);
        String instKey = AppHelpers.instructionCountKey(gameCode);
        int instructionCount = prefs.getInt(instKey, 0);
        // The instructions show while the stored count is 0, 1 or 2, and each showing raises it,
        // so they appear on the first three openings only.
        if (instructionCount < 3) {
            String imageName = AppHelpers.instructionImageName(gameCode, appLanguage);
            String instructionText = AppHelpers.instructionTextName(gameCode, keyLanguage);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(instKey, instructionCount + 1);
            // commit writes synchronously, so the raised count is stored before the dialog is
            // built.
            editor.commit();
            LayoutInflater inflater = getLayoutInflater();
            @SuppressLint("InflateParams") View instructionView = inflater.inflate(R.layout.d_inst_image_text, null);
            RelativeLayout rlLayout = instructionView.findViewById(R.id.rLayoutI);
            ImageView iInst = instructionView.findViewById(R.id.iInst);
            TextView tInst = instructionView.findViewById(R.id.tInst);
            ImageView bDismiss = instructionView.findViewById(R.id.bDismissI);
            if (darkMode) {
                rlLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);
                tInst.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                tInst.setTextColor(getResources().getColor(R.color.grey_3));
            }
            if (largeLayout) {
                tInst.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            }
            // Picture and text are looked up by name from the game code and the app or key
            // language.
            iInst.setBackgroundResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
            tInst.setText(getString(getResources().getIdentifier(instructionText, "string", getPackageName())));
            instructionDialog = new DialogBuilder(this).create();
            instructionDialog.setCancelable(false);
            instructionDialog.setView(instructionView);
            instructionDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            instructionDialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
            instructionDialog.show();
            // ClickAction code 2 closes the instructions.
            bDismiss.setOnClickListener(new ClickAction(this, 2));

        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new pool is built on every resume because onPause releases the old one; the three
        // sound ids below belong only to this pool.
        soundPool = SoundPoolFactory.createSoundPool(SoundPoolFactory.audioAttributes(1, 1), 2);
        correctSoundId = soundPool.load(this, R.raw.a_correct, 1);
        winSoundId = soundPool.load(this, R.raw.a_win, 1);
        defeatSoundId = soundPool.load(this, R.raw.a_defeat, 1);
    }

    /**
     * Clears progress and the board's selection, highlight and overlay, then fills every cell with
     * a random letter; it places no words and does not update the views.
     */
    public final void resetBoard() {
        foundWords.clear();
        solutions.clear();
        WPLayout layout = boardLayout;
        List selection = layout.selection;
        if (selection != null) {
            selection.clear();
        }
        layout.highlightState = new HighlightState();
        layout.startCell = null;
        layout.endCell = null;
        layout.currentCell = null;
        layout.selectionLength = 0;
        layout.overlay = null;
        layout.selectionLine = null;
        for (int i = 0; i < foundCells.length; i++)
            for (int j = 0; j < foundCells[i].length; j++)
                foundCells[i][j] = false;
        if (words != null && words.length > 0) {
            words[0].charAt(0);
        }
        // First character of each entry; empty entries become a space
        String[] letters = getResources().getStringArray(R.array.pguess_a1);
        alphabet = new char[letters.length];
        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            if (letter != null && letter.length() > 0) {
                alphabet[i] = letters[i].charAt(0);
            } else {
                alphabet[i] = ' ';
            }
        }
        // Each cell picks uniformly among the alphabet entries, so a letter listed twice is twice
        // as likely, and an empty entry yields a space.
        for (int i = 0; i < letterGrid.length; i++) for (int j = 0; j < letterGrid[i].length; j++) {
            int idx = new Random().nextInt(alphabet.length);
            letterGrid[i][j] = alphabet[idx];
        }

    }

    /**
     * Shows msg in a dialog that cannot be cancelled; nothing happens while dialogShowing is
     * already set.
     */
    public final void showToast(String msg) {
        if (!dialogShowing) {
            dialogShowing = true;
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.d_toast, null);
            TextView toast = view.findViewById(R.id.toast_text);
            toast.setText(msg);
            toastDialog = new DialogBuilder(this).create();
            toastDialog.setCancelable(false);
            toastDialog.setView(view);
            toastDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The Handler returned for toastDialog posts the DelayedAction with code 0 after 1000
            // ms.
            Handler handler = SoundPoolFactory.showDialog(toastDialog);
            Runnable timedAction=new DelayedAction(this, 0);
            long delay = 1000;

            handler.postDelayed(timedAction, delay);

        }   }

    @Override public final void onDestroy() {
        // Stops the countdown and any pending timerRunnable so neither runs after the activity is
        // gone.
        if (timer != null) timer.cancel();
        handler.removeCallbacks(timerRunnable);
        super.onDestroy();
        Runtime.getRuntime().gc();
    }

    @Override
    public final void onPause() {
        // Released here and rebuilt in onResume, so no sound plays while paused.
        if (soundPool != null) soundPool.release();
        if (answerDialog != null && answerDialog.isShowing()) answerDialog.dismiss();
        if (extraDialog != null && extraDialog.isShowing()) extraDialog.dismiss();
        if (instructionDialog != null && instructionDialog.isShowing()) instructionDialog.dismiss();
        if (toastDialog != null && toastDialog.isShowing()) toastDialog.dismiss();
        if (menuDialog != null && menuDialog.isShowing()) menuDialog.dismiss();
        // Cleared after all dialogs are dismissed, so a back press or toast can open a dialog
        // again on return.
        dialogShowing = false;
        super.onPause();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // These four keys are what onCreate reads back on restore.
        bundle.putParcelableArrayList("solution", new ArrayList<>(solutions));
        bundle.putParcelableArrayList("found", new ArrayList<>(foundWords));
        bundle.putStringArray("words", words);
        bundle.putLong("remaining", remainingMs);
    }

    // Writes the word into the grid, following its direction
    public final void markSolution(WordPlacement wordPlacement) {
        // Starts at the placement's first cell and advances one cell per letter.
        int r = wordPlacement.row, c = wordPlacement.column;
        for (int i = 0; i < wordPlacement.word.length(); i++) {
            char ch = wordPlacement.word.charAt(i);
            letterGrid[r][c] = ch;
            foundCells[r][c] = true;
            int dir = wordPlacement.direction;
            // Vertical and horizontal steps are tested separately, so a diagonal moves both: "CAT"
            // at row 2, column 3 going down and right fills (2,3), (3,4) and (4,5).
            if (SoundPoolFactory.movesUp(dir)) r--;
            else if (SoundPoolFactory.movesDown(dir)) r++;
            if (SoundPoolFactory.movesLeft(dir)) c--;
            else if (SoundPoolFactory.movesRight(dir)) c++;
        }
        // Added after writing; an equal placement already in the set is not added twice.
        solutions.add(wordPlacement);
    }

    /**
     * Pushes letterGrid into the board cells and gives the word list a new adapter built from
     * solutions.
     */
    public final void refreshBoard() {
        WPLayout layout = boardLayout;
        for (int i = 0; i < letterGrid.length; i++)
            for (int j = 0; j < letterGrid[i].length; j++)
                ((TextView) layout.getChildAt(layout.columnCount * i + j).findViewById(R.id.letter)).setText("" + letterGrid[i][j]);
        final ArrayList<WordPlacement> loadedSolutions = new ArrayList<WordPlacement>(solutions);
        // Sorted by WordPlacement's own ordering, so the list order does not depend on set
        // iteration.
        Collections.sort(loadedSolutions);
        wordAdapter = new WordListAdapter(this, loadedSolutions);
        wordAdapter.foundItems.addAll(foundWords);
        wordGrid.setAdapter(wordAdapter);


    }

    /**
     * wordSequence holds cell indices (row * numColumns + column) in selection order; the first
     * and last give the two ends.
     */
    public final void checkSelection(ArrayList wordSequence) {
        int row = 0, col = 0;
        StringBuilder current = new StringBuilder(), reversed = new StringBuilder();
        int start = (Integer) wordSequence.get(0);
        int end = (Integer) wordSequence.get(wordSequence.size() - 1);
        for (Integer index : (ArrayList<Integer>) wordSequence) {
            // With numColumns 10, index 37 gives row 3, column 7.
            row = index / numColumns;
            col = index % numColumns;
            char ch = letterGrid[row][col];
            current.append(ch);
            // The reversed string lets a selection dragged from the last letter back to the first
            // still match.
            reversed.insert(0, ch);
        }
        for (WordPlacement solution : solutions) {
            int solStart = solution.row * numColumns + solution.column;
            // A solution is tried only if its first cell is at one end: a word placed from index
            // 23 matches a drag that starts at 23 (forward) or ends at 23 (reversed).
            if (solStart != start && solStart != end) continue;
            WordPlacement found = solution.word.equals(current.toString()) ? solution : null;
            if (found == null) found = solution.word.equals(reversed.toString()) ? solution : null;
            if (found == null) continue;
            // wasNew is false for a repeat find, which later suppresses the sound.
            boolean wasNew = foundWords.add(found);
            WPLayout layout = boardLayout;
            // Each placement is drawn once; the overlay bitmap is made lazily at the board's
            // measured size.
            if (!layout.highlightState.placements.contains(found)) {
                layout.highlightState.placements.add(found);
                if (layout.overlay == null) {
                    layout.overlay = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
                            Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(layout.overlay);
                // One of three highlight colours, picked at random
                int colorIndex = new Random().nextInt(3);
                int red, green, blue;
                if (colorIndex == 0) {
                    red = 255;
                    green = 179;
                    blue = 0;
                } else if (colorIndex == 1) {
                    red = 0;
                    green = 176;
                    blue = 255;
                } else {
                    red = 224;
                    green = 64;
                    blue = 251;
                }
                layout.paint.setARGB(255, red, green, blue);
                // The chosen colour is kept on the placement itself.
                found.color = layout.paint.getColor();
                layout.drawPlacement(found, canvas, layout.paint);
                layout.postInvalidate();
            }
            wordAdapter.foundItems.add(found);
            wordAdapter.notifyDataSetChanged();
            // The answer dialog appears only while answers are on, and answerShown records that
            // one was shown.
            if (!answersOff) {
                String wordString = found.word.toString();
                String translit = "", unit = "";
                answerShown = true;
                // Looks for the word among the first 8 shuffled entries when wordType is 0,
                // otherwise the first 12, comparing the uppercased "b" field.
                if (wordType == 0) {
                    for (int i = 0; i < 8; i++) {
                        if (wordString.equals(shuffledWords.get(i).get("b").toUpperCase())) {
                            translit = shuffledWords.get(i).get("p");
                            unit = shuffledWords.get(i).get("u");
                            break;
                        }
                    }
                } else {
                    for (int i = 0; i < 12; i++) {
                        if (wordString.equals(shuffledWords.get(i).get("b").toUpperCase())) {
                            translit = shuffledWords.get(i).get("p");
                            unit = shuffledWords.get(i).get("u");
                            break;
                        }
                    }
                }
                LayoutInflater inflater = getLayoutInflater();
                View view = inflater.inflate(R.layout.d_answer_image_text, null);
                RelativeLayout rlLayout = view.findViewById(R.id.rLayoutD);
                ImageView imageDisplay = view.findViewById(R.id.iDisplayD);
                ImageView ivIllustration = view.findViewById(R.id.iImageD);
                TextView tvText = view.findViewById(R.id.tTextD);
                ImageView bDismiss = view.findViewById(R.id.bDismissD);
                if (darkMode) {
                    rlLayout.setBackgroundResource(R.drawable.a_rt_r16_g75);                imageDisplay.setBackgroundResource(R.drawable.a_rt_r16p16_g60);                tvText.setBackgroundResource(R.drawable.a_rt_r16p1632_g60);
                    tvText.setTextColor(getResources().getColor(R.color.grey_3));                }
                if (largeLayout) {
                    tvText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);                }
                ivIllustration.requestLayout();
                ViewGroup.LayoutParams layoutParams = ivIllustration.getLayoutParams();
                layoutParams.height = imageSize;
                layoutParams.width = imageSize;
                imageName = "a_bunnysml";
                imageDisplay.setImageResource(getResources().getIdentifier(imageName, "drawable", getPackageName()));
                // The "p" field names the picture drawable, and the "u" field is shown in grey on
                // the line below the word.
                ivIllustration.setBackgroundResource(getResources().getIdentifier(translit, "drawable", getPackageName()));
                String unitS = "<br><font color='#999999'>" + unit + "</font>";
                tvText.setText(Html.fromHtml(wordString + unitS), TextView.BufferType.SPANNABLE);
                answerDialog = new DialogBuilder(this).create();
                answerDialog.setCancelable(false);
                answerDialog.setView(view);
                answerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                Handler handler = new Handler();
                // The DelayedAction with code 3 runs after 1200 ms; ClickAction code 6 handles the
                // dismiss button.
                Runnable timedAction=new DelayedAction(this, 3);long delay = answerDelayMs;
                handler.postDelayed(timedAction, delay);
                bDismiss.setOnClickListener(new ClickAction(this, 6));}
            // Plays only for a new find with sounds on, not suppressed and a non-zero sound id;
            // volume 1 on both sides, priority 0, no loop, normal rate.
            if (wasNew && !soundSuppressed && !soundsOff   &&  correctSoundId!=0) soundPool.play(correctSoundId, 1,1,0,0,1);
            // Stops at the first matching solution.
            break;}
        // Runs after every selection, hit or miss.
        if (foundWords.size() == solutions.size()) {
            solved = true;lockOrientation();
            boardLayout.setEnabled(false);
            wordGrid.setEnabled(false);
            if (!timerOff && timer != null) {
                timer.cancel(); handler.removeCallbacks(timerRunnable);}
            // Score saving and the prize run here only when no answer dialog has been shown.
            if (!answerShown) {saveScore();showPrize();
            }
        }}

    // Locks the screen to its current orientation
    public final void lockOrientation() {
        // Rotation plus which side is longer decides the locked orientation: ROTATION_90 with a
        // 1920 x 1080 size gives LANDSCAPE, but with width not above height it gives
        // REVERSE_PORTRAIT.
        Display display = getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int height;
        int width;
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        switch (rotation) {
            case Surface.ROTATION_90:
                if (width <= height) { this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                } this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); break;

            case Surface.ROTATION_180:
                if (height <= width) {this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);break; }this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                break;
            case Surface.ROTATION_270: if (width <= height) { this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);break;}
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);break;
            default:
                if (height <= width) {this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);break;}
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); }}

    public final void saveScore() {
        // Whole seconds left: 95400 ms gives 95; zero or less saves nothing.
        int thisScore = (int) (remainingMs / 1000), score;
        if (thisScore > 0) {
            // Scores are a comma-separated string under "SCORES_WP", defaulting to "0".
            String[] temp = prefs.getString("SCORES_WP", "0").split(",");
            String key = setName;
            score = thisScore - AppUtils.getSetScore(key, temp);
            // Stored only when this score beats the one saved for the set.
            if (score > 0) { // new highscore
                String s2 =    AppUtils.updateSetScore(setName, temp, thisScore);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("SCORES_WP", s2);
                editor.commit(); }}}

    public final void showPrize() {
        String prizeName;
        // Prize by remainingMs: above 200000 turquoise gem, above 160000 pink gem, above 120000
        // green gem, above 80000 red gem, above 40000 gold cup, any other positive value silver
        // cup, and zero grapes. For example, 130000 gives the green gem.
        if (remainingMs != 0)
                 if (remainingMs  > 200000) prizeName = "a_prize_gemturq";
            else if (remainingMs  > 160000) prizeName = "a_prize_gempink";
            else if (remainingMs  > 120000) prizeName = "a_prize_gemgreen";
            else if (remainingMs  > 80000) prizeName = "a_prize_gemred";
            else if (remainingMs   > 40000) prizeName = "a_prize_goldcup";
            else if (remainingMs   > 0) prizeName = "a_prize_silvercup";
            else prizeName = "a_prize_grapes";
        else prizeName = "a_prize_grapes";
        // The prize dialog task, with code 8, runs 600 ms later.
        new Handler().postDelayed(new PrizeDialogTask(8, this, prizeName), 600);
    }

    // Gives the click actions access to the default back handling
    public static void callSuperOnBackPressed(VCWordPuzzle puzzle) {
        // Reaches the default back handling, skipping this class's menu logic.
        puzzle.superOnBackPressed();
    }

    /**
     * Private, so the static method above is its only way in from outside.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
