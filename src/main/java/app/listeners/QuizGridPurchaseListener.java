/*
 * Starts a purchase once RevenueCat offerings arrive: it takes the package at the given index from
 * the default_android offering and buys it from the grid menu. When the purchase completes with
 * all_access_android active, the menu is marked premium in its field and in shared preferences,
 * and its premium views and list are then refreshed.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;
import app.util.AppHelper;

import java.util.List;

public class QuizGridPurchaseListener implements ReceiveOfferingsListener {
    public final QuizGridMenu menu;
    /**
     * Position in the offering's available package list; it is fixed when the listener is built.
     */
    public final int index;

    public QuizGridPurchaseListener(QuizGridMenu menu, int index) {
        this.menu = menu;
        this.index = index;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // When the default_android offering is absent, no purchase is started.
        if (offerings.get("default_android") != null) {
            List<com.revenuecat.purchases.Package> availablePackages = offerings.get("default_android").getAvailablePackages();

            // index must lie within availablePackages; an out-of-range value throws
            // IndexOutOfBoundsException.
            Purchases.getSharedInstance().purchasePackage(menu, availablePackages.get(index), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    if (AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                        menu.premium = "yes";

                        SharedPreferences.Editor editor = menu.prefs.edit();
                        editor.putString(menu.getString(R.string.i_premium), "yes");
                        editor.commit();

                        // Views and list are refreshed only after premium is stored in both the
                        // field and the preferences.
                        menu.updatePremiumViews();
                        menu.reloadList();
                    }
                }

                // Cancellation and errors leave the premium state unchanged.
                @Override
                public void onError(PurchasesError error, boolean userCancelled) {}
            });
        }
    }

    @Override public void onError(PurchasesError error) {}
}
