package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.honeywell.android.lyric.R;

/**
 * Builds, posts and cancels the app's status notifications (geofence registration, trigger,
 * watchdog and send failures: GeofenceNotifications).
 */
public final class Preconditions {
    /** The one channel these status notifications are posted on. */
    public static final String CHANNEL_ID = "status_notifications";

    private Preconditions() {
    }

    /** A notification with the title and message that opens the given intent when tapped. */
    public static Notification buildNotification(Context context, String title, String message, PendingIntent contentIntent) {
        ensureChannel(context);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_home_notifications)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
    }

    /** Posts the notification under the tag (may be null) and id. */
    public static void showNotification(Context context, String tag, int id, Notification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(tag, id, notification);
        }
    }

    /** Cancels the untagged notification with the id. */
    public static void cancelNotification(int id, Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(id);
        }
    }

    private static void ensureChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.notification_lyric_title), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
    }
}
