/*
 * Ads initialization listener whose constructor accepts the main activity but stores nothing.
 */
package app.listeners;

import com.dalvivel.luvlingualanguages.VCMainActivity;

public class MainActivityCallback implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {

	public MainActivityCallback(VCMainActivity m) {
	}
}
