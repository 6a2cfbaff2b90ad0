/*
 * Click handler that dismisses the dialog currently stored in the XMenuGrammarX menu's dialog
 * field, read at click time.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;

public class GrammarXDismissClick implements View.OnClickListener {

    public final XMenuGrammarX grammarMenu;
    public GrammarXDismissClick(XMenuGrammarX grammarMenu) {
        this.grammarMenu = grammarMenu;
    }

    @Override
    public void onClick(View v) {
        grammarMenu.dialog.dismiss();
    }
}
