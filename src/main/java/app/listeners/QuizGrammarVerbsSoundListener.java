/*
 * SoundPool load callback that counts finished loads on the shared verbs object and sets
 * soundsLoaded at four.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class QuizGrammarVerbsSoundListener implements SoundPool.OnLoadCompleteListener {
    public final XQuizGrammarVerbs verbs;

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Each callback counts, whatever its status; the flag is set only when the count equals
        // exactly 4.
        verbs.loadedSoundCount++;
        if (verbs.loadedSoundCount == 4) {
            verbs.soundsLoaded = true;
        }
    }

    /**
     * Ctor
     */
    public QuizGrammarVerbsSoundListener(XQuizGrammarVerbs verbs)
    {
        this.verbs = verbs;
    }
}
