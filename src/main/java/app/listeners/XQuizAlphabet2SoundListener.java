/*
 * Sound-load callback that calls XQuizAlphabet2.onSoundsLoaded with its quiz on every completed
 * load, ignoring sampleId and status, so a failed load still triggers the call.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

// Notifies XQuizAlphabet2 each time a sound has finished loading.

public class XQuizAlphabet2SoundListener implements SoundPool.OnLoadCompleteListener {

    private final XQuizAlphabet2 alphabet;

    public XQuizAlphabet2SoundListener(XQuizAlphabet2 alphabet) {
        this.alphabet = alphabet;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        XQuizAlphabet2.onSoundsLoaded(alphabet);
    }
}
