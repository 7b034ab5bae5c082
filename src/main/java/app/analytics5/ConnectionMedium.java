/*
 * Lists the connection media as display labels. toString returns the label text, which here
 * matches each constant's name.
 */
package app.analytics5;

import app.analytics6.DisplayLabel;

public enum ConnectionMedium implements DisplayLabel {
    BLE("BLE"),
    AP("AP");

    private final String attrKey;

    ConnectionMedium(String attrKey) {
        this.attrKey = attrKey;
    }

    @Override // java.lang.Enum
    public String toString() {
        return this.attrKey;
    }
}
