/*
 * Records that the user chose to rate the app by storing a flag in the answers screen's
 * preferences, then opens the app's store page and closes the rating dialog.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.Answers;

public class RateAppClickListener implements View.OnClickListener {
    public final Answers answers;

    public RateAppClickListener(Answers answers) {
        this.answers = answers;
    }

    @Override public void onClick(View v) {
        answers.appRated = true;
        SharedPreferences.Editor editor = answers.prefs.edit();
        editor.putBoolean(answers.appRatedKey, answers.appRated);
        // The flag is committed before the store activity starts.
        editor.commit();

        try {
            // Tries the market: scheme first; when no activity can handle it, the catch opens the
            // play.google.com web page for the same package.
            answers.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + answers.getPackageName())));
        } catch (ActivityNotFoundException e) {
            answers.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + answers.getPackageName())));
        }
        // The dialog is dismissed after either launch path.
        answers.rateAppDialog.dismiss();
    }
}
