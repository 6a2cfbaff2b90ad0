/*
 * Handles restored purchaser info for the grammar menu. With the all_access_android entitlement
 * present and active, it stores premium status and refreshes the screen; otherwise it shows the
 * offers.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class XMenuGrammarRestoreListener implements ReceivePurchaserInfoListener {

    public final XMenuGrammarX grammar;

    public XMenuGrammarRestoreListener(XMenuGrammarX grammar) {
        this.grammar = grammar;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        if (purchaserInfo.getEntitlements().get("all_access_android") != null && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
            grammar.premiumStatus = "yes";
            SharedPreferences.Editor editor = grammar.prefs.edit();
            editor.putString(grammar.getString(R.string.i_premium), "yes");
            // The flag is committed before the menu, layout and prices are refreshed, in that
            // order.
            editor.commit();
            grammar.refreshMenu();
            grammar.refreshLayout();
            grammar.refreshPrices();
        } else {
            // Unlike the toast in the other restore listeners, a failed check leads straight to
            // the offers.
            XMenuGrammarX.showOffers(grammar);
        }
    }

    @Override
    public void onError(PurchasesError error) {
        // no op
    }
}
