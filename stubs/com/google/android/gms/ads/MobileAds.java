// Stand-in for the AdMob SDK's entry point (not served by any registry). No network: it only
// keeps the app id.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private static volatile String appId;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        appId = applicationId;
    }
}
