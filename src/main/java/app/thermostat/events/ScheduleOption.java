/*
 * Provides display labels used as tag values for fan mode, HVAC mode, entry point, hold status and
 * schedule type. toString returns the label.
 */
package app.thermostat.events;

import app.analytics6.DisplayLabel;

/**
 * This enum holds possible values to be used as tags in various events.
 */
public enum ScheduleOption implements DisplayLabel {

    NA("Not Applicable"),
    /**
     * AUTO_MODE and AUTO both yield "Auto", so the tag text alone cannot tell a fan mode from an
     * HVAC mode.
     */
    AUTO_MODE("Auto"),
    CIRCULATE_MODE("Circulate"),
    ON_MODE("On"),
    HEAT("Heat"),
    COOL("Cool"),
    AUTO("Auto"),
    OFF("Off"),
    /**
     * DASHBOARD and SOLUTION_CARD use lower-case labels with no spaces, unlike the other
     * constants.
     */
    DASHBOARD("dashboard"),
    SOLUTION_CARD("solutioncard"),
    FOLLOWING_SCHEDULE("Following Schedule"),
    TEMP_HOLD("Temporary Hold"),
    PERMANENT_HOLD("Permantent Hold"),
    LOCATION_BASED("Location Only"),
    TIME_BASED("Time Only"),
    NO_SCHEDULE("No Schedule"),
    TIME_LOCATION("Time & Location"),
    HOLD_UNTIL("Hold Until"),
    VACATION_HOLD("Vacation Hold");

    ScheduleOption(String curMode) {
        operation = curMode;
    }

    @Override
    public String toString() {
        return operation;
    }

    private String operation;
}
