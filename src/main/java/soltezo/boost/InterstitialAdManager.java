/*
 * Keeps one full-screen ad object for the process. init builds it from remote config values and
 * starts a load; showInterstitialAd shows it if it is ready; closing it calls the caller's
 * listener and starts a new load. When no ad is ready the listener runs at once, so callers can
 * always carry on inside the callback. A failed load is retried once, and that allowance is reset
 * each time an ad is shown.
 */
package soltezo.boost;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import timber.log.Timber;

public class InterstitialAdManager {
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private boolean loadRetried = false;
    /**
     * Created on the first getInstance call and then reused.
     */
    private static InterstitialAdManager instance;
    /**
     * Replaced on each successful show; onAdClosed calls whichever listener was set last.
     */
    private OnAdClosedListener closeListener;

    public interface OnAdClosedListener {
        void onAdClosed();
    }

    private boolean isAdLoaded() {
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    private AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            instance = new InterstitialAdManager();
        }
        return instance;
    }

    private void loadInterstitialAd() {
        // No request is made while a load is running or an ad is already ready, so repeated calls
        // don't stack requests. Before init, interstitialAd is null and nothing loads.
        if (interstitialAd != null && !interstitialAd.isLoading() && !interstitialAd.isLoaded()){
            Timber.d("-----------------Admob Interstitial load ads-----------------");
            interstitialAd.loadAd(createAdRequest());
        } else {
            Timber.d("-----------------Admob Interstitial request load ads but already loaded-----------------");
        }
    }

    public void init(Context context) {
        // Only the first call builds and configures the ad object; later calls skip to requesting
        // a load.
        if (interstitialAd == null) {
            Timber.d("admobInterstitialAd == null => init admobInterstitialAd");
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // The app id and the ad unit id are both read from remote config under these keys.
            String admobAppId = remoteConfig.getString("admob_app_id");
            MobileAds.initialize(context, admobAppId);
            interstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
            String interstitialAdUnitId = remoteConfig.getString("after_boosting_fullscreen_ad_id");
            interstitialAd.setAdUnitId(interstitialAdUnitId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Timber.d("-----------------Admob Interstitial ads closed-----------------");
                    if (closeListener != null) {
                        Timber.d("----------------- Admob onAdClosed -----------------");
                        closeListener.onAdClosed();
                    }
                    // Starts loading the next ad as soon as this one closes, so one can be ready
                    // for the next show.
                    loadInterstitialAd();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    Timber.d("Admob Interstitial ad failed to load: ");
                    // Retry loading once after a failure
                    if (loadRetried == false) {
                        loadRetried = true;
                        loadInterstitialAd();
                    }
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Timber.d("-----------------Admob Ads Loaded-----------------");
                }
            });

        } else {
            Timber.d("admobInterstitialAd != null => reuse admobInterstitialAd");
        }
        loadInterstitialAd();
    }


    public void showInterstitialAd(Activity activity, OnAdClosedListener closeListener) {
        if(isAdLoaded()) {
            // Clears the retry flag so a failed load after this show can be retried once more.
            loadRetried = false;
            this.closeListener = closeListener;
            Timber.d("-----------------Admob Show Ads-----------------");
            interstitialAd.show();
        } else {
            Timber.d("-----------------Fail To Show Admob-----------------");
            loadInterstitialAd();
            Timber.d("----------------- showInterstitialAd onAdClosed -----------------");
            // With no ad ready, the callback runs right after a load is requested, so the caller's
            // flow goes on without waiting for an ad.
            closeListener.onAdClosed();
        }
    }
}
