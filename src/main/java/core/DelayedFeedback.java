package core;

import com.dalvivel.luvlingualanguages.VCAlphabetQuiz;

/**
 * The answer's sound, after the delay the quiz chose: correct or wrong. code 0 is the alphabet
 * quiz.
 */
public class DelayedFeedback implements Runnable {

    public final Object host;
    public final boolean correct;
    public final int code;

    public DelayedFeedback(Object host, boolean correct, int code) {
        this.host = host;
        this.correct = correct;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof VCAlphabetQuiz) {
            VCAlphabetQuiz a = (VCAlphabetQuiz) host;
            // The pool is gone while the screen is paused.
            if (a.soundPool != null) {
                a.soundPool.play(correct ? a.correctSoundId : a.wrongSoundId, 1.0f, 1.0f, 0, 0, 1.0f);
            }
        }
    }
}
