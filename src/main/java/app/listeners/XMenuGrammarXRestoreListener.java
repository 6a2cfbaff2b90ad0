package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammarX;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;
import app.util.AppHelper;

// Restores previous purchases through the Purchases library. If the all-access entitlement is
// found, the premium flag is saved and the level menu unlocks are refreshed.

public class XMenuGrammarXRestoreListener implements View.OnClickListener {

    private final XMenuGrammarX menu;

    public XMenuGrammarXRestoreListener(XMenuGrammarX menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {

            public void onReceived(PurchaserInfo info) {
                // Both checks must pass: the "all_access_android" entitlement must exist and
                // AppHelper.isEntitlementActive must also return true for it.
                if (info.getEntitlements().get("all_access_android") != null && AppHelper.isEntitlementActive(info, "all_access_android")) {
                    menu.premiumStatus = "yes";
                    // The in-memory flag and the stored preference are both set to "yes" before
                    // the menu is refreshed.
                    SharedPreferences.Editor editor = menu.prefs.edit();
                    editor.putString(menu.getString(R.string.i_premium), "yes");
                    // commit() writes synchronously, so the flag is stored before the refresh
                    // calls below run.
                    editor.commit();
                    menu.refreshUnlocks();
                    menu.refreshMenu();
                    menu.refreshLayout();
                } else {
                    Toast.makeText(menu.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
                }
            }

            // Restore errors are ignored: no message is shown and premium state is unchanged.
            public void onError(PurchasesError error){}
        });
    }
}
