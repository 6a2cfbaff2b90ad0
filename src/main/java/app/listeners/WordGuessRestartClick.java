/*
 * Click handler that restarts its WordGuess by calling WordGuess.restartGame with 0 as the second
 * argument.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

public class WordGuessRestartClick implements View.OnClickListener {
    public final WordGuess wordGuess;

    public WordGuessRestartClick(WordGuess wordGuess) {
        this.wordGuess = wordGuess;
    }

    @Override
    public void onClick(View v) {
        WordGuess.restartGame(wordGuess, 0);
    }
}
