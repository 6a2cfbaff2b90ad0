/*
 * Interstitial ad listener for the target game. Closing the ad reloads it and then performs the
 * game's back action. A load failure sets adShown and retries loading.
 */
package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

import app.util.AppHelper;

public class TargetGameBackCallback extends com.google.android.gms.ads.AdListener {
	
	public final TargetGame game;

	public TargetGameBackCallback(TargetGame c2) {
		this.game = c2;
	}
	public void onAdClosed() {
		AppHelper.loadAd(game.interstitialAd);
		game.onBackPressed();
	}
	public void onAdFailedToLoad(int i) {
		TargetGame g = game;
		// roundCount caps this at two runs, and later calls change nothing.
		if( g.roundCount < 2) {
			g.roundCount++;
			game.adShown = true;
			AppHelper.loadAd(game.interstitialAd);
		}
	}
}
