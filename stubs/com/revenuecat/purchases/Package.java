// Stand-in for the RevenueCat SDK's package (a product on offer; not served by any registry).
package com.revenuecat.purchases;

public class Package {
    private final String identifier;

    Package(String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }
}
