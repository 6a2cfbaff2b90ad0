/*
 * On click, opens section 2 of the grammar menu by calling XMenuGrammar.openSection with the
 * stored menu and a fixed index.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;

public class GrammarMenuClickListener2 implements View.OnClickListener {
    public final XMenuGrammar grammar;

    public GrammarMenuClickListener2(XMenuGrammar grammar) {
        this.grammar = grammar;
    }

    @Override public void onClick(View v) {
        XMenuGrammar.openSection(grammar, 2);
    }
}
