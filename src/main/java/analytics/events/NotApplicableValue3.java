/*
 * Single-value label whose text, "Not Applicable", is the default value tag of
 * DeviceProInstalledEvent.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum NotApplicableValue3 implements DisplayLabel {
    NA("Not Applicable");

    private String name;

    NotApplicableValue3(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
