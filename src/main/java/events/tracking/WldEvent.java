/*
 * Analytics event labels for WLD screens and actions, each holding a readable name.
 */
package events.tracking;

import app.analytics6.EventLabel;

public enum WldEvent implements EventLabel {
    WLD_GRAPH_VIEWED("Viewed WLD Graph"),
    WLD_ALERT_VIEWED("Viewed WLD Alert"),
    WLD_DISMISSED_ALERT("Dismissed WLD Alert"),
    VIEWED_TROUBLE_SHOOT_GUIDE("Viewed Troubleshoot Guide"),
    WLD_LEAK_SIREN_UPDATE("Updated WLD Leak Alarm Siren"),
    WLD_VIEWED_EMAIL("Viewed Email Contacts"),
    WLD_UPDATED_TEMP_UNIT("Updated Temperature Units"),
    VIEWED_PRO_CONFIRMATION("Viewed Pro Installation Confirmation"),
    WLD_UPDATED_FREQUENCY("Updated WLD Frequency");

    private final String eventName;

    WldEvent(String name) {
        this.eventName = name;
    }

    /**
     * Returns that readable name rather than the constant name, so valueOf will not accept this
     * output.
     */
    @Override
    public String toString() {
        return eventName;
    }
}
