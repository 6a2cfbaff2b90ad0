/*
 * Runs a timed word-search round. onCreate loads and shuffles word entries and sizes cells from
 * the screen. It then either starts a fresh board through a background ActionRunnable or rebuilds
 * a saved one with resetBoard, markWord and refreshGrid. The board passes selected cell indexes,
 * encoded as row * columnCount + column, to checkSelection. That method matches them forwards or
 * backwards against solutionWords, highlights the word, updates the list adapter, and may build a
 * word dialog and play a sound. When foundWords reaches the size of solutionWords, the round locks
 * orientation, disables input, stops the timer and, unless hintUsed is set, saves a score and
 * shows a prize.
 */
package com.dalvivel.dalvivel;

import support.StringUtils;

import ui.DialogBuilder;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.k_2;

import com.google.android.gms.internal.play_billing.u0_2;

import dialog.DialogHandle;

import game.ActionRunnable;
import game.ClickAction;
import game.GameTimer;
import game.OnSelectionChangedListener;
import game.OnWordHighlightedListener;
import game.PlacedWord;
import game.SelectionState;
import game.TransitionHelper;
import game.WordGridAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.xmlpull.v1.XmlPullParserException;

import data.DataLoader;

import text.TextConcat;

import util.AppUtils;

/**
 * Round state lives in public fields. ActionRunnable, ClickAction, GameTimer, WordGridAdapter and
 * u0_2 objects are all handed this Activity, together with an integer code where one is passed.
 */
