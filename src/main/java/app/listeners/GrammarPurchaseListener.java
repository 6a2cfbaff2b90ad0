/*
 * Starts a purchase from the grammar menu once offerings arrive: it picks the package at
 * packageIndex from the default_android offering and passes it to the shared Purchases instance
 * with the menu as the host activity. When the purchase completes and all_access_android is
 * reported active, premium is stored in the menu field and in shared preferences before
 * applyPremium runs. Cancellation and errors leave everything unchanged.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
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

public class GrammarPurchaseListener implements ReceiveOfferingsListener {
    public final XMenuGrammar menu;
    /**
     * Position in the offering's available package list; it must be below the list size, or
     * list.get throws IndexOutOfBoundsException.
     */
    public final int packageIndex;

    public GrammarPurchaseListener(XMenuGrammar menu, int i) {
        this.menu = menu;
        this.packageIndex = i;
    }

    @Override
    public void onError(PurchasesError error) {

    }

    @Override
    public void onReceived(Offerings offerings) {
        if (offerings.get("default_android") != null) {
            List<Package> list = offerings.get("default_android").getAvailablePackages();
            Purchases.getSharedInstance().purchasePackage(menu, list.get(packageIndex), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    boolean proAccess = AppHelper.isEntitlementActive(purchaserInfo, "all_access_android");
                    if (proAccess) {
                        menu.premiumStatus = "yes";
                        SharedPreferences.Editor ed = menu.prefs.edit();
                        ed.putString(menu.getString(R.string.i_premium), "yes");
                        // The preference is committed synchronously before applyPremium updates
                        // the menu.
                        ed.commit();
                        menu.applyPremium();
                    }
                }

                @Override
                public void onError(PurchasesError error, boolean userCancelled) {
                }
            });
        }
    }
}
