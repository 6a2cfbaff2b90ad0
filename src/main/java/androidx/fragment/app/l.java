package androidx.fragment.app;

import android.content.Context;

import ui.DialogBuilder;

/** The dialog builder under the name the screens of this version use. */
public class l extends DialogBuilder {

    public l(Context context) {
        super(context);
    }
}
