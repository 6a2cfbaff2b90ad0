package app.listeners;

import android.media.SoundPool;

import com.dalvivel.luvlingualanguages.VCAnswersGrammar;

// Plays the results sound appropriate to the user's score (a positive sound for 50% or more,
// a negative sound otherwise).

public class XGrammarAnswersSoundRunnable implements Runnable {

    private final VCAnswersGrammar answers;

    public XGrammarAnswersSoundRunnable(VCAnswersGrammar answers) {
        this.answers = answers;
    }

    @Override
    public void run() {
        if (!answers.sounds_off) {
            if (answers.soundPool != null) {
                // Boundary at 50: 49 plays the low sound, 50 the high one; a sound id of 0 plays
                // nothing.
                if (answers.score < 50) {
                    if (answers.defeat_sound_id != 0) {
                        // Full volume on both channels, priority 0, no loop, normal rate.
                        answers.soundPool.play(answers.defeat_sound_id, 1, 1, 0, 0, 1);
                    }
                } else {
                    if (answers.win_sound_id != 0) {
                        answers.soundPool.play(answers.win_sound_id, 1, 1, 0, 0, 1);
                    }
                }
            }
        }
    }

}
