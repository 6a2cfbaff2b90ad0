/*
 * Closes the quiz grid menu's dialog on any click; the dialog field must be set before this fires.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;

public class QuizGridMenuDismiss implements View.OnClickListener{
    public final QuizGridMenu menu;
    public QuizGridMenuDismiss(QuizGridMenu target) {
        menu = target;
    }
    @Override
    public void onClick(View v) {
        menu.dialog.dismiss();
    }
}
