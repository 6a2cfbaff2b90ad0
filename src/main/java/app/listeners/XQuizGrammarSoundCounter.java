/*
 * Counts sound-pool load completions on the grammar screen's loadedCount, failed loads included,
 * and sets soundsLoaded only when the count equals exactly 4.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammar;

public class XQuizGrammarSoundCounter implements SoundPool.OnLoadCompleteListener {

    public final XQuizGrammar grammar;

    public XQuizGrammarSoundCounter(XQuizGrammar grammar) {
        this.grammar = grammar;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        grammar.loadedCount++;
        if (grammar.loadedCount == 4) grammar.soundsLoaded = true;
    }
}
