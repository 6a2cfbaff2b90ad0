package app.listeners;

import android.view.View;

import com.dalvivel.luvlingualanguages.VCMenuAlphabet;

public class AlphabetMenuAction implements View.OnClickListener{
    public final VCMenuAlphabet alphabetMenu;
    public AlphabetMenuAction(VCMenuAlphabet target) {
        alphabetMenu = target;
    }
    @Override
    public void onClick(View v) {
        // Every click starts the quiz as the menu's quiz button does, through the static
        // checkSubscriptionAndQuiz, whichever view was tapped.
        VCMenuAlphabet.checkSubscriptionAndQuiz(alphabetMenu);
    }
}
