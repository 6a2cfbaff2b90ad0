// Stand-in for Play Billing's SkuDetails (the library is not served here): a() is the price
// string; no product is ever offered, so it is empty.
package com.android.billingclient.api;

public final class SkuDetails {
    public String a() {
        return "";
    }
}
