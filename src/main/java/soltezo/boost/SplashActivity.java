/*
 * Plays an animated intro while, in parallel, an io thread scans installed user apps and saves
 * them to appDao and to the app-name list in PrefsManager. The game tray later reads those saved
 * rows. The intro's loading chain lasts about six seconds (container fade, indicator fade-in,
 * hold) and then opens GameTrayActivity. The scan is not awaited, so the tray may open before it
 * has finished. Back is swallowed while the intro runs.
 */
package soltezo.boost;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.florent37.viewanimator.AnimationBuilder;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import np.NPSecureUtils;
import np.StartupNotice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SplashActivity extends BoosterActivity {

    private ImageView appIconView;
    private TextView appNameText;
    private LinearLayout contentContainer;
    private AVLoadingIndicatorView loadingIndicator;
    private TextView shortDescriptionText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        StartupNotice.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fetchRemoteConfig();

        appIconView = findViewById(R.id.appIcon);
        appNameText = findViewById(R.id.appName);
        contentContainer = findViewById(R.id.container);
        loadingIndicator = findViewById(R.id.loading);
        shortDescriptionText = findViewById(R.id.shortDesText);

        startAnimations();
        loadInstalledApps();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored ultra-mode flag whenever this screen resumes, so the app starts with
        // ultra mode off when it comes through here.
        PrefsManager.getInstance(getApplicationContext()).setUltraModeEnabled(false);
    }

    private void startAnimations() {
        // Kept hidden until the fade-in starts, so the icon does not show at full opacity before
        // the first frame.
        appIconView.setVisibility(View.INVISIBLE);
        shortDescriptionText.setAlpha(0);

        AnimationBuilder appIconAppearingAnimator = ViewAnimator.animate(appIconView);
        appIconAppearingAnimator.alpha(0.0F, 1.0F);
        appIconAppearingAnimator.duration(7000L);
        appIconAppearingAnimator.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                appIconView.setVisibility(View.VISIBLE);
            }
        });

        // Chained after the seven-second fade-in; the pulse repeats endlessly, reversing direction
        // each cycle.
        AnimationBuilder appIconPulseAnimator = appIconAppearingAnimator.thenAnimate(appIconView);
        appIconPulseAnimator.pulse();
        appIconPulseAnimator.repeatCount(ValueAnimator.INFINITE);
        appIconPulseAnimator.repeatMode(ValueAnimator.REVERSE);
        appIconPulseAnimator.start();

        // Started on its own, so it runs alongside the icon fade rather than after it.
        AnimationBuilder descriptionAnimator = ViewAnimator.animate(shortDescriptionText);
        descriptionAnimator.alpha(0.0F, 1.0F);
        descriptionAnimator.duration(7000L);
        descriptionAnimator.start();

        AnimationBuilder listAppLoadingAnimator = ViewAnimator.animate(contentContainer);
        listAppLoadingAnimator.fadeIn();
        listAppLoadingAnimator.duration(2000L);
        listAppLoadingAnimator.onStart(new AnimationListener.Start() {
            @Override
            public void onStart() {
                // Hides the indicator while the container fades in, so the next step can fade it
                // in from 0.
                loadingIndicator.setAlpha(0F);
            }
        });

        AnimationBuilder loadingAppearingAnimator = listAppLoadingAnimator.thenAnimate(loadingIndicator);
        loadingAppearingAnimator.alpha(0.0F, 1.0F);
        loadingAppearingAnimator.duration(2000L);

        AnimationBuilder loadingHoldAnimator = loadingAppearingAnimator.thenAnimate(loadingIndicator);
        // An alpha of 1 to 1 changes nothing; this step only adds a two-second pause before
        // onStop.
        loadingHoldAnimator.alpha(1.0F, 1.0F);
        loadingHoldAnimator.duration(2000L);
        // Fires after the three two-second steps, at about six seconds, which is before the
        // seven-second icon fade ends.
        loadingHoldAnimator.onStop(new AnimationListener.Stop() {
            @Override
            public void onStop() {
                if (isPremium()) {
                    openGameTray();
                } else {
                    openGameTray();
                }
            }
        });
        loadingHoldAnimator.start();
    }

    private void openGameTray(){
        Intent intent = new Intent(this, GameTrayActivity.class);
        startActivity(intent);
        // Finished so that Back from the tray does not return to the intro.
        finish();
    }

    /**
     * For each installed app without FLAG_SYSTEM, builds an AppEntry with label and icon, plus a
     * ScanItem of package and label. All entries are then written to appDao in one insertAll, and
     * the ScanItem list is saved to PrefsManager.
     */
    protected void loadInstalledApps() {

        Disposable disposable = Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<AppEntry>>() {
                    @Override
                    public List<AppEntry> apply(Boolean aBoolean) throws Exception {
                        final PackageManager pm = getPackageManager();
                        ArrayList<AppEntry> localList = new ArrayList<>();
                        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
                        List<ScanItem> appNameList = new ArrayList<>();

                        for (ApplicationInfo appInfo : packages) {
                            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                //check is system app or user install app?

                                String appName = pm.getApplicationLabel(appInfo).toString();
                                String appPackageName = appInfo.packageName;
                                Drawable appIcon = appInfo.loadIcon(pm);
                                AppEntry item = new AppEntry();
                                item.setAppName(appName);
                                item.setPackageName(appPackageName);
                                item.setIcon(appIcon);
                                // Unselected by default, for apps that appDao has no row for yet.
                                item.setGameTraySelected(false);

                                ScanItem scanItem = new ScanItem(appPackageName, appName);
                                appNameList.add(scanItem);

                                //keep the saved game tray selection
                                AppEntry entity = appDao.findByPackage(appPackageName);
                                // Carries the stored tray selection over to the new entry, which
                                // insertAll then writes back, so the choice made earlier is kept.
                                if(entity != null) {
                                    item.setGameTraySelected(entity.isGameTraySelected());
                                }

                                localList.add(item);
                            }
                        }

                        //save to DB
                        appDao.insertAll(localList);

                        //save to share prefs
                        PrefsManager.getInstance(SplashActivity.this).setAppNameList(appNameList);

                        return localList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppEntry>>() {
                    @Override
                    public void accept(List<AppEntry> localList) {


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failure while reading packages or writing to appDao or PrefsManager
                        // only shows a long toast; nothing is retried, and the intro still opens
                        // the tray.
                        Toast.makeText(SplashActivity.this, "error: " + throwable.getLocalizedMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });

        disposables.add(disposable);
    }

    @Override
    public void onBackPressed() {
    }
}
