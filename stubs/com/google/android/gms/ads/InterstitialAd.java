// Stand-in for Google Mobile Ads' InterstitialAd (the SDK is not served here): an ad that never
// loads, so callers always take their "no ad" path.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The listener is never called, since no ad loads, opens or closes. */
    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /** The request is never filled and no failure is reported. */
    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is ready to show: never. */
    public boolean isLoaded() {
        return false;
    }

    /** There is no ad, so nothing happens. */
    public void show() {
    }
}
