/*
 * Sends a click on the answers screen either on to the quiz intro for set nextIndex or back out
 * with the IAP_POPUP_ON preference set to true.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.dalvivel.learnlanguagesluvlingua.QuizIntro;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

// Non-premium users outside the free levels get the purchase popup instead of the quiz intro.
public class AnswersQuizIntroClickListener implements View.OnClickListener {
    public final Answers answers;
    public AnswersQuizIntroClickListener(Answers answers) {
        this.answers = answers;
    }

    @Override
    public void onClick(View v) {
        // Example for a non-premium user: course type 4 opens the intro for nextIndex 0 to 11 and
        // takes the popup path at 12, while course type 5 allows 0 to 23; any other course type
        // always takes the popup path unless premiumValue is "yes".
        if (!answers.premiumValue.equals("yes") && !(answers.nextIndex < 12 && answers.courseTypeIndex == 4) && !(answers.nextIndex < 24 && answers.courseTypeIndex == 5)) {
            AppHelper.putBoolean(answers.prefs, "IAP_POPUP_ON", true);
            answers.onBackPressed();
        } else {
            Intent intent = new Intent(answers, QuizIntro.class);
            intent.putExtra(answers.setNoKey, answers.nextIndex);
            answers.startActivity(intent);
            answers.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
            // finish takes the answers screen off the back stack, so back from the intro does not
            // return to it.
            answers.finish();
        }
    }
}
