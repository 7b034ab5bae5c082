/*
 * Holds two lookup tables that turn enum ordinals into small fixed case numbers, so a switch can
 * branch on those numbers instead of on the ordinals. Each table is an int array sized to its
 * enum's values() and is filled once in the static initializer. Any ordinal that is never assigned
 * keeps the default 0.
 */
package alerts6;

import app.schedule.HoldType;

import app.thermostat.model.ThermostatMode;

public abstract class EnumSwitchMaps {
    /**
     * Indexed by ThermostatMode ordinal despite its name. Cool maps to 1, Heat to 2, and so on up
     * to EmergencyHeat at 9. Any other mode reads 0.
     */
    public static final int[] $SwitchMap$modes$SystemMode = new int[ThermostatMode.values().length];
    /**
     * Indexed by HoldType ordinal and assigned in the static block once HoldType's values are
     * known. VACATION_HOLD maps to 1 and FOLLOWING_SCHEDULE to 7.
     */
    public static final int[] $SwitchMap$app$schedule$ScheduleStatus;

    static {
        // Each assignment sits in its own try. A constant missing from the enum at run time
        // (NoSuchFieldError) then leaves only its own slot at 0, and the remaining entries are
        // still filled.
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.Cool.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.Heat.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.AutoCool.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.Cool_Trans.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.AutoCool_Trans.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.AutoHeat.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.AutoHeat_Trans.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.Heat_Trans.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[ThermostatMode.EmergencyHeat.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$schedule$ScheduleStatus = new int[HoldType.values().length];
        try {
            $SwitchMap$app$schedule$ScheduleStatus[HoldType.VACATION_HOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[HoldType.HOLD_UNTIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[HoldType.PERMENANT_HOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[HoldType.NO_SCHEDULE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[HoldType.SCHEDULE_OFF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[HoldType.TEMPORARY_HOLD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[HoldType.FOLLOWING_SCHEDULE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
