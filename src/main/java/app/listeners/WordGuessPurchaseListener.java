/*
 * Once offerings arrive, buys one package from the default_android offering, chosen by the index
 * given at construction. If the completed purchase leaves the all_access_android entitlement
 * active, it marks the word-guess screen premium, saves that flag to its preferences and refreshes
 * the display.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalvivel.learnlanguagesluvlingua.WordGuess;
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

public class WordGuessPurchaseListener implements ReceiveOfferingsListener {

    public final WordGuess guess;
    /**
     * Position in the offering's available package list; it must be in range when offerings
     * arrive, or get throws.
     */
    public final int index;

    public WordGuessPurchaseListener(WordGuess guess, int index) {
        this.guess = guess;
        this.index = index;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // With no default_android offering, nothing is bought.
        if (offerings.get("default_android") != null) {
            List<Package> availablePackages = offerings.get("default_android").getAvailablePackages();
            // The screen itself is passed as the activity that the purchase flow runs in.
            Purchases.getSharedInstance().purchasePackage(guess, availablePackages.get(index), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    boolean premium = AppHelper.isEntitlementActive(purchaserInfo, "all_access_android");
                    if (premium) {
                        guess.premiumStatus = "yes";
                        SharedPreferences.Editor editor = guess.prefs.edit();
                        editor.putString(guess.getString(R.string.i_premium), "yes");
                        // commit is synchronous, so the flag is stored before the display refresh.
                        editor.commit();
                        guess.refreshDisplay();
                    }
                }

                // Purchase errors, including user cancellation, change nothing.
                @Override
                public void onError(PurchasesError error, boolean usercancelled) {
                    // no op
                }
            });
        }
    }

    @Override
    public void onError(PurchasesError error) {
        // no op
    }
}
