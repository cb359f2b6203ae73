/*
 * Posts a high-priority notification whose tap opens SplashActivity, and first registers its
 * channel on Android 8.0 and later, where channels are required. Every call posts under the same
 * notification id, so a new notification replaces the one before it. A helper that blocks for
 * three seconds is kept alongside.
 */
package soltezo.boost;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public final class NotificationHelper {
    private static final String TAG = "NotificationHelper";

    /**
     * The channel description shown in system settings; channelName is the label users see for the
     * channel.
     */
    public static String description = "Shows notifications whenever work starts";
    public static final CharSequence channelName = "Verbose WorkManager Notifications";
    /**
     * Serves as the channel id both when the channel is created and when the notification is
     * built; on Android 8.0 and later the two must match.
     */
    final static String VERBOSE_NOTIFICATION_CHANNEL_NAME = "VERBOSE_NOTIFICATION";

    static void showNotification(String task, String desc, Context context) {
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the notification channel
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(VERBOSE_NOTIFICATION_CHANNEL_NAME, channelName, importance);
            mChannel.setDescription(description);
            // Register the channel with the system.
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (mNotificationManager != null) {
                // Registering an id that already exists keeps the existing channel, so this runs
                // on every call without creating duplicates.
                mNotificationManager.createNotificationChannel(mChannel);
            }
        }

        Intent resultIntent = new Intent(context, SplashActivity.class);
        // With CLEAR_TOP, if SplashActivity is already in the task, the activities above it are
        // closed instead of a second copy being stacked.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_ONE_SHOT);

        builder = new NotificationCompat.Builder(context, VERBOSE_NOTIFICATION_CHANNEL_NAME);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(task);
        builder.setContentText(desc);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setContentIntent(resultPendingIntent);
        // Auto-cancel removes the notification when the user taps it.
        builder.setAutoCancel(true);
        builder.setVibrate(new long[0]);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The fixed id 1 means each call replaces the notification shown before.
        notificationManager.notify(1, builder.build());
    }

    static void sleepForThreeSeconds() {
        try {
            // Blocks the calling thread for 3000 ms; an interrupt ends the wait early and is only
            // logged.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Log.d(TAG, e.getMessage());
        }
    }
}
