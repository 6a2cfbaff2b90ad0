/*
 * Click handler that asks the RevenueCat purchases library to restore purchases. If the
 * all_access_android entitlement exists and is active, it turns on premium for the quiz grid menu.
 * The flag is set on the menu and saved in shared preferences under the R.string.i_premium key,
 * then the menu applies premium and refreshes. Otherwise a short "No purchases made" toast
 * appears, and errors are ignored.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.dalvivel.learnlanguagesluvlingua.QuizGridMenu;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;

import app.util.AppHelper;

public class QuizGridRestorePurchasesClickListener implements View.OnClickListener {

    public final QuizGridMenu menu;

    public QuizGridRestorePurchasesClickListener(QuizGridMenu menu) { this.menu = menu; }

    @Override
    public void onClick(View v) {
        Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {

            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                // Both the null check and AppHelper.isEntitlementActive must pass; an entitlement
                // that is present but inactive falls through to the toast.
                if (purchaserInfo.getEntitlements().get("all_access_android") != null && AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                    menu.premium = "yes";
                    SharedPreferences.Editor editor = menu.preferences.edit();
                    editor.putString(menu.getString(R.string.i_premium), "yes");
                    // commit writes synchronously, so the flag is saved before applyPremium and
                    // refreshMenu run.
                    editor.commit();
                    menu.applyPremium();
                    menu.refreshMenu();
                }
                else {
                    Toast toast = Toast.makeText(menu.getApplicationContext(), "No purchases made", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }

            @Override
            public void onError(PurchasesError error) {

            }
        });
    }
}
