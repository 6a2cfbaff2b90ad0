package app.listeners;

import com.dalvivel.learnlanguagesluvlingua.TargetGame;

public class TargetGameBackCallback extends c.b.b.a.a.b_2 {
	
	public final TargetGame game;

	public TargetGameBackCallback(TargetGame c2) {
		this.game = c2;
	}
	public void a() {
		c.a.b.a.a_2.z(game.interstitialAd);
		game.onBackPressed();
	}
	public void b(int i) {
		TargetGame g = game;
		// answerTimeout caps this at two runs, and later calls change nothing.
		if( g.answerTimeout < 2) {
			g.answerTimeout++;
			game.adShown = true;
			c.a.b.a.a_2.z(game.interstitialAd);
		}
	}
}
