/*
 * Handles the purchase status reply for the alphabet quiz menu and picks the premium or free path.
 * When the all_access_android entitlement is present and active, the menu is marked premium in its
 * field and in preferences, then its premium views and list are refreshed. Otherwise
 * XMenuQuizAlphabet.handleFreeUser runs. Errors are ignored, so the menu keeps whatever state it
 * had.
 */
package app.listeners;

import android.content.SharedPreferences;

import app.support.AppHelper;
import com.dalvivel.learnlanguagesluvlingua.XMenuQuizAlphabet;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class AlphabetQuizPremiumListener implements ReceivePurchaserInfoListener {

    public final XMenuQuizAlphabet menu;

    public AlphabetQuizPremiumListener(XMenuQuizAlphabet alphabet) {
        menu = alphabet;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        // The null check runs first and && short-circuits, so isEntitlementActive is only asked
        // about an entitlement key that exists.
        if (purchaserInfo.getEntitlements().get("all_access_android") != null && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
            menu.premium = "yes";
            SharedPreferences.Editor prefset = menu.prefs.edit();
            prefset.putString(menu.getString(R.string.i_premium), "yes");
            // commit writes synchronously, so the stored flag is already saved when the views
            // below read or redraw premium state.
            prefset.commit();
            menu.updatePremiumViews();
            menu.refreshList();
        } else {
            XMenuQuizAlphabet.handleFreeUser(menu);
        }
    }

    @Override
    public void onError(PurchasesError error) {

    }

}
