/*
 * Names twelve analytics events for thermostat settings and demand response. Each constant keeps
 * its reported name in a final field set at construction, and the enum reaches the analytics code
 * as an EventLabel.
 */
package stat;

import app.analytics6.EventLabel;

/**
 * The analytics events of thermostat settings and demand response. toString gives the event name
 * that is reported.
 */
public enum StatEventType implements EventLabel {
    CANCEL_DR_EVENT("Cancelled DR Event"),
    VIEWED_DR_EVENT("Viewed DR Event"),
    RECONNECTED_TO_DEVICE("Reconnected To Device"),
    CHECKED_WIRE_SENSING("Checked Wire Sensing"),
    STAT_DISPLAY_OPTION("Changed Display Option"),
    STAT_INACTIVE_BRIGHTNESS("Changed Inactive Brightness"),
    STAT_UPDATE_REMOTE_OPTION("Changed Remote Update Option"),
    ENABLE_DEHUM_AWAY_MODE("Enabled Dehumidification Away Mode"),
    DISABLE_DEHUM_AWAY_MODE("Disabled Dehumidification Away Mode"),
    UPDATED_INTEGRATED_HEATING("Updated Integrated Heating"),
    PAIRED_INTEGRATED_HEATING("Paired Integrated Heating"),
    OPTED_OUT_INTEGRATED_HEATING("Opted Out Integrated Heating");

    private final String eventName;

    StatEventType(String eventName) {
        this.eventName = eventName;
    }

    /**
     * Overriding toString means code that prints or concatenates a constant gets, for example,
     * "Cancelled DR Event" rather than the constant name CANCEL_DR_EVENT.
     */
    @Override
    public String toString() {
        return eventName;
    }
}
