/*
 * Click handler holding one BatWIntro; each click of the bound view calls dismiss on that object's
 * iapDialog field, and nothing else.
 */
package app.listeners;

import android.view.View;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;

// Closes the purchase dialog.

public class BatWIntroDismissListener implements View.OnClickListener {

    private final BatWIntro intro;

    public BatWIntroDismissListener(BatWIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        intro.iapDialog.dismiss();
    }
}
