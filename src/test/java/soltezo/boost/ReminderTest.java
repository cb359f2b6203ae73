/*
 * Turning the cleaning schedule on in prefs and rerunning BoostApplication.onCreate must leave
 * exactly one enqueued work under REMINDER_WORK_NAME. Running that work must post one notification
 * with the "phone slow" title and "speed up" text, whose content intent opens SplashActivity.
 * Turning the flag off and rerunning onCreate must leave the same unique work CANCELLED.
 * reminder() asserts that exactly one WorkInfo exists under the name each time.
 */
package soltezo.boost;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ReminderTest extends AppTest {

    @Test
    public void scheduleOnRunsReminderThatOpensTheAppAndOffCancelsIt() throws Exception {
        prefs().setCleaningScheduled(true);
        ((BoostApplication) app).onCreate();
        WorkInfo work = reminder();
        assertEquals(WorkInfo.State.ENQUEUED, work.getState());

        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        // Starts the work by its id now instead of waiting for its schedule.
        workManager.startWork(work.getId().toString());
        // Waits for both the notification and an idle processor, so the worker has finished before
        // the schedule is turned off.
        runUntil(() -> notifications.size() == 1 && !workManager.getProcessor().hasWork());
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals(app.getString(R.string.your_phone_slow), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.speed_up_your_phone_now), notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        prefs().setCleaningScheduled(false);
        ((BoostApplication) app).onCreate();
        // Still one record under the unique name, now CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, reminder().getState());
    }

    private WorkInfo reminder() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork(BoostApplication.REMINDER_WORK_NAME).get();
        assertEquals(1, infos.size());
        return infos.get(0);
    }
}
