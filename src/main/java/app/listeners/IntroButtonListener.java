/*
 * On click, calls BatWIntro.fetchOfferings for the intro screen with 1 as its second argument;
 * IntroButtonListener2 passes 2 instead.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;

public class IntroButtonListener implements View.OnClickListener {

    public final BatWIntro intro;

    public IntroButtonListener(BatWIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        BatWIntro.fetchOfferings(intro, 1);
    }
}
