package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XGrammarAnswers;

// Plays the results sound appropriate to the user's score (a positive sound for 50% or more,
// a negative sound otherwise).

public class XGrammarAnswersSoundRunnable implements Runnable {

    private final XGrammarAnswers answers;

    public XGrammarAnswersSoundRunnable(XGrammarAnswers answers) {
        this.answers = answers;
    }

    @Override
    public void run() {
        if (!answers.soundOff) {
            if (answers.soundPool != null) {
                // Boundary at 50: 49 plays the low sound, 50 the high one; a sound id of 0 plays
                // nothing.
                if (answers.percent < 50) {
                    if (answers.lowSoundId != 0) {
                        // Full volume on both channels, priority 0, no loop, normal rate.
                        answers.soundPool.play(answers.lowSoundId, 1, 1, 0, 0, 1);
                    }
                } else {
                    if (answers.highSoundId != 0) {
                        answers.soundPool.play(answers.highSoundId, 1, 1, 0, 0, 1);
                    }
                }
            }
        }
    }

}
