// Stand-in for the AdMob SDK's entry point (not served by any registry). No network: there is
// nothing to initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    /**
     * Empty here, while the Mobile Ads SDK starts its initialization in this call.
     */
    public static void initialize(Context context, String applicationId) {
    }
}
