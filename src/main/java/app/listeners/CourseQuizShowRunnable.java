/*
 * Runnable that switches the quiz into mode 4 and brings in its sentence round. The header
 * controls and the text4, listen4 and button4A to button4C views are first made fully transparent,
 * then set visible, then faded to full opacity over fadeMediumDelay. setupSentenceRound is called
 * last, while the fades are still running. The hasPhonetics check guards romButton2 at each of the
 * three stages.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizShowRunnable implements Runnable {
    public final CourseQuiz quiz;

    public CourseQuizShowRunnable(CourseQuiz cq4) {
        this.quiz = cq4;
    }

    public void run() {
        // mode is written first, so it already reads 4 while the views fade in.
        this.quiz.mode = 4;
        // Alpha goes to 0 before visibility turns on, so the views fade in instead of appearing at
        // full opacity.
        this.quiz.goBackButton.setAlpha(0.0f);
        this.quiz.scoreBarLayout.setAlpha(0.0f);
        this.quiz.scoreText.setAlpha(0.0f);
        this.quiz.totalText.setAlpha(0.0f);
        this.quiz.barBkgdText.setAlpha(0.0f);
        this.quiz.soundButton.setAlpha(0.0f);
        this.quiz.popupButton.setAlpha(0.0f);
        if (this.quiz.hasPhonetics) {
            this.quiz.romButton2.setAlpha(0.0f);
        }
        this.quiz.text4.setAlpha(0.0f);
        this.quiz.listen4.setAlpha(0.0f);
        this.quiz.button4A.setAlpha(0.0f);
        this.quiz.button4B.setAlpha(0.0f);
        this.quiz.button4C.setAlpha(0.0f);
        this.quiz.goBackButton.setVisibility(View.VISIBLE);
        this.quiz.scoreBarLayout.setVisibility(View.VISIBLE);
        this.quiz.scoreText.setVisibility(View.VISIBLE);
        this.quiz.totalText.setVisibility(View.VISIBLE);
        this.quiz.barBkgdText.setVisibility(View.VISIBLE);
        this.quiz.soundButton.setVisibility(View.VISIBLE);
        this.quiz.popupButton.setVisibility(View.VISIBLE);
        if (this.quiz.hasPhonetics) {
            this.quiz.romButton2.setVisibility(View.VISIBLE);
        }
        this.quiz.text4.setVisibility(View.VISIBLE);
        this.quiz.listen4.setVisibility(View.VISIBLE);
        this.quiz.button4A.setVisibility(View.VISIBLE);
        this.quiz.button4B.setVisibility(View.VISIBLE);
        this.quiz.button4C.setVisibility(View.VISIBLE);
        // setListener(null) clears any end listener left on the view's reused property animator,
        // such as a hide listener from an earlier fade-out. Without it, that listener would fire
        // again when this fade-in ends.
        this.quiz.goBackButton.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.scoreBarLayout.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.scoreText.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.totalText.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.barBkgdText.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.soundButton.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.popupButton.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        if (this.quiz.hasPhonetics) {
            this.quiz.romButton2.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        }
        this.quiz.text4.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.listen4.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.button4A.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.button4B.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        this.quiz.button4C.animate().alpha(1.0f).setDuration(this.quiz.fadeMediumDelay).setListener(null);
        // This runs right after the fades start, not when they end, because no listener waits for
        // them.
        this.quiz.setupSentenceRound();
    }
}
