package course;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A dialog button of VCCourseV1; code says which: 0 "next" of the answer dialog, 1 the close of
 * the sounds hint, 3 "menu" and 4 "continue" of the back menu.
 */
public class OptionClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public OptionClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCCourseV1) {
            onCourseV1((VCCourseV1) host, code);
        }
    }

    private static void onCourseV1(VCCourseV1 a, int code) {
        switch (code) {
            case 0:
                a.feedbackDialog.dismiss();
                VCCourseV1.advanceStage(a);
                break;
            case 1:
                // The hint stood in for the word's sound on the first question: it plays now.
                a.stageTwoPanel.setVisibility(View.INVISIBLE);
                a.scheduleNextQuestion();
                break;
            case 3:
                a.backDialog.dismiss();
                VCCourseV1.callSuperOnBackPressed(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 4:
                a.backDialog.dismiss();
                a.toastShowing = false;
                break;
            default:
                break;
        }
    }
}
