/*
 * Wraps one private SharedPreferences file named PREFS, with typed getters and setters for usage
 * counters, boost toggles, slider progress values, VIP flags, timestamps and a JSON-stored list of
 * scan items. Each getter gives its own default for a missing key, and each setter saves with
 * apply, so it returns at once while the disk write happens in the background. getInstance shares
 * one object; separately constructed instances still read and write the same file.
 */
package soltezo.boost;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PrefsManager {

    /**
     * Opened from the application context, so holding it does not keep an activity alive.
     */
    private final SharedPreferences prefs;
    /**
     * Three separate counters (general usage, rate prompt and VIP container) are kept under their
     * own keys and change only through their own getter and setter pairs.
     */
    private static final String NUMBER_OF_USAGE_PREFS = "NUMBER_OF_USAGE_PREFS";
    private static final String NUMBER_OF_USAGE_FOR_RATE_APP_PREFS = "NUMBER_OF_USAGE_FOR_RATE_APP_PREFS";
    private static final String NUMBER_OF_USAGE_TO_SHOW_VIP_CONTAINER_PREFS = "NUMBER_OF_USAGE_TO_SHOW_VIP_CONTAINER_PREFS";
    private static final String RAM_BOOST_KEY = "RAM_BOOST_KEY";
    private static final String RESOLUTION_PROGRESS_KEY = "RESOLUTION_PROGRESS_KEY";
    private static final String RENDERING_QUALITY_PROGRESS_KEY = "RENDERING_QUALITY_PROGRESS_KEY";
    private static final String FPS_PROGRESS_KEY = "FPS_PROGRESS_KEY";
    private static final String SPEED_UP_INTERNET_CONNECTION_KEY = "SPEED_UP_INTERNET_CONNECTION_KEY";
    private static final String CPU_TURBO_KEY = "CPU_TURBO_KEY";
    private static final String GPU_TURBO_KEY = "GPU_TURBO_KEY";
    private static final String ULTRA_MODE_KEY = "ULTRA_MODE_KEY";
    private static final String IS_VIP_MEMBER_PREFS = "IS_VIP_MEMBER_PREFS";
    /**
     * The flag BoosterActivity uses to decide premium access.
     */
    private static final String IS_VIP_MEMBER_NEW_WITH_REVENUE_CAT_LIBRARY_PREFS = "IS_VIP_MEMBER_NEW_WITH_REVENUE_CAT_LIBRARY_PREFS";
    private static final String FIRST_TIME_OPEN_APP_KEY = "FIRST_TIME_OPEN_APP_KEY";
    private static final String LAST_CLEANING_TIME_KEY = "LAST_CLEANING_TIME_KEY";
    private static final String CLEANING_SCHEDULE_KEY = "CLEANING_SCHEDULE_KEY";
    private static final String APP_NAME_LIST_KEY = "APP_NAME_LIST_KEY";
    private static final String LAST_TIME_SHOW_ULTRA_BOOST_REWARD_ADS = "LAST_TIME_SHOW_ULTRA_BOOST_REWARD_ADS";
    /**
     * Built from the first context passed to getInstance; later contexts are ignored, which does
     * no harm because only the application context is used.
     */
    private static PrefsManager instance;

    public PrefsManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE);
    }

    public static PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public int getUsageCount(){
        // Gives 0 until a count has been stored.
        return prefs.getInt(NUMBER_OF_USAGE_PREFS, 0);
    }

    /**
     * A negative value stops the rating prompt in BoosterActivity.
     */
    public int getRateAppUsageCount() {
        return prefs.getInt(NUMBER_OF_USAGE_FOR_RATE_APP_PREFS, 0);
    }

    public int getVipContainerUsageCount() {
        return prefs.getInt(NUMBER_OF_USAGE_TO_SHOW_VIP_CONTAINER_PREFS, 0);
    }

    public boolean isRamBoostEnabled() {
        // RAM boost defaults to on, while the other boolean toggles here default to off.
        return prefs.getBoolean(RAM_BOOST_KEY ,true);
    }

    public int getRenderingQualityProgress() {
        // Progress values default to 0 and are stored exactly as given, with no range check in
        // this class.
        return prefs.getInt(RENDERING_QUALITY_PROGRESS_KEY, 0);
    }

    public int getResolutionProgress() {
        return prefs.getInt(RESOLUTION_PROGRESS_KEY, 0);
    }

    public boolean isSpeedUpInternetConnectionEnabled() {
        return prefs.getBoolean(SPEED_UP_INTERNET_CONNECTION_KEY, false);
    }

    public boolean isUltraModeEnabled() {
        return prefs.getBoolean(ULTRA_MODE_KEY, false);
    }

    public boolean isFirstTimeOpenApp() {
        // Returns true until setFirstTimeOpenApp(false) has been stored.
        return prefs.getBoolean(FIRST_TIME_OPEN_APP_KEY, true);
    }

    public boolean isVipMemberWithRevenueCat() {
        // The two VIP flags live under different keys, so isVipMember and
        // isVipMemberWithRevenueCat can return different answers.
        return prefs.getBoolean(IS_VIP_MEMBER_NEW_WITH_REVENUE_CAT_LIBRARY_PREFS, false);
    }

    public boolean isVipMember() {
        return prefs.getBoolean(IS_VIP_MEMBER_PREFS, false);
    }

    public List<ScanItem> getAppNameList() {
        // The list is stored as a Gson JSON array; a missing or empty value gives a new empty list
        // rather than null.
        String listAppNameInJSON = prefs.getString(APP_NAME_LIST_KEY, "");
        if (!TextUtils.isEmpty(listAppNameInJSON)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic type List<ScanItem>, so Gson
            // builds ScanItem objects rather than plain maps.
            Type type = new TypeToken<List<ScanItem>>() {
            }.getType();
            // If null was saved, the stored text is "null" and this returns null instead of an
            // empty list.
            List<ScanItem> listAppName = gson.fromJson(listAppNameInJSON, type);
            return listAppName;
        }
        return new ArrayList<>();
    }

    public void setUsageCount(int usageCount) {
        // apply updates the in-memory copy at once, so a getter called right afterwards already
        // sees the new value.
        prefs.edit().putInt(NUMBER_OF_USAGE_PREFS, usageCount).apply();
    }

    public void setRateAppUsageCount(int usageCount) {
        prefs.edit().putInt(NUMBER_OF_USAGE_FOR_RATE_APP_PREFS, usageCount).apply();
    }

    public void setVipContainerUsageCount(int usageCount) {
        prefs.edit().putInt(NUMBER_OF_USAGE_TO_SHOW_VIP_CONTAINER_PREFS, usageCount).apply();
    }

    public void setRamBoostEnabled(boolean enabled) {
        prefs.edit().putBoolean(RAM_BOOST_KEY, enabled).apply();
    }

    public void setRenderingQualityProgress(int progress) {
        prefs.edit().putInt(RENDERING_QUALITY_PROGRESS_KEY, progress).apply();
    }

    public void setResolutionProgress(int progress) {
        prefs.edit().putInt(RESOLUTION_PROGRESS_KEY, progress).apply();
    }

    public void setSpeedUpInternetConnectionEnabled(boolean enabled) {
        prefs.edit().putBoolean(SPEED_UP_INTERNET_CONNECTION_KEY, enabled).apply();
    }

    public void setUltraModeEnabled(boolean enabled) {
        prefs.edit().putBoolean(ULTRA_MODE_KEY, enabled).apply();
    }

    public void setVipMemberWithRevenueCat(boolean isVip) {
        prefs.edit().putBoolean(IS_VIP_MEMBER_NEW_WITH_REVENUE_CAT_LIBRARY_PREFS, isVip).apply();
    }

    public void setAppNameList(List<ScanItem> listAppName) {
        Gson gson = new Gson();
        // Each save replaces the whole stored list with the JSON of its current contents.
        String json = gson.toJson(listAppName);
        prefs.edit().putString(APP_NAME_LIST_KEY, json).apply();
    }

    public boolean isCleaningScheduled() {
        return prefs.getBoolean(CLEANING_SCHEDULE_KEY, false);
    }

    public void setCleaningScheduled(boolean cleaningScheduled) {
        prefs.edit().putBoolean(CLEANING_SCHEDULE_KEY, cleaningScheduled).apply();
    }

    public boolean isCpuTurboEnabled() {
        return prefs.getBoolean(CPU_TURBO_KEY, false);
    }

    public void setCpuTurboEnabled(boolean enabled) {
        prefs.edit().putBoolean(CPU_TURBO_KEY, enabled).apply();
    }

    public int getFpsProgress() {
        return prefs.getInt(FPS_PROGRESS_KEY, 0);
    }

    public void setFpsProgress(int progress) {
        prefs.edit().putInt(FPS_PROGRESS_KEY, progress).apply();
    }

    public void setFirstTimeOpenApp(boolean firstTimeOpenApp) {
        prefs.edit().putBoolean(FIRST_TIME_OPEN_APP_KEY, firstTimeOpenApp).apply();
    }

    public void setGpuTurboEnabled(boolean enabled) {
        prefs.edit().putBoolean(GPU_TURBO_KEY,enabled).apply();
    }

    public boolean isGpuTurboEnabled() {
        return prefs.getBoolean(GPU_TURBO_KEY, false);
    }

    public long getLastCleaningTime() {
        // 0 means no cleaning time has been stored yet; the same default applies to the reward-ad
        // time below.
        return prefs.getLong(LAST_CLEANING_TIME_KEY, 0);
    }

    public void setLastCleaningTime(long lastCleaningInMilliSecond) {
        prefs.edit().putLong(LAST_CLEANING_TIME_KEY, lastCleaningInMilliSecond).apply();
    }

    public long getLastUltraBoostRewardAdsTime() {
        return prefs.getLong(LAST_TIME_SHOW_ULTRA_BOOST_REWARD_ADS, 0);
    }

    public void setLastUltraBoostRewardAdsTime(long time) {
        prefs.edit().putLong(LAST_TIME_SHOW_ULTRA_BOOST_REWARD_ADS, time).apply();
    }

}
