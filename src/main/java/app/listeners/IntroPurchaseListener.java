/*
 * Runs a purchase from the intro screen when offerings arrive: the package at packageIndex in the
 * default_android offering is bought through the shared Purchases instance, with the intro as the
 * host activity. On completion, an active all_access_android entitlement sets the intro's
 * premiumStatus to "yes" and commits the same value to shared preferences. Unlike the grammar-menu
 * listener, nothing else on the screen is refreshed here.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalvivel.learnlanguagesluvlingua.BatWIntro;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.List;

import app.util.AppHelper;

public class IntroPurchaseListener implements ReceiveOfferingsListener {
    public final BatWIntro intro;
    /**
     * Index into the offering's available packages; an index at or beyond the list size makes
     * list.get throw.
     */
    public final int packageIndex;

    public IntroPurchaseListener(BatWIntro intro, int i) {
        this.intro = intro;
        this.packageIndex = i;
    }

    @Override
    public void onError(PurchasesError error) {

    }

    @Override
    public void onReceived(Offerings offerings) {
        // Without a default_android offering, no purchase flow starts.
        if (offerings.get("default_android") != null) {
            List<Package> list = offerings.get("default_android").getAvailablePackages();
            Purchases.getSharedInstance().purchasePackage(intro, list.get(packageIndex), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    boolean proAccess = AppHelper.isEntitlementActive(purchaserInfo, "all_access_android");
                    if (proAccess) {
                        intro.premiumStatus = "yes";
                        SharedPreferences.Editor ed = intro.prefs.edit();
                        ed.putString(intro.getString(R.string.i_premium), "yes");
                        ed.commit();
                    }
                }

                @Override
                public void onError(PurchasesError error, boolean userCancelled) {
                }
            });
        }
    }
}
