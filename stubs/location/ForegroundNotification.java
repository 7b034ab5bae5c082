// Stand-in for the geolocator plugin's background notification (Flutter plugin, not served by any registry),
// written from app/geo/ComponentHost, which shows it while position updates run in the foreground service.
package location;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import app.adapter.NotificationHolder;

/**
 * The notification of the foreground service: its channel, its builder, and its text and icon from
 * a ForegroundConfig.
 */
public final class ForegroundNotification {
    public final Context context;
    public final String channelId = "geolocator_channel_01";
    public final int notificationId;
    public final NotificationHolder builder;

    public ForegroundNotification(Context context, int notificationId, ForegroundConfig options) {
        this.context = context;
        this.notificationId = notificationId;
        this.builder = new NotificationHolder(context, channelId);
        updateOptions(options, false);
    }

    /**
     * Sets title, text and icon; when the notification is already shown, shows it again with them.
     */
    public void updateOptions(ForegroundConfig options, boolean isVisible) {
        int icon = 0;
        if (options.notificationIcon != null) {
            icon = context.getResources().getIdentifier(options.notificationIcon.first, options.notificationIcon.second, context.getPackageName());
        }
        if (icon == 0) {
            icon = context.getApplicationInfo().icon;
        }
        builder.setContentTitle(options.notificationTitle).setContentText(options.notificationText).setSmallIcon(icon).setOngoing(true);
        if (isVisible) {
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        }
    }
}
