/*
 * Click handler that calls XMenuGrammarX.openTopic with its menu and the argument 2 on every click
 * of the view it is attached to.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;

public class XMenuGrammarXRestoreLevelOneListener implements View.OnClickListener {

    private final XMenuGrammarX menu;

    public XMenuGrammarXRestoreLevelOneListener(XMenuGrammarX menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        XMenuGrammarX.openTopic(menu, 2);
    }
}
