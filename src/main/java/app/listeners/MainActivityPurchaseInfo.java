/*
 * Writes the stored premium flag from purchaser info: an active all_access_android entitlement
 * stores yes, and a present but inactive one stores no. When the entitlement is absent or the call
 * fails, the stored value is left as it was. Only preferences change; no views are redrawn here.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.luvlingualanguages.VCMainActivity;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class MainActivityPurchaseInfo implements ReceivePurchaserInfoListener {
    public final VCMainActivity activity;
    public MainActivityPurchaseInfo(VCMainActivity target) {
        activity = target;
    }
    @Override
    public void onError(PurchasesError purchasesError) {
        //Do nothing
    }
    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        if (purchaserInfo.getEntitlements().get("all_access_android") != null) {
            //Only unlock if purchase is active and valid
            if (AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString(activity.getString(R.string.i_premium), "yes");
                editor.commit();
            } else {
                // An inactive entitlement overwrites a yes saved earlier, so premium is dropped
                // once the entitlement lapses.
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString(activity.getString(R.string.i_premium), "no");
                editor.commit();
            }
        }
    }
}
