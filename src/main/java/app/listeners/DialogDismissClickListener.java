/*
 * Click listener that closes the AlertDialog passed at construction, whichever view it is attached
 * to; only the dialog is kept as a field.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

// dialog dismiss
public class DialogDismissClickListener implements View.OnClickListener {

    public final AlertDialog dialog;

    public DialogDismissClickListener(VCMenuAlphabet alphabet, AlertDialog alertDialog) {
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
