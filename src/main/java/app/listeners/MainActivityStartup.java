package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.MainActivity;

public class MainActivityStartup implements Runnable {
    public final MainActivity activity;
    public MainActivityStartup(MainActivity target) {
        activity = target;
    }
    @Override
    public void run() {
        int i = MainActivity.startMode;
        // Views are always set up before buttons, in this fixed order.
        activity.setUpViews();
        activity.setUpButtons();
    }
}
