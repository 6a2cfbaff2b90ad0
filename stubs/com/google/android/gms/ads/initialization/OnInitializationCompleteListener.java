// Stand-in for Google Mobile Ads' OnInitializationCompleteListener (the SDK is not served here):
// its only implementer overrides nothing, so it has no methods.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
}
