// Stand-in for the geolocator plugin's foreground notification settings (Flutter plugin, not served by any
// registry), written from app/geo/ComponentHost, which builds it from "foregroundNotificationConfig".
package location;

import app.card.KeyValue;

/**
 * The text and icon of the notification that keeps position updates running in the background, and
 * whether a Wi-Fi lock and a wake lock are held meanwhile.
 */
public final class ForegroundConfig {
    public final String notificationTitle;
    public final String notificationText;
    /** Icon resource as name (first) and type (second), or null for the app's icon. */
    public final KeyValue notificationIcon;
    public final boolean enableWifiLock;
    public final boolean enableWakeLock;

    public ForegroundConfig(String notificationTitle, String notificationText, KeyValue notificationIcon, Boolean enableWifiLock, Boolean enableWakeLock) {
        this.notificationTitle = notificationTitle;
        this.notificationText = notificationText;
        this.notificationIcon = notificationIcon;
        this.enableWifiLock = Boolean.TRUE.equals(enableWifiLock);
        this.enableWakeLock = Boolean.TRUE.equals(enableWakeLock);
    }
}
