/*
 * Outcome labels for the Wi-Fi connection event; failAndReset reads the public name field, which
 * holds the same text toString returns.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum ConnectingWifiResult implements DisplayLabel {
    CONNECTED("Connected"),
    FAILED_WIFI_NETWORK_ERROR("Failed - Wifi Network Error"),
    FAILED_NO_INTERNET("Failed - No Internet");
    
    public String name;

    private ConnectingWifiResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
