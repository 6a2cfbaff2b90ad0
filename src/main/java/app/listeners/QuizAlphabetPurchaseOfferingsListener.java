/*
 * Runs when the offerings request from an XMenuQuizAlphabet screen returns. It takes the package
 * at packageIndex from the "default_android" offering and starts a purchase with the menu as the
 * activity. If the purchase completes with the "all_access_android" entitlement active, the menu's
 * premium field becomes "yes", "yes" is saved under the i_premium preference key, and the menu
 * refreshes its premium UI and then reloads itself. Errors in either step are ignored, and a
 * missing offering also does nothing, so the screen stays unchanged.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.List;

import app.util.AppHelper;

// Buys the chosen package of the default offering and unlocks premium on success.
public class QuizAlphabetPurchaseOfferingsListener implements ReceiveOfferingsListener {
    public final XMenuQuizAlphabet alphabetMenu;
    /**
     * Position in the offering's available packages; it must be below their count, or packages.get
     * throws IndexOutOfBoundsException.
     */
    public final int packageIndex;
    public QuizAlphabetPurchaseOfferingsListener(XMenuQuizAlphabet alphabetMenu, int packageIndex) {
        this.alphabetMenu = alphabetMenu;
        this.packageIndex = packageIndex;
    }

    @Override
    public void onError(PurchasesError error) {
    }

    @Override
    public void onReceived(Offerings offerings) {
        if (offerings.get("default_android") != null) {
            List<com.revenuecat.purchases.Package> packages = offerings.get("default_android").getAvailablePackages();
            Purchases.getSharedInstance().purchasePackage(alphabetMenu, packages.get(packageIndex), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    if (AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                        alphabetMenu.premium = "yes";
                        SharedPreferences.Editor editor = alphabetMenu.preferences.edit();
                        editor.putString(alphabetMenu.getString(R.string.i_premium), "yes");
                        // commit writes synchronously and returns once the value is stored, before
                        // refreshPremiumUi and reloadMenu run.
                        editor.commit();
                        alphabetMenu.refreshPremiumUi();
                        alphabetMenu.reloadMenu();
                    }
                }

                @Override
                public void onError(PurchasesError error, boolean userCancelled) {
                }
            });
        }
    }
}
