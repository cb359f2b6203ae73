/*
 * Runs as a WorkManager job that posts a notification urging the user to speed up the phone, with
 * text from the application's string resources.
 */
package soltezo.boost;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class NotificationWorker extends Worker {
    public NotificationWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        Context appContext = getApplicationContext();
        NotificationHelper.showNotification(appContext.getString(R.string.your_phone_slow), appContext.getString(R.string.speed_up_your_phone_now), appContext);
        NotificationHelper.sleepForThreeSeconds();
        // Reports success for this run, so WorkManager does not retry it.
        return Result.success();
    }
}
