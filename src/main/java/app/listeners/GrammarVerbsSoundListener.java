/*
 * Counts SoundPool load completions on the verbs quiz and marks its sounds ready at the fourth
 * one.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarVerbs;

public class GrammarVerbsSoundListener implements SoundPool.OnLoadCompleteListener {

    public final XQuizGrammarVerbs quiz;

    public GrammarVerbsSoundListener(XQuizGrammarVerbs verbs) {this.quiz = verbs;}

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Every callback is counted whatever its status, and a fifth load leaves soundsReady true.
        quiz.loadedSoundCount++;
        // Ready once all four sounds have loaded
        if (quiz.loadedSoundCount == 4) {
            quiz.soundsReady = true;
        }
    }
}
