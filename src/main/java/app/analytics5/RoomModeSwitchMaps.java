/*
 * Holds two lookup tables indexed by ordinal and built once in the static initializer:
 * PriorityLever with PICK_ROOMS 1 and FOLLOW_ME 2, and FanMode with Auto 1, Circulate 2, On 3 and
 * FollowSchedule 4. The numbering matches the same-named tables in EnumSwitchMaps. Constants that
 * are not listed read as 0, and each entry is guarded so that a NoSuchFieldError skips just that
 * one.
 */
package app.analytics5;

import app.priority.PriorityLever;
import app.thermostat.model.FanMode;

public abstract class RoomModeSwitchMaps {
    public static final int[] $SwitchMap$app$priority$PriorityType;
    public static final int[] $SwitchMap$app$thermostat$FanMode;

    static {
        int[] priorityTypeMap = new int[PriorityLever.values().length];
        try {
            priorityTypeMap[PriorityLever.PICK_ROOMS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            priorityTypeMap[PriorityLever.FOLLOW_ME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$priority$PriorityType = priorityTypeMap;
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
    }
}
