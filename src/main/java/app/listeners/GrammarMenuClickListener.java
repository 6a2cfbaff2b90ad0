/*
 * Click handler that opens section 1 of the grammar menu through its static openSection helper,
 * passing this menu instance.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;

public class GrammarMenuClickListener implements View.OnClickListener {

    public final XMenuGrammar menu;

    public GrammarMenuClickListener(XMenuGrammar menu) {this.menu = menu;}

    @Override
    public void onClick(View view) { XMenuGrammar.openSection(menu, 1); }
}
