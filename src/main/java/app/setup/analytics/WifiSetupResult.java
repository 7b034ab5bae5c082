/*
 * Display labels for wifi setup tags. CloudConnectionAnalytics starts WIFI_SETUP as Not Performed
 * and END_STATE as Not Applicable.
 */
package app.setup.analytics;

import app.analytics6.DisplayLabel;

public enum WifiSetupResult implements DisplayLabel {
    SKIPPED("Skiped"),
    OPTED("Opted"),
    CANCELLED("Cancelled"),
    SUCCESS("Success"),
    FAILURE("Failure"),
    NOT_PERFORMED("Not Performed"),
    NOT_APPLICABLE("Not Applicable");

    private String name;

    WifiSetupResult(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
