package quiz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvivel.luvlingualanguages.VCAnswers;
import com.dalvivel.luvlingualanguages.VCCourseV1;
import com.dalvivel.luvlingualanguages.VCMultiQuiz;
import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * A button of VCAnswers; code says which: 0 menu, 1 replay, 2 the close of the results dialog,
 * 3 the exit and 4 the rate button of the rate dialog. On sets 2 and 29, menu and replay first ask
 * for a rating while the app is not rated yet.
 */
public class AnswersClickListener implements View.OnClickListener {

    public final Object host;
    public final int code;

    public AnswersClickListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onClick(View v) {
        if (host instanceof VCAnswers) {
            onAnswers((VCAnswers) host, code);
        }
    }

    private static void onAnswers(VCAnswers a, int code) {
        switch (code) {
            case 0:
            case 1:
                if ((a.setNumber == 2 || a.setNumber == 29) && !a.appRated) {
                    a.showRateAppDialog();
                } else if (code == 1 && game(a.courseType) != null) {
                    replay(a, new Intent(a, game(a.courseType)).putExtra(a.setNameKey, a.setName)
                            .putExtra(a.setNoKey, a.setNumber));
                } else {
                    a.onBackPressed();
                }
                break;
            case 2:
                a.resultDialog.dismiss();
                break;
            case 3:
                a.rateAppDialog.dismiss();
                a.onBackPressed();
                break;
            case 4:
                a.rateAppDialog.dismiss();
                openStorePage(a);
                break;
            default:
                break;
        }
    }

    /** The game of a content type that ends on these results, or null. */
    private static Class<?> game(String courseType) {
        switch (courseType) {
            case "CourseV1": return VCCourseV1.class;
            case "MultiQuiz":
            case "ListenQuiz": return VCMultiQuiz.class;
            default: return null;
        }
    }

    /** The game played again on the same set, in place of the results. */
    public static void replay(Activity a, Intent game) {
        a.startActivity(game);
        a.overridePendingTransition(R.anim.slidein_right, R.anim.slideout_left);
        a.finish();
    }

    /** The app's page in the store app, or on the web when no store app is there. */
    public static void openStorePage(Activity a) {
        try {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + a.getPackageName())));
        } catch (ActivityNotFoundException e) {
            a.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + a.getPackageName())));
        }
    }
}
