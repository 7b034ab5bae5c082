package app.thermostat.events;

import app.analytics6.DisplayLabel;

/**
 * This enum holds possible fan mode options for Tagging.
 */
public enum FanModeOption implements DisplayLabel {

    /**
     * These are the same labels as the first four ScheduleOption constants, so recorded values
     * match either enum.
     */
    NA("Not Applicable"),
    AUTO_MODE("Auto"),
    CIRCULATE_MODE("Circulate"),
    ON_MODE("On");

    FanModeOption(String curFanMode) {
        fanMode = curFanMode;
    }

    @Override
    public String toString() {
        return fanMode;
    }

    private String fanMode;
}
