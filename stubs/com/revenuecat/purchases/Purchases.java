// Stand-in for RevenueCat's Purchases (the SDK is not served here): answers as a customer who
// bought nothing. Every answer is posted to the main looper, so it arrives after the call returns.
package com.revenuecat.purchases;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.revenuecat.purchases.interfaces.MakePurchaseListener;
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback;
import com.revenuecat.purchases.interfaces.ReceiveOfferingsListener;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

public final class Purchases {
    private static Purchases sharedInstance;

    /**
     * The configuration is stored but never read, so answers here do not depend on the API key,
     * unlike RevenueCat, which uses that key to fetch real customer data from its servers.
     */
    private final PurchasesConfiguration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Purchases(PurchasesConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized Purchases configure(PurchasesConfiguration configuration) {
        sharedInstance = new Purchases(configuration);
        return sharedInstance;
    }

    public static synchronized Purchases getSharedInstance() {
        if (sharedInstance == null) {
            throw new IllegalStateException("Purchases has not been configured; call Purchases.configure first");
        }
        return sharedInstance;
    }

    public void getPurchaserInfo(final ReceivePurchaserInfoListener listener) {
        mainHandler.post(new Runnable() {
            @Override public void run() { listener.onReceived(new PurchaserInfo()); }
        });
    }

    public void restorePurchases(final ReceivePurchaserInfoListener listener) {
        mainHandler.post(new Runnable() {
            @Override public void run() { listener.onReceived(new PurchaserInfo()); }
        });
    }

    public void getCustomerInfo(final ReceiveCustomerInfoCallback callback) {
        mainHandler.post(new Runnable() {
            @Override public void run() { callback.onReceived(new CustomerInfo()); }
        });
    }

    public void getOfferings(final ReceiveOfferingsListener listener) {
        mainHandler.post(new Runnable() {
            @Override public void run() { listener.onReceived(new Offerings()); }
        });
    }

    /** Nothing can be bought here: the purchase always ends as cancelled by the user. */
    public void purchasePackage(Activity activity, Package packageToPurchase, final MakePurchaseListener listener) {
        mainHandler.post(new Runnable() {
            @Override public void run() {
                listener.onError(new PurchasesError("Purchases are not available in this build"), true);
            }
        });
    }
}
