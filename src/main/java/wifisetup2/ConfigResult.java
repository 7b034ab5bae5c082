/*
 * Names four configuration outcomes; CloudConnectionFlow parses them back from scheduler strings.
 */
package wifisetup2;

public enum ConfigResult {
    WIFI_SKIP_CONFIG,
    WIFI_DONE_CONFIG,
    DIY_CANCELLED_CONFIG,
    ON_BLE_DISCONNECT,
}
