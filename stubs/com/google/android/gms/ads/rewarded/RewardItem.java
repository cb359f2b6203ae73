// Stand-in for the AdMob SDK's reward description (not served by any registry).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
