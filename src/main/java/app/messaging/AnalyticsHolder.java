package app.messaging;

import app.bluetooth.BleDeviceInfo;

/**
 * The state of the running camera setup session: the tokens and the device it works on, and
 * whether a failed step cancelled it. One instance per process.
 */
public final class AnalyticsHolder {
    private static final AnalyticsHolder INSTANCE = new AnalyticsHolder();

    /** Set when a setup step fails and the session ends. */
    public boolean cancelled;
    public String userToken;
    public String sessionToken;
    public String deviceId;
    /** The kind of camera the session works on, as the screen that starts it passes it. */
    public String deviceType;
    /** The Wi-Fi networks the camera reported, once its scan has come back; null until then. */
    public java.util.ArrayList wifiNetworks;
    /** The camera found over BLE, once discovery has matched it. */
    public BleDeviceInfo bleDevice;
    /** The home network the user picked for the camera, and its name (SSID). */
    public app.wifi.model.WifiNetwork selectedNetwork;
    public String wifiName;

    private AnalyticsHolder() {
    }

    public static AnalyticsHolder getInstance() {
        return INSTANCE;
    }

    /** The steps of this camera setup session (discovery, pairing, key, Wi-Fi list and connect), made on first use. */
    private app.camera.api.ProvisionManager provisionManager;

    public synchronized app.camera.api.ProvisionManager getProvisionManager() {
        if (provisionManager == null) {
            provisionManager = new app.camera.api.ProvisionManager();
        }
        return provisionManager;
    }
}
