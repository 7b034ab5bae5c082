/*
 * The finer connection state that the monitor stores to skip repeated notifications.
 */
package app.network3;

public enum NetworkState {
    WIFI_INTERNET,
    WIFI_NO_INTERNET,
    NO_WIFI
}
