/*
 * Click handler for the rate-app dialog on the answers screen: it dismisses the dialog, runs the
 * screen's back navigation through the static superBackPressed, and plays a slide-left-in,
 * slide-right-out transition.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class AnswersDialogDismissClickListener implements View.OnClickListener {

    public final Answers answers;

    public AnswersDialogDismissClickListener(Answers answers) { this.answers = answers; }

    @Override
    public void onClick(View v) {
        answers.rateAppDialog.dismiss();
        Answers.superBackPressed(answers);
        answers.overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }
}
