/*
 * Receives purchase offerings and copies the monthly, annual and lifetime product values from the
 * "default_android" offering into fields of the alphabet quiz menu.
 */
package app.listeners;

import com.android.billingclient.api.SkuDetails;
import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;

public class AlphabetProductsListener implements ReceiveOfferingsListener {

    public final XMenuQuizAlphabet quizMenu;

    public AlphabetProductsListener(XMenuQuizAlphabet alphabet) {this.quizMenu = alphabet;}

    @Override
    public void onReceived(Offerings offerings) {
        // Each package is checked on its own, so a missing offering or package leaves only the
        // matching menu field untouched: an offering with just an annual package still sets
        // annualProductInfo.
        if (offerings.get("default_android") != null && offerings.get("default_android").getMonthly() != null) {
            SkuDetails product = offerings.get("default_android").getMonthly().getProduct();
            this.quizMenu.monthlyProductInfo = product.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getAnnual() != null) {
            SkuDetails product = offerings.get("default_android").getAnnual().getProduct();
            this.quizMenu.annualProductInfo = product.a();
        }
        if (offerings.get("default_android") != null && offerings.get("default_android").getLifetime() != null) {
            SkuDetails product = offerings.get("default_android").getLifetime().getProduct();
            this.quizMenu.lifetimeProductInfo = product.a();
        }
    }

    /**
     * Errors are ignored, so the menu keeps whatever product values it already held.
     */
    @Override
    public void onError(PurchasesError error) {

    }
}
