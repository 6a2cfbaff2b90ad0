package game;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCChooseImage;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A dialog button of a game screen; host is the screen, code the button. VCChooseImage: 1 "menu"
 * and 2 "continue" of the back menu, 3 "next" of the answer dialog, 4 OK of the instructions, 5
 * the close of the sounds hint bubble.
 */
public class ButtonClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public ButtonClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCChooseImage) {
            onChooseImage((VCChooseImage) host, code);
        }
    }

    private static void onChooseImage(VCChooseImage a, int code) {
        switch (code) {
            case 1:
                a.backDialog.dismiss();
                VCChooseImage.performDefaultBack(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            case 2:
                a.backDialog.dismiss();
                a.dialogShowing = false;
                break;
            case 3:
                a.feedbackDialog.dismiss();
                VCChooseImage.advanceStage(a);
                break;
            case 4:
                a.instructionDialog.dismiss();
                break;
            case 5:
                a.instructionLayout1.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
