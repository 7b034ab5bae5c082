package alerts6;

import app.schedule.ScheduleStatus;

import modes.SystemMode;

/**
 * Lookup tables from enum ordinal to a fixed case number starting at 1. Switch statements keep
 * their labels when constants are reordered, and a constant not listed maps to 0, which falls to
 * the default case.
 */
public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$modes$SystemMode = new int[SystemMode.values().length];
    public static final int[] $SwitchMap$app$schedule$ScheduleStatus;

    static {
        // Each entry is guarded separately: a constant missing at runtime throws NoSuchFieldError.
        // That entry is skipped and keeps 0, and class initialisation still succeeds.
        try {
            $SwitchMap$modes$SystemMode[SystemMode.Cool.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.Heat.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.AutoCool.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.Cool_Trans.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.AutoCool_Trans.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.AutoHeat.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.AutoHeat_Trans.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.Heat_Trans.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$modes$SystemMode[SystemMode.EmergencyHeat.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        // Sized from the current constant count, so every ordinal present at runtime has a slot.
        $SwitchMap$app$schedule$ScheduleStatus = new int[ScheduleStatus.values().length];
        try {
            $SwitchMap$app$schedule$ScheduleStatus[ScheduleStatus.VACATION_HOLD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[ScheduleStatus.HOLD_UNTIL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[ScheduleStatus.PERMENANT_HOLD.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[ScheduleStatus.NO_SCHEDULE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[ScheduleStatus.SCHEDULE_OFF.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[ScheduleStatus.TEMPORARY_HOLD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$schedule$ScheduleStatus[ScheduleStatus.FOLLOWING_SCHEDULE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
