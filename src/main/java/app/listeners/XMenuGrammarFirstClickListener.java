/*
 * On click, opens a grammar section by passing the held XMenuGrammar screen and index 0 to
 * XMenuGrammar.openSection.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;

public class XMenuGrammarFirstClickListener implements View.OnClickListener {
    public final XMenuGrammar grammar;
    public XMenuGrammarFirstClickListener(XMenuGrammar grammar) {
        this.grammar = grammar;
    }

    @Override
    public void onClick(View v) {
        XMenuGrammar.openSection(grammar, 0);
    }
}
