/*
 * Stores the answers screen's premium state from a RevenueCat purchaser-info result. The value is
 * "yes" when the all_access_android entitlement is active and "no" when it exists but is inactive.
 * It is written to the screen's shared preferences under the key taken from R.string.i_premium.
 */
package app.listeners;

import android.content.SharedPreferences;

import com.dalvivel.learnlanguagesluvlingua.Answers;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.silvermoonapps.luvlingualearnfunspanish.R;
import app.util.AppHelper;

public class AnswersPurchaseListener implements ReceivePurchaserInfoListener {
    public final Answers answers;

    public AnswersPurchaseListener(Answers answers) {
        this.answers = answers;
    }

    @Override
    public void onReceived(PurchaserInfo purchaserInfo) {
        EntitlementInfo info = purchaserInfo.getEntitlements().get("all_access_android");

        // When the entitlement has no entry in the map, nothing is written, so the stored premium
        // value stays as it was.
        if (info != null) {
            if (AppHelper.isEntitlementActive(purchaserInfo, "all_access_android")) {
                SharedPreferences.Editor editor = answers.prefs.edit();
                editor.putString(answers.getString(R.string.i_premium), "yes");
                // commit() writes synchronously on the calling thread; its success result is not
                // checked.
                editor.commit();
            }
            else {
                SharedPreferences.Editor editor = answers.prefs.edit();
                editor.putString(answers.getString(R.string.i_premium), "no");
                editor.commit();
            }
        }
    }

    /**
     * Errors leave the stored premium value unchanged.
     */
    @Override public void onError(PurchasesError error) {}
}
