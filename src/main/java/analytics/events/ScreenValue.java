/*
 * Display values for session and screen tags, covering screens, yes-no answers and app security
 * types; toString gives the stored text.
 */
package analytics.events;

import app.analytics6.DisplayLabel;

public enum ScreenValue implements DisplayLabel {
    Spashscreen("Splashscreen"),
    Dashboard("Dashboard"),
    SecurityEnterThermostatPin("Security Enter Thermostat Pin"),
    DeviceType("Device (Type)"),
    AppBackGrounded("app back grounded"),
    AppOpened("App Opened"),
    Yes("Yes"),
    No("No"),
    /**
     * The security-type constants store short texts, so AppSecurityType_Pin is reported as "Pin".
     */
    AppSecurityType_None("None"),
    AppSecurityType_Pin("Pin"),
    AppSecurityType_Pattern("Pattern"),
    AppSecurityType_Touch("Touch"),
    NA("Not Applicable");

    private String name;

    ScreenValue(String name) {
        this.name = name;
    }

    public String toString() {
        return this.name;
    }
}
