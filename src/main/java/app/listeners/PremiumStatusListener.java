/*
 * Checks a RevenueCat customer-info result for the word guess screen. With the all_access_android
 * entitlement present and active, premium is recorded in the activity and in shared preferences,
 * and the next round starts. Otherwise, WordGuess.handleNoPremium takes over.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.WordGuess;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class PremiumStatusListener implements ReceivePurchaserInfoListener {
    public final WordGuess activity;

    public PremiumStatusListener(WordGuess activity) {
        this.activity = activity;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        // The map lookup is checked first, so AppHelper is only consulted when the entitlement
        // exists.
        if (purchaserInfo.getEntitlements().get("all_access_android") != null
                && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
            activity.premiumStatus = "yes";
            SharedPreferences.Editor edit = activity.prefs.edit();
            edit.putString(activity.getString(R.string.i_premium), "yes");
            // commit writes synchronously, so the stored flag is on disk before nextRound runs.
            edit.commit();
            activity.nextRound();
        } else {
            WordGuess.handleNoPremium(activity);
        }
    }

    @Override
    public void onError(PurchasesError error) {

    }
}
