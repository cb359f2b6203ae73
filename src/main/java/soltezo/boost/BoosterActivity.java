/*
 * Base for the app's screens. onCreate fills the shared helpers that subclasses read: remote
 * config, boost option labels, RAM cleaner and apps DAO. onDestroy disposes the Rx subscriptions
 * subclasses add. Subclasses must call super.onCreate before touching those fields. Other helpers
 * show the rating prompt, check premium status, build ad requests, fetch remote config and start
 * CompleteActivity with a package name. They read and write PrefsManager and the shared Firebase
 * instance, so every screen sees the same counts and flags.
 */
package soltezo.boost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.stepstone.apprating.AppRatingDialog;

import java.util.Arrays;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

/**
 * Shared base for the app's activities. Each helper field is only created in onCreate when still
 * null, so a value assigned earlier is kept.
 */
public class BoosterActivity extends AppCompatActivity {

    /**
     * Filled in onCreate from the one shared database; AddGameActivity reads and writes selections
     * through it.
     */
    protected AppDao appDao;
    protected FirebaseRemoteConfig remoteConfig;
    protected RamCleaner ramCleaner;
    /**
     * Labels from boost_option_array in resource order. Arrays.asList gives a fixed-size list, so
     * adding or removing entries throws.
     */
    protected List<String> boostOptions;
    /**
     * dispose() is called on this in onDestroy, before super.onDestroy.
     */
    protected CompositeDisposable disposables = new CompositeDisposable();
    protected View settingButton;

    /**
     * Builds a new request with default settings on every call.
     */
    protected AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * Uses remoteConfig, so call it only after onCreate has run. A 3600 s minimum interval means
     * at most one network fetch per hour; earlier calls use cached values.
     */
    protected void fetchRemoteConfig() {
        final FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setDeveloperModeEnabled(false)
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettings(configSettings);
        // Defaults are set before fetching, so getString returns the XML values even when the
        // fetch fails or has not finished.
        remoteConfig.setDefaults(R.xml.remote_config_defaults);
        // The listener is tied to this activity and is dropped when the activity stops, so it
        // never runs on a stopped screen.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // getResult is true only when fetched values were newly activated; false means
                    // the active values were already current.
                    boolean updated = task.getResult();
                    Timber.d("Config params updated: " + updated);
                } else {
                    Timber.d("Fetch failed");
                }
            }
        });
    }

    /**
     * Only the RevenueCat flag counts here. PrefsManager.isVipMember reads a different key and is
     * ignored.
     */
    protected boolean isPremium() {
        return isVipMember();
    }

    protected boolean isVipMember() {
        return PrefsManager.getInstance(this).isVipMemberWithRevenueCat();
    }

    /**
     * A negative stored count turns the prompt off for good, because the early return also skips
     * the increment. Otherwise the dialog shows when the stored count is 4, 8, 12 and so on. For
     * example, a stored 4 shows the dialog and saves 5.
     */
    protected void trackUsageAndPromptRating() {
        // Trace: a fresh install reads 0, shows nothing and saves 1; the first prompt comes when 4
        // is read.
        int rateAppUsageCount = PrefsManager.getInstance(this).getRateAppUsageCount();
        if (rateAppUsageCount < 0) {
            return;
        }
        // Zero is excluded because 0 % 4 is also 0, which would show the dialog on first use.
        if (rateAppUsageCount != 0 && rateAppUsageCount % 4 == 0) {
            AppRatingDialog.Builder rateDialogBuilder = new AppRatingDialog.Builder();
            rateDialogBuilder.setPositiveButtonText(R.string.submit);
            rateDialogBuilder.setNegativeButtonText(android.R.string.cancel);
            rateDialogBuilder.setNeutralButtonText(R.string.later);
            rateDialogBuilder.setNoteDescriptions(Arrays.asList(
                    getString(R.string.very_bad),
                    getString(R.string.not_good),
                    getString(R.string.quite_ok),
                    getString(R.string.very_good),
                    getString(R.string.excellent)
            ));
            rateDialogBuilder.setDefaultRating(4);
            rateDialogBuilder.setTitle(R.string.did_you_like_the_app);
            rateDialogBuilder.setDescription(R.string.let_us_know_what_you_think);
            rateDialogBuilder.setCommentInputEnabled(true);
            rateDialogBuilder.setStarColor(R.color.rate_app_star_color);
            rateDialogBuilder.setNoteDescriptionTextColor(R.color.iconColor);
            rateDialogBuilder.setTitleTextColor(R.color.black);
            rateDialogBuilder.setDescriptionTextColor(R.color.iconColor);
            rateDialogBuilder.setHintTextColor(R.color.rate_app_note_text_color);
            rateDialogBuilder.setCommentBackgroundColor(R.color.rate_app_comment_background_color);
            rateDialogBuilder.setWindowAnimation(R.style.MyDialogFadeAnimation);
            rateDialogBuilder.setCancelable(true);
            rateDialogBuilder.setCanceledOnTouchOutside(true);
            rateDialogBuilder.create(this).show();
        }
        // Update usage count
        PrefsManager.getInstance(this).setRateAppUsageCount(rateAppUsageCount + 1);
    }

    protected void finishWithBoostCompleted() {
        finish();
        startBoostCompletedActivity("abcdjaslkdjsalkdjlksa");
    }

    /**
     * The extra key must match the key the receiving activity reads.
     */
    protected void startBoostCompletedActivity(String packageName) {
        Intent intent = new Intent(this, CompleteActivity.class);
        intent.putExtra("BOOSTING_APP_PACKAGE_NAME", packageName);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FirebaseRemoteConfig.getInstance returns the default app's shared instance, so every
        // screen configures and reads the same values.
        if (remoteConfig == null) {
            remoteConfig = FirebaseRemoteConfig.getInstance();
        }
        if (boostOptions == null) {
            // Read from resources for each activity instance, so the labels follow the current
            // locale.
            boostOptions = Arrays.asList(getResources().getStringArray(R.array.boost_option_array));
        }
        if (ramCleaner == null) {
            // The application context keeps the cleaner from holding on to this activity.
            ramCleaner = new RamCleaner(getApplicationContext());
        }
        if (appDao == null) {
            // Goes through AppDatabase.getInstance, so every activity's DAO works on the one
            // database even though each activity gets its own AppDaoImpl.
            appDao = AppDatabase.getInstance(this).appInfoDao();
        }
    }

    @Override
    protected void onDestroy() {
        // After dispose, the container also disposes anything added to it later at once, so a late
        // subscription from a subclass can't outlive the activity.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }
}
