/*
 * Holds a Context and makes a new DialogHandle on it at each create() call.
 */
package ui;

import android.content.Context;

import dialog.DialogHandle;

/** Makes the screens' dialogs. */
public class DialogBuilder {

    public final Context context;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogHandle create() {
        return new DialogHandle(context);
    }
}
