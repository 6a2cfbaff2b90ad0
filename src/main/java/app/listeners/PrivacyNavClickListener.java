/*
 * Click handler for an XMenuQuizAlphabet screen; the menu is not finished, so it stays under
 * PrivacyAct on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;
import com.silvermoonapps.luvlingualearnfunspanish.R;

// Closes the menu dialog and opens the privacy screen.
public class PrivacyNavClickListener implements View.OnClickListener {
    public final XMenuQuizAlphabet alphabetMenu;
    public PrivacyNavClickListener(XMenuQuizAlphabet alphabetMenu) {
        this.alphabetMenu = alphabetMenu;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first so it is not still open over the menu on return.
        alphabetMenu.menuDialog.dismiss();
        alphabetMenu.startActivity(new Intent(alphabetMenu, PrivacyAct.class));
        // overridePendingTransition must follow startActivity to replace the default animation
        // with the slide from the right.
        alphabetMenu.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
    }
}
