package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarJA;

// Counts the sounds loaded into the SoundPool. When loadCount hits 4, we set soundsReady to true.

public class XQuizGrammarJASoundListener implements SoundPool.OnLoadCompleteListener {

    private final XQuizGrammarJA quiz;

    public XQuizGrammarJASoundListener(XQuizGrammarJA quiz) {
        this.quiz = quiz;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        quiz.loadCount++;
        // Only the fourth callback sets the flag; load status is ignored, and further callbacks
        // leave it true.
        if (quiz.loadCount == 4) {
            quiz.soundsReady = true;
        }
    }
}
