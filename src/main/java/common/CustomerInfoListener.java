package common;

import com.dalvivel.luvlingualanguages.VCMainActivity;
import com.revenuecat.purchases.CustomerInfo;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;

import helpers.OfferDialog;

/**
 * Customer info answer of the main menu; the code says who asked: 0 the twelve-day recheck of a
 * stored purchase, which stores whether the entitlement is still active, 1 the premium button,
 * which stores an active entitlement or else shows the purchase offer.
 */
public class CustomerInfoListener implements ReceiveCustomerInfoCallback {

    public final Object host;
    public final int code;

    public CustomerInfoListener(Object host, int code) {
        this.host = host;
        this.code = code;
    }

    @Override
    public void onReceived(CustomerInfo customerInfo) {
        if (host instanceof VCMainActivity) {
            onMainActivity((VCMainActivity) host, code, customerInfo);
        }
    }

    // Errors change nothing.
    @Override
    public void onError(PurchasesError error) {
    }

    private static void onMainActivity(VCMainActivity a, int code, CustomerInfo customerInfo) {
        EntitlementInfo entitlement = customerInfo.getEntitlements().get("all_access_android");
        boolean active = entitlement != null && entitlement.isActive();
        if (code == 0 || active) {
            VCMainActivity.setDalviVelActive(a, active);
        } else {
            new OfferDialog(a, a.languageCode);
        }
    }
}
