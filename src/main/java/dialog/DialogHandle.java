package dialog;

import android.content.Context;

/** The dialog as ui.DialogBuilder makes it. */
public class DialogHandle extends CustomDialog {

    public DialogHandle(Context context) {
        super(context);
    }
}
