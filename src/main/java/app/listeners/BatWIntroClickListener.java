/*
 * Forwards a click to the static BatWIntro.fetchOfferings, handing over the intro activity this
 * listener was built with and the fixed argument 0.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;

public class BatWIntroClickListener implements View.OnClickListener
{
	public final BatWIntro intro;
	
	public BatWIntroClickListener(BatWIntro intro) {
		this.intro = intro;
	}
	
	@Override
	public void onClick(View v) {
		BatWIntro.fetchOfferings(intro, 0);
	}
}
