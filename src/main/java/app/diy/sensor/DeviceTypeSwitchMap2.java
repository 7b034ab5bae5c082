/*
 * Builds a table indexed by SensorType ordinal that gives smoke, CO and combo detectors the case
 * numbers 1, 2 and 3 for a switch. Every other sensor type keeps 0.
 */
package app.diy.sensor;

import sensor.SensorType;

public abstract class DeviceTypeSwitchMap2 {

    public static final int[] $EnumSwitchMapping$0 = new int[SensorType.values().length];

    // Constants missing at runtime are skipped
    static {
        try {
            $EnumSwitchMapping$0[SensorType.SMOKE_DETECTOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[SensorType.CO_DETECTOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $EnumSwitchMapping$0[SensorType.SMOKE_CO_COMBO_DETECTOR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
