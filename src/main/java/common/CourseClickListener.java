package common;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCEasyCourse;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A dialog button of VCEasyCourse; code says which: 0 the close of the results, 1 the close of the
 * instructions, 2 "menu" and 3 "continue" of the back menu.
 */
public class CourseClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public CourseClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCEasyCourse) {
            onEasyCourse((VCEasyCourse) host, code);
        }
    }

    private static void onEasyCourse(VCEasyCourse a, int code) {
        switch (code) {
            case 0:
                // The course is finished, so back leaves to the set menu.
                a.primaryDialog.dismiss();
                a.onBackPressed();
                break;
            case 1:
                a.instructionDialog.dismiss();
                break;
            case 2:
                a.backDialog.dismiss();
                VCEasyCourse.superBackPressed(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 3:
                a.backDialog.dismiss();
                a.dialogShowing = false;
                break;
            default:
                break;
        }
    }
}
