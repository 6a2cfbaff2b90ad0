/*
 * Click handler that calls WordGuess.restartGame with its WordGuess and the argument 1 on every
 * click of the view it is attached to.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

public class WordGuessLevelOneListener implements View.OnClickListener {

    private final WordGuess guess;

    public WordGuessLevelOneListener(WordGuess guess) {
        this.guess = guess;
    }

    @Override
    public void onClick(View v) {
        WordGuess.restartGame(guess, 1);
    }
}
