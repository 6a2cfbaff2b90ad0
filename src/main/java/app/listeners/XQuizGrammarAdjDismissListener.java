/*
 * Click listener that first dismisses the quiz's dialog and then calls
 * XQuizGrammarAdj.onDialogClosed, so that method runs after the dialog is dismissed.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XQuizGrammarAdj;

public class XQuizGrammarAdjDismissListener implements View.OnClickListener {
	public final XQuizGrammarAdj xbuttons;

    public XQuizGrammarAdjDismissListener(XQuizGrammarAdj z) {
        this.xbuttons = z;
    }
    public void onClick(View v) {
    	xbuttons.dialog.dismiss();
    	XQuizGrammarAdj.onDialogClosed(xbuttons);
    }
}
