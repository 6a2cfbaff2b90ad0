/*
 * On click, closes the menu dialog of an XMenuGrammar screen and leaves the screen itself open and
 * unchanged.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;

public class XMenuGrammarDismissClickListener implements View.OnClickListener {
    public final XMenuGrammar grammar;
    public XMenuGrammarDismissClickListener(XMenuGrammar grammar) {
        this.grammar = grammar;
    }

    @Override
    public void onClick(View view) {
        grammar.menuDialog.dismiss();
    }
}
