/*
 * Receives purchase offerings and copies the monthly, annual and lifetime product values from the
 * "default_android" offering into fields of the Chinese alphabet menu.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

public class AlphabetZhProductsListener implements ReceiveOfferingsListener {

    public final XMenuAlphabetZH menu;

    public AlphabetZhProductsListener(XMenuAlphabetZH menu) {this.menu = menu;}

    @Override
    public void onReceived(Offerings offerings) {

        // Each package is tested separately, so a missing offering or package skips only its own
        // field: with no lifetime package, monthlyProductInfo and annualProductInfo are still set.
        if (offerings.get("default_android") != null && offerings.get("default_android").getMonthly() != null) {
            SkuDetails product = offerings.get("default_android").getMonthly().getProduct();
            this.menu.monthlyProductInfo = product.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getAnnual() != null) {
            SkuDetails product = offerings.get("default_android").getAnnual().getProduct();
            this.menu.annualProductInfo = product.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getLifetime() != null) {
            SkuDetails product = offerings.get("default_android").getLifetime().getProduct();
            this.menu.lifetimeProductInfo = product.a();
        }

    }

    /**
     * Errors are ignored, leaving the menu's product fields at their previous values.
     */
    @Override
    public void onError(PurchasesError error) {

    }
}
