package notifications;

/**
 * A screen that lists which alerts of a device the user is subscribed to; it takes the
 * subscription results that its requests post back to it.
 */
public interface NotificationSubscriptionListener {
}
