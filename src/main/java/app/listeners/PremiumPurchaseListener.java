/*
 * RevenueCat callback for BatWIntro that checks the all_access_android entitlement. When the
 * entitlement is present and active, it records premium as "yes" in memory and in preferences.
 * Otherwise it shows the purchase dialog.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.BatWIntro;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class PremiumPurchaseListener implements ReceivePurchaserInfoListener {
    public final BatWIntro intro;

    public PremiumPurchaseListener(BatWIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        if (purchaserInfo.getEntitlements().get("all_access_android") != null
                && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
            intro.premiumStatus = "yes";
            SharedPreferences.Editor editor = intro.prefs.edit();
            editor.putString(intro.getString(R.string.i_premium), "yes");
            // commit writes synchronously, so the flag is stored before this callback returns.
            editor.commit();
        } else {
            BatWIntro.showPurchaseDialog(intro);
        }
    }

    /**
     * Errors are ignored, so a failed lookup neither sets premium nor shows the purchase dialog.
     */
    @Override
    public void onError(PurchasesError purchasesError) {
        // empty
    }
}
