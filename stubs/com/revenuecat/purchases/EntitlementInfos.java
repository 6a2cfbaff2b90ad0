// Stand-in for RevenueCat's EntitlementInfos (the SDK is not served here): empty, so no
// entitlement is ever found.
package com.revenuecat.purchases;

public final class EntitlementInfos {
    EntitlementInfos() {
    }

    /** Always null: this customer holds no entitlement. */
    public EntitlementInfo get(String identifier) {
        return null;
    }
}
