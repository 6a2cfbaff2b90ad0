// Stand-in for RevenueCat's Package (the SDK is not served here): no offering holds one, so none
// is ever created.
package com.revenuecat.purchases;

import com.android.billingclient.api.SkuDetails;

public final class Package {
    private final SkuDetails product = new SkuDetails();

    private Package() {
    }

    public SkuDetails getProduct() {
        return product;
    }
}
