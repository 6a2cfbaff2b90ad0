package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetUSoundClick implements View.OnClickListener {
    public final XMenuAlphabet alphabet;
    public AlphabetUSoundClick(XMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        // An id of 0 is treated as not loaded yet, and nothing plays.
        if (alphabet.soundPool != null && alphabet.soundOn) {
            if (alphabet.clickSoundId != 0) {
                alphabet.soundPool.play(alphabet.clickSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
}
