/*
 * Restores past purchases on click for the alphabet screen. When the all_access_android
 * entitlement exists and app.helpers.AppHelper reports it, it sets premium status in memory and in
 * preferences and then refreshes the screen; otherwise it shows a short toast.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.XMenuAlphabetZH;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.helpers.AppHelper;

public class XMenuAlphabetZHRestoreListener implements View.OnClickListener {

    public final XMenuAlphabetZH zh;

    public XMenuAlphabetZHRestoreListener(XMenuAlphabetZH zh) {
        this.zh = zh;
    }

    @Override
    public void onClick(View v) {
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                // Both checks must pass: the entitlement entry has to exist, and the helper has to
                // report it.
                if (purchaserInfo.getEntitlements().get("all_access_android") != null && AppHelper.hasEntitlement(purchaserInfo, "all_access_android")) {
                    zh.premiumStatus = "yes";
                    SharedPreferences.Editor editor = zh.prefs.edit();
                    editor.putString(zh.getString(R.string.i_premium), "yes");
                    editor.commit();
                    // Layout, prices and menu are refreshed only after the premium flag is
                    // committed; prices are refreshed through the static
                    // XMenuAlphabetZH.refreshPrices.
                    zh.refreshLayout();
                    XMenuAlphabetZH.refreshPrices(zh);
                    zh.refreshMenu();
                } else {
                    Toast.makeText(zh.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
                }
            }

            // A failed restore shows nothing and leaves status unchanged.
            @Override
            public void onError(PurchasesError error) {
                // no op
            }
        });
    }
}
