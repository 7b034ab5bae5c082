package support;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.honeywell.android.lyric.R;

import app.lyric.util.AppHelper;

/**
 * Builds the system notification of a device event push: the push's own title over its message, instead of the app
 * name that the generic push shows.
 */
public final class PushNotificationBuilder {

    private PushNotificationBuilder() {
    }

    /**
     * @param id        the request code of the pending intent, so a later push with the same id replaces its extras
     * @param message   the push's text
     * @param intent    what a tap opens
     * @param eventType the push's title
     */
    public static Notification buildEventNotification(Context context, int id, String message, Intent intent,
                                                      String eventType) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.honeywell.granite.framework");
        builder.setSmallIcon(R.drawable.ic_stat_action_lyric);
        builder.setColor(ContextCompat.getColor(context, R.color.notification_back_color));
        builder.setContentTitle(eventType);
        builder.setContentText(message);
        builder.setStyle(new NotificationCompat.BigTextStyle().setBigContentTitle(eventType).bigText(message));
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVibrate(new long[]{0, 500, 1000, 500, 1000});
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (sound != null) {
            builder.setSound(sound);
        }
        builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                AppHelper.withMutableFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
        builder.setAutoCancel(true);
        return builder.build();
    }
}
