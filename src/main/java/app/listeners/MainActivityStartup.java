/*
 * Runnable that calls setUpViews and then setUpButtons on the main activity, in that order.
 */
package app.listeners;

import com.dalvivel.luvlingualanguages.VCMainActivity;

public class MainActivityStartup implements Runnable {
    public final VCMainActivity activity;
    public MainActivityStartup(VCMainActivity target) {
        activity = target;
    }
    @Override
    public void run() {
        int i = VCMainActivity.startMode;
        activity.setUpViews();
        activity.setUpButtons();
    }
}
