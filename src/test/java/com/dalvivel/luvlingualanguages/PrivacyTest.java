/*
 * Checks under Robolectric that both privacy screens, VCPrivacy and PrivacyAct, show a text that
 * opens with the policy heading and names the terms of use, and that their back view finishes the
 * screen; one shared helper runs the same checks on each.
 */
package com.dalvivel.luvlingualanguages;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.dalvivel.learnlanguagesluvlingua.PrivacyAct;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTest {

    private static void showsPolicyAndGoesBack(Activity a) {
        String text = ((TextView) a.findViewById(R.id.textView)).getText().toString();
        assertTrue(text.startsWith("PRIVACY POLICY"));
        assertTrue(text.contains("TERMS OF USE"));
        // The click must leave the activity finishing, and this is checked at once, without idling
        // the looper.
        a.findViewById(R.id.iGoBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void privacyScreensShowThePolicyAndTheirBackButtonLeaves() {
        showsPolicyAndGoesBack(Robolectric.buildActivity(VCPrivacy.class).setup().get());
        showsPolicyAndGoesBack(Robolectric.buildActivity(PrivacyAct.class).setup().get());
    }
}
