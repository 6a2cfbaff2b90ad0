/*
 * Sound pool load callback that counts finished loads on the XQuizGrammarAdj quiz. The status is
 * not read, so every callback counts.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;

public class QuizGrammarAdjLoadListener implements SoundPool.OnLoadCompleteListener {

    public final XQuizGrammarAdj quiz;

    public QuizGrammarAdjLoadListener(XQuizGrammarAdj quizGrammarAdj) {
        quiz = quizGrammarAdj;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        quiz.soundsLoaded++;
        // Uses ==, so soundsReady becomes true on exactly the fourth callback, for example when
        // loads one through four finish.
        if (quiz.soundsLoaded == 4) {
            quiz.soundsReady = true;
        }
    }

}
