package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.WriteQuiz;

public class WriteQuizSoundListener implements SoundPool.OnLoadCompleteListener {
    public final WriteQuiz quiz;

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Counts every load callback whatever its status; the listen button is enabled only when the
        // count reaches exactly four.
        quiz.loadedSoundCount++;
        if (quiz.loadedSoundCount == 4) {
            quiz.listenEnabled = true;
            quiz.listenButton.setEnabled(true);
        }
    }

    /**
     * Ctor
     */
    public WriteQuizSoundListener(WriteQuiz quiz)
    {
        this.quiz = quiz;
    }
}
