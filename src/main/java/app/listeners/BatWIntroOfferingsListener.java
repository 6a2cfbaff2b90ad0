/*
 * Callback for a RevenueCat offerings request, bound to one BatWIntro. When offerings arrive, it
 * reads the monthly, annual and lifetime packages of the "default_android" offering. For each
 * package present, it copies the value of a() from the package's SkuDetails into the matching
 * monthlyPrice, annualPrice or lifetimePrice field of the intro.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.dalvivel.learnlanguagesluvlingua.BatWIntro;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

// Reads the monthly, annual and lifetime product details from the RevenueCat offerings.

public class BatWIntroOfferingsListener implements ReceiveOfferingsListener {

    private final BatWIntro intro;

    public BatWIntroOfferingsListener(BatWIntro intro) {
        this.intro = intro;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // The three blocks run independently, so a missing offering or package leaves only that
        // one field unchanged; e.g. no annual package still lets monthlyPrice and lifetimePrice be
        // set.
        if (offerings.get("default_android") != null && offerings.get("default_android").getMonthly() != null) {
            Package p = offerings.get("default_android").getMonthly();
            SkuDetails s = p.getProduct();
            intro.monthlyPrice = s.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getAnnual() != null) {
            Package p = offerings.get("default_android").getAnnual();
            SkuDetails s = p.getProduct();
            intro.annualPrice = s.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getLifetime() != null) {
            Package p = offerings.get("default_android").getLifetime();
            SkuDetails s = p.getProduct();
            intro.lifetimePrice = s.a();
        }
    }

    /**
     * Errors are ignored, so all three fields keep whatever values they held before the request.
     */
    @Override
    public void onError(PurchasesError error){}
}
