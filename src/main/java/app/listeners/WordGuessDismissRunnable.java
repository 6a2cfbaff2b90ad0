/*
 * Runnable that dismisses WordGuess's dialog only when the dialog exists and is showing, so
 * running it late or twice does nothing.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

public class WordGuessDismissRunnable implements Runnable {

    public final WordGuess guess;
    public WordGuessDismissRunnable(WordGuess guess) {
        this.guess = guess;
    }

    @Override
    public void run() {
        if (guess.dialog != null && guess.dialog.isShowing()) {
            guess.dialog.dismiss();
        }
    }
}
