/*
 * Handles the purchase status reply for the XMenuAlphabetZH menu. An active all_access_android
 * entitlement stores premium as "yes" in the field and preferences, refreshes premium views,
 * unlocks content and refreshes the list in that order. Any other reply goes to
 * XMenuAlphabetZH.handleFreeUser, and errors are ignored.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.support.AppHelper;
import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class CoursePremiumCheckListener implements ReceivePurchaserInfoListener {

    public final XMenuAlphabetZH menu;

    public CoursePremiumCheckListener(XMenuAlphabetZH alphabetZH) {
        menu = alphabetZH;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        // Both conditions must hold: the entitlement key must exist and be active; a present but
        // inactive entitlement takes the free path.
        if (purchaserInfo.getEntitlements().get("all_access_android") != null && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
            menu.premium = "yes";
            SharedPreferences.Editor prefset = menu.prefs.edit();
            prefset.putString(menu.getString(R.string.i_premium), "yes");
            prefset.commit();
            menu.updatePremiumViews();
            // Runs after updatePremiumViews and before refreshList, so the refreshed list is built
            // from the unlocked content.
            XMenuAlphabetZH.unlockContent(menu);
            menu.refreshList();
        } else {
            XMenuAlphabetZH.handleFreeUser(menu);
        }
    }

    @Override
    public void onError(PurchasesError error) {

    }

}
