// Stand-in for RevenueCat's PurchasesConfiguration (the SDK is not served here): only carries the
// context and API key handed to Purchases.configure.
package com.revenuecat.purchases;

import android.content.Context;

public final class PurchasesConfiguration {
    final Context context;
    final String apiKey;

    private PurchasesConfiguration(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;

        public Builder(Context context, String apiKey) {
            this.context = context;
            this.apiKey = apiKey;
        }

        public PurchasesConfiguration build() {
            return new PurchasesConfiguration(context, apiKey);
        }
    }
}
