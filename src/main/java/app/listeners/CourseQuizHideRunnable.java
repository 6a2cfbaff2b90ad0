/*
 * Runnable that clears part of a quiz screen. The header controls are hidden at once, then pic3,
 * listen3 and button3A to button3C fade to alpha 0 over fadeShortDelay. Each fade gets a different
 * end listener built on the same CourseQuiz, so the follow-up work runs when those animations
 * finish.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideRunnable implements Runnable {
    public final CourseQuiz quiz;

    public CourseQuizHideRunnable(CourseQuiz cq3) {
        this.quiz = cq3;
    }

    public void run() {
        // Visibility 4 is View.INVISIBLE, so these controls keep their layout space while hidden.
        this.quiz.goBackButton.setVisibility(4);
        this.quiz.scoreBarLayout.setVisibility(4);
        this.quiz.scoreText.setVisibility(4);
        this.quiz.totalText.setVisibility(4);
        this.quiz.barBkgdText.setVisibility(4);
        this.quiz.soundButton.setVisibility(4);
        this.quiz.popupButton.setVisibility(4);
        // romButton2 is hidden only for quizzes with phonetics.
        if (this.quiz.hasPhonetics) {
            this.quiz.romButton2.setVisibility(4);
        }
        this.quiz.pic3.animate().alpha(0.0f).setDuration(this.quiz.fadeShortDelay).setListener(new CourseQuizHideAnim2(this.quiz));
        this.quiz.listen3.animate().alpha(0.0f).setDuration(this.quiz.fadeShortDelay).setListener(new CourseHideAnimatorListener(this.quiz));
        this.quiz.button3A.animate().alpha(0.0f).setDuration(this.quiz.fadeShortDelay).setListener(new CourseFadeAnimatorListener(this.quiz));
        this.quiz.button3B.animate().alpha(0.0f).setDuration(this.quiz.fadeShortDelay).setListener(new CourseQuizHideListener2(this.quiz));
        this.quiz.button3C.animate().alpha(0.0f).setDuration(this.quiz.fadeShortDelay).setListener(new CourseQuizFirstHideListener(this.quiz));
    }
}
