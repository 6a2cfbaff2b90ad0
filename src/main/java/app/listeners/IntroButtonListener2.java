/*
 * On click, calls BatWIntro.fetchOfferings for the intro screen with 2 as its second argument;
 * IntroButtonListener passes 1 instead.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;

public class IntroButtonListener2 implements View.OnClickListener {

    public final BatWIntro intro;

    public IntroButtonListener2(BatWIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        BatWIntro.fetchOfferings(intro, 2);
    }
}
