package course;

import android.animation.Animator;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCCourseV1;

/**
 * The end of a fade-out in VCCourseV1: the faded view goes. code: 15 the instruction panel, 16 its
 * icon, 17 its text, 18 its dismiss button.
 */
public class AnimationEndListener implements Animator.AnimatorListener {

    public final Object host;
    public final int code;

    public AnimationEndListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (host instanceof VCCourseV1) {
            onCourseV1((VCCourseV1) host, code);
        }
    }

    private static void onCourseV1(VCCourseV1 a, int code) {
        View[] views = {a.instructionPanel, a.instructionIcon, a.instructionText, a.dismissButton};
        if (code >= 15 && code <= 18) {
            views[code - 15].setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
