/*
 * Click listener that hides the CourseQuiz second instruction layout, instLayout2, whichever view
 * it is attached to.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.CourseQuiz;

public class CourseQuizSecondHideListener2 implements View.OnClickListener {

    public final CourseQuiz quiz;

    public CourseQuizSecondHideListener2(CourseQuiz course) {
        quiz = course;
    }

    @Override
    public void onClick(View v) {
        quiz.instLayout2.setVisibility(View.GONE);
    }

}
