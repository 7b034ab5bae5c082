/*
 * Names the app screens; LocationManager2.currentActivity holds one of them.
 */
package app.model;

public enum ActivityType {
    DashBoardActivity,
    LoginActivity,
    SettingsActivity,
    DiyActivity,
    SecurityPinActivity
}
