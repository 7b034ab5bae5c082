/*
 * Outcome texts for the provisioning step's tags; toString returns the stored text rather than the
 * constant name.
 */
package app.ixvatec;

import app.analytics6.DisplayLabel;

public enum ProvisionedStatValue implements DisplayLabel {
    NOT_APPLICABLE("Not Applicable"),
    SUCCESS("Success"),
    CANCELED("Canceled"),
    FAILED("Failed");

    private String name;

    ProvisionedStatValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
