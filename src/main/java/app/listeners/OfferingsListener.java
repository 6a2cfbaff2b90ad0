/*
 * Receives offerings from the RevenueCat purchases library and records product details on the
 * expandable list menu. For the default_android offering it reads the monthly, annual and lifetime
 * packages. For each package present, it stores the result of the SKU details' a() call in the
 * matching menu field. A missing offering or package leaves that field unchanged, and errors are
 * ignored.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

public class OfferingsListener implements ReceiveOfferingsListener {

    public final ExpListMenu menu;

    public OfferingsListener(ExpListMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onReceived(Offerings offerings) {

        // Each package is checked on its own, so a missing monthly package does not stop the
        // annual or lifetime ones from being read.
        if (offerings.get("default_android")!=null && offerings.get("default_android").getMonthly() != null) {
            SkuDetails skuDetails = offerings.get("default_android").getMonthly().getProduct();
            menu.monthlySkuInfo = skuDetails.a();
        }
        if (offerings.get("default_android")!=null && offerings.get("default_android").getAnnual() != null) {
            SkuDetails skuDetails = offerings.get("default_android").getAnnual().getProduct();
            menu.annualSkuInfo = skuDetails.a();
        }
        if (offerings.get("default_android")!=null && offerings.get("default_android").getLifetime() != null) {
            SkuDetails skuDetails = offerings.get("default_android").getLifetime().getProduct();
            menu.lifetimeSkuInfo = skuDetails.a();
        }
    }

    @Override
    public void onError(PurchasesError error) {

    }
}
