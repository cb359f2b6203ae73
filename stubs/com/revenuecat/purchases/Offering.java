// Stand-in for the RevenueCat SDK's offering (not served by any registry).
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.List;

public class Offering {
    private final List<Package> packages;

    Offering(List<Package> packages) {
        this.packages = Collections.unmodifiableList(packages);
    }

    public List<Package> getAvailablePackages() {
        return packages;
    }
}
