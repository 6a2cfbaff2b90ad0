/*
 * Runnable that fades six EasyCourse views to transparent over fadeOutDuration, each with its own
 * end listener. Those listeners decide what happens once each view has vanished.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

public class EasyCourseFadeOutRunnable implements Runnable {

    public final EasyCourse course;
    public EasyCourseFadeOutRunnable(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void run() {
        // Fade out
        course.targetView.animate().alpha(0f).setDuration(course.fadeOutDuration).setListener(new EasyCourseHideAnimListener(course));
        course.answerView.animate().alpha(0f).setDuration(course.fadeOutDuration).setListener(new EasyCourseHideAnimListener2(course));
        course.option1View.animate().alpha(0f).setDuration(course.fadeOutDuration).setListener(new EasyCourseHider(course));
        course.option2View.animate().alpha(0f).setDuration(course.fadeOutDuration).setListener(new EasyCourseFooterHider(course));
        course.listen2Button.animate().alpha(0f).setDuration(course.fadeOutDuration).setListener(new EasyCourseHideListener3(course));
        course.wordText.animate().alpha(0f).setDuration(course.fadeOutDuration).setListener(new EasyCourseAnimEndListener(course));

    }
}
