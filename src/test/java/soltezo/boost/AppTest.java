/*
 * Base class for the Robolectric tests. It gives subclasses helpers to seed installed apps and
 * table rows, start activities, follow the intents an activity starts, and wait for asynchronous
 * work. After each test the database is closed and the static instances are nulled. The next
 * test's first getInstance call then builds them again against the new application.
 */
package soltezo.boost;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.WorkManagerImpl;

import com.revenuecat.purchases.Purchases;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import timber.log.Timber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared test helpers. Robolectric starts the app (BoostApplication) anew for each test, while the
 * app's singletons live in static fields: they are dropped after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void dropSingletons() throws Exception {
        // Closed as well as forgotten, so its connection doesn't outlive the test.
        AppDatabase database = (AppDatabase) setStatic(AppDatabase.class, "instance");
        if (database != null) {
            database.close();
        }
        setStatic(PrefsManager.class, "instance");
        setStatic(InterstitialAdManager.class, "instance");
        // Dropping the shared instance also drops any entitlement granted on it during the test.
        setStatic(Purchases.class, "sharedInstance");
        // Resets WorkManager's static delegate between tests.
        WorkManagerImpl.setDelegate(null);
        // Every application start plants another DebugTree, so the trees are removed here to stop
        // them piling up.
        Timber.uprootAll();
    }

    /**
     * Reads a private static field by reflection, sets it to null and returns the old value so the
     * caller can clean it up. It throws NoSuchFieldException if the name no longer matches.
     */
    private static Object setStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    protected PrefsManager prefs() {
        return PrefsManager.getInstance(app);
    }

    protected AppDao appDao() {
        return AppDatabase.getInstance(app).appInfoDao();
    }

    /** Installs a user (non-system) app. */
    protected void installApp(String packageName, CharSequence label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.name = label.toString();
        // getApplicationLabel returns nonLocalizedLabel when it is set, so this becomes the row
        // title. Flags stay 0, so FLAG_SYSTEM is unset and AddGameActivity lists the app.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * selected is a Boolean, so a row can store null as well as true and false.
     */
    protected static AppEntry entry(String packageName, String appName, Boolean selected) {
        AppEntry entry = new AppEntry();
        entry.setPackageName(packageName);
        entry.setAppName(appName);
        entry.setGameTraySelected(selected);
        return entry;
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return Robolectric.buildActivity(activityClass).setup().get();
    }

    /** Asserts that the activity started the given one, and starts it as Android would. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = nextStarted(from);
        assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
        // Only the target class is compared. The returned activity is built from that same intent,
        // so it sees the extras the caller set.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The next activity that the given one started, skipping the system's permission request. */
    protected static Intent nextStarted(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Under Robolectric, permission prompts show up as started activities and would hide the
        // screen change being checked.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    /** The label shown in the list's i-th row or cell. */
    protected static String label(RecyclerView list, int i) {
        return ((TextView) list.getChildAt(i).findViewById(R.id.appName)).getText().toString();
    }

    /** Whether the interstitial was shown, by the app's own log line. */
    protected static boolean adShown() {
        // The line reaches ShadowLog through android.util.Log, so rewording it in the app breaks
        // this check.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("Admob Show Ads"));
    }

    /** Lets the main looper's clock run by the given time. */
    protected static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Lets time pass, on the main looper's clock and for the app's background threads, until the
     * condition holds (at most 60 s of the looper's clock).
     */
    protected static void runUntil(Callable<Boolean> condition) throws Exception {
        // 6000 steps of 10 ms make the 60 s limit. Each step checks first, so a condition that
        // already holds costs no time.
        for (int step = 0; step < 6000; step++) {
            if (condition.call()) {
                return;
            }
            advance(10);
            // The short real sleep gives work on real background threads, such as Room queries,
            // time to finish, since idling the looper doesn't run it.
            Thread.sleep(2);
        }
        fail("condition not met in time");
    }
}
