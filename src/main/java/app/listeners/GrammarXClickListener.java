/*
 * Click handler that opens topic 0 of the XMenuGrammarX menu through its static openTopic,
 * whichever view was clicked.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;

public class GrammarXClickListener implements View.OnClickListener {
    public final XMenuGrammarX grammarMenu;
    public GrammarXClickListener(XMenuGrammarX grammarMenu) {
        this.grammarMenu = grammarMenu;
    }

    @Override
    public void onClick(View v) {
        XMenuGrammarX.openTopic(grammarMenu, 0);
    }
}
