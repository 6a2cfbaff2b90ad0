/*
 * Restores past purchases when the attached view is clicked. If the all_access_android entitlement
 * comes back active, it marks the intro screen as premium both in memory and in its shared
 * preferences; otherwise it shows a short toast.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class BatWIntroRestoreListener implements View.OnClickListener {

    public final BatWIntro intro;

    public BatWIntroRestoreListener(BatWIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onClick(View v) {
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                // Both checks must pass: the entitlement entry has to exist, and the helper has to
                // report it active.
                if (purchaserInfo.getEntitlements().get("all_access_android") != null && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                    intro.premiumStatus = "yes";
                    SharedPreferences.Editor editor = intro.prefs.edit();
                    editor.putString(intro.getString(R.string.i_premium), "yes");
                    // commit writes synchronously, so the flag is stored before this callback
                    // returns.
                    editor.commit();
                } else {
                    Toast.makeText(intro.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed restore changes nothing and shows no message.
            @Override
            public void onError(PurchasesError error) {
                // no op
            }
        });
    }
}
