/*
 * Display labels for the provisioning status tag. toString returns the text that is stored.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum ProvisioningResult implements DisplayLabel {
    SUCCESS("Success"),
    FAILURE("Failure"),
    CANCELLED("Cancelled"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    ProvisioningResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
