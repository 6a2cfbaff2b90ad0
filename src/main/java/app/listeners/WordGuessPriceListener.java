/*
 * Copies the monthly, annual and lifetime product values of the default_android offering into the
 * word guess screen's price fields when the Purchases library delivers offerings. The three blocks
 * are independent, so a package type absent from the offering leaves its own field as it was while
 * the others are still filled.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.dalvivel.learnlanguagesluvlingua.WordGuess;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

public class WordGuessPriceListener implements ReceiveOfferingsListener {
    public final WordGuess activity;

    public WordGuessPriceListener(WordGuess activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // With no default_android offering, none of the three fields changes.
        if (offerings.get("default_android") != null) {
            if (offerings.get("default_android").getMonthly() != null) {
                SkuDetails skuDetails = offerings.get("default_android").getMonthly().getProduct();
                activity.monthlyPrice = skuDetails.a();
            }
        }
        if (offerings.get("default_android") != null) {
            if (offerings.get("default_android").getAnnual() != null) {
                SkuDetails skuDetails = offerings.get("default_android").getAnnual().getProduct();
                activity.annualPrice = skuDetails.a();
            }
        }
        if (offerings.get("default_android") != null) {
            if (offerings.get("default_android").getLifetime() != null) {
                SkuDetails skuDetails = offerings.get("default_android").getLifetime().getProduct();
                activity.lifetimePrice = skuDetails.a();
            }
        }
    }

    /**
     * On a failed offerings request, the price fields keep whatever values they already held.
     */
    @Override
    public void onError(PurchasesError error) {

    }
}
