package app.airplanemode;

/**
 * Enum with a list of step items
 */

public enum AirplaneModeStep {
    /**
     * The declaration order gives each step its ordinal.
     */
    AirplaneModeOn,
    AirplaneModeOff,
    AirplaneModeComplete,
    AirplaneModeHelp
}
