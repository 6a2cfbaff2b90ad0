/*
 * Makes a click on the attached view act as the system Back key on the quiz intro screen by
 * calling its onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.QuizIntro;

public class BackClickListener implements View.OnClickListener {
    public final QuizIntro intro;

    public BackClickListener(QuizIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        intro.onBackPressed();
    }
}
