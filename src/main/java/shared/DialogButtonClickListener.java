package shared;

import android.app.Dialog;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAnswersGrammar;

/**
 * Click listener shared under this name: the host, the dialog the button sits in, and a code
 * saying which button it serves.
 */
public class DialogButtonClickListener implements View.OnClickListener {

    public final Object host;
    public final Object dialog;
    public final int code;

    public DialogButtonClickListener(Object host, Object dialog, int code) {
        this.host = host;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCAnswersGrammar) {
            onVCAnswersGrammar((Dialog) dialog, code);
        }
    }

    // 2: the score dialog's exit button closes it.
    private static void onVCAnswersGrammar(Dialog dialog, int code) {
        if (code == 2) {
            dialog.dismiss();
        }
    }
}
