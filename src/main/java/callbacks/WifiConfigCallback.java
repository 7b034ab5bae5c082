/*
 * Callback receiving a network SSID, password and a configured flag.
 */
package callbacks;

public interface WifiConfigCallback {
    void onWifiConfigured(String ssid, String pass, boolean isConfigured);
}
