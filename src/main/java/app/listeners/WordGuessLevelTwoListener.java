/*
 * Click handler that calls WordGuess.restartGame with its WordGuess and the argument 2 on every
 * click of the view it is attached to.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

public class WordGuessLevelTwoListener implements View.OnClickListener {

    private final WordGuess guess;

    public WordGuessLevelTwoListener(WordGuess guess) {
        this.guess = guess;
    }

    @Override
    public void onClick(View v) {
        WordGuess.restartGame(guess, 2);
    }
}
