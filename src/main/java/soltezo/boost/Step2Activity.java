/*
 * Runs the second boost screen. It reads a boost category from the launching intent and builds a
 * list of items to scan. It then shows one item every half second, with its label and icon under a
 * blinking status line. After the last item it waits, swaps the scan animation for a completion
 * animation, and when that ends finishes the boost, showing an interstitial ad first to
 * non-premium users. onCreate must fill scanItems before startScanning runs, because the number of
 * steps is taken from the list size at that moment. Leaving with back cancels the scan and every
 * pending step.
 */
package soltezo.boost;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.ViewAnimator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import np.NPSecureUtils;
import np.u781;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Step2Activity extends BoosterActivity implements View.OnClickListener {
    /**
     * Items the scan steps through, in display order; filled in onCreate and read by index on each
     * timer tick.
     */
    private List<ScanItem> scanItems = new ArrayList<>();
    /**
     * Items loaded from PrefsManager, appended after the category's own apps.
     */
    private List<ScanItem> installedItems = new ArrayList<>();
    private BoostCategory stepData;
    private Disposable scanDisposable;
    private LottieAnimationView scanAnimView;
    private LottieAnimationView completeAnimView;
    private TextView titleText;
    private ImageView backButton;
    private TextView statusText;
    private ImageView appIconView;
    private ViewAnimator statusBlinkAnimator;
    /**
     * Created on the main thread together with the activity, so every delayed step posted to it
     * runs on the main thread; onBackPressed clears it.
     */
    private final Handler handler = new Handler();

    private void startScanning() {
        AnimationBuilder builder = ViewAnimator.animate(statusText);
        builder.flash();
        builder.repeatMode(ValueAnimator.REVERSE);
        // REVERSE plays every other repeat backwards, keeping the status text blinking until
        // onBackPressed cancels it or the repeats run out.
        builder.repeatCount(999);
        statusBlinkAnimator = builder.start();

        // Emits 0 through size-1, the first at once and then one every 500 ms, and then completes;
        // for example, three items are shown at 0, 500 and 1000 ms. The size is read here, so
        // later changes to scanItems do not change the count, and an empty list completes without
        // any tick. observeOn moves each tick to the main thread so views can be changed.
        scanDisposable = Observable.intervalRange(0L, scanItems.size(), 0L, 500L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long aLong) {
                                   // Each tick value is the index of the item to show, which holds
                                   // because the tick count equals the list size.
                                   int index = aLong.intValue();
                                   String appName = scanItems.get(index).getLabel();
                                   String packageName = scanItems.get(index).getPackageName();

                                   Drawable appIcon = AppUtils.getAppIcon(Step2Activity.this, packageName);
                                   String scanningText = getString(R.string.scanning) + ": " + appName;
                                   statusText.setText(scanningText);
                                   if (appIcon != null) {
                                       appIconView.setVisibility(View.VISIBLE);
                                       appIconView.setImageDrawable(appIcon);
                                   } else {
                                       appIconView.setVisibility(View.GONE);
                                   }

                                   // For the internet boost the icon is hidden again on every
                                   // tick, so only the label is shown.
                                   if (!TextUtils.isEmpty(stepData.getName()) && stepData.getName().equals(getString(R.string.internet_boost))) {
                                       appIconView.setVisibility(View.GONE);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               // Errors are ignored here. An error also ends the stream without
                               // running the completion action below, so the completed state is
                               // then not shown.
                               @Override
                               public void accept(Throwable throwable) {
                               }
                           }, new Action() {
                               @Override
                               public void run() {
                                   // Completion sequence: 2 s after the last tick, the scan
                                   // animation and icon give way to the completion animation, and
                                   // 1 s after that animation ends the boost finishes. With three
                                   // items the completion animation starts at about 3000 ms.
                                   handler.postDelayed(new Runnable() {
                                       @Override
                                       public void run() {

                                           scanAnimView.setVisibility(View.GONE);
                                           appIconView.setVisibility(View.GONE);
                                           completeAnimView.setVisibility(View.VISIBLE);
                                           statusText.setText(getString(R.string.completed));
                                           completeAnimView.setAnimation("boost-complete.json");
                                           // A repeat count of 0 plays the animation once, so the
                                           // end listener below can run the finishing step.
                                           completeAnimView.setRepeatCount(0);
                                           completeAnimView.playAnimation();
                                           completeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                                               @Override
                                               public void onAnimationEnd(Animator animation) {
                                                   super.onAnimationEnd(animation);
                                                   handler.postDelayed(new Runnable() {
                                                       @Override
                                                       public void run() {
                                                           // Show interstitial ads first if user is non-premium
                                                           if (isPremium()) {
                                                               finishWithBoostCompleted();
                                                           } else {
                                                               // Non-premium users reach finishWithBoostCompleted only
                                                               // through the ad-closed callback, so the boost does
                                                               // not finish until the ad is closed.
                                                               InterstitialAdManager.getInstance().showInterstitialAd(Step2Activity.this, new InterstitialAdManager.OnAdClosedListener() {
                                                                   @Override
                                                                   public void onAdClosed() {
                                                                       finishWithBoostCompleted();
                                                                   }
                                                               });
                                                           }
                                                       }
                                                   }, 1000);
                                               }
                                           });
                                       }
                                   }, 2000);
                               }
                           }
                );
        // Also added to the disposables collection inherited from BoosterActivity, in addition to
        // the direct dispose in onBackPressed.
        disposables.add(scanDisposable);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (statusBlinkAnimator != null) {
            statusBlinkAnimator.cancel();
        }
        // Leaving stops the scan, its posted steps and the completion animation, so no boost
        // finishes and no ad shows after the screen was left.
        scanDisposable.dispose();
        // A null token removes every pending runnable on this handler, covering both the 2 s and
        // the 1 s delayed steps.
        handler.removeCallbacksAndMessages(null);
        completeAnimView.cancelAnimation();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backBtn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        u781.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2);

        completeAnimView = findViewById(R.id.completeAnim);
        scanAnimView = findViewById(R.id.step2AnimationView);
        appIconView = findViewById(R.id.appIcon);
        scanAnimView.setVisibility(View.VISIBLE);
        appIconView.setVisibility(View.VISIBLE);
        completeAnimView.setVisibility(View.GONE);
        titleText = findViewById(R.id.actionBarTitle);
        backButton = findViewById(R.id.backBtn);
        statusText = findViewById(R.id.processDataText);
        backButton.setOnClickListener(this);

        if (getIntent() != null) {
            Intent intent = getIntent();
            // The intent must carry a BoostCategory under this key, because stepData and its name
            // are used without null checks here and on every tick.
            stepData = intent.getParcelableExtra("STEP2_DATA_KEY");
            String name = stepData.getName();
            titleText.setText(name);

            installedItems = PrefsManager.getInstance(this).getAppNameList();
            // Only these two category names fill the list. Any other name leaves scanItems empty
            // and no scan animation playing, so the scan completes at once.
            if (name.equals(getString(R.string.internet_boost))) {
                scanItems.clear();
                scanItems.addAll(stepData.getApps());
                scanItems.addAll(installedItems);
                // A closing entry with an empty package name shows the "good" label as the last
                // step; its icon is hidden if AppUtils.getAppIcon returns null for it.
                scanItems.add(new ScanItem("", getString(R.string.good)));
                scanAnimView.setAlpha(1.0f);
                scanAnimView.setAnimation("antivirus.json");
                scanAnimView.playAnimation();
            } else if (name.equals(getString(R.string.game_boost))) {
                scanItems.clear();
                scanItems.addAll(stepData.getApps());
                scanItems.addAll(installedItems);
                scanItems.add(new ScanItem("", getString(R.string.good)));
                scanAnimView.setAlpha(0.8f);
                scanAnimView.setAnimation("game-booster.json");
                scanAnimView.playAnimation();

                // Only the game boost records a cleaning time, and it does so when the screen
                // opens, before the scan runs.
                PrefsManager.getInstance(this).setLastCleaningTime(System.currentTimeMillis());
            }
        }

        // Runs after scanItems is filled, because the number of ticks comes from the list size at
        // subscription.
        startScanning();
    }
}
