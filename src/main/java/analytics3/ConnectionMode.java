/*
 * Two connection-mode labels, BLE and AP, whose toString returns the same uppercase text.
 */
package analytics3;

import app.analytics6.DisplayLabel;

public enum ConnectionMode implements DisplayLabel {
    BLE("BLE"),
    AP("AP");

    private String attrKey;

    ConnectionMode(String key) {
        attrKey = key;
    }

    @Override
    public String toString() {
        return attrKey;
    }
}
