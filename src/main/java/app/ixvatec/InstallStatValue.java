/*
 * Yes, no and not-applicable texts for install-event tags; toString returns each constant's stored
 * text.
 */
package app.ixvatec;

import app.analytics6.DisplayLabel;

public enum InstallStatValue implements DisplayLabel {
    YES("Yes"),
    NO("No"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    InstallStatValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
