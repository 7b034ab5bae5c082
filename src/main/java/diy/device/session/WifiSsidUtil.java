package diy.device.session;

/**
 * Wi-Fi network names as the user sees them.
 */
public final class WifiSsidUtil {

    private WifiSsidUtil() {
    }

    /**
     * The SSID without the double quotes that the platform puts around it.
     */
    public static String getSSIDDisplayName(String ssid) {
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
