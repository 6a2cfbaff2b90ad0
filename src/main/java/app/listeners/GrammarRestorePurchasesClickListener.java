/*
 * On click, asks RevenueCat to restore purchases. If the all_access_android entitlement comes back
 * active, the grammar menu is marked premium both in its field and in shared preferences, and
 * refreshPremiumState is then called. Otherwise a short toast reports that no purchases were made.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.XMenuGrammar;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;
import app.util.AppHelper;

public class GrammarRestorePurchasesClickListener implements View.OnClickListener {
    public final XMenuGrammar grammar;

    public GrammarRestorePurchasesClickListener(XMenuGrammar grammar) {
        this.grammar = grammar;
    }

    @Override
    public void onClick(View v) {
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                EntitlementInfo info = purchaserInfo.getEntitlements().get("all_access_android");
                // Both conditions are required: a missing entitlement entry or an inactive one
                // leads to the toast.
                if (info != null && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                    grammar.premium = "yes";

                    SharedPreferences.Editor editor = grammar.prefs.edit();
                    editor.putString(grammar.getString(R.string.i_premium), "yes");
                    editor.commit();

                    // Runs only after both the in-memory field and the stored preference hold
                    // "yes".
                    grammar.refreshPremiumState();
                }
                else {
                    Toast.makeText(grammar.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT).show();
                }
            }

            // Restore errors show no message and change no state.
            @Override
            public void onError(PurchasesError error) {
            }
        });
    }
}
