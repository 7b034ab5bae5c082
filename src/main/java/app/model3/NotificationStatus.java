/*
 * Three notification states; name() spells UnRead with a capital R.
 */
package app.model3;

public enum NotificationStatus {
    Dismiss,
    Read,
    UnRead
}
