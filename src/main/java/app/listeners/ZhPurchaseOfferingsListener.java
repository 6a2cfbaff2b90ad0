/*
 * Offerings callback that buys, for the XMenuAlphabetZH screen, the package at a fixed index in
 * the "default_android" offering. When the purchase completes with the "all_access_android"
 * entitlement active, it records premium status "yes" on the screen and in its preferences, then
 * refreshes and reloads the menu. Errors, cancellations and a missing offering end without any
 * action.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.List;

import app.util.AppHelper;

public class ZhPurchaseOfferingsListener implements ReceiveOfferingsListener {

    public final int index;
    public final XMenuAlphabetZH zhMenu;
    public ZhPurchaseOfferingsListener(XMenuAlphabetZH zhMenu, int index) {
        this.zhMenu = zhMenu;
        this.index = index;
    }

    @Override
    public void onReceived(Offerings offerings) {
        if (offerings.get("default_android") != null) {
            // index picks the plan from the available packages; list.get throws if index is
            // outside that list.
            List<com.revenuecat.purchases.Package> list = offerings.get("default_android").getAvailablePackages();

            Purchases.getSharedInstance().purchasePackage(zhMenu, list.get(index), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    // A completed purchase without the active entitlement leaves premium status
                    // unchanged.
                    if(AppHelper.hasActiveEntitlement(purchaserInfo, "all_access_android")){
                        zhMenu.premiumStatus = "yes";

                        SharedPreferences.Editor editor = zhMenu.prefs.edit();
                        editor.putString(zhMenu.getString(R.string.i_premium), zhMenu.premiumStatus);
                        // commit writes synchronously, so the stored flag is in place before the
                        // refresh calls below run.
                        editor.commit();

                        // The field and the preference are updated first, so refreshPremium,
                        // applyPurchase and reloadMenu all run after the status is "yes".
                        zhMenu.refreshPremium();
                        XMenuAlphabetZH.applyPurchase(zhMenu);
                        zhMenu.reloadMenu();
                    }
                }

                @Override
                public void onError(PurchasesError purchasesError, boolean userCancelled) {

                }
            });

        }

    }

    @Override
    public void onError(PurchasesError purchasesError) {

    }
}
