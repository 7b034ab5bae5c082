/*
 * Builds six lookup tables. Each is an int array indexed by the ordinal of one enum (HoldType,
 * ThermostatMode, HeatMode, PriorityLever, FanMode or AutomationType) and holds case numbers
 * starting at 1. All six are filled once, in the static initializer, when the class is first used,
 * and are only read after that. A constant that is not listed keeps the array default 0, so
 * looking it up never matches a numbered case. Each field's table is sized by the enum named in
 * the initializer, and that is the enum to index it with.
 */
package app.analytics5;

import app.model3.AutomationType;
import app.priority.PriorityLever;
import app.schedule.HoldType;
import app.thermostat.model.FanMode;
import app.thermostat.model.ThermostatMode;
import schedule2.HeatMode;

/**
 * Declared abstract and given no instance members, so it is used only through its static fields.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$schedule$HoldStatus;
    public static final int[] $SwitchMap$app$thermostat$SystemMode;
    public static final int[] $SwitchMap$app$zone$ZoneStatus;
    public static final int[] $SwitchMap$app$priority$PriorityType;
    public static final int[] $SwitchMap$app$thermostat$FanMode;
    public static final int[] $SwitchMap$app$away$AwayModeType;

    static {
        // Sized by values().length, so every HoldType ordinal is a valid index, including
        // constants that get no number.
        int[] holdStatusMap = new int[HoldType.values().length];
        // Each assignment has its own try. If the HoldType class loaded at runtime lacks a
        // constant, the NoSuchFieldError skips only that entry and the rest of the table is still
        // built.
        try {
            holdStatusMap[HoldType.VACATION_HOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            holdStatusMap[HoldType.PERMENANT_HOLD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            holdStatusMap[HoldType.HOLD_UNTIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            holdStatusMap[HoldType.TEMPORARY_HOLD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            holdStatusMap[HoldType.NO_SCHEDULE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            holdStatusMap[HoldType.FOLLOWING_SCHEDULE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            holdStatusMap[HoldType.SCHEDULE_OFF.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Example: HOLD_UNTIL maps to 3 wherever its ordinal falls in HoldType, so reordering the
        // enum does not change its number.
        $SwitchMap$app$schedule$HoldStatus = holdStatusMap;
        // ThermostatMode gets twelve numbered cases, and each _Trans constant has a number
        // distinct from its base mode: Cool is 2 and Cool_Trans is 3.
        int[] systemModeMap = new int[ThermostatMode.values().length];
        try {
            systemModeMap[ThermostatMode.EmergencyHeat.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.Cool.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.Cool_Trans.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.EmergencyHeat_Trans.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.Heat.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.Heat_Trans.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.Off.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.Auto.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.AutoCool.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.AutoHeat.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.AutoCool_Trans.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            systemModeMap[ThermostatMode.AutoHeat_Trans.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$thermostat$SystemMode = systemModeMap;
        // Indexed by HeatMode ordinals, with seven numbered constants running from PERMANENT_HEAT
        // as 1 to VACATION as 7.
        int[] zoneStatusMap = new int[HeatMode.values().length];
        try {
            zoneStatusMap[HeatMode.PERMANENT_HEAT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            zoneStatusMap[HeatMode.PERMANENT_OFF.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            zoneStatusMap[HeatMode.FOLLOWING_SCHEDULE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            zoneStatusMap[HeatMode.SCHEDULE_OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            zoneStatusMap[HeatMode.RESUME_SCHEDULE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            zoneStatusMap[HeatMode.BOOSTING.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            zoneStatusMap[HeatMode.VACATION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$zone$ZoneStatus = zoneStatusMap;
        // Only two PriorityLever constants are numbered; any other constant of that enum reads as
        // 0.
        int[] priorityTypeMap = new int[PriorityLever.values().length];
        try {
            priorityTypeMap[PriorityLever.PICK_ROOMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            priorityTypeMap[PriorityLever.FOLLOW_ME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$priority$PriorityType = priorityTypeMap;
        // FanMode numbering is Auto 1, Circulate 2, On 3 and FollowSchedule 4, the same as in
        // RoomModeSwitchMaps.
        int[] fanModeMap = new int[FanMode.values().length];
        try {
            fanModeMap[FanMode.Auto.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fanModeMap[FanMode.Circulate.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            fanModeMap[FanMode.On.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            fanModeMap[FanMode.FollowSchedule.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$thermostat$FanMode = fanModeMap;
        // AutomationType numbering is None 1, Timed 2, Geofence 3 and Partner 4; any other
        // constant reads as 0.
        int[] awayModeMap = new int[AutomationType.values().length];
        try {
            awayModeMap[AutomationType.None.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            awayModeMap[AutomationType.Timed.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            awayModeMap[AutomationType.Geofence.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            awayModeMap[AutomationType.Partner.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$away$AwayModeType = awayModeMap;
    }
}
