/*
 * Click listener for the answer dialog's next button: it calls EasyCourse.advanceTask first, then
 * dismisses the course's hintDialog.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

// dismiss answer dialog
public class EasyCourseDismissClickListener implements View.OnClickListener {

    public final EasyCourse course;

    public EasyCourseDismissClickListener(EasyCourse easyCourse) {
        course = easyCourse;
    }

    @Override
    public void onClick(View v) {
        EasyCourse.advanceTask(course);
        course.hintDialog.dismiss();
    }

}
