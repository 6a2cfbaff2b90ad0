package splash;

import android.app.Activity;
import android.util.TypedValue;

import com.silvermoonapps.luvlingualearnfunspanish.R;

/**
 * The launcher's splash: the screen opens in its launch theme (the splash colours) and, before it
 * lays out its content, switches to the theme that launch theme names as postSplashScreenTheme.
 */
public class SplashStarter {

    public final Activity activity;

    public SplashStarter(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        TypedValue theme = new TypedValue();
        if (activity.getTheme().resolveAttribute(R.attr.postSplashScreenTheme, theme, true)) {
            activity.setTheme(theme.resourceId);
        }
    }
}
