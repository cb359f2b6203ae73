/*
 * Sets up logging and Firebase when the process starts, then brings the reminder work in line with
 * the stored cleaning setting. The check runs on every process start, so a schedule turned off in
 * prefs is cancelled at the next start rather than at once.
 */
package soltezo.boost;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.FirebaseApp;

import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * The app's start. The slow-phone reminder runs once a day while the cleaning schedule is on.
 * No manifest merger adds WorkManager's initializer, so WorkManager initializes itself on first
 * use from getWorkManagerConfiguration.
 */
public class BoostApplication extends Application implements Configuration.Provider {
    static final String REMINDER_WORK_NAME = "slow_phone_reminder";

    @Override
    public void onCreate() {
        super.onCreate();
        // Each process start plants one DebugTree; planting again in the same process would log
        // every line twice.
        Timber.plant(new Timber.DebugTree());
        FirebaseApp.initializeApp(this);

        WorkManager workManager = WorkManager.getInstance(this);
        if (PrefsManager.getInstance(this).isCleaningScheduled()) {
            PeriodicWorkRequest reminder = new PeriodicWorkRequest.Builder(NotificationWorker.class, 1, TimeUnit.DAYS).build();
            // KEEP leaves an already enqueued reminder untouched, so restarting the app doesn't
            // reset its daily period.
            workManager.enqueueUniquePeriodicWork(REMINDER_WORK_NAME, ExistingPeriodicWorkPolicy.KEEP, reminder);
        } else {
            // Cancelling by unique name does nothing when no such work was enqueued.
            workManager.cancelUniqueWork(REMINDER_WORK_NAME);
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // Default settings: no custom worker factory or executor is supplied.
        return new Configuration.Builder().build();
    }
}
