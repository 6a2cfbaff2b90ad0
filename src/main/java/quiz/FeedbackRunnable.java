package quiz;

import com.dalvivel.dalvivel.XQuizGrammarJA;

/**
 * Plays the sound of a right or wrong answer; the caller has already waited its delay. host is the
 * screen; code names it (3 XQuizGrammarJA).
 */
public class FeedbackRunnable implements Runnable {

    public final Object host;
    public final boolean correct;
    public final int code;

    public FeedbackRunnable(Object host, boolean correct, int code) {
        this.host = host;
        this.correct = correct;
        this.code = code;
    }

    @Override
    public void run() {
        if (host instanceof XQuizGrammarJA) {
            onXQuizGrammarJA((XQuizGrammarJA) host, correct);
        }
    }

    // The pool is null while the screen is paused.
    private static void onXQuizGrammarJA(XQuizGrammarJA a, boolean correct) {
        if (a.soundPool != null) {
            a.soundPool.play(correct ? a.correctSoundId : a.wrongSoundId, 1f, 1f, 0, 0, 1f);
        }
    }
}
