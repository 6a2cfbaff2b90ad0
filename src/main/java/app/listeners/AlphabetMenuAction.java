package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;

public class AlphabetMenuAction implements View.OnClickListener{
    public final XMenuAlphabet alphabetMenu;
    public AlphabetMenuAction(XMenuAlphabet target) {
        alphabetMenu = target;
    }
    @Override
    public void onClick(View v) {
        // Every click starts the quiz through the static startQuiz, whichever view was tapped.
        XMenuAlphabet.startQuiz(alphabetMenu);
    }
}
