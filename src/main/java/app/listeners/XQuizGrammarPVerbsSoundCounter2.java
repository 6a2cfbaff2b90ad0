/*
 * Adds one to the verbs screen's loadedCount per sound-pool load completion, without checking
 * status, and sets soundsLoaded when the count hits exactly 4; XQuizGrammarPVerbsSoundCounter adds
 * to the same field.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarPVerbs;

public class XQuizGrammarPVerbsSoundCounter2 implements SoundPool.OnLoadCompleteListener {

    public final XQuizGrammarPVerbs verbs;

    public XQuizGrammarPVerbsSoundCounter2(XQuizGrammarPVerbs verbs) {
        this.verbs = verbs;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        verbs.loadedCount++;
        if (verbs.loadedCount == 4) verbs.soundsLoaded = true;
    }
}
