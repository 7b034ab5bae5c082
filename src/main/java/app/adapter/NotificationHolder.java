package app.adapter;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * A notification builder whose priority, colour, content intent, auto-cancel and show-when
 * settings are plain fields; build() applies them before building. {@link #notification} holds the
 * small icon, vibrate pattern and flags set directly; build() carries them onto the result.
 */
public class NotificationHolder extends NotificationCompat.Builder {
    public final Notification notification = new Notification();
    public int priority = NotificationCompat.PRIORITY_DEFAULT;
    public int color = NotificationCompat.COLOR_DEFAULT;
    public PendingIntent contentIntent;
    public boolean autoCancel;
    public boolean showWhen = true;

    public NotificationHolder(Context context, String channelId) {
        super(context, channelId);
    }

    /** Sets (or clears) a Notification.FLAG_* bit on the notification. */
    public void setFlag(int mask, boolean value) {
        if (value) {
            notification.flags |= mask;
        } else {
            notification.flags &= ~mask;
        }
    }

    @Override
    public Notification build() {
        setPriority(priority);
        setColor(color);
        if (contentIntent != null) {
            setContentIntent(contentIntent);
        }
        setAutoCancel(autoCancel || (notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        setShowWhen(showWhen);
        if (notification.icon != 0) {
            setSmallIcon(notification.icon);
        }
        if (notification.vibrate != null) {
            setVibrate(notification.vibrate);
        }
        Notification built = super.build();
        built.flags |= notification.flags;
        return built;
    }
}
