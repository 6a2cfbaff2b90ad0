/*
 * Forwards every sound pool load completion to XQuizAlphabet2.onSoundLoaded, ignoring the pool,
 * sample id and status it receives.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizAlphabet2;

public class QuizAlphabet2SoundLoaded implements SoundPool.OnLoadCompleteListener {
    public final XQuizAlphabet2 alphabet;
    public QuizAlphabet2SoundLoaded(XQuizAlphabet2 target) {
        alphabet = target;
    }
    @Override
    public void onLoadComplete(SoundPool soundPool, int i, int j) {
        XQuizAlphabet2.onSoundLoaded(alphabet);
    }
}
