// Stand-in for the RevenueCat SDK's entitlement state (not served by any registry).
package com.revenuecat.purchases;

public class EntitlementInfo {
    private final boolean active;

    EntitlementInfo(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }
}
