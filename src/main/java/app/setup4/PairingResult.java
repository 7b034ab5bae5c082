/*
 * Outcome labels for the pairing event; toString returns the text, and "Failed - Timeout" is the
 * seeded default.
 */
package app.setup4;

import app.analytics6.DisplayLabel;

public enum PairingResult implements DisplayLabel {
    CONNECTED("Connected"),
    FAILED_TIMEOUT("Failed - Timeout"),
    FAILED_BLE_ERROR("Failed - BLE Error");
    
    public String name;

    private PairingResult(String name2) {
        this.name = name2;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
