/*
 * Enumerates valve positions and movements, each with the status string that ValvePositionLookup
 * matches against. UNKNOWN's string is lower-case "unknown".
 */
package app.devicestate;

public enum ValvePosition {
    UNKNOWN("unknown"),
    OPEN("Open"),
    CLOSE("Close"),
    NOT_OPEN("NotOpen"),
    NOT_CLOSE("NotClose"),
    OPENING("Opening"),
    CLOSING("Closing"),
    ANTI_SCALE_OPENING("AntiScaleOpening"),
    ANTI_SCALE_CLOSING("AntiScaleClosing"),
    DEFAULT("Default");

    public static final app.devicestate.ValvePositionLookup Companion=new app.devicestate.ValvePositionLookup();

    private final String status;

    ValvePosition(String status) {
        this.status = status;
    }


    public final String getStatus() {
        return this.status;
    }


}
