// Stand-in for the AdMob SDK's rewarded-ad load callback (not served by any registry).
// Every callback is empty.
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {
    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
