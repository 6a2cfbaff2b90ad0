/*
 * Restores purchases when tapped. If the all_access_android entitlement exists and is active, it
 * marks the list menu premium in memory and in shared preferences, then redraws its header, list,
 * buttons and footer. The restore is asynchronous: the result arrives later in onReceived, and
 * errors are dropped without telling the user.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.ExpListMenu;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class ExpListMenuRestorePurchases implements View.OnClickListener {
    public final ExpListMenu menu;
    public ExpListMenuRestorePurchases(ExpListMenu target) {
        menu = target;
    }
    @Override
    public void onClick(View v) {
        /*Restore purchases*/
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                //Only unlock if purchase is active and valid
                if (purchaserInfo.getEntitlements().get("all_access_android") != null
                        && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                    // The in-memory flag is set before the refresh calls so that each redrawn part
                    // sees the premium state.
                    menu.premium = "yes";
                    SharedPreferences.Editor editor = menu.prefs.edit();
                    editor.putString(menu.getString(R.string.i_premium), "yes");
                    // commit writes synchronously, so the saved flag is in place before the menu
                    // redraws.
                    editor.commit();
                    menu.refreshHeader();
                    menu.refreshList();
                    menu.refreshButtons();
                    menu.refreshFooter();
                } else {
                    // Shown both when the entitlement is missing and when it exists but is
                    // inactive.
                    Toast.makeText(menu.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onError(PurchasesError purchasesError) {
                //Do nothing
            }
        });
    }
}
