/*
 * Receives the purchases library's offerings and copies the a() values of the monthly, annual and
 * lifetime products in the default_android offering into the grammar menu's price fields. Each
 * package is checked on its own, so a missing package leaves only that field unchanged. On error,
 * all three fields keep what they held.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

public class GrammarMenuPrices implements ReceiveOfferingsListener {
    public final XMenuGrammar grammarMenu;
    public GrammarMenuPrices(XMenuGrammar target) {
        grammarMenu = target;
    }
    @Override
    public void onError(PurchasesError purchasesError) {
        //Do nothing
    }
    @Override
    public void onReceived(Offerings offerings) {
        // A missing default_android offering skips all three blocks.
        if (offerings.get("default_android") != null && offerings.get("default_android").getMonthly() != null) {
            SkuDetails monthlyItem = offerings.get("default_android").getMonthly().getProduct();
            grammarMenu.monthlyPrice = monthlyItem.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getAnnual() != null) {
            SkuDetails annualItem = offerings.get("default_android").getAnnual().getProduct();
            grammarMenu.annualPrice = annualItem.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getLifetime() != null) {
            SkuDetails lifetimeItem = offerings.get("default_android").getLifetime().getProduct();
            grammarMenu.lifetimePrice = lifetimeItem.a();
        }
    }
}
