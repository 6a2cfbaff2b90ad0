/*
 * Receives purchaser info for the grammar menu. An active all_access_android entitlement sets
 * premium in memory and in shared preferences and redraws the menu; otherwise
 * XMenuGrammar.showFreeVersion shows the free version.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class GrammarMenuPurchaseCheck implements ReceivePurchaserInfoListener {
    public final XMenuGrammar grammarMenu;
    public GrammarMenuPurchaseCheck(XMenuGrammar target) {
        grammarMenu = target;
    }
    /**
     * On error neither branch runs, so the menu keeps whatever state it already had.
     */
    @Override
    public void onError(PurchasesError purchasesError) {
        //Do nothing
    }
    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        if (purchaserInfo.getEntitlements().get("all_access_android") != null) {
            //Only unlock if purchase is active and valid
            if (AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                // The field is set before refreshMenu so that the redraw sees premium.
                grammarMenu.premium = "yes";
                SharedPreferences.Editor editor = grammarMenu.prefs.edit();
                editor.putString(grammarMenu.getString(R.string.i_premium), "yes");
                editor.commit();
                grammarMenu.refreshMenu();
            } else {
                // A present but inactive entitlement is handled the same as a missing one.
                XMenuGrammar.showFreeVersion(grammarMenu);
            }
        } else {
            XMenuGrammar.showFreeVersion(grammarMenu);
        }
    }
}
