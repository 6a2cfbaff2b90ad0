/*
 * On click, sets the source tag to "wg", runs prepareNext, refreshDisplay and saveProgress in that
 * order, and then dismisses the dialog.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

public class WordGuessNextClickListener implements View.OnClickListener {

    public final WordGuess guess;

    public WordGuessNextClickListener(WordGuess guess) {
        this.guess = guess;
    }

    @Override
    public void onClick(View v) {
        guess.source = "wg";
        guess.prepareNext();
        guess.refreshDisplay();
        guess.saveProgress();
        guess.dialog.dismiss();
        // This is read after those calls, so any change they make to pendingCount decides whether
        // completion is checked.
        if (guess.pendingCount == 0) {
            guess.checkCompletion();
        }
    }
}
