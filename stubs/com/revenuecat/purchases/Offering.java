// Stand-in for RevenueCat's Offering (the SDK is not served here): Offerings.get never returns
// one, so none is ever created; it holds no packages.
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.List;

public final class Offering {
    private Offering() {
    }

    public Package getMonthly() {
        return null;
    }

    public Package getAnnual() {
        return null;
    }

    public Package getLifetime() {
        return null;
    }

    public List<Package> getAvailablePackages() {
        return Collections.emptyList();
    }
}
