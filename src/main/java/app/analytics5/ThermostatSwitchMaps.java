/*
 * Builds three lookup tables, for fan mode, thermostat mode and hold type, once at class load;
 * each turns an enum's ordinal into a small case number. Each array is sized to its enum's current
 * constant count. Each entry is written inside its own try, so a constant missing at runtime
 * leaves that slot at zero while the rest still fill. Numbering starts at 1, so a zero slot
 * matches none of the assigned case numbers.
 */
package app.analytics5;

import app.schedule.HoldType;
import app.thermostat.model.FanMode;
import app.thermostat.model.ThermostatMode;

// Ordinal-to-case lookup tables for switches over these enums; a constant missing at runtime is skipped.
public abstract class ThermostatSwitchMaps {
    /**
     * Indexed by FanMode ordinal; Auto gives 1, Circulate 2, On 3, FollowSchedule 4, and any other
     * constant 0.
     */
    public static final int[] FAN_MODE_MAP;
    /**
     * Indexed by ThermostatMode ordinal; e.g. Cool maps to 1, Off to 9 and AutoHeat to 12, while
     * unlisted constants map to 0.
     */
    public static final int[] THERMOSTAT_MODE_MAP;
    /**
     * Indexed by HoldType ordinal; the seven listed constants map to 1 through 7 as assigned
     * below, and any others to 0.
     */
    public static final int[] HOLD_STATE_MAP;

    static {
        // Sizing from values() at runtime keeps every ordinal in range even if the enum gains
        // constants; new ones simply read as 0.
        int[] fanModes = new int[FanMode.values().length];
        try {
            // The JVM raises NoSuchFieldError when a referenced enum constant no longer exists,
            // and catching it per entry keeps one absence from aborting the whole static
            // initialiser.
            fanModes[FanMode.Auto.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fanModes[FanMode.Circulate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fanModes[FanMode.On.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fanModes[FanMode.FollowSchedule.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        FAN_MODE_MAP = fanModes;
        // Same pattern for thermostat modes, including the transitional _Trans variants, each
        // given its own number.
        int[] thermostatModes = new int[ThermostatMode.values().length];
        try {
            thermostatModes[ThermostatMode.Cool.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.AutoCool_Trans.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.Cool_Trans.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.EmergencyHeat.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.EmergencyHeat_Trans.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.Heat.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.AutoHeat_Trans.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.Heat_Trans.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.Off.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.Auto.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.AutoCool.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            thermostatModes[ThermostatMode.AutoHeat.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        THERMOSTAT_MODE_MAP = thermostatModes;
        // This table is indexed by HoldType ordinal, using the constant names exactly as that
        // enum declares them.
        int[] holdStates = new int[HoldType.values().length];
        try {
            holdStates[HoldType.VACATION_HOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            holdStates[HoldType.PERMENANT_HOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            holdStates[HoldType.HOLD_UNTIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            holdStates[HoldType.TEMPORARY_HOLD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            holdStates[HoldType.NO_SCHEDULE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            holdStates[HoldType.FOLLOWING_SCHEDULE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            holdStates[HoldType.SCHEDULE_OFF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Each field is assigned only after all its entries are attempted, so each array is
        // complete by the time class initialisation finishes.
        HOLD_STATE_MAP = holdStates;
    }
}
