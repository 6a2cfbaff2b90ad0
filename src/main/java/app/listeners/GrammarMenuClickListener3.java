package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;

public class GrammarMenuClickListener3 implements View.OnClickListener {

    public final XMenuGrammarX menu;

    public GrammarMenuClickListener3(XMenuGrammarX grammarX) {
        menu = grammarX;
    }

    /**
     * Every tap opens section 1 through XMenuGrammarX.openTopic, whichever view was tapped.
     */
    @Override
    public void onClick(View v) {
        XMenuGrammarX.openTopic(menu, 1);
    }

}
