// Stand-in for Play Billing's Purchase (the library is not served here): only used as a callback
// parameter type; nothing is ever bought, so none is created.
package com.android.billingclient.api;

public final class Purchase {
    private Purchase() {
    }
}
