package app.listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.XMenuGrammarNouns;

/**
 * Click handler that hands the press to the nouns menu's back behaviour.
 */
public class NounsMenuBackClick implements View.OnClickListener {
    public final XMenuGrammarNouns nounsMenu;

    public NounsMenuBackClick(XMenuGrammarNouns nounsMenu) {
        this.nounsMenu = nounsMenu;
    }

    @Override
    public void onClick(View v) {
        nounsMenu.onBackPressed();
    }
}
