// Stand-in for Google Mobile Ads' AdListener under its obfuscated name (the SDK is not served
// here): a() is onAdClosed and b(int) is onAdFailedToLoad; both do nothing unless overridden.
package c.b.b.a.a;

public abstract class b_2 {
    public b_2() {
    }

    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load with the given error code. */
    public void b(int errorCode) {
    }
}