public class VCWordPuzzle extends Activity implements
        OnWordHighlightedListener, OnSelectionChangedListener {

    // il wordDialog viene mostrato ogni volta che l'app
    // riconosce una nuova parola nella partita.
    // il metodo onBackPressed() mostra l'exitDialog per
    // non far uscire accidentalmente l'utente dal gioco

    public boolean soundOff, darkTheme, dialogShowing;
    /**
     * Sound ids come from SoundPool.load in onResume. Only foundSoundId is played in
     * checkSelection, and a value of 0 there suppresses the sound.
     */
    public int gameMode, foundSoundId, secondSoundId, thirdSoundId;
    /**
     * These defaults of 10 are replaced in onCreate by the board's own row and column counts
     * before the grids are allocated. columnCount is the divisor that turns a cell index back into
     * a row and a column.
     */
    public int rowCount = 10, columnCount = 10;
    public String gameXmlName, setName, titleKey, bunnyImageName,
            languageCode;
    /**
     * Prefix handed to AppUtils when building the help-count preference key and the help image and
     * text names.
     */
    public final String prefsPrefix = "WP";
    public SoundPool soundPool;
    /**
     * Mode 0 for getSharedPreferences, which is Context.MODE_PRIVATE.
     */
    public static final int DEFAULT_FLAG = 0;
    /**
     * dialogShowing keeps the loading and exit dialogs from being built twice. onPause clears it
     * only after dismissing the exit dialog.
     */
    public DialogHandle wordDialog, exitDialog, helpDialog, loadingDialog,
            hintDialog;
    /**
     * wordList holds the detail maps from DataLoader in load order. wordIds holds each shuffled
     * entry's "i" value, in shuffledWords order.
     */
    public ArrayList wordIds, wordList;
    public RelativeLayout rootLayout;
    public SharedPreferences prefs;
    public CountDownTimer countdownTimer;
    /**
     * solved becomes true once every solution word is found. hintUsed, once true, stops
     * saveBestScore and showPrize at the end of the round.
     */
    public boolean solved, timerDisabled, hintUsed, silentMode;
    public int[] indexBuffer;
    /**
     * letterGrid and foundCells are both rowCount by columnCount and indexed [row][column].
     * foundCells marks the cells written by markWord and is reset in resetBoard.
     */
    public char[][] letterGrid;
    /**
     * Filled in resetBoard from the clean_alphabet array, one char per entry.
     */
    public char[] letterPool;
    public boolean[][] foundCells;

    // puzzle words placed in level
    public String[] words;
    public boolean showHints;
    /**
     * Delay before ActionRunnable code 3 is posted, after a word dialog is built in
     * checkSelection.
     */
    public final long hintDelayMs = 1200;
    public GridView gridView;
    public WPLayout board;
    public ImageView pauseButton, hintButton, bonusButton, soundButton;
    /**
     * timeLimitMs is set to 240000 in onCreate. remainingMs drives the saved score and the prize
     * choice and is stored on save. startTimeMs is moved back on restore so that elapsed time
     * matches the time already used.
     */
    public long timeLimitMs = 0, startTimeMs = 0, lastTickMs = 0,
            remainingMs = 0;
    /**
     * solutionWords holds every word placed on the board and foundWords the ones matched so far.
     * The round ends when the two sets have equal sizes.
     */
    public final HashSet solutionWords = new HashSet<>(); // PlacedWord
    public HashSet foundWords = new HashSet<>(); // PlacedWord
    /**
     * Derived from the display in onCreate. cellHeight also sizes the picture in the word dialog.
     */
    public int cellWidth, cellHeight;
    public boolean largeGrid;
    /**
     * Shuffled copy of wordList. In each HashMap entry, "b" is compared with a found word, "p"
     * names its drawable, "u" gives its description and "i" its id.
     */
    public ArrayList shuffledWords;
    public final Handler handler = new Handler();
    /**
     * Posted at once on handler whenever a countdown starts, and removed from handler when the
     * round is solved.
     */
    public final ActionRunnable timerTick = new ActionRunnable(this,
            1);
    public TextView timerView;
    public String hintText;
    public WordGridAdapter wordAdapter;

    public final int[] cellSizes = k_2.b(8);

    /**
     * Lets code outside this class reach Activity.onBackPressed directly, bypassing the override
     * below that shows the exit dialog while the round is unsolved.
     */
    public static void callSuperBackPressed(VCWordPuzzle puzzle) {
        puzzle.superBackPressed();
    }

    /**
     * Builds label plus ": ", followed by the string resource whose name AppUtils.labelKey derives
     * from languageCode and isDialog. For label "Time" the result starts with "Time: ".
     */
    public final String getLabel(String label, boolean isDialog) {
        StringBuilder sb = StringUtils.toBuilder(StringUtils.concat(label, ": "));
        sb.append(getString(getResources().getIdentifier(
                AppUtils.labelKey(languageCode, isDialog),
                "string", getPackageName())));
        return sb.toString();
    }

    /**
     * Brings the model and board back to an empty round. Both word sets, the board's selection and
     * highlight state, and foundCells are cleared, then every letterGrid cell gets a random
     * letter. Solution words are written afterwards with markWord, as the restore path in onCreate
     * does.
     */
    public final void resetBoard() {

        // clear the found words

        foundWords.clear();
        solutionWords.clear();

        WPLayout wpLayout = board;
        List selectedCells = wpLayout.selectedCells;
        if (selectedCells != null) {
            selectedCells.clear();
        }

        // Replacing selectionState leaves the board with a fresh highlightedWords. A null
        // highlightBitmap makes checkSelection allocate a new bitmap on the next match.
        wpLayout.selectionState = new SelectionState();
        wpLayout.selectionStart = null;
        wpLayout.selectionEnd = null;
        wpLayout.selectionLine = null;
        wpLayout.selectedCount = 0;
        wpLayout.highlightBitmap = null;
        wpLayout.selectionBounds = null;

        // foundCells is cleared in place, keeping the array sizes chosen in onCreate.
        for (int row = 0; row < foundCells.length; ++row) {
            for (int col = 0; col < foundCells[row].length; ++col) {
                foundCells[row][col] = false;
            }
        }

        if (words != null && words.length > 0) {
            words[0].charAt(0);
        }

        // Each resource entry contributes only its first character, and a null or empty entry
        // becomes a space. The pool length therefore always equals the array length.
        String[] letters = getResources().getStringArray(R.array.clean_alphabet);
        char[] copy = new char[letters.length];

        // keep only the first character of each entry
        for (int i = 0; i < letters.length; i++) {
            if (letters[i] != null
                    && letters[i].length() > 0) {
                copy[i] = letters[i].charAt(0);
            } else {
                copy[i] = ' ';
            }
        }

        letterPool = copy;

        // Each cell draws independently from letterPool, so letters can repeat. Solution letters
        // are laid over these later by markWord.
        for (int i = 0; i < letterGrid.length; i++) {
            for (int j = 0; j < letterGrid[i].length; j++) {
                Random r = new Random();
                int ran = r.nextInt(letterPool.length);

                char c = letterPool[ran];
                letterGrid[i][j] = c;
            }
        }
    }

    /**
     * Does nothing while another dialog is flagged as showing. Otherwise it builds a
     * non-cancelable loading dialog with message and posts ActionRunnable code 0 on the dialog's
     * view after one second.
     */
    public final void showLoadingDialog(final String message) {

        if (dialogShowing) {
        } else {
            dialogShowing = true;
            View v = getLayoutInflater().inflate(R.layout.handle_loading,
                    null);

            ((TextView) v.findViewById(R.id.textViewLoading)).setText(message);

            loadingDialog = new DialogBuilder(this).build();

            loadingDialog.setCancelable(false);
            loadingDialog.setDialogView(v);
            loadingDialog.getWindow()
                    .setBackgroundDrawableResource(
                            android.R.color.transparent);

            StringUtils.dialogView(loadingDialog)
                    .postDelayed(new ActionRunnable(this, 0), 1000L);

        }
    }


    /**
     * Writes a placed word into letterGrid from its row and column, stepping by its direction
     * after each letter. Vertical and horizontal steps combine, so a diagonal moves on both axes:
     * "CAT" at row 2, column 3 going down and right fills (2,3), (3,4) and (4,5). Every written
     * cell is marked in foundCells, and the word joins solutionWords. The word must fit inside the
     * grid along its direction.
     */
    public final void markWord(PlacedWord word) {

        // Mark the word in the letter grid (not board)
        int rowIndex = word.row;
        int colIndex = word.column;

        for (int i = 0; i < word.word.length(); ++i) {

            char letter = word.word.charAt(i);

            letterGrid[rowIndex][colIndex] = letter;
            foundCells[rowIndex][colIndex] = true;

            if (StringUtils.movesUp(word.direction)) {
                rowIndex -= 1;
            } else if (StringUtils.movesDown(word.direction)) {
                rowIndex += 1;
            }

            if (StringUtils.movesLeft(word.direction)) {
                colIndex -= 1;
            } else if (StringUtils.movesRight(word.direction)) {
                colIndex += 1;
            }
        }

        solutionWords.add(word);
    }


    /**
     * Locks the Activity to the orientation it is in now. rotation is a Surface rotation, 0 to 3
     * for 0, 90, 180 and 270 degrees. The requested values are ActivityInfo constants: 0
     * landscape, 1 portrait, 8 reverse landscape and 9 reverse portrait.
     */
    public final void updateOrientation() {

        boolean landscape, wide;
        final int height;

        final Display display = this.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();

        final Point point = new Point();
        display.getSize(point);

        height = point.y;
        // wide and landscape differ only on a square display. There, rotations 1 and 3 choose the
        // portrait forms and rotations 0 and 2 the landscape forms.
        wide = point.x > height;
        landscape = point.x >= height;

        switch (rotation) {
            default:
            case 0:
                if (landscape)
                    setRequestedOrientation(0);
                else
                    setRequestedOrientation(1);
                break;

            // At rotation 1, a display wider than it is tall is locked to landscape (0); otherwise
            // it is locked to reverse portrait (9).
            case 1:
                if (wide)
                    setRequestedOrientation(0);
                else
                    setRequestedOrientation(9);
                break;

            case 2:
                if (landscape)
                    setRequestedOrientation(8);
                else
                    setRequestedOrientation(9);
                break;

            case 3:
                if (wide)
                    setRequestedOrientation(8);
                else
                    setRequestedOrientation(1);
                break;

        }

    }

    /**
     * Copies letterGrid into the board cells, finding each cell at index column + row * columns.
     * It then builds a new WordGridAdapter over solutionWords, sorted by PlacedWord's ordering,
     * with its own copy of foundWords, and attaches it to gridView. checkSelection later adds to
     * this adapter's set as well as to the puzzle's.
     */
    public final void refreshGrid() {
        WPLayout wpLayout = board;
        char[][] grid = letterGrid;
        for (int i = 0; i < grid.length; ++i) {
            for (int j = 0; j < grid[i].length; ++j) {
                View cellAtIndex = wpLayout.getCell(j + i * wpLayout.columns);
                ((TextView) cellAtIndex.findViewById(R.id.textview)).setText(grid[i][j] + "");
            }
        }

        ArrayList sortedWords = new ArrayList(solutionWords);
        Collections.sort(sortedWords);

        WordGridAdapter adapter = new WordGridAdapter();
        adapter.puzzle = this;
        adapter.words = sortedWords;
        adapter.foundWords = new HashSet();
        adapter.showAll = false;
        this.wordAdapter = adapter;

        adapter.foundWords.addAll(this.foundWords);
        this.gridView.setAdapter(this.wordAdapter);
    }

    /**
     * Score is whole seconds of remainingMs, so 95400 ms gives 95. Nothing is stored for 0 seconds
     * or unless the score beats the current best for this set.
     */
    public final void saveBestScore() {
        // Integer division drops the part below one second, so a remainingMs under 1000 gives 0
        // and nothing is saved.
        int points = ((int) (remainingMs / 1000));

        if (points > 0) {

            // Scores are kept as one comma-separated string under SCORES_WP. With nothing stored,
            // the default "0" splits into a single entry.
            String[] scores = prefs.getString(
                            "SCORES_WP", "0")
                    .split(",");

            // AppUtils resolves the stored best for setName from the parsed entries. Only a
            // strictly higher score is written back, and commit writes synchronously.
            if (points - AppUtils.bestScore(setName, scores) > 0) {

                String newScores = AppUtils.updateScores(setName, scores, points);

                // there's a new record!
                SharedPreferences.Editor edit = prefs.edit();
                edit.putString("SCORES_WP", newScores);
                edit.commit();
            }

        }
    }

    /**
     * The prize name depends on remainingMs. For example, 130000 ms is above 120000 and picks
     * a_prize_gemgreen, 30000 ms picks a_prize_silvercup, and 0 or a negative value picks
     * a_prize_grapes.
     */
    public final void showPrize() {

        // The thresholds are strict: exactly 40000 ms gives a_prize_silvercup and exactly 200000
        // gives a_prize_gempink. The chosen name is handed to u0_2 together with 11 and false, and
        // runs after 600 ms.
        new Handler().postDelayed(new u0_2(this,
                        (remainingMs == 0 ? "a_prize_grapes"
                                : remainingMs > 200000 ? "a_prize_gemturq"
                                : remainingMs > 160000 ? "a_prize_gempink"
                                : remainingMs > 120000 ? "a_prize_gemgreen"
                                : remainingMs > 80000 ? "a_prize_gemred"
                                : remainingMs > 40000 ? "a_prize_goldcup"
                                : remainingMs > 0 ? "a_prize_silvercup"
                                : "a_prize_grapes"),
                11, false),
                600);
    }

    // check if it's a solution word
    public final void checkSelection(final ArrayList selection) {
        // selection is the ordered list of cell indexes from the board. Each index decodes to row
        // index / columnCount and column index % columnCount, so with 10 columns index 37 is row
        // 3, column 7. Only words whose start cell equals the first or last selected cell are
        // compared.
        PlacedWord foundWord;
        final int startIndex, endIndex;

        // selection.size() - selection.size() is 0, so startIndex is the first cell and endIndex
        // the last. The selection must hold at least one cell.
        startIndex = ((Integer) selection.get(selection.size() - selection.size()))
                .intValue();
        endIndex = ((Integer) selection.get(
                selection.size() - 1)).intValue();

        // build the selected letters forwards and backwards
        StringBuilder forward = new StringBuilder();
        StringBuilder backward = new StringBuilder();

        for (Integer curIndex : (ArrayList<Integer>) selection) {

            int rowIndex = curIndex.intValue() / columnCount;
            int colIndex = curIndex.intValue() % columnCount;

            char cellChar = letterGrid[rowIndex][colIndex];

            forward.append(cellChar);
            // backward receives each letter at the front, so selecting C, A, T gives forward "CAT"
            // and backward "TAC". A word placed from its last letter to its first is matched
            // through backward.
            backward.insert(0, cellChar);
        }

        foundWord = null;

        // Iterate through the placed solution words
        for (Iterator iterator = solutionWords.iterator(); iterator.hasNext(); ) {

            final PlacedWord curWord = (PlacedWord) iterator.next();
            // A word's start cell uses the same encoding as the selection, so it can be compared
            // with the first or last selected index directly.
            final int curIndex = curWord.row * columnCount + curWord.column;

            // if the word starts with the first OR last selected letter
            // there's a possibility it's a solution

            if (curIndex == startIndex || curIndex == endIndex) {

                // match the selection read forwards or backwards
                foundWord = curWord.word.equals(forward.toString()) ? curWord : null;
                if (foundWord == null) {
                    foundWord = curWord.word.equals(backward.toString()) ? curWord : null;
                }

                // if the word is not there then loop again
                if (foundWord == null) {
                    continue;
                }

                // add() returns true if the word wasn't found yet
                boolean isNewWord = !foundWords.add(foundWord) ? false : true;

                // highlight the word on the board in a random colour
                WPLayout wpLayout = board;
                // highlightedWords keeps a word from being drawn twice when it is selected again.
                // The bitmap is created lazily at the board's measured size, and every later word
                // is drawn onto that same bitmap.
                if (!wpLayout.selectionState.highlightedWords.contains(foundWord)) {
                    wpLayout.selectionState.highlightedWords.add(foundWord);
                    if (wpLayout.highlightBitmap == null) {
                        wpLayout.highlightBitmap = Bitmap.createBitmap(wpLayout.getMeasuredWidth(),
                                wpLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    }
                    Canvas canvas = new Canvas(wpLayout.highlightBitmap);
                    // One of three fixed colours is picked at random. The value is read back after
                    // setARGB and stored on the word as color.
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
                    wpLayout.highlightPaint.setARGB(255, red, green, blue);
                    foundWord.color = wpLayout.highlightPaint.getColor();
                    wpLayout.drawWord(foundWord, canvas, wpLayout.highlightPaint);
                    wpLayout.postInvalidate();
                }

                // add word to wordlist

                wordAdapter.foundWords
                        .add(foundWord);

                // The adapter's found set is separate from foundWords, so both are updated for
                // each match. notifyDataSetChanged then redraws the list.
                wordAdapter.notifyDataSetChanged();


                // The word dialog is built only while soundOff is false.
                if (soundOff == false) {
                    final String solvedWord = foundWord.word.toString();

                    String wordImg, wordDesc;

                    int index = 0;

                    hintUsed = true;
                    wordDesc = "";
                    wordImg = "";

                    // Mode 0 scans the first 8 shuffled entries and other modes the first 12,
                    // comparing each "b" value in upper case with the found word. shuffledWords
                    // must hold that many entries unless a match comes earlier. With no match,
                    // wordImg and wordDesc stay empty.
                    if (gameMode == 0) {

                        // 8 word mode

                        while (index < 8) {
                            if (solvedWord
                                    .equals(((String) ((HashMap) shuffledWords
                                            .get(index)).get("b"))
                                            .toUpperCase())) {

                                wordImg = (String) ((HashMap) shuffledWords
                                        .get(index)).get("p");
                                wordDesc = (String) ((HashMap) shuffledWords
                                        .get(index)).get("u");

                                break;

                            } else {
                                ++index;
                            }
                        }

                    } else {

                        // 12 word mode

                        while (index < 12) {
                            if (solvedWord
                                    .equals(((String) ((HashMap) shuffledWords
                                            .get(index)).get("b"))
                                            .toUpperCase())) {

                                wordImg = (String) ((HashMap) shuffledWords
                                        .get(index)).get("p");
                                wordDesc = (String) ((HashMap) shuffledWords
                                        .get(index)).get("u");
                                break;

                            } else {
                                ++index;
                            }
                        }
                    }

                    View dialogView = getLayoutInflater().inflate(R.layout.handle_word,
                            null);
                    final View word = (RelativeLayout) dialogView.findViewById(R.id.relativeLayout2);
                    ImageView wordPicture = (ImageView) dialogView.findViewById(R.id.imageViewBunny);
                    View wordImage = (ImageView) dialogView.findViewById(R.id.imageViewWord);
                    TextView wordSpelling = (TextView) dialogView.findViewById(R.id.textViewWord);
                    View closeButton = (ImageView) dialogView.findViewById(R.id.imageViewClose);

                    if (darkTheme) {
                        word.setBackgroundResource(R.drawable.shape_word_dark);
                        wordPicture
                                .setBackgroundResource(R.drawable.shape_dialog_bunny_dark);
                        wordSpelling
                                .setBackgroundResource(R.drawable.shape_word_textview_dark);
                        wordSpelling.setTextColor(getResources().getColor(
                                R.color.darkmodetext));
                    }

                    if (largeGrid) {
                        wordSpelling.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                                32);
                    }

                    // The word picture is sized as a square of cellHeight, a fifth of the screen
                    // height.
                    int size = cellHeight;

                    wordImage.requestLayout();
                    wordImage.getLayoutParams().height = size;
                    wordImage.getLayoutParams().width = size;

                    bunnyImageName = "a_bunnysml";
                    wordPicture
                            .setImageResource(getResources()
                                    .getIdentifier(bunnyImageName, "drawable",
                                            getPackageName()));

                    // show the actual word picture
                    wordImage
                            .setBackgroundResource(getResources()
                                    .getIdentifier(
                                            wordImg,
                                            "drawable", getPackageName()));

                    wordSpelling
                            .setText(Html
                                            .fromHtml(solvedWord
                                                    + TextConcat.join("<br><font color='#999999'>",
                                                    wordDesc, "</font>")),
                                    TextView.BufferType.SPANNABLE);

                    // The dialog is built here without a show call. ActionRunnable code 3 runs
                    // after hintDelayMs, and ClickAction code 6 handles the close image.
                    wordDialog = new DialogBuilder(this)
                            .build();

                    wordDialog.setCancelable(false);
                    wordDialog.setDialogView(dialogView);
                    wordDialog.getWindow()
                            .setBackgroundDrawableResource(
                                    android.R.color.transparent);

                    new Handler().postDelayed(new ActionRunnable(this, 3),
                            hintDelayMs);

                    closeButton.setOnClickListener(new ClickAction(
                            this, 6));
                }

                // The sound plays only for a word not found before, when silentMode and showHints
                // are both false and foundSoundId is non-zero.
                if (!(isNewWord) || silentMode
                        || showHints
                        || foundSoundId == 0) {
                } else {
                    soundPool.play(foundSoundId, 1, 1, 0,
                            0, 1);
                }

                // stop after the first matching word
                break;
            }
        }

        // all words found! game over
        if (!(foundWords.size() == solutionWords.size())) {
        } else {

            // Reached when foundWords has as many entries as solutionWords. Because foundWords is
            // a set, reselecting a word never counts twice.
            solved = true;

            // Pins the current orientation so the finished screen stays as it is.
            updateOrientation();

            board.setEnabled(false);
            gridView.setEnabled(false);

            // The countdown and tick exist only when timerDisabled is false, so they are stopped
            // only in that case.
            if (!timerDisabled && countdownTimer != null) {
                countdownTimer.cancel();

                handler.removeCallbacks(timerTick);
            }

            // if a hint was not used then save best score and show a prize
            if (!hintUsed) {
                saveBestScore();

                showPrize();
            }
        }
    }

    /**
     * Once solved, back leaves normally with a slide transition: TransitionHelper on API 34 and
     * above, overridePendingTransition below. Before that, back shows a non-cancelable exit dialog
     * instead, once while dialogShowing is set. ClickAction codes 0 and 1 handle the yes and no
     * images.
     */
    @Override
    public final void onBackPressed() {

        if (solved) {

            super.onBackPressed();

            if (Build.VERSION.SDK_INT >= 34) {
                TransitionHelper.applyCloseTransition(this);
            } else {
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_left);
            }

        } else {

            if (dialogShowing) {
            } else {
                dialogShowing = true;
                View v = getLayoutInflater().inflate(R.layout.handle_exit,
                        null);
                View exitLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
                View yesButton = (ImageView) v.findViewById(R.id.imageViewYes);
                View noButton = (ImageView) v.findViewById(R.id.imageViewNo);

                if (darkTheme) {
                    exitLayout.setBackgroundResource(R.drawable.shape_word_dark);
                }

                exitDialog = new DialogBuilder(this)
                        .build();

                exitDialog.setCancelable(false);
                exitDialog.setDialogView(v);
                exitDialog.getWindow()
                        .setBackgroundDrawableResource(
                                android.R.color.transparent);
                exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

                exitDialog.show();

                yesButton.setOnClickListener(new ClickAction(this,
                        0));

                noButton.setOnClickListener(new ClickAction(this,
                        1));
            }
        }
    }

    /**
     * Reads preferences and intent extras, loads and shuffles the word entries, sizes cells,
     * inflates the layout and wires the buttons. It then starts a fresh round or restores a saved
     * one, and shows the help dialog on early visits. The grids are allocated from the board
     * before randomization or restore runs, since both write into them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Feature 1 is Window.FEATURE_NO_TITLE and flag 1024 is
        // WindowManager.LayoutParams.FLAG_FULLSCREEN. The title feature must be requested before
        // setContentView.
        this.requestWindowFeature(1);

        this.getWindow()
                .setFlags(1024, 1024);

        this.titleKey = this.getString(R.string.constant_title_word_puzzle);
        AppUtils.initLanguages(this.getString(R.string.constant_languages));

        this.titleKey = this.getString(R.string.constant_title_word_puzzle);

        this.prefs = this.getSharedPreferences("prefs_string",
                DEFAULT_FLAG);

        // soundOff comes from the silent preference. It decides both the word dialog and the sound
        // button icon.
        this.soundOff =
                this.prefs.getBoolean(this.getString(R.string.constant_silent), false);

        String keyLargeGrid = this.getString(R.string.constant_large_grid);
        this.largeGrid = this.prefs.getBoolean(keyLargeGrid, false);

        String keyShowHints = this.getString(R.string.constant_show_hints);
        this.showHints = this.prefs.getBoolean(keyShowHints, true);

        String keyLanguageCode = this.getString(R.string.constant_language_code);
        this.languageCode = this.prefs.getString(keyLanguageCode,
                "en");

        String keyHideBar = this.getString(R.string.constant_hide_bar);
        this.prefs.getBoolean(keyHideBar, false);

        String keyDarkTheme = this.getString(R.string.constant_dark_theme);
        this.darkTheme = this.prefs.getBoolean(keyDarkTheme, false);

        String keyPictures = this.getString(R.string.constant_pictures);
        this.prefs.getString(keyPictures, "CourseV3");

        this.timerDisabled = this.prefs.getBoolean("TIMER_OFF", false);

        this.prefs.getString("COLOR_STR", "orange");

        // Every fresh round lasts four minutes. The restore path also uses this limit to move
        // startTimeMs back.
        this.timeLimitMs = 240000;

        final Bundle extras = this.getIntent().getExtras();

        // setName defaults to "ani1" and gameMode to 0 when the extras lack them. With no extras
        // at all, setName stays null and gameMode stays 0.
        if (extras != null) {
            extras.getInt(
                    this.getString(R.string.intent_game), 0);

            extras.getInt(
                    this.getString(R.string.intent_level), 1);

            String keySetName = this.getString(R.string.intent_set);
            this.setName = extras.getString(keySetName, "ani1");
            String keyMode = this.getString(R.string.intent_mode);

            this.gameMode = extras.getInt(keyMode, 0);

            extras.getInt(this.getString(R.string.intent_mixed), 0);
        }

        this.gameXmlName = "z_games_v3x";
        ArrayList<String> words = null;

        // Any mode other than 0 plays the words of the two sets listed just before setName in
        // a_game_setsv3x, not the chosen set itself.
        if (this.gameMode != 0) {

            // load the words of the two sets listed before the chosen one
            ArrayList gameSets = DataLoader.loadGameSets(this,
                    "a_game_setsv3x");

            String xmlFilename = this.gameXmlName;

            String setName = this.setName;

            String[] setNames = new String[2];

            int index = 0;

            // Each set entry is a HashMap whose "s" value is the set name. The matching entry must
            // have at least two entries before it.
            while (index < gameSets.size()) {
                if (((String) ((HashMap) gameSets.get(index)).get("s")).equals(setName)) {

                    setNames[0] = (String) ((HashMap) gameSets
                            .get(index - 2)).get("s");
                    setNames[1] = (String) ((HashMap) gameSets
                            .get(index - 1)).get("s");

                    Log.d("setNames", setNames[0]);
                    Log.d("setNames", setNames[1]);

                    break;

                } else {

                    ++index;
                }
            }

            XmlResourceParser xml = this
                    .getResources()
                    .getXml(this
                            .getResources()
                            .getIdentifier(xmlFilename, "xml",
                                    this.getPackageName()));

            words = new ArrayList();

            try {
                // Event 1 is XmlPullParser.END_DOCUMENT and 2 is START_TAG. Every attribute value
                // of a tag named after either set is taken as a word, in document order.
                for (int i = xml.getEventType(); i != 1; i = xml.next()) {
                    if (i == 2) {

                        for (int setIndex = 0; setIndex < 2; ++setIndex) {

                            if (!xml.getName().equals(
                                    setNames[setIndex])) {
                            } else {

                                for (int attribute = 0; attribute < xml
                                        .getAttributeCount(); ++attribute) {

                                    words.add(xml
                                            .getAttributeValue(attribute));
                                }
                            }
                        }
                    }
                }

            } catch (IOException | XmlPullParserException e) {
                // keep the words read so far
            } finally {
                // The parser is closed whether parsing finished or stopped on an exception. Any
                // words collected before the exception are kept.
                xml.close();
            }
        } else {

            // load the words of the chosen set from the game file

            words = DataLoader.loadSetWords(this, "z_games_v3x",
                    this.setName);
        }

        // loadWordDetails turns the word list into detail maps for languageCode. The shuffled copy
        // below is what the word dialog and wordIds use.
        this.wordList = DataLoader
                .loadWordDetails(this, words, this.languageCode, false);

        this.shuffledWords = new ArrayList(this.wordList);
        Collections.shuffle(this.shuffledWords);

        String keyWord = "i";
        this.wordIds = new ArrayList();
        int index = 0;

        while (index < this.shuffledWords.size()) {

            this.wordIds.add((String) ((HashMap) this.shuffledWords.get(index)).get(keyWord));

            ++index;
        }

        final DisplayMetrics metrics = this.getResources()
                .getDisplayMetrics();

        final int height = metrics.heightPixels;
        final int width = metrics.widthPixels;

        // On a 1080 by 2160 pixel screen, cellWidth is 216 on a large grid or 270 otherwise, and
        // cellHeight is 432.
        if (this.largeGrid) {
            this.cellWidth = width / 5;
        } else {
            this.cellWidth = width / 4;
        }

        this.cellHeight = height / 5;

        this.setContentView(R.layout.wordpuzzle);

        this.pauseButton = ((ImageView) this.findViewById(R.id.imageViewPause));
        hintButton = (this.findViewById(R.id.imageViewBackground));
        bonusButton = (this.findViewById(R.id.imageViewBonus));
        soundButton = (this.findViewById(R.id.imageViewCheck));

        bonusButton.setVisibility(View.GONE);

        this.rootLayout = (RelativeLayout) this.findViewById(R.id.relativeLayoutWordPuzzle);

        this.gridView = ((GridView) this.findViewById(R.id.girdView));
        this.board = ((WPLayout) this.findViewById(R.id.auguryLayout));

        this.timerView = ((TextView) this.findViewById(R.id.textViewTotalPrizes));

        // 0xFFFF0000 is opaque red.
        this.timerView.setTextColor(0xFFFF0000);

        if (darkTheme) {
            this.getWindow().setNavigationBarColor(
                    this.getResources().getColor(
                            R.color.semitransparentnavbar));

            this.getWindow().setStatusBarColor(
                    this.getResources().getColor(
                            R.color.semitransparentnavbar));

            this.rootLayout.setBackgroundColor(this.getResources().getColor(
                    R.color.semitransparentnavbar));
        } else {
            this.getWindow().setNavigationBarColor(
                    this.getResources().getColor(
                            R.color.semitransparentcoral));

            this.getWindow().setStatusBarColor(
                    this.getResources().getColor(
                            R.color.semitransparentcoral));

            this.rootLayout.setBackgroundColor(this.getResources().getColor(
                    R.color.viewBackground));
        }

        // set the right bitmaps for the buttons
        hintButton.setBackgroundResource(this.getResources().getIdentifier(
                AppUtils.toggleIconName(this.showHints),
                "drawable", this.getPackageName()));

        // Both toggle buttons take their icon name from their current flag: the hint icon follows
        // showHints and the sound icon follows soundOff.
        soundButton.setBackgroundResource(this.getResources().getIdentifier(
                AppUtils.toggleIconName(this.soundOff),
                "drawable", this.getPackageName()));

        // create the grid of chars and also a 'word found' grid.
        columnCount = this.board.getNumColumns();
        // The sizes come from the board, so letterGrid and foundCells match its cells and the
        // index math in refreshGrid and checkSelection.
        rowCount = this.board.getNumRows();

        letterGrid = new char[rowCount][columnCount];
        foundCells = new boolean[rowCount][columnCount];

        this.pauseButton.setOnClickListener(new ClickAction(
                this, 3));

        hintButton.setOnClickListener(new ClickAction(
                this, 4));

        soundButton.setOnClickListener(new ClickAction(
                this, 5));

        // A bundle without "words" is treated as no saved state, and the round starts fresh.
        if (savedInstanceState != null && savedInstanceState.get("words") == null) {
            savedInstanceState = null;
        }

        if (savedInstanceState == null) {

            // Randomization

            final Thread randomizeThread = new Thread(new ActionRunnable(this,
                    2));

            // Randomization runs as ActionRunnable code 2 on a new thread rather than on the main
            // thread.
            randomizeThread.start();

            // start countdown timer
            if (!timerDisabled) {

                // The GameTimer counts down the full limit while timerTick is posted at once on
                // handler. startTimeMs marks the start in uptime milliseconds.
                countdownTimer = new GameTimer(this, timeLimitMs)
                        .start();

                startTimeMs = SystemClock.uptimeMillis();

                handler.postDelayed(timerTick, 0);

            }

        } else {
            // read words
            this.words = savedInstanceState.getStringArray("words");

            // resetBoard refills random letters first so that markWord can overwrite the solution
            // cells. foundWords is then replaced by the saved list.
            this.resetBoard();

            final Iterator iterator =
                    savedInstanceState.getParcelableArrayList("solution").iterator();

            while (iterator.hasNext()) {

                this.markWord(((PlacedWord) iterator.next()));

            }

            final ArrayList savedFoundWords = savedInstanceState.getParcelableArrayList("found");

            // read found words
            foundWords = new HashSet(savedFoundWords);
            this.gridView.setLayoutAnimation(null);

            // This branch registers the Activity as the board's highlight listener before
            // refreshing the grid.
            this.board.setOnWordHighlightedListener(this);

            this.refreshGrid();

            this.board.setVisibility(View.VISIBLE);

            if (rootLayout != null) {
                rootLayout.setVisibility(View.VISIBLE);
            }

            // The countdown goes on from the time left when the state was saved.
            if (!timerDisabled) {
                // startTimeMs is moved back by the time already used. With a 240000 ms limit and
                // 90000 ms remaining, it lies 150000 ms before now.
                remainingMs = savedInstanceState.getLong("remaining");
                countdownTimer = new GameTimer(this, remainingMs)
                        .start();
                startTimeMs = SystemClock.uptimeMillis() - (timeLimitMs - remainingMs);
                handler.postDelayed(timerTick, 0);
            }
        }

        // help dialog
        this.prefs = this.getSharedPreferences("prefs_string",
                DEFAULT_FLAG);

        // The help count is stored under a key built from prefsPrefix. It is raised before the
        // dialog appears, so the help shows for stored counts 0, 1 and 2, on the first three
        // visits.
        String keyShowHelpCount = AppUtils.helpCountKey(this.prefsPrefix);

        final int showHelpCount = this.prefs.getInt(keyShowHelpCount, 0);

        // show the message if the count is lower than 3
        if (showHelpCount < 3) {

            String key = AppUtils.helpImageName(
                    this.prefsPrefix, this.titleKey);

            String instructions = AppUtils.helpTextKey(
                    this.prefsPrefix, this.languageCode);

            // increment preferences so that it will
            // be definitively removed when it reaches 3
            SharedPreferences.Editor edit = this.prefs.edit();
            edit.putInt(keyShowHelpCount, showHelpCount + 1);
            edit.commit();

            View v = this.getLayoutInflater().inflate(R.layout.handle_help,
                    null);
            final View helpLayout = v.findViewById(R.id.relativeLayout5);
            final ImageView helpImage = v.findViewById(R.id.imageViewHelpDialogBunny);
            final TextView helpText = v.findViewById(R.id.textViewHelpMessage);
            final ImageView button = v.findViewById(R.id.imageViewCloseHelp);

            if (this.darkTheme) {
                helpLayout.setBackgroundResource(R.drawable.shape_word_dark);
                helpText.setBackgroundResource(R.drawable.shape_word_textview_dark);
                helpText.setTextColor(this.getResources().getColor(
                        R.color.darkmodetext));
            }

            if (this.largeGrid) {
                helpText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                        24);
            }

            // show the help picture
            helpImage.setBackgroundResource(this.getResources().getIdentifier(key,
                    "drawable", this.getPackageName()));

            helpText.setText(this.getString(this
                    .getResources().getIdentifier(instructions,
                            "string", this.getPackageName())));

            // The help dialog cannot be cancelled by back or outside touches. ClickAction code 2
            // on the close image handles it.
            helpDialog = new DialogBuilder(this).build();

            helpDialog.setCancelable(false);
            helpDialog.setDialogView(v);
            helpDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            helpDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
            helpDialog.show();

            button.setOnClickListener(new ClickAction(
                    this, 2));

        }

        // On API 34 and above, the opening transition comes from TransitionHelper; below that, no
        // transition is applied here.
        if (Build.VERSION.SDK_INT >= 34) {
            TransitionHelper.applyOpenTransition(this);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Asks the runtime for a garbage collection after the Activity is torn down; the runtime
        // may ignore the request.
        Runtime.getRuntime().gc();
    }

    /**
     * Releases the sound pool and dismisses every open dialog before pausing. Only dismissing the
     * exit dialog clears dialogShowing.
     */
    @Override
    public final void onPause() {

        if (soundPool != null) {
            soundPool.release();
        }

        if (wordDialog != null && wordDialog.isShowing()) {
            wordDialog.dismiss();
        }

        if (hintDialog != null && hintDialog.isShowing()) {
            hintDialog.dismiss();
        }

        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
            dialogShowing = false;
        }

        super.onPause();
    }

    @Override
    public final void onResume() {

        super.onResume();

        // A new SoundPool is built on each resume because onPause releases the old one. The three
        // sounds are loaded right after, and only foundSoundId is played in checkSelection.
        soundPool = StringUtils.createSoundPool(
                StringUtils.soundPoolConfig(
                        1, 1),
                2);

        int resId = R.raw.z_correct;
        foundSoundId = soundPool.load(this, resId, 1);


        resId = R.raw.z_psychincorrect_08;
        secondSoundId = soundPool.load(this, resId, 1);


        resId = R.raw.z_psychcorrect_09;
        thirdSoundId = soundPool.load(this, resId, 1);

    }

    /**
     * Saves solutionWords, foundWords, words and remainingMs under the keys read by the restore
     * branch of onCreate. The sets are copied into ArrayLists, the form putParcelableArrayList
     * takes.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelableArrayList("solution",
                new ArrayList(this.solutionWords));
        bundle.putParcelableArrayList("found",
                new ArrayList(this.foundWords));
        bundle.putStringArray("words", this.words);
        bundle.putLong("remaining", this.remainingMs);
    }

    /**
     * Target of callSuperBackPressed. Calling super here skips both the exit dialog and the
     * solved-state transition.
     */
    private void superBackPressed() {
        super.onBackPressed();
    }
}
