// Stand-in for the AdMob SDK's rewarded ad (not served by any registry). No network: a load
// posts the delivery of an empty ad to the main looper; show() opens and closes it at once.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    /** No network here: the ad unit changes nothing. */
    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The loaded ad is delivered later on the main looper. */
    public void loadAd(AdRequest request, final RewardedAdLoadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (callback != null) {
                    callback.onRewardedAdLoaded();
                }
            }
        });
    }

    /** On a loaded ad: uses it up and reports opened, then closed, synchronously. */
    public void show(Activity activity, RewardedAdCallback callback) {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (callback != null) {
            callback.onRewardedAdOpened();
            // onUserEarnedReward is never called, while the SDK calls it when the user earns the
            // reward.
            callback.onRewardedAdClosed();
        }
    }
}
