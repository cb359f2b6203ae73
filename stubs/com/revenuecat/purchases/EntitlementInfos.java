// Stand-in for the RevenueCat SDK's entitlement map (not served by any registry).
package com.revenuecat.purchases;

import java.util.Collections;
import java.util.Map;

public class EntitlementInfos {
    private final Map<String, EntitlementInfo> all;

    EntitlementInfos(Map<String, EntitlementInfo> all) {
        this.all = Collections.unmodifiableMap(all);
    }

    /** The entitlement, or null when the stand-in knows no entitlement of that name. */
    public EntitlementInfo get(String identifier) {
        return all.get(identifier);
    }

    Map<String, EntitlementInfo> all() {
        return all;
    }
}
