package splash;

import android.app.Activity;

/**
 * The splash from Android 12 on, where the system itself shows the launch theme's splash until the
 * first frame: only the switch to the app's theme is left to do.
 */
public class SplashStarterApi31 extends SplashStarter {

    public SplashStarterApi31(Activity activity) {
        super(activity);
    }
}
