/*
 * Subclasses the platform AlertDialog unchanged, only passing the context through.
 */
package dialog;

import android.app.AlertDialog;
import android.content.Context;

/** The screens' alert dialog. */
public class CustomDialog extends AlertDialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
