package game;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCCourseV3;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A dialog button of a game screen; host is the screen, code the button. VCCourseV3: 0 closes the
 * instructions, 1 the sounds hint, 3 "menu" and 4 "continue" of the back menu, 5 and 6 "next" of
 * the answer dialog (choice and fill-in rounds).
 */
public class ClickAction implements View.OnClickListener {

    public final Object host;
    public final int code;

    public ClickAction(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCCourseV3) {
            onCourseV3((VCCourseV3) host, code);
        }
    }

    private static void onCourseV3(VCCourseV3 a, int code) {
        switch (code) {
            case 0:
                a.instructionDialog.close();
                break;
            case 1:
                a.instructionLayout1.setVisibility(View.INVISIBLE);
                break;
            case 3:
                a.backMenuDialog.close();
                VCCourseV3.callSuperBackPressed(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 4:
                a.backMenuDialog.close();
                a.dialogShowing = false;
                break;
            case 5:
            case 6:
                a.answerDialog.close();
                VCCourseV3.advanceRound(a);
                break;
            default:
                break;
        }
    }
}
