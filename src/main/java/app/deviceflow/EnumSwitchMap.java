/*
 * Fills two int arrays at class load that map an enum constant's ordinal to a small case number.
 */
package app.deviceflow;

import statusenum.ResourceType;
import sensor.SensorResponseType;

/**
 * Lookup tables from enum ordinal to a fixed case number, starting at 1, for switches on
 * ResourceType (the SignalR resource type) and SensorResponseType. Unlisted constants stay 0.
 */
public abstract class EnumSwitchMap {
    /**
     * Sized to ResourceType.values().length, so every ordinal is a valid index.
     */
    public static final int[] $SwitchMap$app$event$EventSource = new int[ResourceType.values().length];
    /**
     * Assigned in the static block, after the first table, to an array sized by
     * SensorResponseType.values().length.
     */
    public static final int[] $SwitchMap$sensor$ZoneType;

    static {
        // Each assignment is wrapped on its own, so a constant missing at runtime
        // (NoSuchFieldError) leaves only that slot at 0 and the others are still filled.
        try {
            $SwitchMap$app$event$EventSource[ResourceType.System.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$event$EventSource[ResourceType.Sensor.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$sensor$ZoneType = new int[SensorResponseType.values().length];
        try {
            // Example: EntryExit's slot holds 1 and InteriorEntryDelay's holds 5. Any other
            // SensorResponseType maps to 0.
            $SwitchMap$sensor$ZoneType[SensorResponseType.EntryExit.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$ZoneType[SensorResponseType.Perimeter.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$ZoneType[SensorResponseType.MotionMonitor.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$ZoneType[SensorResponseType.NoResponse.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$sensor$ZoneType[SensorResponseType.InteriorEntryDelay.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
