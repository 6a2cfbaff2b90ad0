package androidx.fragment.app;

import android.content.Context;

import dialog.CustomDialog;
import ui.DialogBuilder;

/** The dialog builder under the name the screens of this version use; b() makes the dialog. */
public class l extends DialogBuilder {

    public l(Context context) {
        super(context);
    }

    public CustomDialog b() {
        return create();
    }
}
