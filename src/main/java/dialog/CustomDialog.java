package dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

/** The screens' alert dialog, with the other names they call dismiss and setView by. */
public class CustomDialog extends AlertDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public void dismissDialog() {
        dismiss();
    }

    public void close() {
        dismiss();
    }

    public void closeDialog() {
        dismiss();
    }

    public void setDialogView(View view) {
        setView(view);
    }

    public void setContent(View view) {
        setView(view);
    }

    public void setCustomView(View view) {
        setView(view);
    }
}
