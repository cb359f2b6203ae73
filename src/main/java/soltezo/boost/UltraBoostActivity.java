/*
 * Lets the user switch ultra mode on and off; the state is kept in PrefsManager and mirrored by a
 * switch image. Once the configured number of hours has passed since the last rewarded ad, the
 * screen blocks touches behind a loading overlay while a rewarded ad loads. In that state a
 * non-premium user who turns the mode on first gets PremiumFeatureDialog. Choosing to fix it there
 * shows the ad if it is loaded, and opening the ad turns the mode on and restarts the interval; if
 * no ad is loaded, the mode is turned on at once. onResume redraws the switch from the stored
 * flag.
 */
package soltezo.boost;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import np.NPSecureUtils;
import np.u781;

import timber.log.Timber;

public class UltraBoostActivity extends BoosterActivity implements View.OnClickListener, PremiumFeatureDialog.OnFixItListener {
    private RewardedAd rewardedAd;
    private TextView ultraBoostText;
    private ImageView backButton;
    private ImageView switchImage;
    private View loadingContainer;

    private void hideLoadingOverlay() {
        // Clearing FLAG_NOT_TOUCHABLE restores the touch input that showLoadingOverlay blocked.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingContainer.setVisibility(View.GONE);
    }

    private boolean shouldShowRewardAd() {
        long lastUltraBoostRewardAdsTime = PrefsManager.getInstance(this).getLastUltraBoostRewardAdsTime();
        long hourToNextRewardAds = remoteConfig.getLong("hour_interval_to_show_next_ultra_boost_reward_ads");

        // The interval is configured in hours and converted to milliseconds using long arithmetic.
        // For example, 6 hours is 21,600,000 ms, so an ad last opened 5 hours ago gives false and
        // one opened 6 or more hours ago gives true. A configured 0 gives true as long as the
        // stored time is not later than now.
        return System.currentTimeMillis() - lastUltraBoostRewardAdsTime >= hourToNextRewardAds * 60 * 60 * 1000;
    }


    private void loadRewardedAd() {
        String admobAppId = remoteConfig.getString("admob_app_id");
        String adId = remoteConfig.getString("active_ultra_boost_ad_id");

        MobileAds.initialize(this, admobAppId);
        if (rewardedAd == null) {
            rewardedAd = new RewardedAd(this, adId);
        }

        if (!rewardedAd.isLoaded()) {
            Timber.d("-----------------Load Admob Ads-----------------");
            rewardedAd.loadAd(createAdRequest(), new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    Timber.d("-----------------Admob Ads Loaded-----------------");
                    hideLoadingOverlay();
                }

                // The overlay is lifted whether or not the ad loaded, so a failed load does not
                // leave the screen blocking touches; showRewardedAd then returns false.
                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    Timber.d("-----------------Admob Ads Loaded Failed-----------------");
                    hideLoadingOverlay();
                }
            });
        }
    }

    private boolean showRewardedAd() {
        if (rewardedAd != null && rewardedAd.isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ultra mode and the ad time are stored when the ad opens, not when a reward
                    // is earned, so the mode is on even if the ad is closed early.
                    PrefsManager.getInstance(getApplicationContext()).setUltraModeEnabled(true);
                    PrefsManager.getInstance(UltraBoostActivity.this)
                            .setLastUltraBoostRewardAdsTime(System.currentTimeMillis());
                }

                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                }
            };
            Timber.d("-----------------Show Admob Ads-----------------");
            rewardedAd.show(this, adCallback);
            // True tells onFixItClicked that the ad has taken over. False means no ad was loaded,
            // and the caller then turns the mode on itself.
            return true;
        }

        return false;
    }

    private void showLoadingOverlay() {
        loadingContainer.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while the overlay is up, so the
        // switch cannot be used until hideLoadingOverlay runs after the ad load ends.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void updateSwitch(boolean isOn) {
        if (isOn) {
            switchImage.setImageResource(R.drawable.img_switch_on);
        }
        else {
            switchImage.setImageResource(R.drawable.img_switch_off);
        }
    }

    // Callback from the PremiumFeatureDialog
    @Override
    public void onFixItClicked() {
        // When the ad is shown, the switch image is not changed here; onResume redraws it later
        // from the stored flag.
        if (!showRewardedAd()) {
            PrefsManager.getInstance(getApplicationContext()).setUltraModeEnabled(true);
            updateSwitch(true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        u781.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultra_boost);
        backButton = findViewById(R.id.backBtn);
        loadingContainer = findViewById(R.id.loadingContainer);
        ultraBoostText = findViewById(R.id.ultraBoostText);
        switchImage = findViewById(R.id.switchImg);
        backButton.setOnClickListener(this);

        // The overlay and ad load happen only once the interval has passed, which is the same
        // condition under which a switch click can open the dialog.
        if (shouldShowRewardAd()) {
            showLoadingOverlay();
            loadRewardedAd();
        }
        else {
            hideLoadingOverlay();
        }

        switchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read once before any change. The later check on ultraModeEnabled
                // therefore still sees the old value, so a switch that was just turned on is not
                // turned off again.
                boolean ultraModeEnabled = PrefsManager.getInstance(getApplicationContext()).isUltraModeEnabled();
                // Three outcomes: if the mode is off, the user is not premium and the interval has
                // passed, the dialog opens and nothing changes yet; if it is off in any other
                // case, it turns on at once; if it is on, it turns off.
                if (!ultraModeEnabled && !isPremium() && shouldShowRewardAd()) {
                    // Show dialog
                    PremiumFeatureDialog
                            .newInstance()
                            .show(getSupportFragmentManager(), PremiumFeatureDialog.class.getSimpleName());
                }
                else if (!ultraModeEnabled) {
                    updateSwitch(true);
                    PrefsManager.getInstance(getApplicationContext()).setUltraModeEnabled(true);
                }
                if (ultraModeEnabled) {
                    updateSwitch(false);
                    PrefsManager.getInstance(getApplicationContext()).setUltraModeEnabled(false);
                }
            }
        });
        // The label depends only on premium status, not on whether an ad is due.
        if (!isPremium()) {
            ultraBoostText.setText(getString(R.string.watch_ads_to_active_ultra_mode));
        }
        else {
            ultraBoostText.setText(getString(R.string.active_ultraboost));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Timber.d("onResume");
        // Reading the stored flag on each resume redraws the switch, including after the rewarded
        // ad has set the flag.
        boolean isUltraBoostActive = PrefsManager.getInstance(getApplicationContext()).isUltraModeEnabled();
        Timber.d("UltraBoostActivity: onResume: update UltraBoost State = " + isUltraBoostActive);
        Timber.d("UltraBoostActivity: onResume: update UltraBoost Switch State");
        updateSwitch(isUltraBoostActive);
    }
}
