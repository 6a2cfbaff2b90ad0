/*
 * Forwards every SoundPool load-complete callback to XQuizAlphabet1.onSoundLoaded for the stored
 * quiz, passing on neither the sample id nor the status.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet1;

public class QuizAlphabetSoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizAlphabet1 alphabet;

    public QuizAlphabetSoundLoadListener(XQuizAlphabet1 alphabet) {
        this.alphabet = alphabet;
    }

    @Override public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        XQuizAlphabet1.onSoundLoaded(alphabet);
    }
}
