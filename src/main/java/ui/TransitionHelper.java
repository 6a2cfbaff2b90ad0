package ui;

import android.app.Activity;

import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * The grammar quiz's API 34 transition: configureWindow registers, through
 * Activity.overrideActivityTransition, the opening pair of the app's screens. The caller calls it
 * only from API 34.
 */
public class TransitionHelper {

    public static void configureWindow(Activity activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, R.anim.slidein_right, R.anim.slideout_left);
    }
}
