/*
 * Click handler that runs the XMenuGrammarOther screen's back handling, the same method the system
 * back key triggers.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.XMenuGrammarOther;

public class GrammarOtherBackClick implements View.OnClickListener {
    public final XMenuGrammarOther otherMenu;

    public GrammarOtherBackClick(XMenuGrammarOther otherMenu) {
        this.otherMenu = otherMenu;
    }

    @Override
    public void onClick(View v) {
        otherMenu.onBackPressed();
    }
}
