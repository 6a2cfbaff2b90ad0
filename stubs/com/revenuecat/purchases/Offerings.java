// Stand-in for RevenueCat's Offerings (the SDK is not served here): no offering is on sale.
package com.revenuecat.purchases;

public final class Offerings {
    Offerings() {
    }

    /** Always null: nothing is offered. */
    public Offering get(String identifier) {
        return null;
    }
}
