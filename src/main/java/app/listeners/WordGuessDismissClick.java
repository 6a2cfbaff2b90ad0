/*
 * Click handler that closes the dialog held by the WordGuess it was built with.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;

public class WordGuessDismissClick implements View.OnClickListener {
    public final WordGuess wordGuess;

    public WordGuessDismissClick(WordGuess wordGuess) {
        this.wordGuess = wordGuess;
    }

    @Override
    public void onClick(View v) {
        wordGuess.dialog.dismiss();
    }
}
