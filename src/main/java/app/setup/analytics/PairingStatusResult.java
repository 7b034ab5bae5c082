/*
 * Display labels for the pairing-status tag. ConnectToDeviceAnalytics defaults this tag to Not
 * Paired.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum PairingStatusResult implements DisplayLabel {
    NOT_APPLICABLE("Not Applicable"),
    PAIRED("Paired"),
    NOT_PAIRED("Not Paired");

    private String name;

    PairingStatusResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
