/*
 * Click handler that plays the VCMenuAlphabet screen's current soundId once at full volume, only
 * when the sound pool exists, sound is enabled and the id is nonzero.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

public class AlphabetUSoundClick implements View.OnClickListener {
    public final VCMenuAlphabet alphabet;
    public AlphabetUSoundClick(VCMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onClick(View v) {
        if (alphabet.soundPool != null && alphabet.soundEnabled) {
            if (alphabet.soundId != 0) {
                alphabet.soundPool.play(alphabet.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
}
