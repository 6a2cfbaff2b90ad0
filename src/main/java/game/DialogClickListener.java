package game;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCSkyWords;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A dialog button of a game screen; host is the screen, code the button. VCSkyWords: 0 continue
 * (closes the back menu), 1 the instructions' OK (the first question falls), 2 menu (leaves the game).
 */
public class DialogClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public DialogClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCSkyWords) {
            onSkyWords((VCSkyWords) host, code);
        }
    }

    private static void onSkyWords(VCSkyWords a, int code) {
        switch (code) {
            case 0:
                a.backMenuDialog.dismiss();
                a.messageShowing = false;
                break;
            case 1:
                a.instructionDialog.dismiss();
                a.answerEnabled = true;
                VCSkyWords.animateOptions(a);
                break;
            case 2:
                a.backMenuDialog.dismiss();
                VCSkyWords.goBack(a);
                a.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
                break;
            default:
                break;
        }
    }
}
