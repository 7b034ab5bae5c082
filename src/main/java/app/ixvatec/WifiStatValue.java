/*
 * Display texts for Wi-Fi step tag values; toString returns each constant's stored text, not its
 * name.
 */
package app.ixvatec;

import app.analytics6.DisplayLabel;

public enum WifiStatValue implements DisplayLabel {
    NOT_APPLICABLE("Not Applicable"),
    CANCELED("Canceled"),
    TRUE("True"),
    FALSE("False"),
    SUCCESS("Success"),
    FAILED("Failed");

    private String name;

    WifiStatValue(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
