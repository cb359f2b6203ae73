// Stand-in for the RevenueCat SDK's purchaser info (not served by any registry). A snapshot of
// the entitlements when it was made.
package com.revenuecat.purchases;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PurchaserInfo {
    private final EntitlementInfos entitlements;

    PurchaserInfo(EntitlementInfos entitlements) {
        this.entitlements = entitlements;
    }

    public EntitlementInfos getEntitlements() {
        return entitlements;
    }

    @Override
    public String toString() {
        List<String> active = new ArrayList<>();
        for (Map.Entry<String, EntitlementInfo> entry : entitlements.all().entrySet()) {
            if (entry.getValue().isActive()) {
                active.add(entry.getKey());
            }
        }
        return "PurchaserInfo{activeEntitlements=" + active + "}";
    }
}
