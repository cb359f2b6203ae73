/*
 * Serves as the home screen. It shows the user's chosen games in a four-column grid, a gauge of
 * storage used and a ping reading, and it opens scanning, the GFX tool, ultra boost and settings.
 * onCreate wires the views and reads the storage figures. It also bumps the PrefsManager counters
 * that the refer dialog and the VIP banner depend on, and asks for storage permissions. Every
 * onResume pings again, rebuilds the game list from installed apps filtered by appDao's selected
 * flag, and checks the vip entitlement again through the purchases library, whose callbacks store
 * the result and switch the VIP views. Background work runs on RxJava io threads and is registered
 * in the inherited disposables container.
 */
package soltezo.boost;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.revenuecat.purchases.EntitlementInfo;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;
import com.stealthcopter.networktools.Ping;

import soltezo.hhma.com.soltezo.viprevenuecat.VipActivity;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import np.NPSecureUtils;
import np.StartupNotice;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

import timber.log.Timber;

public class GameTrayActivity extends BoosterActivity implements View.OnClickListener{
    private RecyclerView gameTrayRecyclerView;
    private TextView boosterTitle;
    private View vipContainer, vipButton;
    private TextView pingText;
    private ArcProgress storageProgress;
    private Button scanButton;
    private LinearLayout gfxToolButton, ultraBoostButton;

