/*
 * Wraps one NotificationPayload in a public final field that is set once in the constructor.
 */
package app.notification;

public final class NotificationHolder {
   public final NotificationPayload notification;

    public NotificationHolder(final NotificationPayload notificationPayload) {
        notification= notificationPayload;

    }

}
