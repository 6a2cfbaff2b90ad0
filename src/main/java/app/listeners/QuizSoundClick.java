/*
 * Click handler that plays the intro sound at a fixed index. When that sound id is 0 it shows the
 * contact_dev message, and when there is no SoundPool it leaves the screen.
 */
package app.listeners;

import android.media.SoundPool;
import android.view.View;
import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.QuizIntro;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class QuizSoundClick implements View.OnClickListener {
    public final QuizIntro quizIntro;
    public final int index;

    public QuizSoundClick(QuizIntro quizIntro, int index) {
        this.quizIntro = quizIntro;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        if (quizIntro.soundPool != null) {
            // index must be within soundIds. An id of 0 is treated as a sound that never loaded.
            if (quizIntro.soundIds[index] != 0) {
                // Plays at full volume on both channels, with priority 0, no loop and normal rate.
                quizIntro.soundPool.play(quizIntro.soundIds[index], (float) 1.0, (float) 1.0, 0, 0, 1);
            } else {
                Toast.makeText(quizIntro.getApplicationContext(), quizIntro.getString(R.string.contact_dev), Toast.LENGTH_LONG)
                        .show();
            }
        } else {
            quizIntro.onBackPressed();
        }
    }
}
