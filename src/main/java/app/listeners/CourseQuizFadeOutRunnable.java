/*
 * Clears the course quiz screen. Its controls vanish at once, and the answer, picture, listen and
 * text views fade to transparent over fadeShortDelay. Each fade has its own end listener built
 * with the same quiz object, which lets that listener act on the quiz's views when its fade ends.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizFadeOutRunnable implements Runnable {

    public final CourseQuiz quiz;

    public CourseQuizFadeOutRunnable(CourseQuiz quiz) { this.quiz = quiz; }

    @Override
    public void run() {
        // INVISIBLE hides these controls immediately but keeps their layout space, so the
        // surrounding views keep their positions while the fades run.
        quiz.goBackButton.setVisibility(View.INVISIBLE);
        quiz.scoreBarLayout.setVisibility(View.INVISIBLE);
        quiz.scoreText.setVisibility(View.INVISIBLE);
        quiz.totalText.setVisibility(View.INVISIBLE);
        quiz.barBkgdText.setVisibility(View.INVISIBLE);
        quiz.soundButton.setVisibility(View.INVISIBLE);
        quiz.popupButton.setVisibility(View.INVISIBLE);
        // Without phonetics, romButton2 keeps its current visibility.
        if (quiz.hasPhonetics) quiz.romButton2.setVisibility(View.INVISIBLE);
        // Every fading view gets a separate listener; for example, the listener for pic2C sets it
        // to GONE at the end, so the view gives up its space after the fade.
        quiz.ans2A.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnimator2(quiz));
        quiz.ans2B.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnimator3(quiz));
        quiz.ans2C.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizGHideListener(quiz));
        quiz.ans2D.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHHideListener(quiz));
        quiz.pic2A.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnimListener5(quiz));
        quiz.pic2B.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizSecondHideAnimListener(quiz));
        quiz.pic2C.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideListener3(quiz));
        quiz.pic2D.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideListener(quiz));
        quiz.listen2.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizShowListener(quiz));
        quiz.text2.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnim(quiz));
    }

}
