/*
 * Marks sound as usable on the alphabet screen by setting its soundEnabled flag when a SoundPool
 * sample finishes loading.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

public class AlphabetSoundLoadListener2 implements SoundPool.OnLoadCompleteListener {
    public final VCMenuAlphabet alphabet;

    public AlphabetSoundLoadListener2(VCMenuAlphabet alphabet) {
        this.alphabet = alphabet;
    }

    @Override public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The status argument is not checked, so any completion callback sets the flag.
        alphabet.soundEnabled = true;
    }
}
