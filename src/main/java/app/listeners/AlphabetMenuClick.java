/*
 * Handles any click on the alphabet quiz menu by calling the static openQuiz with the stored menu
 * and the fixed value 2.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;

public class AlphabetMenuClick implements View.OnClickListener{
    public final XMenuQuizAlphabet alphabetMenu;
    public AlphabetMenuClick(XMenuQuizAlphabet target) {
        alphabetMenu = target;
    }
    @Override
    public void onClick(View v) {
        XMenuQuizAlphabet.openQuiz(alphabetMenu, 2);
    }
}
