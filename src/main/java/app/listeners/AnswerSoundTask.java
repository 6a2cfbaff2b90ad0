/*
 * Runnable that plays one result sound on the answers screen: the defeat sample for a score below
 * 50, and the win sample for 50 or more.
 */
package app.listeners;

import android.media.SoundPool;

import com.dalvivel.learnlanguagesluvlingua.Answers;

public class AnswerSoundTask implements Runnable {

    public final Answers answers;

    public AnswerSoundTask(Answers answers) { this.answers = answers; }

    @Override
    public void run() {
        // Nothing plays when soundOff is set, when the pool is null, or when the chosen sample id
        // is 0.
        if (!answers.soundOff) {
            if (answers.soundPool != null) {
                if (answers.score < 50) {
                    if (answers.defeatSoundId != 0)
                        answers.soundPool.play(answers.defeatSoundId, 1.0f, 1.0f, 0, 0, 1);
                }
                else {
                    if (answers.winSoundId != 0)
                        answers.soundPool.play(answers.winSoundId, 1.0f, 1.0f, 0, 0, 1);
                }
            }
        }
    }
}
