// Stand-in for Google Mobile Ads' AdListener (the SDK is not served here): both events do nothing
// unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
    public AdListener() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
