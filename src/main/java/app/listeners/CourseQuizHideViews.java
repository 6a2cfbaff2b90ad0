/*
 * Runnable that clears the course quiz screen. It hides the header and score controls at once,
 * then fades the text, the listen view and three answer buttons to transparent over
 * fadeShortDelay, each fade with its own end listener.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideViews implements Runnable {
    public final CourseQuiz quiz;
    public CourseQuizHideViews(CourseQuiz target) {
        quiz = target;
    }
    @Override
    public void run() {
        // INVISIBLE keeps these views' space in the layout, so nothing around them shifts while
        // the screen is cleared.
        quiz.goBackButton.setVisibility(View.INVISIBLE);
        quiz.scoreText.setVisibility(View.INVISIBLE);
        quiz.scoreBarLayout.setVisibility(View.INVISIBLE);
        quiz.totalText.setVisibility(View.INVISIBLE);
        quiz.barBkgdText.setVisibility(View.INVISIBLE);
        quiz.soundButton.setVisibility(View.INVISIBLE);
        quiz.popupButton.setVisibility(View.INVISIBLE);
        // romButton2 is touched only when the language has phonetics.
        if (quiz.hasPhonetics) {
            quiz.romButton2.setVisibility(View.INVISIBLE);
        }
        // Each fade gets a separate listener instance, and that listener receives the callbacks of
        // its own fade only.
        quiz.text4.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnimListener2(quiz));
        quiz.listen4.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnimListener4(quiz));
        quiz.button4A.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizOverlayHider(quiz));
        quiz.button4B.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizTipHider(quiz));
        quiz.button4C.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizButtonHideListener(quiz));
    }
}
