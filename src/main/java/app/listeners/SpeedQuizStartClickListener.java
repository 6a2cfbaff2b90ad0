/*
 * Start button listener for the speed quiz: it closes the intro dialog and starts a new 60-second
 * countdown that ticks once per second.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.SpeedQuiz;

public class SpeedQuizStartClickListener implements View.OnClickListener {

    public final SpeedQuiz quiz;

    public SpeedQuizStartClickListener(SpeedQuiz speedQuiz) {
        quiz = speedQuiz;
    }

    @Override
    public void onClick(View v) {
        quiz.introDialog.dismiss();
        // MyCountDownTimer is an inner class of SpeedQuiz, so quiz.new binds it to this quiz
        // instance.
        quiz.timer = quiz.new MyCountDownTimer(60000L, 1000L);
        quiz.timer.start();
    }

}
