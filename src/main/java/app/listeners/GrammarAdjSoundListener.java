/*
 * Counts SoundPool load completions on the adjective quiz and marks its sounds ready at the fourth
 * one.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;

public class GrammarAdjSoundListener implements SoundPool.OnLoadCompleteListener {

    public final XQuizGrammarAdj adjQuiz;

    public GrammarAdjSoundListener(XQuizGrammarAdj adj) {this.adjQuiz = adj;}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Every callback is counted whatever its status, and a fifth load leaves soundsReady true.
        adjQuiz.loadedSoundCount++;
        // Ready once all four sounds have loaded
        if (adjQuiz.loadedSoundCount == 4) {
            adjQuiz.soundsReady = true;
        }
    }
}
