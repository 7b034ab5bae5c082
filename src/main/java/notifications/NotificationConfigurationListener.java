package notifications;

/**
 * A screen that edits how a device's notifications are delivered; it takes the configuration
 * results that its requests post back to it.
 */
public interface NotificationConfigurationListener {
}
