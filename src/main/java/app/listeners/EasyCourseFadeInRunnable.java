/*
 * Runnable that moves an EasyCourse screen into phase 3. It reshuffles the course's question list,
 * fades in the phase-3 controls over fadeInDuration, and fades in the romanization button as well
 * when it is used. It then shows the instructions for early sets and draws the quiz question.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.EasyCourse;

import java.util.Collections;

public class EasyCourseFadeInRunnable implements Runnable {

    public final EasyCourse course;
    public EasyCourseFadeInRunnable(EasyCourse course) {
        this.course = course;
    }

    @Override
    public void run() {
        Collections.shuffle(course.shuffledQuestions);
        course.phase = 3;
        // set all to alpha=0 and visible
        course.popupButton.setAlpha(0);
        course.soundButton.setAlpha(0);
        course.picAButton.setAlpha(0);
        course.picBButton.setAlpha(0);
        course.listen3Button.setAlpha(0);
        course.bottomBox.setAlpha(0);

        course.popupButton.setVisibility(View.VISIBLE);
        course.soundButton.setVisibility(View.VISIBLE);
        course.picAButton.setVisibility(View.VISIBLE);
        course.picBButton.setVisibility(View.VISIBLE);
        course.listen3Button.setVisibility(View.VISIBLE);
        course.bottomBox.setVisibility(View.VISIBLE);
        // reveal Layout by fading in
        course.popupButton.animate().alpha(1f).setDuration(course.fadeInDuration).setListener(null);
        course.soundButton.animate().alpha(1f).setDuration(course.fadeInDuration).setListener(null);
        course.picAButton.animate().alpha(1f).setDuration(course.fadeInDuration).setListener(null);
        course.picBButton.animate().alpha(1f).setDuration(course.fadeInDuration).setListener(null);
        course.listen3Button.animate().alpha(1f).setDuration(course.fadeInDuration).setListener(null);
        course.bottomBox.animate().alpha(1f).setDuration(course.fadeInDuration).setListener(null);

        // fade in rom2Button as well when phonetics are used
        if (course.usesRomanization) {
            course.rom2Button.setAlpha(0);
            course.rom2Button.setVisibility(View.VISIBLE);
            course.rom2Button.animate().alpha(1f).setDuration(course.fadeInDuration).setListener(null);

        }

        // show instructions first
        if (course.setNo < 3) {
            course.showInstructions();
        }
        // Show quiz question
        course.setTaskUI3();
    }
}
