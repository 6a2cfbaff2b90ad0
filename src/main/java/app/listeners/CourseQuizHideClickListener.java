/*
 * Click listener that hides the CourseQuiz first instruction layout, instLayout1, whichever view
 * it is attached to.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizHideClickListener implements View.OnClickListener {

    public final CourseQuiz quiz;

    public CourseQuizHideClickListener(CourseQuiz courseQuiz) {
        quiz = courseQuiz;
    }

    @Override
    public void onClick(View v) {
        quiz.instLayout1.setVisibility(View.GONE);
    }

}
