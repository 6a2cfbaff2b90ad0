package ui;

import android.app.Activity;

import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * The screens' API 34 transitions: each method registers, through
 * Activity.overrideActivityTransition, the animation pair the screen uses with
 * overridePendingTransition below API 34. The callers call it only from API 34.
 */
public class EdgeToEdgeHelper {

    /** Closing pair, registered after super.onBackPressed(). */
    public static void applyBackTransition(Activity activity) {
        override(activity, false);
    }

    /** Opening pair, registered at the end of onCreate. */
    public static void applyOpenTransition(Activity activity) {
        override(activity, true);
    }

    /** The pair of the activity's screen; the opening pair is the one of the screen that starts it. */
    private static void override(Activity activity, boolean open) {
        if (activity instanceof com.dalvivel.dalvivel.VCSettings) {
            if (open) {
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left);
            } else {
                activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, R.anim.fade_in, R.anim.slide_right);
            }
        }
    }
}
