/*
 * Posted task that shows the course's prebuilt hintDialog; EasyCourseAnswerTask builds the dialog
 * before it posts this task.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

// show answer dialog
public class EasyCourseShowDialogTask implements Runnable {

    public final EasyCourse course;

    public EasyCourseShowDialogTask(EasyCourse easyCourse) {
        course = easyCourse;
    }

    @Override
    public void run() {
        course.hintDialog.show();
    }

}
