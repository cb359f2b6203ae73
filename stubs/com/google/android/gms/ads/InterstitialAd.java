// Stand-in for the AdMob SDK's interstitial ad (not served by any registry). No network: a load
// posts the delivery of an empty ad to the main looper; show() opens and closes it at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private boolean loading;
    private boolean loaded;

    /**
     * The context is ignored in this stub, while the SDK's InterstitialAd uses it to load and show
     * its ad.
     */
    public InterstitialAd(Context context) {
    }

    /** No network here: the ad unit changes nothing. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Marks the ad loading; the loaded ad is delivered later on the main looper. */
    public void loadAd(AdRequest request) {
        loading = true;
        // A load here always succeeds; the SDK's load can fail and report onAdFailedToLoad
        // instead.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loading = false;
                loaded = true;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    /** On a loaded ad: uses it up and reports opened, then closed, synchronously. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        if (listener != null) {
            listener.onAdOpened();
            listener.onAdClosed();
        }
    }
}
