/*
 * Click handler that closes the AlertDialog passed to its constructor each time the view it is
 * attached to is clicked; that dialog is the only state it holds.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.dalvivel.luvlingualanguages.VCAnswersGrammar;

// Dismisses the dialog.

public class XGrammarAnswersDismissListener implements View.OnClickListener {

    private final AlertDialog dialog;

    public XGrammarAnswersDismissListener(VCAnswersGrammar answers, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
