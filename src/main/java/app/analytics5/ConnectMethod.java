/*
 * Display values for how a device was connected, reported as "WiFi" or "Scan QR Code" through
 * toString.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ConnectMethod implements DisplayLabel {
    WI_FI("WiFi"),
    SCAN_QR("Scan QR Code");
    private final String attrValue;

    ConnectMethod(String value) {
        this.attrValue = value;
    }
    public String toString() {
        return this.attrValue;
    }
}
