/*
 * When offerings arrive, copies the monthly, annual and lifetime package prices from the
 * default_android offering into the grammar screen's price fields.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

public class XMenuGrammarOfferingsListener implements ReceiveOfferingsListener {

    public final XMenuGrammarX grammar;

    public XMenuGrammarOfferingsListener(XMenuGrammarX grammar) {
        this.grammar = grammar;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // Each package is checked on its own, so a missing one leaves only its own field
        // unchanged. For example, an offering with only a monthly package sets monthlyPrice alone.
        if (offerings.get("default_android") != null && offerings.get("default_android").getMonthly() != null ) {
            SkuDetails price = offerings.get("default_android").getMonthly().getProduct();
            // The stored value is whatever a() returns on the product's SkuDetails.
            grammar.monthlyPrice=price.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getAnnual() != null ) {
            SkuDetails price = offerings.get("default_android").getAnnual().getProduct();
            grammar.annualPrice=price.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getLifetime() != null ) {
            SkuDetails price = offerings.get("default_android").getLifetime().getProduct();
            grammar.lifetimePrice=price.a();
        }
    }

    /**
     * On error, no price field is touched.
     */
    @Override
    public void onError(PurchasesError error) {
        // no op
    }
}
