// Stand-in for RevenueCat's PurchaserInfo (4.x name; the SDK is not served here): a customer with
// no entitlements.
package com.revenuecat.purchases;

public final class PurchaserInfo {
    private final EntitlementInfos entitlements = new EntitlementInfos();

    PurchaserInfo() {
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }
}