    /**
     * Rebuilt from string-array resources by loadBoostLists; gameBoostList is the list startScan
     * hands to Step2Activity.
     */
    private List<ScanItem> internetBoostList = new ArrayList<>();
    private List<ScanItem> gameBoostList = new ArrayList<>();
    /**
     * The same instance is given to each new GameTrayAdapter, and itemClickListener indexes into
     * it by adapter position, so it is refilled in place rather than replaced. After each load its
     * last element is a blank AppEntry that acts as the add-game cell.
     */
    ArrayList<AppEntry> appList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NPSecureUtils.s(this);
        StartupNotice.show();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_tray);
        // Called before the steps below that read remoteConfig, namely showReferDialogIfNeeded
        // and, later, shouldShowVip.
        fetchRemoteConfig();
        loadBoostLists();

        //Init view
        gameTrayRecyclerView = findViewById(R.id.gameTrayRecyclerView);
        boosterTitle = findViewById(R.id.boosterTitleStep1);
        vipContainer = findViewById(R.id.vipContainer);
        vipButton = findViewById(R.id.vipBtn);
        pingText = findViewById(R.id.pingText);
        storageProgress = findViewById(R.id.storageProgress);
        scanButton = findViewById(R.id.scanBtn);
        gfxToolButton = findViewById(R.id.gfxToolBtn);
        ultraBoostButton = findViewById(R.id.ultraBoostBtn);

        //Init listener
        scanButton.setOnClickListener(this);
        gfxToolButton.setOnClickListener(this);
        ultraBoostButton.setOnClickListener(this);
        // settingButton is an inherited field; findViewById returns null when the layout has no
        // settingBtn, so the listener is attached only when it exists.
        settingButton = findViewById(R.id.settingBtn);
        if(settingButton != null){
            settingButton.setOnClickListener(this);
        }


        // setup storage progress
        long availableStorage = StorageUtils.getAvailableStorageBytes();
        long totalStorage = StorageUtils.getTotalStorageBytes();

        // Casting the difference to float before dividing keeps the fraction, since long division
        // would give 0 for any partly used disk. Example: 64 GB total and 16 GB free give 48 / 64
        // * 100 = 75, so the gauge shows 75.
        float storageMemoryUsedPercentage = (float)(totalStorage - availableStorage) / totalStorage * 100;
        storageProgress.setProgress((int) storageMemoryUsedPercentage);

        //Init on click button
        vipContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameTrayActivity.this, VipActivity.class);
                startActivity(intent);
            }
        });

        vipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameTrayActivity.this, VipActivity.class);
                startActivity(intent);
            }
        });

        //Create game tray layout
        GridLayoutManager manager  = new GridLayoutManager(this, 4);
        gameTrayRecyclerView.setLayoutManager(manager);

        //show refer app dialog
        showReferDialogIfNeeded();
        //count openings for the vip container
        int visitedVipContainerCount = PrefsManager.getInstance(this).getVipContainerUsageCount();
        PrefsManager.getInstance(this).setVipContainerUsageCount(visitedVipContainerCount + 1);

        InterstitialAdManager.getInstance().init(this);

        String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // Request code 1 identifies this request in the permission result callbacks.
        PermissionRequest.Builder builder = new PermissionRequest.Builder(this, 1, perms);
        EasyPermissions.requestPermissions(builder.build());
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so the ping, the game grid and the VIP state are
        // refreshed each time, not only at creation.
        updatePing();
        loadInstalledApps();
        // restorePurchasesIfNeeded and refreshPurchaserInfo both end in applyVipStatus. Whichever
        // callback arrives last sets the stored flag and the visibility.
        restorePurchasesIfNeeded();
        refreshPurchaserInfo();
        super.onResume();
    }

    /**
     * A scan finished within the last five minutes goes straight to the completed screen.
     * Otherwise the game boost list is wrapped in a BoostCategory titled with the game_boost
     * string and sent to Step2Activity under STEP2_DATA_KEY. For that, BoostCategory must be
     * Parcelable or Serializable.
     */
    private void startScan() {
        if (isRecentlyScanned()) {
            startBoostCompletedActivity("abcdjaslkdjsalkdjlksa");
        } else {
            // start booster activity
            BoostCategory boostCategory = new BoostCategory();
            boostCategory.setName(getString(R.string.game_boost));
            boostCategory.setApps(gameBoostList);

            Intent intent = new Intent(GameTrayActivity.this, Step2Activity.class);
            intent.putExtra("STEP2_DATA_KEY", boostCategory);
            startActivity(intent);
        }
    }

    /**
     * Waits two seconds on an io thread, then times one ping to the hard-coded host with a
     * one-second timeout. The text is set on the main thread because it touches pingText.
     */
    private void updatePing() {
        Disposable disposable = Observable.timer(2L,
                TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<Long, String>() {
                    @Override
                    public String apply(Long aLong) {
                        String ping = "";

                        try {
                            Ping mPing = Ping.onAddress("google.com");
                            mPing.setTimeOutMillis(1000);
                            // Example: a time of 23.456 becomes "23.46 ms"; String.format uses the
                            // default locale, so the decimal separator may be a comma.
                            ping = String.format("%.2f ms", mPing.doPing().getTimeTaken());
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                        }
                        return ping;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<String>() {
                            @Override
                            public void accept(String ping) {
                                pingText.setText(getString(R.string.ping) + ": " + ping);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                Timber.d(throwable.getLocalizedMessage());
                            }
                        });

        disposables.add(disposable);
    }

    /**
     * Expects each grid cell's tag to be its ViewHolder. Two positions are ignored: -1, which
     * getAdapterPosition returns for a holder that is no longer bound, and a position past the end
     * after a reload.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder viewHolderGameTray = (RecyclerView.ViewHolder) view.getTag();
            int position = viewHolderGameTray.getAdapterPosition();
            if (appList.size() <= 0 || position < 0 || position >= appList.size()) {
                return;
            }

            if(TextUtils.isEmpty(appList.get(position).getAppName()) && TextUtils.isEmpty(appList.get(position).getPackageName())){
                //All empty ==> not yet has app ==> show add app activity
                startActivity(new Intent(GameTrayActivity.this, AddGameActivity.class));
            } else {
                // Any other entry boosts that package, and this screen is finished so it leaves
                // the back stack.
                Intent intent = new Intent(GameTrayActivity.this, BoostActivity.class);
                intent.putExtra("BOOSTING_APP_PACKAGE_NAME", appList.get(position).getPackageName());
                startActivity(intent);
                finish();
            }

        }
    };

    /**
     * Only a present and active vip entitlement counts; a missing one is treated like an expired
     * one. The result is stored as the purchases-library VIP flag, which restorePurchasesIfNeeded
     * compares against the older flag, and it then drives the VIP views.
     */
    private void applyVipStatus(PurchaserInfo purchaserInfo) {
        EntitlementInfo vipEntitlement = purchaserInfo.getEntitlements().get("vip");

        if(vipEntitlement != null && vipEntitlement.isActive()) {
            PrefsManager.getInstance(this).setVipMemberWithRevenueCat(true);
            updateVipVisibility(true);
        } else {
            PrefsManager.getInstance(this).setVipMemberWithRevenueCat(false);
            updateVipVisibility(false);
        }
    }

    /**
     * Failures are only logged, which leaves the VIP views and the stored flag as they were.
     */
    private void refreshPurchaserInfo() {
        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
            @Override
            public void onError(PurchasesError error) {
                Timber.d(error.getMessage());
            }

            @Override
            public void onReceived(PurchaserInfo purchaserInfo) {
                applyVipStatus(purchaserInfo);
            }
        });

    }

    /**
     * Clearing first keeps a second call from duplicating entries. Each resource string becomes a
     * ScanItem with an empty first argument. SplashActivity puts the package there and the label
     * second, so these items carry a name and no package.
     */
    private void loadBoostLists() {
        internetBoostList.clear();
        gameBoostList.clear();
        List<String> gameAppList = Arrays.asList(getResources().getStringArray(R.array.game_boost_array));
        for (int i = 0; i < gameAppList.size(); i++) {
            ScanItem scanItem = new ScanItem("", gameAppList.get(i));
            gameBoostList.add(scanItem);
        }

        List<String> internetAppList = Arrays.asList(getResources().getStringArray(R.array.internet_boost_array));
        for (int i = 0; i < internetAppList.size(); i++) {
            ScanItem scanItem = new ScanItem("", internetAppList.get(i));
            internetBoostList.add(scanItem);
        }
    }

    /**
     * The banner shows once the stored opening count reaches the remote value. Example: with a
     * value of 3, counts 1 and 2 keep it hidden and from 3 on it appears.
     */
    private boolean shouldShowVip() {
        long countOpenedApp = PrefsManager.getInstance(this).getVipContainerUsageCount();
        long interval = remoteConfig.getLong("number_of_time_open_app_to_show_vip_function");

        return countOpenedApp >= interval;
    }

    /**
     * Restores on the first opening, or when the older VIP flag is set but the purchases-library
     * flag is not. The first-opening flag is cleared before the call, so a failed restore is not
     * retried on that ground. If the restore reports no active vip, the flags stay mismatched and
     * the restore runs again on each resume.
     */
    private void restorePurchasesIfNeeded() {
        boolean isVipWithFabric = PrefsManager.getInstance(this).isVipMember();
        boolean isVipMemberWithRevenueCat = PrefsManager.getInstance(this).isVipMemberWithRevenueCat();
        boolean isFirstTimeOpenApp = PrefsManager.getInstance(this).isFirstTimeOpenApp();

        if (isFirstTimeOpenApp || (isVipWithFabric && !isVipMemberWithRevenueCat)) {
            PrefsManager.getInstance(this).setFirstTimeOpenApp(false);
            Purchases.getSharedInstance().restorePurchases(new ReceivePurchaserInfoListener() {
                @Override
                public void onError(PurchasesError error) {
                    Timber.d(error.getMessage());
                }

                @Override
                public void onReceived(PurchaserInfo purchaserInfo) {
                    Timber.d(purchaserInfo.toString());
                    applyVipStatus(purchaserInfo);
                }
            });
        }
    }

    /**
     * Shows the refer dialog to non-premium users on every Nth opening, with N from remote config,
     * unless the referred app is installed. Example: with N = 3 it shows at counts 3, 6 and 9, and
     * count 0 is excluded explicitly. The count is read before it is incremented, so it counts
     * earlier openings.
     */
    private void showReferDialogIfNeeded() {
        Long criteriaToShowReferDialog = remoteConfig.getLong("number_of_opening_app_to_show_refer_app");
        String idOfReferApp = remoteConfig.getString("refer_app_id");

        int usageCount = PrefsManager.getInstance(this).getUsageCount();
        boolean isAppInstalled = AppUtils.isPackageInstalled(idOfReferApp, getPackageManager());

        if (!isPremium() && usageCount != 0 && usageCount % criteriaToShowReferDialog == 0 && !isAppInstalled) {
            ReferAppDialog.newInstance().show(getSupportFragmentManager(), ReferAppDialog.class.getSimpleName());
        }

        // Incremented whether or not the dialog was shown.
        PrefsManager.getInstance(this).setUsageCount(usageCount + 1);
    }

    /**
     * Premium users see only the small VIP button. Others see the booster title, plus the banner
     * once shouldShowVip allows it. Each branch sets every view it owns, so the screen is correct
     * whichever way the status flips.
     */
    private void updateVipVisibility(boolean isPremium) {
        if (isPremium) {
            vipButton.setVisibility(View.VISIBLE);
            vipContainer.setVisibility(View.GONE);
            boosterTitle.setVisibility(View.GONE);
        } else {
            vipButton.setVisibility(View.GONE);
            boosterTitle.setVisibility(View.VISIBLE);

            if (shouldShowVip()) {
                vipContainer.setVisibility(View.VISIBLE);
            } else {
                vipContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * On an io thread, builds an entry with label and icon for each installed app without
     * FLAG_SYSTEM. It keeps only those that appDao reports as selected for the tray, using the
     * rows SplashActivity writes.
     */
    protected void loadInstalledApps() {
        Disposable disposable = Observable.just(Boolean.TRUE)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<AppEntry>>() {
                    @Override
                    public List<AppEntry> apply(Boolean aBoolean) {
                        final PackageManager pm = getPackageManager();
                        ArrayList<AppEntry> localList = new ArrayList<>();
                        List<ApplicationInfo> packages = pm.getInstalledApplications(0);

                        for (ApplicationInfo appInfo : packages) {
                            if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                                String appName = pm.getApplicationLabel(appInfo).toString();
                                String appPackageName = appInfo.packageName;
                                Drawable appIcon = appInfo.loadIcon(pm);

                                AppEntry item = new AppEntry();
                                item.setAppName(appName);
                                item.setPackageName(appPackageName);
                                item.setIcon(appIcon);

                                //check is game tray app
                                if(appDao.findSelectedByPackage(appPackageName) != null) {
                                    localList.add(item);
                                }
                            }
                        }
                        return localList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<AppEntry>>() {
                    @Override
                    public void accept(List<AppEntry> localList) {
                        // The blank entry appended last is the add-game cell; itemClickListener
                        // recognises it by its empty name and package.
                        localList.add(new AppEntry());
                        // Refilled in place because itemClickListener reads this same instance; a
                        // fresh adapter is set on each load.
                        appList.clear();
                        appList.addAll(localList);
                        GameTrayAdapter adapter = new GameTrayAdapter(appList, GameTrayActivity.this);
                        gameTrayRecyclerView.setAdapter(adapter);
                        adapter.setItemClickListener(itemClickListener);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures in reading packages or querying appDao surface only as a long
                        // toast, and the previous grid stays.
                        Toast.makeText(GameTrayActivity.this, "error: " + throwable.getLocalizedMessage(),
                                Toast.LENGTH_LONG).show();
                    }
                });
        disposables.add(disposable);

    }

    protected boolean isRecentlyScanned() {
        long lastScanTime = PrefsManager.getInstance(this).getLastCleaningTime();
        // 5 * 60 * 1000 = 300000 ms. Example: a last cleaning two minutes ago gives a difference
        // of 120000, which is under the limit, so the method returns true.
        long cleaningTimePeriod = 5 * 60 * 1000; // 5 minutes
        long currentTime = System.currentTimeMillis();

        return (currentTime - lastScanTime) < cleaningTimePeriod;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id for the views registered in onCreate; the settings case is reached
        // only when the layout has settingBtn.
        switch (v.getId()){
            case R.id.scanBtn:
                startScan();
                break;
            case R.id.gfxToolBtn:
                Intent selectResolutionActivityIntent = new Intent(GameTrayActivity.this, SelectResolutionActivity.class);
                startActivity(selectResolutionActivityIntent);
                break;
            case R.id.settingBtn:
                Intent settingActivityIntent = new Intent(GameTrayActivity.this, SettingActivity.class);
                startActivity(settingActivityIntent);
                break;
            case R.id.ultraBoostBtn:
                Intent intent = new Intent(GameTrayActivity.this, UltraBoostActivity.class);
                startActivity(intent);
                break;
        }
    }
}
