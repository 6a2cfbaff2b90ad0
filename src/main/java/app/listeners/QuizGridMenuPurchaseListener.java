/*
 * Receives purchaser info from RevenueCat and either unlocks premium on the quiz grid menu or
 * hands control to QuizGridMenu.onNoPremium.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

public class QuizGridMenuPurchaseListener implements ReceivePurchaserInfoListener {

    public final QuizGridMenu menu;

    public QuizGridMenuPurchaseListener(QuizGridMenu mA) {
        this.menu = mA;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {

        // Both the all_access_android entitlement entry and the a_2.C check must pass. Any other
        // result counts as no premium.
        if(purchaserInfo.getEntitlements().get("all_access_android") != null &&
                c.a.b.a.a_2.C(purchaserInfo,"all_access_android")) {
            menu.premium = "yes";
            // The flag is stored with commit, which writes synchronously, before the menu applies
            // premium and refreshes.
            SharedPreferences.Editor editor = menu.preferences.edit();
            editor.putString(menu.getString(R.string.i_premium), "yes");
            editor.commit();
            menu.applyPremium();
            menu.refreshAfterPremium();
        } else QuizGridMenu.onNoPremium(menu);
    }

    @Override
    public void onError(PurchasesError error) {
    }
}
