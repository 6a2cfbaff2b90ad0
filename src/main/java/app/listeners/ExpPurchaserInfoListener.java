/*
 * Handles purchaser info requested from an ExpListMenu. If the "all_access_android" entitlement
 * exists and is active, the premium field and the i_premium preference become "yes" and the
 * premium UI, menu, list and header are refreshed. Otherwise, including when the entitlement is
 * absent, ExpListMenu.onNoEntitlement runs. A failed request runs neither path.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

// Unlocks premium if the entitlement is active, otherwise hands over to the menu.
public class ExpPurchaserInfoListener implements ReceivePurchaserInfoListener {
    public final ExpListMenu menu;
    public ExpPurchaserInfoListener(ExpListMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onError(PurchasesError error) {
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        if (purchaserInfo.getEntitlements().get("all_access_android") != null) {
            if (AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                menu.premium = "yes";
                SharedPreferences.Editor editor = menu.preferences.edit();
                editor.putString(menu.getString(R.string.i_premium), "yes");
                editor.commit();
                menu.refreshPremiumUi();
                menu.reloadMenu();
                menu.refreshList();
                menu.refreshHeader();
                // The return keeps onNoEntitlement from running once premium has been unlocked.
                return;
            }
        }
        ExpListMenu.onNoEntitlement(menu);
    }
}
