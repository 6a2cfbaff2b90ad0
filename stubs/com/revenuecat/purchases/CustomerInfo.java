// Stand-in for RevenueCat's CustomerInfo (5.x name; the SDK is not served here): a customer with
// no entitlements.
package com.revenuecat.purchases;

public final class CustomerInfo {
    private final EntitlementInfos entitlements = new EntitlementInfos();

    CustomerInfo() {
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }
}
