/*
 * Four notification channels: None, Phone, Email and Text.
 */
package app.model3;

public enum NotificationChannel2 {
    None,
    Phone,
    Email,
    Text
}
