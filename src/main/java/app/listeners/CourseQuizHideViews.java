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
        // INVISIBLE hides these at once yet keeps their layout space, so the remaining views do
        // not shift.
        quiz.titleText.setVisibility(View.INVISIBLE);
        quiz.scoreText.setVisibility(View.INVISIBLE);
        quiz.checkMark.setVisibility(View.INVISIBLE);
        quiz.crossMark.setVisibility(View.INVISIBLE);
        quiz.hintText.setVisibility(View.INVISIBLE);
        quiz.nextButton.setVisibility(View.INVISIBLE);
        quiz.skipButton.setVisibility(View.INVISIBLE);
        // extraButton is touched only when hasExtraButton is set.
        if (quiz.hasExtraButton) {
            quiz.extraButton.setVisibility(View.INVISIBLE);
        }
        // These five fade over fadeShortDelay, each with its own end listener for its follow-up
        // step.
        quiz.text4.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnimListener2(quiz));
        quiz.listen4.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideAnimListener4(quiz));
        quiz.button4A.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizOverlayHider(quiz));
        quiz.button4B.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizTipHider(quiz));
        quiz.button4C.animate().alpha(0f).setDuration(quiz.fadeShortDelay).setListener(new CourseQuizHideLListener(quiz));
    }
}
