// Stand-in for RevenueCat's EntitlementInfo (the SDK is not served here): never handed out, and
// inactive if one ever were.
package com.revenuecat.purchases;

public final class EntitlementInfo {
    private EntitlementInfo() {
    }

    public boolean isActive() {
        return false;
    }
}
