// Stand-in for Google Mobile Ads' InterstitialAd under its obfuscated name (the SDK is not served
// here): an ad that never loads, so callers always take their "no ad" path.
package c.b.b.a.a;

import android.content.Context;

public final class i {
    private String adUnitId;
    private b_2 adListener;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void d(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Sets the ad listener. It is never called, since no ad loads, opens or closes. */
    public void c(b_2 listener) {
        this.adListener = listener;
    }

    /** Requests an ad. The request is never filled and no failure is reported. */
    public void b() {
    }

    /** Whether an ad is ready to show: never. */
    public boolean a() {
        return false;
    }

    /** Shows the ad; there is none, so nothing happens. */
    public void f() {
    }
}
