/*
 * Reacts to a RevenueCat customer-info result for the alphabet menu. When the all_access_android
 * entitlement is present and reported active, it records premium in the activity field and in
 * shared preferences, then refreshes the menu items, lock icons and ad banner. Otherwise it hands
 * the activity to XMenuAlphabet.handleNoPremium.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabet;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class AlphabetMenuPremiumListener implements ReceivePurchaserInfoListener {
    public final XMenuAlphabet activity;

    public AlphabetMenuPremiumListener(XMenuAlphabet activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        // Both conditions must hold; a missing map entry short-circuits before AppHelper is asked.
        if (purchaserInfo.getEntitlements().get("all_access_android") != null
                && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
            activity.premiumStatus = "yes";
            SharedPreferences.Editor edit = activity.prefs.edit();
            edit.putString(activity.getString(R.string.i_premium), "yes");
            edit.commit();
            activity.refreshMenuItems();
            activity.refreshLockIcons();
            activity.refreshAdBanner();
        } else {
            XMenuAlphabet.handleNoPremium(activity);
        }
    }

    @Override
    public void onError(PurchasesError error) {

    }
}
