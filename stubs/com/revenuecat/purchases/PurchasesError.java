// Stand-in for RevenueCat's PurchasesError (the SDK is not served here): the error handed to
// onError callbacks.
package com.revenuecat.purchases;

public final class PurchasesError {
    private final String message;

    public PurchasesError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "PurchasesError: " + message;
    }
}
