/*
 * Click listener that passes option 1 to XMenuQuizAlphabet.selectOption, for the quiz alphabet
 * menu given to its constructor.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;

public class XMenuQuizAlphabetClickListener implements View.OnClickListener {
    public final XMenuQuizAlphabet menu;

    public XMenuQuizAlphabetClickListener(XMenuQuizAlphabet mA2) {
        this.menu = mA2;
    }

    public void onClick(View v) {
        XMenuQuizAlphabet.selectOption(this.menu, 1);
    }
}
