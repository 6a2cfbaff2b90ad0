/*
 * Once offerings arrive, buys the package at the given index from the default_android offering. If
 * the completed purchase has the all_access_android entitlement, as
 * app.helpers.AppHelper.hasEntitlement reports it, it marks the alphabet screen premium, saves the
 * flag and refreshes the layout, prices and menu.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.android.billingclient.api.Purchase;
import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;
import com.revenuecat.purchases.Offerings;
import com.revenuecat.purchases.Package;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import java.util.List;

import app.helpers.AppHelper;

public class XMenuAlphabetPurchaseListener implements ReceiveOfferingsListener {

    public final XMenuAlphabet alphabet;
    /**
     * Position in the offering's available package list; it must be in range when offerings
     * arrive, or get throws.
     */
    public final int index;

    public XMenuAlphabetPurchaseListener(XMenuAlphabet alphabet, int index) {
        this.alphabet = alphabet;
        this.index = index;
    }

    @Override
    public void onReceived(Offerings offerings) {
        // With no default_android offering, nothing is bought and nothing changes.
        if (offerings.get("default_android") != null) {
            List<Package> availablePackages = offerings.get("default_android").getAvailablePackages();
            // The screen itself is passed as the activity that the purchase flow runs in.
            Purchases.getSharedInstance().purchasePackage(alphabet, availablePackages.get(index), new MakePurchaseListener() {
                @Override
                public void onCompleted(Purchase purchase, PurchaserInfo purchaserInfo) {
                    boolean premium = AppHelper.hasEntitlement(purchaserInfo, "all_access_android");
                    if (premium) {
                        alphabet.premiumStatus = "yes";
                        SharedPreferences.Editor editor = alphabet.prefs.edit();
                        editor.putString(alphabet.getString(R.string.i_premium), "yes");
                        // commit is synchronous, so the flag is stored before the three refresh
                        // calls redraw the screen.
                        editor.commit();
                        alphabet.refreshLayout();
                        alphabet.refreshPrices();
                        alphabet.refreshMenu();
                    }
                }

                // Purchase errors, including user cancellation, leave premium status as it was.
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
