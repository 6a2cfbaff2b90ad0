package helpers;

import android.content.SharedPreferences;

import com.dalvivel.luvlingualanguages.VCBatWordsIntro;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

/**
 * Customer info answer of the menus' purchase checks; the code says which screen asked
 * (1 bat words intro).
 */
public class PurchaseCallback implements ReceiveCustomerInfoCallback {

    public final Object host;
    public final int code;

    public PurchaseCallback(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        if (host instanceof VCBatWordsIntro) {
            onBatWordsIntro((VCBatWordsIntro) host, customerInfo);
        }
    }

    // Errors change nothing.
    @Override
    public void onError(PurchasesError error) {
    }

    // An active all_access_android entitlement unlocks the normal and hard games from the next
    // tap on; without it nothing changes.
    private static void onBatWordsIntro(VCBatWordsIntro intro, CustomerInfo customerInfo) {
        EntitlementInfo entitlement = customerInfo.getEntitlements().get("all_access_android");
        if (entitlement != null && entitlement.isActive()) {
            intro.dalvivelAccess = true;
            SharedPreferences.Editor editor = intro.prefs.edit();
            editor.putBoolean("DALVIVEL", true);
            editor.commit();
        }
    }
}
