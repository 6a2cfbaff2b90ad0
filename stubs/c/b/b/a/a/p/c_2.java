// Stand-in for Google Mobile Ads' OnInitializationCompleteListener under its obfuscated name (the
// SDK is not served here): its only implementer overrides nothing, so it has no methods.
package c.b.b.a.a.p;

public interface c_2 {
}
